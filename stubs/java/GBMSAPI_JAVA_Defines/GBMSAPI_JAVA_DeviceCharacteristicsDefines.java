/* Stand-in for the scanner SDK's Java binding of GBMSAPI: device characteristics (stubs/native/GBMSAPI.c). */
package GBMSAPI_JAVA_Defines;

public class GBMSAPI_JAVA_DeviceCharacteristicsDefines
{
    /** Object codes: finger positions of ANSI/NIST-ITL (1-10 single fingers, 13-15 slaps). */
    public static class GBMSAPI_JAVA_ScannableObjects
    {
        public static final int GBMSAPI_JAVA_SO_FLAT_LEFT_INDEX = 7;
    }

    /** Bits of the mask given by GBMSAPI_GetDeviceFeatures. */
    public static class GBMSAPI_JAVA_DeviceFeatures
    {
        public static final int GBMSAPI_JAVA_DF_SOUND = 0x01;
    }
}
