/* Stand-in for the scanner SDK's Java binding of GBAN2K: a print position descriptor (14.014 PPD) (stubs/native/GBAN2K.c). */
package GBAN2K_2011_Structures;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class An2k2011_PrintPositionDescriptorsStruct extends Structure
{
    public int DecimalFingerPosition;
    public byte[] FingerImageCodeInBytes = new byte[4];

    public An2k2011_PrintPositionDescriptorsStruct()
    {
    }

    public An2k2011_PrintPositionDescriptorsStruct(int DecimalFingerPosition, String FingerImageCode)
    {
        this.DecimalFingerPosition = DecimalFingerPosition;
        FingerImageCodeInBytes = Arrays.copyOf(FingerImageCode.getBytes(), 4);
    }

    @Override
    protected List<String> getFieldOrder()
    {
        return Arrays.asList("DecimalFingerPosition", "FingerImageCodeInBytes");
    }
}
