/* Stand-in for the scanner SDK's Java binding of GBAN2K: return codes (stubs/native/GBAN2K.c). */
package GBAN2K_JAVA_Defines;

public class GBAN2K_ErrorDefines
{
    public static final int AN2K_DLL_NO_ERROR = 0;
    public static final int AN2K_DLL_BAD_PARAMETER = 1;
    public static final int AN2K_DLL_MEMORY_ERROR = 2;
    public static final int AN2K_DLL_WRONG_RECORD_TYPE = 3;
    public static final int AN2K_DLL_FIELD_NOT_FOUND = 4;
    public static final int AN2K_DLL_FIELD_ALREADY_PRESENT = 5;
    public static final int AN2K_DLL_BAD_POSITION = 6;
}
