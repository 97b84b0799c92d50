/* Stand-in for the scanner SDK's Java binding of GBAN2K: the transaction, a view over the library's tree. */
package GBAN2K_JAVA_Structures;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class GBAN2K_AnsiNistStructure extends Structure
{
    public int version;
    public int num_bytes;
    public int num_records;
    public int alloc_records;
    public Pointer records;

    public GBAN2K_AnsiNistStructure(Pointer p)
    {
        super(p);
        read();
    }

    @Override
    protected List<String> getFieldOrder()
    {
        return Arrays.asList("version", "num_bytes", "num_records", "alloc_records", "records");
    }

    public GBAN2K_RecordStructure[] GetRecordsArray()
    {
        GBAN2K_RecordStructure[] array = new GBAN2K_RecordStructure[records == null ? 0 : num_records];
        for (int i = 0; i < array.length; i++)
            array[i] = new GBAN2K_RecordStructure(records.getPointer((long) i * Pointer.SIZE));
        return array;
    }
}
