/* Stand-in for the scanner SDK's Java binding of GBAN2K: a Greenwich mean time (stubs/native/GBAN2K.c). */
package GBAN2K_2011_Structures;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class An2k2011_GmtStruct extends Structure
{
    public int Year;
    public int Month;
    public int Day;
    public int hour;
    public int minute;
    public int second;

    public An2k2011_GmtStruct()
    {
    }

    public An2k2011_GmtStruct(int Year, int Month, int Day, int hour, int minute, int second)
    {
        this.Year = Year;
        this.Month = Month;
        this.Day = Day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    @Override
    protected List<String> getFieldOrder()
    {
        return Arrays.asList("Year", "Month", "Day", "hour", "minute", "second");
    }
}
