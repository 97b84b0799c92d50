/* Stand-in for the scanner SDK's Java binding of GBAN2K: an alternate segment position (14.025 ASEG) (stubs/native/GBAN2K.c). */
package GBAN2K_2011_Structures;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class An2k2011_AlternateSegmentPositionStruct extends Structure
{
    public int FrictionRidgePosition;
    public int NumberOfPoints;
    /** The first of NumberOfPoints contiguous points. */
    public An2k2011_PointOffsetStruct.ByReference Points;

    public An2k2011_AlternateSegmentPositionStruct()
    {
    }

    public An2k2011_AlternateSegmentPositionStruct(Pointer p)
    {
        super(p);
        read();
    }

    public void SetValues(int FrictionRidgePosition, An2k2011_PointOffsetStruct.ByReference Points, int NumberOfPoints)
    {
        this.FrictionRidgePosition = FrictionRidgePosition;
        this.Points = Points;
        this.NumberOfPoints = NumberOfPoints;
    }

    public An2k2011_PointOffsetStruct[] GetPointsFromPointsArray()
    {
        if (Points == null || NumberOfPoints <= 0)
            return new An2k2011_PointOffsetStruct[0];
        return (An2k2011_PointOffsetStruct[]) Points.toArray(NumberOfPoints);
    }

    @Override
    protected List<String> getFieldOrder()
    {
        return Arrays.asList("FrictionRidgePosition", "NumberOfPoints", "Points");
    }
}
