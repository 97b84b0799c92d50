/* Stand-in for the scanner SDK's Java binding of GBMSGUI_QT: acquisition modes (stubs/native/GBMSGUI_QT.c). */
package GBMSGUI_QT_Defines;

public class GBMSGUI_AcquisitionModes
{
    public static final int GBMSGUI_AM_SINGLE_ACQUISITION = 1;
}
