/* Stand-in for the scanner SDK's Java binding of GBNFIQ: the JNA interface of the native library. */
package GBNFIQ_JAVA_Functions;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

public class GBNFIQ_DllWrapper
{
    public interface GBNfiq_Library extends Library
    {
        GBNfiq_Library INSTANCE = (GBNfiq_Library) Native.loadLibrary("GBNFIQ", GBNfiq_Library.class);

        /** Gives the quality class, 1 (best) to 5. pReserved is passed as null. */
        int GBNFIQ_GetImageQuality(byte[] Image, int SizeX, int SizeY, IntByReference pQuality, Pointer pReserved);
    }
}
