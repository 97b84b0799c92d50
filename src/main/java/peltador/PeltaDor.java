/*
 * Walks the GBMSGUI_QT native library through one full cycle from a console main: load, set and
 * read back the window geometry, query the slap flag and the version, start a single-acquisition
 * session, acquire one flat left index with autocapture, stop the session and unload. Only the
 * geometry readback, StartSession, Acquire and StopSession results are compared with
 * GBMSGUI_JAVA_RET_SUCCESS. A mismatch prints FAILURE and returns from main at once, so the later
 * steps, including GBMSGUI_Unload, do not run.
 */
package peltador;

import GBMSAPI_JAVA_Defines.GBMSAPI_JAVA_DeviceCharacteristicsDefines.GBMSAPI_JAVA_ScannableObjects;

import GBMSGUI_QT_Defines.GBMSGUI_AcquisitionModes;
import GBMSGUI_QT_Defines.GBMSGUI_AcquisitionOptions;
import GBMSGUI_QT_Defines.GBMSGUI_ReturnCodes;

import GBMSGUI_QT_LibraryFunctions.GBMSGUI_QT_DLL_Wrapper;

import com.sun.jna.NativeLong;
import com.sun.jna.WString;
import com.sun.jna.ptr.ByteByReference;
import com.sun.jna.ptr.IntByReference;

