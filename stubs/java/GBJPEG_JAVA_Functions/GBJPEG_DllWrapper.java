/* Stand-in for the scanner SDK's Java binding of GBJPEG: the JNA interface of the native library. */
package GBJPEG_JAVA_Functions;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.ByteByReference;
import com.sun.jna.ptr.IntByReference;

public class GBJPEG_DllWrapper
{
    /**
     * Encode and Decode write the address of the buffer they allocate into the pointer-sized cell
     * they are given (NULL on failure); GBJPEG_Free frees such a buffer.
     */
    public interface GBJPEG_Library extends Library
    {
        GBJPEG_Library INSTANCE = (GBJPEG_Library) Native.loadLibrary("GBJPEG", GBJPEG_Library.class);

        int GBJPEG_JPG_Encode(Pointer pJpegImage, IntByReference pJpegLen, byte[] RawImage, int SizeX, int SizeY, byte BitsPerPixel, short Dpi, short Quality);
        int GBJPEG_JPG_Decode(byte[] JpegImage, int JpegLen, Pointer pRawImage, IntByReference pSizeX, IntByReference pSizeY, ByteByReference pBitsPerPixel);
        int GBJPEG_Free(Pointer Buffer);
    }
}
