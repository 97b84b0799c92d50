/* Stand-in for the scanner SDK's Java binding of GBJPEG: pixel depths (stubs/native/GBJPEG.c). */
package GBJPEG_JAVA_Defines;

public class GBJPEG_BitsPerPixel
{
    public static final int GBJPEG_8_BITS_PER_PIXEL = 8;
}
