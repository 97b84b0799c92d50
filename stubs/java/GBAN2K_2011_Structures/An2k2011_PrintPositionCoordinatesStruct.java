/* Stand-in for the scanner SDK's Java binding of GBAN2K: a print position coordinate (14.015 PPC) (stubs/native/GBAN2K.c). */
package GBAN2K_2011_Structures;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class An2k2011_PrintPositionCoordinatesStruct extends Structure
{
    public byte[] FullFingerViewInBytes = new byte[4];
    public byte[] LocationOfASegmentInBytes = new byte[4];
    public int LeftHorizontalCoordinate;
    public int RightHorizontalCoordinate;
    public int TopVerticalCoordinate;
    public int BottomVerticalCoordinate;

    public An2k2011_PrintPositionCoordinatesStruct()
    {
    }

    public An2k2011_PrintPositionCoordinatesStruct(Pointer p)
    {
        super(p);
        read();
    }

    public void SetValues(String FullFingerView, String LocationOfASegment, int LeftHorizontalCoordinate, int RightHorizontalCoordinate, int TopVerticalCoordinate, int BottomVerticalCoordinate)
    {
        FullFingerViewInBytes = Arrays.copyOf(FullFingerView.getBytes(), 4);
        LocationOfASegmentInBytes = Arrays.copyOf(LocationOfASegment.getBytes(), 4);
        this.LeftHorizontalCoordinate = LeftHorizontalCoordinate;
        this.RightHorizontalCoordinate = RightHorizontalCoordinate;
        this.TopVerticalCoordinate = TopVerticalCoordinate;
        this.BottomVerticalCoordinate = BottomVerticalCoordinate;
    }

    @Override
    protected List<String> getFieldOrder()
    {
        return Arrays.asList("FullFingerViewInBytes", "LocationOfASegmentInBytes", "LeftHorizontalCoordinate", "RightHorizontalCoordinate", "TopVerticalCoordinate", "BottomVerticalCoordinate");
    }
}
