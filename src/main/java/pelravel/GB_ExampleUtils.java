package pelravel;

import GBMSAPI_JAVA_Defines.GBMSAPI_JAVA_DeviceCharacteristicsDefines.GBMSAPI_JAVA_DeviceFeatures;
import GBMSAPI_JAVA_Defines.GBMSAPI_JAVA_DeviceCharacteristicsDefines.GBMSAPI_JAVA_ScannableObjects;
import GBMSAPI_JAVA_Defines.GBMSAPI_JAVA_ErrorCodesDefines.GBMSAPI_JAVA_ErrorCodes;

import GBMSAPI_JAVA_LibraryFunctions.GBMSAPI_JAVA_DLL_WRAPPER;

import com.sun.jna.ptr.IntByReference;

/**
 * The steps of the GBMSAPI example: find the scanner, read its features and image info, acquire
 * one image. GB_ExampleAcquisitionCallback keeps the acquisition state below in step with the
 * library's events.
 */
public class GB_ExampleUtils
{
    /**
     * Only Idle ends the wait in Global_AcquireImage; the callback returns to it on an end or an
     * error.
     */
    public static final int Global_AcquisitionStateVal_Idle = 0;
    public static final int Global_AcquisitionStateVal_Preview = 1;
    public static final int Global_AcquisitionStateVal_Acquisition = 2;

    // Written on the library's event thread, read by the main thread.
    public static volatile int Global_AcquisitionState = Global_AcquisitionStateVal_Idle;
    /**
     * Stored on the event thread; volatile so the polling thread sees the new array.
     */
    public static volatile byte[] FrameBuffer;
    /**
     * The callback resets it to 0 when the scanner starts.
     */
    public static int Global_AcquisitionValFrameCounter;
    public static boolean Global_SoundAvailable;

    // The object acquired: a flat single finger.
    private static final int Global_ScannableObject = GBMSAPI_JAVA_ScannableObjects.GBMSAPI_JAVA_SO_FLAT_LEFT_INDEX;
    /**
     * At most this many IDs fit in the array passed to GBMSAPI_GetAttachedDeviceList.
     */
    private static final int Global_MaxDevices = 8;
    /**
     * Ten seconds covers the whole acquisition, preview included.
     */
    private static final long Global_AcquisitionTimeoutMs = 10000;

    // Kept referenced while the library may call it.
    private static GB_ExampleAcquisitionCallback Global_AcquisitionCallback;

    /**
     * Prints the code on success too and returns true only for NO_ERROR, so callers can test it
     * directly.
     */
    private static boolean PrintErrorMessage(int RetVal, String FunctionName)
    {
        System.out.println(FunctionName + " returned: " + RetVal);
        return RetVal == GBMSAPI_JAVA_ErrorCodes.GBMSAPI_JAVA_ERROR_CODE_NO_ERROR;
    }

    /**
     * Lists the attached scanners and makes the first one current; false when there is none.
     */
    public static boolean Global_GetCurrentDevice()
    {
        int[] DeviceIDs = new int[Global_MaxDevices];
        IntByReference pDevicesNumber = new IntByReference(0);
        int RetVal = GBMSAPI_JAVA_DLL_WRAPPER.GBMSAPI_Library.INSTANCE.GBMSAPI_GetAttachedDeviceList(DeviceIDs, DeviceIDs.length, pDevicesNumber);
        if (!PrintErrorMessage(RetVal, "GBMSAPI_GetAttachedDeviceList"))
            return false;
        System.out.println("Attached devices: " + pDevicesNumber.getValue());
        if (pDevicesNumber.getValue() == 0)
            return false;
        for (int i = 0; i < pDevicesNumber.getValue(); i++)
            System.out.println("\tDevice " + i + ": ID 0x" + Integer.toHexString(DeviceIDs[i]));

        // Always the first listed device; any other attached scanner is ignored.
        RetVal = GBMSAPI_JAVA_DLL_WRAPPER.GBMSAPI_Library.INSTANCE.GBMSAPI_SetCurrentDevice(DeviceIDs[0]);
        return PrintErrorMessage(RetVal, "GBMSAPI_SetCurrentDevice");
    }

