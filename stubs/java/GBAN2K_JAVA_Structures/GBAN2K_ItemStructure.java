/* Stand-in for the scanner SDK's Java binding of GBAN2K: an item, a view over the library's tree. */
package GBAN2K_JAVA_Structures;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class GBAN2K_ItemStructure extends Structure
{
    public int num_bytes;
    public Pointer value;

    public GBAN2K_ItemStructure(Pointer p)
    {
        super(p);
        read();
    }

    @Override
    protected List<String> getFieldOrder()
    {
        return Arrays.asList("num_bytes", "value");
    }

    /** The item's value as text, up to its first NUL byte (binary image data reads as its leading text). */
    public String getVal()
    {
        return value == null ? null : value.getString(0);
    }
}
