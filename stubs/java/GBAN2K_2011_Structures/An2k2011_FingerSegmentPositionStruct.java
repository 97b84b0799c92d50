/* Stand-in for the scanner SDK's Java binding of GBAN2K: a finger segment position (14.021 SEG) (stubs/native/GBAN2K.c). */
package GBAN2K_2011_Structures;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class An2k2011_FingerSegmentPositionStruct extends Structure
{
    public int FrictionRidgePosition;
    public int LeftHorizontalCoordinate;
    public int RightHorizontalCoordinate;
    public int TopVerticalCoordinate;
    public int BottomVerticalCoordinate;

    public An2k2011_FingerSegmentPositionStruct()
    {
    }

    public An2k2011_FingerSegmentPositionStruct(Pointer p)
    {
        super(p);
        read();
    }

    public void SetValues(int FrictionRidgePosition, int LeftHorizontalCoordinate, int RightHorizontalCoordinate, int TopVerticalCoordinate, int BottomVerticalCoordinate)
    {
        this.FrictionRidgePosition = FrictionRidgePosition;
        this.LeftHorizontalCoordinate = LeftHorizontalCoordinate;
        this.RightHorizontalCoordinate = RightHorizontalCoordinate;
        this.TopVerticalCoordinate = TopVerticalCoordinate;
        this.BottomVerticalCoordinate = BottomVerticalCoordinate;
    }

    @Override
    protected List<String> getFieldOrder()
    {
        return Arrays.asList("FrictionRidgePosition", "LeftHorizontalCoordinate", "RightHorizontalCoordinate", "TopVerticalCoordinate", "BottomVerticalCoordinate");
    }
}