    /**
     * Reads the current scanner's features; Global_SoundAvailable tells whether it has sound.
     */
    public static boolean Global_GetScannerFeatures()
    {
        IntByReference pDeviceFeatures = new IntByReference(0);
        int RetVal = GBMSAPI_JAVA_DLL_WRAPPER.GBMSAPI_Library.INSTANCE.GBMSAPI_GetDeviceFeatures(pDeviceFeatures);
        if (!PrintErrorMessage(RetVal, "GBMSAPI_GetDeviceFeatures"))
            return false;
        // Only the sound bit is kept; the other feature bits are just printed.
        Global_SoundAvailable = (pDeviceFeatures.getValue() & GBMSAPI_JAVA_DeviceFeatures.GBMSAPI_JAVA_DF_SOUND) != 0;
        System.out.println("Device features: 0x" + Integer.toHexString(pDeviceFeatures.getValue()));
        System.out.println("Sound available: " + Global_SoundAvailable);
        return true;
    }

    /**
     * Reads the image size and resolution the scanner gives for the object to acquire.
     */
    public static boolean Global_GetImageInfo()
    {
        IntByReference pSizeX = new IntByReference(0);
        IntByReference pSizeY = new IntByReference(0);
        IntByReference pResolutionDpi = new IntByReference(0);
        // Size and DPI depend on the scannable object, here the flat left index.
        int RetVal = GBMSAPI_JAVA_DLL_WRAPPER.GBMSAPI_Library.INSTANCE.GBMSAPI_GetImageSize(Global_ScannableObject, pSizeX, pSizeY, pResolutionDpi);
        if (!PrintErrorMessage(RetVal, "GBMSAPI_GetImageSize"))
            return false;
        System.out.println("Image Size: " + pSizeX.getValue() + ", " + pSizeY.getValue());
        System.out.println("Image DPI: " + pResolutionDpi.getValue());
        return true;
    }

    /**
     * Starts an acquisition, waits until the callback brings the state back to idle (or the time
     * limit passes), stops it, and succeeds only when the callback stored FrameBuffer.
     */
    public static boolean Global_AcquireImage()
    {
        // Cleared first so a frame from an earlier run cannot pass as this one.
        FrameBuffer = null;
        // A new callback each time, held in a static field so it is not collected while native
        // code may call it.
        Global_AcquisitionCallback = new GB_ExampleAcquisitionCallback();
        // Not idle from here on, so the wait below cannot end before the scanner has started.
        Global_AcquisitionState = Global_AcquisitionStateVal_Preview;
        int RetVal = GBMSAPI_JAVA_DLL_WRAPPER.GBMSAPI_Library.INSTANCE.GBMSAPI_StartAcquisition(Global_ScannableObject, Global_AcquisitionCallback, null);
        if (!PrintErrorMessage(RetVal, "GBMSAPI_StartAcquisition"))
        {
            Global_AcquisitionState = Global_AcquisitionStateVal_Idle;
            return false;
        }

        long Deadline = System.currentTimeMillis() + Global_AcquisitionTimeoutMs;
        try
        {
            // Polls every 10 ms until the callback returns to Idle or the deadline passes.
            while (Global_AcquisitionState != Global_AcquisitionStateVal_Idle && System.currentTimeMillis() < Deadline)
                Thread.sleep(10);
        }
        catch (InterruptedException ex)
        {
            // Restores the interrupt flag and goes on to stop the acquisition rather than leaving
            // it running.
            Thread.currentThread().interrupt();
        }
        // Read before the state is forced to Idle below, which would otherwise make a timeout look
        // finished.
        boolean Finished = Global_AcquisitionState == Global_AcquisitionStateVal_Idle;
        if (!Finished)
            System.out.println("Acquisition timeout");

        // Stop is called on every path after a successful start, a timeout included.
        RetVal = GBMSAPI_JAVA_DLL_WRAPPER.GBMSAPI_Library.INSTANCE.GBMSAPI_StopAcquisition();
        Global_AcquisitionState = Global_AcquisitionStateVal_Idle;
        // Stop's code is printed first, since || evaluates left to right; a timeout or a missing
        // frame fails even when stopping succeeded.
        if (!PrintErrorMessage(RetVal, "GBMSAPI_StopAcquisition") || !Finished || FrameBuffer == null)
            return false;
        System.out.println("Acquired image: " + FrameBuffer.length + " bytes");
        return true;
    }
}
