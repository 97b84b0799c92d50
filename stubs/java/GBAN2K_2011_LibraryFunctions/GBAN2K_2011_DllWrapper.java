/* Stand-in for the scanner SDK's Java binding of GBAN2K: the ANSI/NIST-ITL 2011 record calls (stubs/native/GBAN2K.c). */
package GBAN2K_2011_LibraryFunctions;

import GBAN2K_2011_Structures.An2k2011_AlternateSegmentPositionStruct;
import GBAN2K_2011_Structures.An2k2011_AmputatedBandagedCodeStruct;
import GBAN2K_2011_Structures.An2k2011_ApplicationProfileStruct;
import GBAN2K_2011_Structures.An2k2011_DateStruct;
import GBAN2K_2011_Structures.An2k2011_FingerOrSegmentQualityMetricStruct;
import GBAN2K_2011_Structures.An2k2011_FingerSegmentPositionStruct;
import GBAN2K_2011_Structures.An2k2011_GmtStruct;
import GBAN2K_2011_Structures.An2k2011_NistQualityMetricStruct;
import GBAN2K_2011_Structures.An2k2011_PrintPositionCoordinatesStruct;
import GBAN2K_2011_Structures.An2k2011_PrintPositionDescriptorsStruct;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.ByteByReference;
import com.sun.jna.ptr.FloatByReference;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

public class GBAN2K_2011_DllWrapper
{
    /**
     * Each Create call writes the address of the new structure into the pointer-sized cell it is
     * given; each Get call reads the record it is given.
     */
    public interface GBAN2K_Library extends Library
    {
        GBAN2K_Library INSTANCE = (GBAN2K_Library) Native.loadLibrary("GBAN2K", GBAN2K_Library.class);

        int GB_AN2011_CreateAnsiNistStruct(Pointer pAnsiNist, String TypeOfTransaction, An2k2011_DateStruct DateOfTransaction, int Priority,
                String DestAgency, String OrigAgency, String TransContrNum, String TransContrRef, float NativeScanRes, float NominalTxRes,
                String DomainName, String DomainVersion, An2k2011_GmtStruct Gmt, int CharEncIndex, String CharEncName, String CharEncVersion,
                An2k2011_ApplicationProfileStruct[] Aps, int ApsNum, String DestAgName, String OrigAgName);

        int GB_AN2011_GetType1RecordInfo(Pointer Record, IntByReference pVersion, PointerByReference pTypeOfTransaction,
                An2k2011_DateStruct DateOfTransaction, IntByReference pPriority, PointerByReference pDestAgency, PointerByReference pOrigAgency,
                PointerByReference pTransContrNum, PointerByReference pTransContrRef, FloatByReference pNativeScanRes,
                FloatByReference pNominalTxRes, PointerByReference pDomainName, PointerByReference pDomainVersion, An2k2011_GmtStruct Gmt,
                IntByReference pCharEncIndex, PointerByReference pCharEncName, PointerByReference pCharEncVersion, PointerByReference pAps,
                IntByReference pApsNum, PointerByReference pDestAgName, PointerByReference pOrigAgName);

        int GB_AN2011_CreateType4Record(Pointer pRecord, int Idc, int ImpressionType, byte FingerPosition, int ImageScanResolution,
                int HorizontalNumberOfPixels, int VerticalNumberOfPixels, int CompressionAlgorithm, byte[] ImageBuffer, int ImageBufferLen);

        int GB_AN2011_GetType4RecordInfo(Pointer Record, IntByReference pIdc, IntByReference pImpressionType, ByteByReference pFingerPosition,
                IntByReference pImageScanResolution, IntByReference pHorizontalNumberOfPixels, IntByReference pVerticalNumberOfPixels,
                IntByReference pCompressionAlgorithm, PointerByReference pImageBuffer, IntByReference pImageBufferLen);

