/* Stand-in for the scanner SDK's Java binding of GBMSAPI: return codes (stubs/native/GBMSAPI.c). */
package GBMSAPI_JAVA_Defines;

public class GBMSAPI_JAVA_ErrorCodesDefines
{
    public static class GBMSAPI_JAVA_ErrorCodes
    {
        public static final int GBMSAPI_JAVA_ERROR_CODE_NO_ERROR = 0;
        public static final int GBMSAPI_JAVA_ERROR_CODE_NO_DEVICE = 1;
        public static final int GBMSAPI_JAVA_ERROR_CODE_BAD_PARAMETER = 2;
        public static final int GBMSAPI_JAVA_ERROR_CODE_ACQUISITION_RUNNING = 3;
        public static final int GBMSAPI_JAVA_ERROR_CODE_NO_ACQUISITION = 4;
        public static final int GBMSAPI_JAVA_ERROR_CODE_OUT_OF_MEMORY = 5;
    }
}
