/*
 * Runs PelraVel.main and the GB_ExampleUtils steps against the scanner library and drives
 * GB_ExampleAcquisitionCallback directly. The scanner's image is picked with the
 * STANDIN_SCANNER_IMAGE variable, set through the C library's setenv because Java's System.getenv
 * map cannot be changed. removeScannerImage unsets it after each test, so a test that sets nothing
 * sees no scanner.
 */
package pelravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import GBMSAPI_JAVA_Defines.GBMSAPI_JAVA_AcquisitionProcessDefines.GBMSAPI_JAVA_AcquisitionEvents;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

import testutil.Console;
import testutil.LibC;

public class PelraVelTest
{
    static final String SAMPLE = new File("stubs/sample_finger.pgm").getAbsolutePath();

    @After
    public void removeScannerImage()
    {
        // Unset after every test, so a test that expects no scanner is not affected by an earlier
        // one.
        LibC.INSTANCE.unsetenv("STANDIN_SCANNER_IMAGE");
    }

    @Test
    public void acquiresTheSampleFingerIntoXRaw() throws Exception
    {
        // Deleted first so a file left by an earlier run cannot satisfy the checks.
        new File("x.raw").delete();
        LibC.INSTANCE.setenv("STANDIN_SCANNER_IMAGE", SAMPLE, 1);
        String out = Console.run(() -> PelraVel.main(new String[0]));
        assertTrue(out, out.contains("Preview End!"));
        assertTrue(out, out.contains("Acquisition end!"));
        assertFalse(out, out.contains("FAILURE"));

        byte[] raw = Files.readAllBytes(new File("x.raw").toPath());
        // 160 * 200 = 32000 bytes, one per pixel, the size of the sample image.
        assertEquals(160 * 200, raw.length);
        int min = 255, max = 0;
        for (byte b : raw)
        {
            // Masking reads each byte unsigned, so 200 counts as 200 and not -56.
            min = Math.min(min, b & 0xff);
            max = Math.max(max, b & 0xff);
        }
        assertEquals("stretched to 0-255", 0, min);
        assertEquals("stretched to 0-255", 255, max);
    }

    @Test
    public void stepsFailWithoutAScanner()
    {
        String out = Console.run(() -> PelraVel.main(new String[0]));
        // With no image set, main is expected to stop at the device lookup.
        assertTrue(out, out.contains("FAILURE in Global_GetCurrentDevice, exit"));

        LibC.INSTANCE.setenv("STANDIN_SCANNER_IMAGE", SAMPLE, 1);
        // The variable is present only during the device lookup, so a device becomes current and
        // then the later steps fail.
        assertTrue(GB_ExampleUtils.Global_GetCurrentDevice());
        LibC.INSTANCE.unsetenv("STANDIN_SCANNER_IMAGE");
        assertFalse(GB_ExampleUtils.Global_GetScannerFeatures());
        assertFalse(GB_ExampleUtils.Global_GetImageInfo());
        assertFalse(GB_ExampleUtils.Global_AcquireImage());
        // Global_AcquireImage puts the state back to idle on its failure paths too.
        assertEquals(GB_ExampleUtils.Global_AcquisitionStateVal_Idle, GB_ExampleUtils.Global_AcquisitionState);
    }

    @Test
    public void lowContrastFingerEndsInAcquisitionError() throws Exception
    {
        File flat = File.createTempFile("flat", ".pgm");
        flat.deleteOnExit();
        try (FileOutputStream fos = new FileOutputStream(flat))
        {
            // A binary PGM header: 40 by 50 pixels, maximum value 255, then 2000 pixel bytes.
            fos.write("P5\n40 50\n255\n".getBytes("US-ASCII"));
            for (int i = 0; i < 40 * 50; i++)
                fos.write(120 + i % 7);
        }
        LibC.INSTANCE.setenv("STANDIN_SCANNER_IMAGE", flat.getPath(), 1);
        String out = Console.run(() -> PelraVel.main(new String[0]));
        assertTrue(out, out.contains("Diagnostic: "));
        assertTrue(out, out.contains("Acquisition error!"));
        assertFalse(out, out.contains("Acquisition end!"));
        assertTrue(out, out.contains("FAILURE in Global_AcquireImage, exit"));
        // Global_AcquireImage sets FrameBuffer to null first, and an error leaves it that way.
        assertNull(GB_ExampleUtils.FrameBuffer);
    }

    @Test
    public void callbackFollowsTheEvents()
    {
        GB_ExampleAcquisitionCallback callback = new GB_ExampleAcquisitionCallback();
        // Set to 7 so the reset to 0 on the scanner-started event can be seen.
        GB_ExampleUtils.Global_AcquisitionValFrameCounter = 7;
        assertEquals(1, callback.invoke(GBMSAPI_JAVA_AcquisitionEvents.GBMSAPI_JAVA_AE_SCANNER_STARTED, 0, 0, null, 0, 0, 0, 0, 0, null));
        assertEquals(GB_ExampleUtils.Global_AcquisitionStateVal_Preview, GB_ExampleUtils.Global_AcquisitionState);
        assertEquals(0, GB_ExampleUtils.Global_AcquisitionValFrameCounter);

        GB_ExampleUtils.Global_SoundAvailable = false;
        assertEquals(1, callback.invoke(GBMSAPI_JAVA_AcquisitionEvents.GBMSAPI_JAVA_AE_PREVIEW_PHASE_END, 0, 0, null, 0, 0, 0, 0, 0, null));
        assertEquals(GB_ExampleUtils.Global_AcquisitionStateVal_Acquisition, GB_ExampleUtils.Global_AcquisitionState);

        // 99 stands for an event the callback does not handle: it returns 0 and leaves the state
        // alone.
        assertEquals("other events are ignored", 0, callback.invoke(99, 0, 0, null, 0, 0, 0, 0, 0, null));
        assertEquals(GB_ExampleUtils.Global_AcquisitionStateVal_Acquisition, GB_ExampleUtils.Global_AcquisitionState);

        assertEquals(1, callback.invoke(GBMSAPI_JAVA_AcquisitionEvents.GBMSAPI_JAVA_AE_ACQUISITION_ERROR, 0, 0, null, 0, 0, 0, 0, 0, null));
        // Back at idle, which is what ends the wait loop in Global_AcquireImage.
        assertEquals(GB_ExampleUtils.Global_AcquisitionStateVal_Idle, GB_ExampleUtils.Global_AcquisitionState);
    }
}
