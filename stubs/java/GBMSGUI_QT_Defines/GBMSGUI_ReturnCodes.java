/* Stand-in for the scanner SDK's Java binding of GBMSGUI_QT: return codes (stubs/native/GBMSGUI_QT.c). */
package GBMSGUI_QT_Defines;

public class GBMSGUI_ReturnCodes
{
    public static final int GBMSGUI_JAVA_RET_SUCCESS = 0;
    public static final int GBMSGUI_JAVA_RET_NOT_LOADED = 1;
    public static final int GBMSGUI_JAVA_RET_SESSION_ALREADY_OPEN = 2;
    public static final int GBMSGUI_JAVA_RET_NO_SESSION = 3;
    public static final int GBMSGUI_JAVA_RET_NO_SCANNER_IMAGE = 4;
    public static final int GBMSGUI_JAVA_RET_BUFFER_TOO_SMALL = 5;
    public static final int GBMSGUI_JAVA_RET_BAD_PARAMETER = 6;
}
