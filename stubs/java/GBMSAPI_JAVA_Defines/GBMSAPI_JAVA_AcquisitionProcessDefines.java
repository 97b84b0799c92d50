/* Stand-in for the scanner SDK's Java binding of GBMSAPI: acquisition events (stubs/native/GBMSAPI.c). */
package GBMSAPI_JAVA_Defines;

public class GBMSAPI_JAVA_AcquisitionProcessDefines
{
    public static class GBMSAPI_JAVA_AcquisitionEvents
    {
        public static final int GBMSAPI_JAVA_AE_SCANNER_STARTED = 1;
        public static final int GBMSAPI_JAVA_AE_VALID_FRAME_ACQUIRED = 2;
        public static final int GBMSAPI_JAVA_AE_PREVIEW_PHASE_END = 3;
        public static final int GBMSAPI_JAVA_AE_ACQUISITION_END = 4;
        public static final int GBMSAPI_JAVA_AE_ACQUISITION_ERROR = 5;
    }
}