        int GB_AN2011_CreateType14Record(Pointer pRecord, int Idc, int ImpressionType, String SourceAgency, An2k2011_DateStruct FingerprintCaptureDate,
                int HorizontalNumberOfPixels, int VerticalNumberOfPixels, int ScaleUnits, int TransmittedHorizontalPixelScale,
                int TransmittedVerticalPixelScale, int CompressionAlgorithm, int BitsPerPixel, int FingerprintPosition,
                An2k2011_PrintPositionDescriptorsStruct Ppd, An2k2011_PrintPositionCoordinatesStruct[] Ppc, int PpcNum,
                int ScannedHorizontalPixelScale, int ScannedVerticalPixelScale, An2k2011_AmputatedBandagedCodeStruct[] Amp, int AmpNum,
                String Comment, An2k2011_FingerSegmentPositionStruct[] Seg, int SegNum, An2k2011_NistQualityMetricStruct[] Nqm, int NqmNum,
                An2k2011_FingerOrSegmentQualityMetricStruct[] Sqm, int SqmNum, An2k2011_FingerOrSegmentQualityMetricStruct[] Fqm, int FqmNum,
                An2k2011_AlternateSegmentPositionStruct[] Aseg, int AsegNum, int SimultaneousCaptureFingerprint, int StitchedImageFlag,
                String DeviceMonitoringMode, int FingerprintAcquisitionProfile, byte[] ImageBuffer, int ImageBufferLen);

        int GB_AN2011_GetType14RecordInfo(Pointer Record, IntByReference pIdc, IntByReference pImpressionType, PointerByReference pSourceAgency,
                An2k2011_DateStruct FingerprintCaptureDate, IntByReference pHorizontalNumberOfPixels, IntByReference pVerticalNumberOfPixels,
                IntByReference pScaleUnits, IntByReference pTransmittedHorizontalPixelScale, IntByReference pTransmittedVerticalPixelScale,
                IntByReference pCompressionAlgorithm, IntByReference pBitsPerPixel, IntByReference pFingerPosition,
                An2k2011_PrintPositionDescriptorsStruct Ppd, PointerByReference pPpc, IntByReference pPpcNum,
                IntByReference pScannedHorizontalPixelScale, IntByReference pScannedVerticalPixelScale, PointerByReference pAmp,
                IntByReference pAmpNum, PointerByReference pComment, PointerByReference pSeg, IntByReference pSegNum, PointerByReference pNqm,
                IntByReference pNqmNum, PointerByReference pSqm, IntByReference pSqmNum, PointerByReference pFqm, IntByReference pFqmNum,
                PointerByReference pAseg, IntByReference pAsegNum, IntByReference pSimultaneousCaptureFingerprint,
                IntByReference pStitchedImageFlag, PointerByReference pDeviceMonitoringMode, IntByReference pFingerprintAcquisitionProfile,
                PointerByReference pImageBuffer, IntByReference pImageBufferLen);

        int GB_AN2011_FreeAsegArray(Pointer Aseg, int AsegNum);

        int GB_AN2011_CreateType15Record(Pointer pRecord, int Idc, int ImpressionType, String SourceAgency, An2k2011_DateStruct PalmprintCaptureDate,
                int HorizontalNumberOfPixels, int VerticalNumberOfPixels, int ScaleUnits, int TransmittedHorizontalPixelScale,
                int TransmittedVerticalPixelScale, int CompressionAlgorithm, int BitsPerPixel, int PalmprintPosition,
                int ScannedHorizontalPixelScale, int ScannedVerticalPixelScale, An2k2011_AmputatedBandagedCodeStruct[] Amp, int AmpNum,
                String Comment, An2k2011_FingerOrSegmentQualityMetricStruct[] Pqm, int PqmNum, String DeviceMonitoringMode,
                byte[] ImageBuffer, int ImageBufferLen);

        int GB_AN2011_GetType15RecordInfo(Pointer Record, IntByReference pIdc, IntByReference pImpressionType, PointerByReference pSourceAgency,
                An2k2011_DateStruct PalmprintCaptureDate, IntByReference pHorizontalNumberOfPixels, IntByReference pVerticalNumberOfPixels,
                IntByReference pScaleUnits, IntByReference pTransmittedHorizontalPixelScale, IntByReference pTransmittedVerticalPixelScale,
                IntByReference pCompressionAlgorithm, IntByReference pBitsPerPixel, IntByReference pPalmprintPosition,
                IntByReference pScannedHorizontalPixelScale, IntByReference pScannedVerticalPixelScale, PointerByReference pAmp,
                IntByReference pAmpNum, PointerByReference pComment, PointerByReference pPqm, IntByReference pPqmNum,
                PointerByReference pDeviceMonitoringMode, PointerByReference pImageBuffer, IntByReference pImageBufferLen);
    }
}
