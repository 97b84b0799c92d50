/* Stand-in for the scanner SDK's Java binding of GBMSGUI_QT: the JNA interface of the native library. */
package GBMSGUI_QT_LibraryFunctions;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.WString;
import com.sun.jna.ptr.ByteByReference;
import com.sun.jna.ptr.IntByReference;

public class GBMSGUI_QT_DLL_Wrapper
{
    public interface GBMSGUI_QT_Library extends Library
    {
        GBMSGUI_QT_Library INSTANCE = (GBMSGUI_QT_Library) Native.loadLibrary("GBMSGUI_QT", GBMSGUI_QT_Library.class);

        int GBMSGUI_Load();
        int GBMSGUI_Unload();
        int GBMSGUI_SetWindowSizeAndPosition(int Left, int Top, int Width, int Height, byte Maximized);
        int GBMSGUI_GetWindowSizeAndPosition(IntByReference pLeft, IntByReference pTop, IntByReference pWidth, IntByReference pHeight, ByteByReference pMaximized);
        byte GBMSGUI_IsSlap(int ScannableObject);
        int GBMSGUI_GetVersion(IntByReference pMajor, IntByReference pMinor, IntByReference pBuild, IntByReference pRevision);
        int GBMSGUI_StartSession(int AcquisitionMode, WString PersonID, int SessionOptions);
        int GBMSGUI_Acquire(int ScannableObject, int AcquisitionOptions, byte[] ImgBuffer, NativeLong ImgBuffSize, IntByReference pImageSizeX, IntByReference pImageSizeY, IntByReference pDpi);
        int GBMSGUI_StopSession();
    }
}
