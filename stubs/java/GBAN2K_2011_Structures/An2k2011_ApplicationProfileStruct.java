/* Stand-in for the scanner SDK's Java binding of GBAN2K: an application profile (1.016 APS) (stubs/native/GBAN2K.c). */
package GBAN2K_2011_Structures;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class An2k2011_ApplicationProfileStruct extends Structure
{
    public String AppProfOrg;
    public String AppProfName;
    public String AppProfVer;

    public An2k2011_ApplicationProfileStruct(Pointer p)
    {
        super(p);
        read();
    }

    public An2k2011_ApplicationProfileStruct(String AppProfOrg, String AppProfName, String AppProfVer)
    {
        SetValues(AppProfOrg, AppProfName, AppProfVer);
    }

    public void SetValues(String AppProfOrg, String AppProfName, String AppProfVer)
    {
        this.AppProfOrg = AppProfOrg;
        this.AppProfName = AppProfName;
        this.AppProfVer = AppProfVer;
    }

    @Override
    protected List<String> getFieldOrder()
    {
        return Arrays.asList("AppProfOrg", "AppProfName", "AppProfVer");
    }
}
