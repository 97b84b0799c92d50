/* Stand-in for the scanner SDK's Java binding of GBAN2K: a date (stubs/native/GBAN2K.c). */
package GBAN2K_2011_Structures;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class An2k2011_DateStruct extends Structure
{
    public int Year;
    public int Month;
    public int Day;

    public An2k2011_DateStruct()
    {
    }

    public An2k2011_DateStruct(int Year, int Month, int Day)
    {
        this.Year = Year;
        this.Month = Month;
        this.Day = Day;
    }

    @Override
    protected List<String> getFieldOrder()
    {
        return Arrays.asList("Year", "Month", "Day");
    }
}