/*************************************************************
*  Simple procedure to test the communication with        *
*                            GBMSGUI_QT                       *
*************************************************************/
public class PeltaDor 
{
    public static void main(String[] args) 
    {
        System.out.println("//////////////////////////////////////////");
        System.out.println("**** LOADING LIBRARY *********************");
        System.out.println("//////////////////////////////////////////");
        System.out.println();
        
        // Its result, if it returns one, is not read, so a failed load shows up only in the calls
        // that follow.
        GBMSGUI_QT_DLL_Wrapper.GBMSGUI_QT_Library.INSTANCE.GBMSGUI_Load();
        
        //------------------------------------------------------------------------
	    // This function can be called only after GBMSGUI_Load
	    //------------------------------------------------------------------------
	    int RetVal=GBMSGUI_QT_DLL_Wrapper.GBMSGUI_QT_Library.INSTANCE.GBMSGUI_SetWindowSizeAndPosition(12,13,1000,760,(byte)0);
	    
	    // By-reference holders that the native call writes into; their values are printed only
	    // after the call reports success.
	    IntByReference Left=new IntByReference(0);
	    IntByReference Top=new IntByReference(0);
	    IntByReference Width=new IntByReference(0);
	    IntByReference Height=new IntByReference(0);
	    ByteByReference Maximized=new ByteByReference((byte)0);
	    
	    // Reassigns RetVal, so the return code of the set call just above is never checked; only
	    // this readback decides whether to go on.
	    RetVal=GBMSGUI_QT_DLL_Wrapper.GBMSGUI_QT_Library.INSTANCE.GBMSGUI_GetWindowSizeAndPosition(Left,Top,Width,Height,Maximized);
	    System.out.println("GBMSGUI_GetWindowSizeAndPosition returned: " + RetVal);
        if(RetVal!=GBMSGUI_ReturnCodes.GBMSGUI_JAVA_RET_SUCCESS)
        {
            System.out.println("FAILURE, exit");
            return;
        }
        System.out.println("Window Size: " + Width.getValue() + ", " + Height.getValue());
        System.out.println("Window Position: " + Left.getValue() + ", " + Top.getValue());
        System.out.println("Maximized = " + Maximized.getValue());
        System.out.println();
        
        // The returned byte is printed as a signed number and then not used again; it is queried
        // for the same object that is acquired below.
        byte b=GBMSGUI_QT_DLL_Wrapper.GBMSGUI_QT_Library.INSTANCE.GBMSGUI_IsSlap(GBMSAPI_JAVA_ScannableObjects.GBMSAPI_JAVA_SO_FLAT_LEFT_INDEX);
        System.out.println("b = " + b);
        
        IntByReference maj=new IntByReference(2);
        IntByReference min=new IntByReference(2);
        IntByReference bui=new IntByReference(2);
        IntByReference Rev=new IntByReference(2);
        GBMSGUI_QT_DLL_Wrapper.GBMSGUI_QT_Library.INSTANCE.GBMSGUI_GetVersion(maj,min,bui,Rev);
        System.out.println("GBMSGUI Version: " + maj.getValue() + "." + min.getValue() + "." + bui.getValue() + "." + Rev.getValue());
        System.out.println();
        
        System.out.println("//////////////////////////////////////////");
        System.out.println("**** STARTING ACQUISITION SESSION ********");
        System.out.println("//////////////////////////////////////////");
        System.out.println();
        
        // JNA passes a WString to native code as a wide-character string rather than as a byte
        // string.
        WString PersonID=new WString("John Doe");
        
	    RetVal=GBMSGUI_QT_DLL_Wrapper.GBMSGUI_QT_Library.INSTANCE.GBMSGUI_StartSession(GBMSGUI_AcquisitionModes.GBMSGUI_AM_SINGLE_ACQUISITION,PersonID,0);
	    System.out.println("GBMSGUI_StartSession returned: " + RetVal);
	    if(RetVal!=GBMSGUI_ReturnCodes.GBMSGUI_JAVA_RET_SUCCESS)
        {
            System.out.println("FAILURE, exit");
            return;
        } 
        System.out.println("//////////////////////////////////////////");
        System.out.println("**** ACQUIRING OBJECT ********************");
        System.out.println("//////////////////////////////////////////");
        System.out.println();
	    
        // ImgBuffSize tells the library how much room the buffer has. A 2000 x 2000 image fills it
        // exactly.
        byte[] ImgBuffer=new byte[4000000];
        // NativeLong follows the width of the platform's C long, which is 32 bits on Windows and
        // 64 bits on 64-bit Linux, so the size is passed at the width the native side expects.
        NativeLong ImgBuffSize=new NativeLong(ImgBuffer.length);
	    IntByReference pImageSizeX=new IntByReference(0);
	    IntByReference pImageSizeY=new IntByReference(0);
	    IntByReference pDpi=new IntByReference(0);
	    
	    // These lines print the holder objects through their toString, not getValue, and they run
	    // before the call fills anything.
	    System.out.println("pImageSizeX: " + pImageSizeX);
	    System.out.println("pImageSizeY: " + pImageSizeY);
	    System.out.println("pDpi: " + pDpi);
	    
	    // The buffer and its capacity go in; width, height and resolution come back through the
	    // three references. The pixels themselves are not read again in this method.
	    RetVal=GBMSGUI_QT_DLL_Wrapper.GBMSGUI_QT_Library.INSTANCE.GBMSGUI_Acquire(GBMSAPI_JAVA_ScannableObjects.GBMSAPI_JAVA_SO_FLAT_LEFT_INDEX,GBMSGUI_AcquisitionOptions.GBMSGUI_ACQUISITION_OPTION_AUTOCAPTURE,ImgBuffer,ImgBuffSize,pImageSizeX,pImageSizeY,pDpi);  	    		
	    System.out.println("GBMSGUI_Acquire returned: " + RetVal);
	    if(RetVal!=GBMSGUI_ReturnCodes.GBMSGUI_JAVA_RET_SUCCESS)
        {
            System.out.println("FAILURE, exit");
            return;
        } 
	    
	    // At one byte per pixel, only X times Y of the buffer's bytes hold the image; for example,
	    // 800 by 750 uses 600,000 of the 4,000,000 bytes.
	    System.out.println("Returned Image Size: " + pImageSizeX.getValue() + ", " +  pImageSizeY.getValue());
	    System.out.println("Image DPI: " + pDpi.getValue());
	    System.out.println();
        
        System.out.println("//////////////////////////////////////////");
        System.out.println("**** STOPPING ACQUISITION SESSION ********");
        System.out.println("//////////////////////////////////////////");
        System.out.println();
	    
	    // Ends the session opened by StartSession; it is reached only when StartSession and
	    // Acquire both succeeded.
	    RetVal=GBMSGUI_QT_DLL_Wrapper.GBMSGUI_QT_Library.INSTANCE.GBMSGUI_StopSession();    
	    System.out.println("GBMSGUI_StopSession returned: " + RetVal);
	    if(RetVal!=GBMSGUI_ReturnCodes.GBMSGUI_JAVA_RET_SUCCESS)
        {
            System.out.println("FAILURE, exit");
            return;
        } 
        System.out.println("//////////////////////////////////////////");
        System.out.println("**** UNLOADING LIBRARY *******************");
        System.out.println("//////////////////////////////////////////");
        System.out.println();
        // Its return code is not checked.
        GBMSGUI_QT_DLL_Wrapper.GBMSGUI_QT_Library.INSTANCE.GBMSGUI_Unload();
        
        try
        {
            // Holds the console open until one byte of input arrives; any exception from the read
            // is ignored.
            System.in.read();
        }
        catch(Exception ex)
        {
            
        }
    }
}
