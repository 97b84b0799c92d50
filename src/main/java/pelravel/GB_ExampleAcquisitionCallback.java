package pelravel;

import GBMSAPI_JAVA_Defines.GBMSAPI_JAVA_AcquisitionProcessDefines.GBMSAPI_JAVA_AcquisitionEvents;

import GBMSAPI_JAVA_LibraryFunctions.GBMSAPI_JAVA_AcquisitionEventsManagerCallbackInterface;
import GBMSAPI_JAVA_LibraryFunctions.GBMSAPI_JAVA_DLL_WRAPPER;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.ByteByReference;

import java.io.DataOutputStream;
import java.io.FileOutputStream;

/**
 * Handles acquisition events from the library. It counts valid frames, saves the finished image
 * and keeps Global_AcquisitionState in GB_ExampleUtils in step with the events.
 */
public class GB_ExampleAcquisitionCallback implements GBMSAPI_JAVA_AcquisitionEventsManagerCallbackInterface
{
    /**
     * Returns 1 for the five handled event codes and 0 for any other code.
     */
    @Override
    public int invoke(int OccurredEventCode,int GetFrameErrorCode,int EventInfo,Pointer FramePtr,int FrameSizeX,int FrameSizeY,double CurrentFrameRate,double NominalFrameRate,int GB_Diagnostic,Pointer UserDefinedParameters) 
    {
        if(OccurredEventCode==GBMSAPI_JAVA_AcquisitionEvents.GBMSAPI_JAVA_AE_VALID_FRAME_ACQUIRED)
        {
            GB_ExampleUtils.Global_AcquisitionValFrameCounter++;
            System.out.println("Frame num: " + GB_ExampleUtils.Global_AcquisitionValFrameCounter);
            
            // A nonzero diagnostic turns on LED blinking and auto-capture blocking. A zero
            // diagnostic turns both off again, so the setting follows the most recent valid frame.
            if(GB_Diagnostic!=0)
            {
                System.out.println("Diagnostic: " + GB_Diagnostic);
                
                GBMSAPI_JAVA_DLL_WRAPPER.GBMSAPI_Library.INSTANCE.GBMSAPI_VUI_LED_BlinkDuringAcquisition(1);
                GBMSAPI_JAVA_DLL_WRAPPER.GBMSAPI_Library.INSTANCE.GBMSAPI_SetAutoCaptureBlocking(1);
            }
            else
            {
                GBMSAPI_JAVA_DLL_WRAPPER.GBMSAPI_Library.INSTANCE.GBMSAPI_VUI_LED_BlinkDuringAcquisition(0);
                GBMSAPI_JAVA_DLL_WRAPPER.GBMSAPI_Library.INSTANCE.GBMSAPI_SetAutoCaptureBlocking(0);
            }
             
            //-------------------------------------------------------------------------------
            // Get Finger contrast; this information is useful only if it is called
            // on valid frame callback (frame valid for verification) when the sensor works
            // in area automatic exposure time mode. Obviously, getting finger contrast
            // does make sense onlyif at least one finger is on the sensor; otherwise
            // the returned value is meaningless.
            //-------------------------------------------------------------------------------
            ByteByReference pContrast=new ByteByReference();
            int Contrast;
            
            GBMSAPI_JAVA_DLL_WRAPPER.GBMSAPI_Library.INSTANCE.GBMSAPI_GetFingerprintContrast(pContrast);

            // the returned value is a signed char, so if it is negative a conversion
            // is needed to represent it correctly between 0 and 255.
            if(pContrast.getValue()>=0) Contrast=pContrast.getValue();
            else Contrast=256+pContrast.getValue();
            
            // Contrast always lies between 0 and 255 here. For example, a byte read as -56 is
            // printed as 200.
            System.out.println("Contrast: " + Contrast);
        }  	    		    
	    else if(OccurredEventCode==GBMSAPI_JAVA_AcquisitionEvents.GBMSAPI_JAVA_AE_ACQUISITION_END)
	    {
	        //---------------------------------------------------------------
	        // acquisition end
	        //---------------------------------------------------------------
	        System.out.println("Acquisition end!");
            
            //---------------------------------------------------------------
            // The function GBMSAPI_ImageFinalization is called to correct
            // the image (inverting and contrast correction) and to calculate
            // the image statistical information to be added in the header
            // according the ISO 19794-4 standard
            //---------------------------------------------------------------
		    GBMSAPI_JAVA_DLL_WRAPPER.GBMSAPI_Library.INSTANCE.GBMSAPI_ImageFinalization(FramePtr);
		    
		    // get the image buffer
		    GB_ExampleUtils.FrameBuffer=FramePtr.getByteArray(0,FrameSizeX*FrameSizeY);
		    
		    // The buffer is read after finalization, so it holds the corrected image. It has
		    // exactly FrameSizeX*FrameSizeY bytes; for example, a 400 x 500 frame gives 200000
		    // bytes.
		    if(GB_ExampleUtils.FrameBuffer!=null)
		    {
                try
                {
                    // write the image to file
                    String Filename="x.raw";
                    
                    // Every acquisition end overwrites x.raw in the working directory with the
                    // bare bytes, with no header.
                    FileOutputStream fos=new FileOutputStream(Filename);
                    DataOutputStream ds=new DataOutputStream(fos);
                    try
                    {
                        ds.write(GB_ExampleUtils.FrameBuffer);
                    }
                    finally
                    {
                        ds.close();
                    }
                }
                catch(Exception ex)
                {
                    // A write failure is only printed, and the state still returns to idle below.
                    System.out.println("Exception in GB_ExampleAcquisitionCallback: " + ex.getMessage());
                }
		    }
            
	        // The state goes back to idle whether or not the file was written.
	        GB_ExampleUtils.Global_AcquisitionState=GB_ExampleUtils.Global_AcquisitionStateVal_Idle;
	    }
	    else if(OccurredEventCode==GBMSAPI_JAVA_AcquisitionEvents.GBMSAPI_JAVA_AE_ACQUISITION_ERROR)
	    {
	        //---------------------------------------------------------------
	        // acquisition error
	        //---------------------------------------------------------------
	        System.out.println("Acquisition error!");
	        // An error also leaves the state idle, the same as a normal end.
	        GB_ExampleUtils.Global_AcquisitionState=GB_ExampleUtils.Global_AcquisitionStateVal_Idle;
	    }
	    else if(OccurredEventCode==GBMSAPI_JAVA_AcquisitionEvents.GBMSAPI_JAVA_AE_PREVIEW_PHASE_END)
	    {
	        //---------------------------------------------------------------
	        // Preview end
	        //---------------------------------------------------------------
	        System.out.println("Preview End!");
	        
	        // The sound plays only when Global_SoundAvailable is set. The switch to the
	        // acquisition state below happens either way.
	        if(GB_ExampleUtils.Global_SoundAvailable)
	        {
	            //-----------------------------------------------------------------------
	            // Preview end. Play a sound with some sound cards.                         
	            //-----------------------------------------------------------------------   
	            GBMSAPI_JAVA_DLL_WRAPPER.GBMSAPI_Library.INSTANCE.GBMSAPI_Sound((byte)12,(byte)2,(byte)1);
	        }	
            GB_ExampleUtils.Global_AcquisitionState=GB_ExampleUtils.Global_AcquisitionStateVal_Acquisition;
	    }
	    else if(OccurredEventCode==GBMSAPI_JAVA_AcquisitionEvents.GBMSAPI_JAVA_AE_SCANNER_STARTED)
	    {
	        //---------------------------------------------------------------
	        // scanner started 
	        //---------------------------------------------------------------
	        GB_ExampleUtils.Global_AcquisitionState=GB_ExampleUtils.Global_AcquisitionStateVal_Preview;
	        
	        //reset the valid frame counter
	        GB_ExampleUtils.Global_AcquisitionValFrameCounter=0;
	    }
	    else
	    {
	        //---------------------------------------------------------------
	        // other events, ignore them
	        //---------------------------------------------------------------
	        return 0; 
	    }
        // Only the handled events reach this point.
        return 1;
    }
}
