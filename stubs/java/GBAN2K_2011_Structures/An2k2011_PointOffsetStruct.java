/* Stand-in for the scanner SDK's Java binding of GBAN2K: a point of an alternate segment (stubs/native/GBAN2K.c). */
package GBAN2K_2011_Structures;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class An2k2011_PointOffsetStruct extends Structure
{
    public static class ByReference extends An2k2011_PointOffsetStruct implements Structure.ByReference
    {
    }

    public int HorizontalPointOffset;
    public int VerticalPointOffset;

    public An2k2011_PointOffsetStruct()
    {
    }

    public void SetValues(int HorizontalPointOffset, int VerticalPointOffset)
    {
        this.HorizontalPointOffset = HorizontalPointOffset;
        this.VerticalPointOffset = VerticalPointOffset;
    }

    @Override
    protected List<String> getFieldOrder()
    {
        return Arrays.asList("HorizontalPointOffset", "VerticalPointOffset");
    }
}
