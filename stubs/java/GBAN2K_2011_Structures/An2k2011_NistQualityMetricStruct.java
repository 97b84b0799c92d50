/* Stand-in for the scanner SDK's Java binding of GBAN2K: a NIST quality metric (14.022 NQM) (stubs/native/GBAN2K.c). */
package GBAN2K_2011_Structures;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class An2k2011_NistQualityMetricStruct extends Structure
{
    public int FrictionRidgePosition;
    public int Quality;

    public An2k2011_NistQualityMetricStruct()
    {
    }

    public An2k2011_NistQualityMetricStruct(Pointer p)
    {
        super(p);
        read();
    }

    public void SetValues(int FrictionRidgePosition, int Quality)
    {
        this.FrictionRidgePosition = FrictionRidgePosition;
        this.Quality = Quality;
    }

    @Override
    protected List<String> getFieldOrder()
    {
        return Arrays.asList("FrictionRidgePosition", "Quality");
    }
}
