/* Stand-in for the scanner SDK's Java binding of GBJPEG: return codes (stubs/native/GBJPEG.c). */
package GBJPEG_JAVA_Defines;

public class GBJPEG_ReturnCodes
{
    public static final int GBJPEG_OK = 0;
    public static final int GBJPEG_ERROR_PARAMETER = 1;
    public static final int GBJPEG_ERROR_ENCODE = 2;
    public static final int GBJPEG_ERROR_DECODE = 3;
    public static final int GBJPEG_ERROR_MEMORY = 4;
}
