/* Stand-in for the scanner SDK's Java binding of GBFINIMG: the JNA interface of the native library. */
package GBFINIMG_JAVA_Functions;

import GBFINIMG_JAVA_Defines.GBFINIMG_SegmentImageDescriptor;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

public class GBFINIMG_DllWrapper
{
    public interface GBFinImg_Library extends Library
    {
        GBFinImg_Library INSTANCE = (GBFinImg_Library) Native.loadLibrary("GBFINIMG", GBFinImg_Library.class);

        /** Sets the missing fingers of the next four-finger slap processed. */
        int GBFINIMG_Slap4_MissingFingers(byte MissingFingersMask);

        /**
         * Finds the segments of the image and fills one descriptor each, from SegmentList on.
         * pReserved and ReservedSize are passed as null and 0.
         */
        int GBFINIMG_ProcessImage(byte[] Image, int SizeX, int SizeY, int ImageType, int ProcessOptions,
                GBFINIMG_SegmentImageDescriptor.ByReference SegmentList, int SegmentImageSizeX, int SegmentImageSizeY,
                IntByReference pSegmentsNumber, IntByReference pDiagnostic, Pointer pReserved, int ReservedSize,
                byte[] WorkBuffer, int WorkBufferSize);
    }
}
