/* Stand-in for the scanner SDK's Java binding of GBAN2K: a field, a view over the library's tree. */
package GBAN2K_JAVA_Structures;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class GBAN2K_FieldStructure extends Structure
{
    public Pointer id;
    public int record_type;
    public int field_int;
    public int num_bytes;
    public int num_subfields;
    public Pointer subfields;

    public GBAN2K_FieldStructure(Pointer p)
    {
        super(p);
        read();
    }

    @Override
    protected List<String> getFieldOrder()
    {
        return Arrays.asList("id", "record_type", "field_int", "num_bytes", "num_subfields", "subfields");
    }

    /** The field's tag, such as "2.003". */
    public String getId()
    {
        return id == null ? null : id.getString(0);
    }

    public GBAN2K_SubfieldStructure[] GetSubfieldsArray()
    {
        GBAN2K_SubfieldStructure[] array = new GBAN2K_SubfieldStructure[subfields == null ? 0 : num_subfields];
        for (int i = 0; i < array.length; i++)
            array[i] = new GBAN2K_SubfieldStructure(subfields.getPointer((long) i * Pointer.SIZE));
        return array;
    }
}
