/* Stand-in for the scanner SDK's Java binding of GBAN2K: an amputated or bandaged code (AMP) (stubs/native/GBAN2K.c). */
package GBAN2K_2011_Structures;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class An2k2011_AmputatedBandagedCodeStruct extends Structure
{
    public int FrictionRidgePosition;
    public byte[] AmpBandCodeInBytes = new byte[4];

    public An2k2011_AmputatedBandagedCodeStruct()
    {
    }

    public An2k2011_AmputatedBandagedCodeStruct(Pointer p)
    {
        super(p);
        read();
    }

    public void SetValues(int FrictionRidgePosition, String AmpBandCode)
    {
        this.FrictionRidgePosition = FrictionRidgePosition;
        AmpBandCodeInBytes = Arrays.copyOf(AmpBandCode.getBytes(), 4);
    }

    @Override
    protected List<String> getFieldOrder()
    {
        return Arrays.asList("FrictionRidgePosition", "AmpBandCodeInBytes");
    }
}
