/* Stand-in for the scanner SDK's Java binding of GBAN2K: a finger, segment or palm quality metric (SQM, FQM, PQM) (stubs/native/GBAN2K.c). */
package GBAN2K_2011_Structures;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class An2k2011_FingerOrSegmentQualityMetricStruct extends Structure
{
    public int FrictionRidgePosition;
    public int Quality;
    public int AlgorithmVendorId;
    public int AlgorithmProductId;

    public An2k2011_FingerOrSegmentQualityMetricStruct()
    {
    }

    public An2k2011_FingerOrSegmentQualityMetricStruct(Pointer p)
    {
        super(p);
        read();
    }

    public void SetValues(int FrictionRidgePosition, int Quality, int AlgorithmVendorId, int AlgorithmProductId)
    {
        this.FrictionRidgePosition = FrictionRidgePosition;
        this.Quality = Quality;
        this.AlgorithmVendorId = AlgorithmVendorId;
        this.AlgorithmProductId = AlgorithmProductId;
    }

    @Override
    protected List<String> getFieldOrder()
    {
        return Arrays.asList("FrictionRidgePosition", "Quality", "AlgorithmVendorId", "AlgorithmProductId");
    }
}
