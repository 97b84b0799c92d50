/* Stand-in for the scanner SDK's Java binding of GBMSAPI: the JNA interface of the native library. */
package GBMSAPI_JAVA_LibraryFunctions;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.ByteByReference;
import com.sun.jna.ptr.IntByReference;

public class GBMSAPI_JAVA_DLL_WRAPPER
{
    public interface GBMSAPI_Library extends Library
    {
        GBMSAPI_Library INSTANCE = (GBMSAPI_Library) Native.loadLibrary("GBMSAPI", GBMSAPI_Library.class);

        int GBMSAPI_GetAttachedDeviceList(int[] DeviceIDs, int MaxDevices, IntByReference pDevicesNumber);
        int GBMSAPI_SetCurrentDevice(int DeviceID);
        int GBMSAPI_GetDeviceFeatures(IntByReference pDeviceFeatures);
        int GBMSAPI_GetImageSize(int ScannableObject, IntByReference pSizeX, IntByReference pSizeY, IntByReference pResolutionDpi);
        int GBMSAPI_StartAcquisition(int ScannableObject, GBMSAPI_JAVA_AcquisitionEventsManagerCallbackInterface EventsCallback, Pointer UserDefinedParameters);
        int GBMSAPI_StopAcquisition();
        int GBMSAPI_GetFingerprintContrast(ByteByReference pContrast);
        int GBMSAPI_ImageFinalization(Pointer FramePtr);
        int GBMSAPI_VUI_LED_BlinkDuringAcquisition(int Blink);
        int GBMSAPI_SetAutoCaptureBlocking(int Block);
        int GBMSAPI_Sound(byte Frequency, byte Duration, byte Repetitions);
    }
}
