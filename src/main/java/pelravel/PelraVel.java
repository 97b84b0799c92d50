/*
 * Runs four GB_ExampleUtils steps in a fixed order: current device, scanner features, image info,
 * then image acquisition. Each returns a Boolean, and the first false prints which step failed and
 * ends main without trying the later ones. After all four succeed, main waits on the console
 * before it returns.
 */
package pelravel;

/*************************************************************
*  Simple procedure to test the communication with GBMSAPI  *
*************************************************************/
public class PelraVel 
{
    public static void main(String[] args) 
    {
        Boolean Ret;
        
        Ret=GB_ExampleUtils.Global_GetCurrentDevice();
        if(!Ret)
        {
            System.out.println("FAILURE in Global_GetCurrentDevice, exit");
            return;
        }
        
        Ret=GB_ExampleUtils.Global_GetScannerFeatures();
        if(!Ret)
        {
            System.out.println("FAILURE in Global_GetScannerFeatures, exit");
            return;
        }
        
        Ret=GB_ExampleUtils.Global_GetImageInfo();
        if(!Ret)
        {
            System.out.println("FAILURE in Global_GetImageInfo, exit");
            return;
        }
	    
        Ret=GB_ExampleUtils.Global_AcquireImage();
        if(!Ret)
        {
            System.out.println("FAILURE in Global_AcquireImage, exit");
            return;
        }
        
        try
        {
            // Blocks until one byte arrives on standard input, such as the Enter key, so main does
            // not return straight after acquisition starts; any exception from the read is
            // swallowed.
            System.in.read();
        }
        catch(Exception ex)
        {
            
        }
    }
}
