/*
 * Calls the native function through its JNA wrapper with byte 42 and checks that the library
 * printed the value it received.
 */
package peltador;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import testutil.LibC;

public class PROVE_JAVA_DLL_WrapperTest
{
    @Test
    public void nativeLibraryReceivesTheByte() throws Exception
    {
        // Native printing goes to the process's standard output, not through System.out, so it
        // needs its own capture.
        String printed = LibC.captureNativeStdout(() -> PROVE_JAVA_DLL_Wrapper.PROVE_JAVA_Library.INSTANCE.fnPROVE_JAVA((byte) 42));
        assertTrue(printed, printed.contains("fnPROVE_JAVA received: 42"));
    }
}
