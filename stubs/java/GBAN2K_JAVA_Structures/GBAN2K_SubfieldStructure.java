/* Stand-in for the scanner SDK's Java binding of GBAN2K: a subfield, a view over the library's tree. */
package GBAN2K_JAVA_Structures;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class GBAN2K_SubfieldStructure extends Structure
{
    public int num_bytes;
    public int num_items;
    public Pointer items;

    public GBAN2K_SubfieldStructure(Pointer p)
    {
        super(p);
        read();
    }

    @Override
    protected List<String> getFieldOrder()
    {
        return Arrays.asList("num_bytes", "num_items", "items");
    }

    public GBAN2K_ItemStructure[] GetItemsArray()
    {
        GBAN2K_ItemStructure[] array = new GBAN2K_ItemStructure[items == null ? 0 : num_items];
        for (int i = 0; i < array.length; i++)
            array[i] = new GBAN2K_ItemStructure(items.getPointer((long) i * Pointer.SIZE));
        return array;
    }
}
