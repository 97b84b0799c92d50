/* Stand-in for the scanner SDK's Java binding of GBAN2K: a record, a view over the library's tree. */
package GBAN2K_JAVA_Structures;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class GBAN2K_RecordStructure extends Structure
{
    public int type;
    public int num_bytes;
    public int num_fields;
    public Pointer fields;

    public GBAN2K_RecordStructure(Pointer p)
    {
        super(p);
        read();
    }

    @Override
    protected List<String> getFieldOrder()
    {
        return Arrays.asList("type", "num_bytes", "num_fields", "fields");
    }

    public GBAN2K_FieldStructure[] GetFieldsArray()
    {
        GBAN2K_FieldStructure[] array = new GBAN2K_FieldStructure[fields == null ? 0 : num_fields];
        for (int i = 0; i < array.length; i++)
            array[i] = new GBAN2K_FieldStructure(fields.getPointer((long) i * Pointer.SIZE));
        return array;
    }
}
