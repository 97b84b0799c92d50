/* Stand-in for the scanner SDK's Java binding of GBNFIQ: return codes (stubs/native/GBNFIQ.c). */
package GBNFIQ_JAVA_Defines;

public class GBNFIQ_ReturnCodes
{
    public static final int GBNFIQ_NO_ERROR = 0;
    public static final int GBNFIQ_ERROR_PARAMETER = 1;
    public static final int GBNFIQ_ERROR_IMAGE_TOO_SMALL = 2;
}
