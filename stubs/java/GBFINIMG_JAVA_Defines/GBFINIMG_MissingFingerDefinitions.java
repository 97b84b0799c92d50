/* Stand-in for the scanner SDK's Java binding of GBFINIMG: missing finger bits of a four-finger slap (stubs/native/GBFINIMG.c). */
package GBFINIMG_JAVA_Defines;

public class GBFINIMG_MissingFingerDefinitions
{
    public static final byte GBFINIMG_MISSING_FINGER_SLAP4_INDEX = 0x01;
    public static final byte GBFINIMG_MISSING_FINGER_SLAP4_MIDDLE = 0x02;
    public static final byte GBFINIMG_MISSING_FINGER_SLAP4_RING = 0x04;
    public static final byte GBFINIMG_MISSING_FINGER_SLAP4_LITTLE = 0x08;
}
