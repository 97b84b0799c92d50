/*
 * Binds the native PROVE_JAVA library through JNA and exposes its single byte-taking function,
 * fnPROVE_JAVA.
 */
package peltador;

import com.sun.jna.Library;
import com.sun.jna.Native;

public class PROVE_JAVA_DLL_Wrapper
{
    public interface PROVE_JAVA_Library extends Library
    {   
       PROVE_JAVA_Library INSTANCE = (PROVE_JAVA_Library) Native.loadLibrary("PROVE_JAVA",PROVE_JAVA_Library.class);
       
       void fnPROVE_JAVA(byte val); 
    }
	
}
