/* Stand-in for the scanner SDK's Java binding of GBMSAPI: the acquisition events callback. */
package GBMSAPI_JAVA_LibraryFunctions;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public interface GBMSAPI_JAVA_AcquisitionEventsManagerCallbackInterface extends Callback
{
    int invoke(int OccurredEventCode, int GetFrameErrorCode, int EventInfo, Pointer FramePtr, int FrameSizeX, int FrameSizeY, double CurrentFrameRate, double NominalFrameRate, int GB_Diagnostic, Pointer UserDefinedParameters);
}
