/* Stand-in for the scanner SDK's Java binding of GBFINIMG: return codes (stubs/native/GBFINIMG.c). */
package GBFINIMG_JAVA_Defines;

public class GBFINIMG_ReturnCodes
{
    public static final int GBFINIMG_NO_ERROR = 0;
    public static final int GBFINIMG_ERROR_PARAMETER = 1;
    public static final int GBFINIMG_ERROR_UNKNOWN_IMAGE_TYPE = 2;
    public static final int GBFINIMG_ERROR_WORK_BUFFER_TOO_SMALL = 3;
}
