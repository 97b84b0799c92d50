/*
 * Runs PeltaDor.main once with the sample finger image and once without one, and checks the
 * printed lines. The scanner library keeps its session across tests, and the failing run leaves it
 * open, so that test stops the session itself before asserting anything.
 */
package peltador;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import GBMSGUI_QT_LibraryFunctions.GBMSGUI_QT_DLL_Wrapper;

import java.io.File;

import org.junit.After;
import org.junit.Test;

import testutil.Console;
import testutil.LibC;

public class PeltaDorTest
{
    @After
    public void removeScannerImage()
    {
        LibC.INSTANCE.unsetenv("STANDIN_SCANNER_IMAGE");
    }

    @Test
    public void runsAWholeSession()
    {
        LibC.INSTANCE.setenv("STANDIN_SCANNER_IMAGE", new File("stubs/sample_finger.pgm").getAbsolutePath(), 1);
        String out = Console.run(() -> PeltaDor.main(new String[0]));
        // The window size and position lines are expected exactly as printed by PeltaDor.
        assertTrue(out, out.contains("Window Size: 1000, 760"));
        assertTrue(out, out.contains("Window Position: 12, 13"));
        assertTrue(out, out.contains("b = 0"));
        // The sample image is 160 by 200, as in the PelraVel test.
        assertTrue(out, out.contains("Returned Image Size: 160, 200"));
        assertTrue(out, out.contains("Image DPI: 500"));
        assertTrue(out, out.contains("GBMSGUI_StopSession returned: 0"));
        assertTrue(out, out.contains("UNLOADING LIBRARY"));
        assertFalse(out, out.contains("FAILURE"));
    }

    @Test
    public void stopsAtAFailedAcquisition()
    {
        // No image is set, so the acquisition is expected to fail.
        String out = Console.run(() -> PeltaDor.main(new String[0]));
        // PeltaDor leaves the session open on this path; close it for the other test.
        GBMSGUI_QT_DLL_Wrapper.GBMSGUI_QT_Library.INSTANCE.GBMSGUI_StopSession();
        // The session starts without error even though the acquisition fails.
        assertTrue(out, out.contains("GBMSGUI_StartSession returned: 0"));
        assertTrue(out, out.contains("GBMSGUI_Acquire returned: 4"));
        assertTrue(out, out.contains("FAILURE, exit"));
        // The run ends before any image size is printed.
        assertFalse(out, out.contains("Returned Image Size"));
    }
}
