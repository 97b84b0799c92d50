/* Stand-in for the scanner SDK's Java binding of GBMSGUI_QT: acquisition options (stubs/native/GBMSGUI_QT.c). */
package GBMSGUI_QT_Defines;

public class GBMSGUI_AcquisitionOptions
{
    public static final int GBMSGUI_ACQUISITION_OPTION_AUTOCAPTURE = 0x01;
}
