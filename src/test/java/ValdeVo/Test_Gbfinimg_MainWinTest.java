/*
 * Drives the image window through one shared WindowDriver: the window opens once before all tests
 * and is disposed after them. Each test makes grey images in a temporary folder, loads them
 * through the real file chooser and message dialogs, and then reads the log list, labels and
 * enable states through the driver. Since the window and its loaded image and chosen object type
 * persist between tests, a test can meet what an earlier one left. Loads are taken as finished
 * when the quality line is the last log entry.
 */
package ValdeVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import Test_GBFINIMG_Utils.TestGbFinImg_Globals;

public class Test_Gbfinimg_MainWinTest
{
    /**
     * As a class rule the folder exists before openWindow runs and is deleted after the class, so
     * every generated image lives in it for the whole run.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Static so every test talks to the single window opened in openWindow.
     */
    static WindowDriver driver;

    @BeforeClass
    public static void openWindow() throws Exception
    {
        driver = new WindowDriver();
    }

    @AfterClass
    public static void closeWindow()
    {
        // Frees the window's native resources once every test has run.
        driver.window.dispose();
    }

    /** A grey image of vertical stripes, written in the given format. */
    static File image(String name, String format, int width, int height, int type) throws Exception
    {
        // The type picks the pixel layout: with TYPE_BYTE_GRAY band 0 is the whole grey value,
        // while with TYPE_INT_RGB only the red band is set, which gives the colour image the
        // window is expected to refuse.
        BufferedImage img = new BufferedImage(width, height, type);
        // Stripes are 4 pixels wide: x 0 to 3 get 30, x 4 to 7 get 220, and so on across the
        // width.
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                img.getRaster().setSample(x, y, 0, (x / 4) % 2 == 0 ? 30 : 220);
        File file = new File(folder.getRoot(), name);
        // ImageIO.write returns false when no writer takes that format and image type, so a test
        // whose input was never written stops here.
        assertTrue(ImageIO.write(img, format, file));
        return file;
    }

    /**
     * Labels are read on the event thread, the only thread that should touch Swing components
     * while the window runs.
     */
    String text(String label) throws Exception
    {
        JLabel l = driver.get(label);
        return driver.onEdt(l::getText);
    }

    boolean enabled(String component) throws Exception
    {
        java.awt.Component c = driver.get(component);
        return driver.onEdt(c::isEnabled);
    }

    @Test
    public void loadsGreyBmpAndJpegThenClears() throws Exception
    {
        driver.load(image("finger.bmp", "bmp", 120, 100, BufferedImage.TYPE_BYTE_GRAY));
        // The whole log is returned once the quality line is last, so the encoder lines above it
        // can be checked as one string.
        String log = driver.waitForLog("GBNFIQ_GetImageQuality returned: 0");
        assertTrue(log, log.contains("GBJPEG_JPG_Encode returned: 0\nBuffLen: "));
        // The test expects the window to leave x.jpeg and x.raw in the working directory; reading
        // the JPEG back checks the encoder kept 120 by 100.
        BufferedImage jpeg = ImageIO.read(new File("x.jpeg"));
        assertEquals(120, jpeg.getWidth());
        assertEquals(100, jpeg.getHeight());
        assertTrue(new File("x.raw").exists());
        assertEquals("Img: 120, 100", text("jLImageSize"));
        assertTrue(text("jLNistQuality").matches("NFIQ Quality: [1-5]"));
        assertTrue(enabled("jComboBoxObjectsType"));

        // A .jpg goes through the decoder, whose log lines give width, height and 8 bits per
        // pixel.
        driver.load(image("finger.jpg", "jpg", 90, 70, BufferedImage.TYPE_BYTE_GRAY));
        log = driver.waitForLog("GBNFIQ_GetImageQuality returned: 0");
        assertTrue(log, log.contains("GBJPEG_JPG_Decode returned: 0\nImageWidth: 90\nImageHeight: 70\nBitsPerPixel: 8\n"));
        // One byte per grey pixel: 90 * 70 = 6300 bytes.
        assertEquals(90 * 70, Files.size(new File("x.raw").toPath()));
        assertEquals("Img: 90, 70", text("jLImageSize"));

        JButton clear = driver.get("jButton1");
        // onEdt takes a Callable, so actions that return nothing return null.
        driver.onEdt(() -> { clear.doClick(); return null; });
        // Clearing is expected to empty the log list completely.
        assertEquals("", driver.log());
    }

    @Test
    public void failedLoadsLeaveTheWindowUsable() throws Exception
    {
        // The colour image from image() with TYPE_INT_RGB.
        driver.load(image("colour.jpg", "jpg", 64, 64, BufferedImage.TYPE_INT_RGB));
        assertTrue(driver.closeMessage().contains("Bad Image Format"));

        // The extension test is case-sensitive: a bitmap named .BMP goes to the JPEG decoder.
        driver.load(image("upper.BMP", "bmp", 64, 64, BufferedImage.TYPE_BYTE_GRAY));
        // After a failed load the object type combo must stay disabled while Load Image stays
        // usable.
        assertTrue(driver.closeMessage().contains("GBJPEG_JPG_Decode failure"));
        assertFalse(enabled("jComboBoxObjectsType"));
        assertTrue(enabled("jBLoadImage"));

        // Bytes that are no image, under a .jpg name, are expected to fail when the image is
        // opened.
        File garbage = new File(folder.getRoot(), "garbage.jpg");
        Files.write(garbage.toPath(), "not an image".getBytes());
        driver.load(garbage);
        assertTrue(driver.closeMessage().contains("Exception in opening the image"));

        // Too small to rate: the quality is optional, so the image still loads.
        driver.load(image("tiny.jpg", "jpg", 20, 20, BufferedImage.TYPE_BYTE_GRAY));
        assertTrue(driver.closeMessage().contains("GBNFIQ_GetImageQuality failure, continue"));
        // The label's prefix here is "NIST Quality", not the "NFIQ Quality" of a rated image.
        assertEquals("NIST Quality: NA", text("jLNistQuality"));
        assertTrue(enabled("jComboBoxObjectsType"));
        JComboBox<?> combo = driver.get("jComboBoxObjectsType");
        // Twelve entries, the number of ObjType_ names in TestGbFinImg_Globals.
        assertEquals(12, (int) driver.onEdt(combo::getItemCount));
    }

    /** A grey bitmap of dark ridged finger areas side by side on a light background. */
    static File fingers(String name, int count) throws Exception
    {
        // 400 by 300 pixels, split into four columns 100 pixels wide, one possible finger in each.
        BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < 300; y++)
            for (int x = 0; x < 400; x++)
            {
                // cx is the centre of the column x falls in: x = 130 is column 1, so cx = 150 and
                // dx = -20; dy is measured from row 150.
                int cx = 50 + (x / 100) * 100, dx = x - cx, dy = y - 150;
                // An ellipse of half-width 35 and half-height 110, scaled by 100 to stay in
                // integers: the centre gives 0 and is inside, dx = 35 with dy = 0 gives exactly
                // 100 and is outside. Each term is truncated separately. Only the first count
                // columns hold a finger.
                boolean inside = x / 100 < count && dx * dx * 100 / (35 * 35) + dy * dy * 100 / (110 * 110) < 100;
                // Finger areas have ridges 3 rows high alternating 20 and 100; everything else is
                // 230.
                img.getRaster().setSample(x, y, 0, inside ? (y / 3 % 2 == 0 ? 20 : 100) : 230);
            }
        File file = new File(folder.getRoot(), name);
        assertTrue(ImageIO.write(img, "bmp", file));
        return file;
    }

    void choose(String objectType) throws Exception
    {
        JComboBox<?> combo = driver.get("jComboBoxObjectsType");
        // Selects by the shown string, so the argument must equal one of the combo's items.
        driver.onEdt(() -> { combo.setSelectedItem(objectType); return null; });
    }

    /** Clicks Process and returns the segments number, diagnostic and the four segment labels. */
    String[] process() throws Exception
    {
        JButton process = driver.get("jBProcess");
        driver.onEdt(() -> { process.doClick(); return null; });
        return new String[] { text("jLSegmentsNumber"), text("jLDiagnostic"),
                text("jLSegm1"), text("jLSegm2"), text("jLSegm3"), text("jLSegm4") };
    }

    static int boxLeft(String label)
    {
        // Takes the sixth comma-separated value after ": ", so "Segm 1: 1, 2, 3, 4, 5, 6" gives 6.
        return Integer.parseInt(label.split(": ")[1].split(", ")[5]);
    }

    @Test
    public void processSegmentsTheFingersOfTheType() throws Exception
    {
        driver.load(fingers("four.bmp", 4));
        // Only the start of the quality line is matched, since the rating of these drawn fingers
        // is not checked.
        driver.waitForLog("GBNFIQ_GetImageQuality returned");
        choose(TestGbFinImg_Globals.ObjType_LeftSlap4);
        assertTrue(enabled("jCBIndexIsMissing"));
        assertTrue(enabled("jBProcess"));
        String[] out = process();
        assertEquals("Segments Number: 4", out[0]);
        assertEquals("Diagnostic: 0", out[1]);
        assertTrue(out[2], out[2].startsWith("Segm 1: "));
        // The sixth value must rise from segment 1 to 4, following the four columns from left to
        // right.
        assertTrue(boxLeft(out[2]) < boxLeft(out[3]) && boxLeft(out[3]) < boxLeft(out[4]) && boxLeft(out[4]) < boxLeft(out[5]));

        javax.swing.JCheckBox index = driver.get("jCBIndexIsMissing");
        driver.onEdt(() -> { index.setSelected(true); return null; });
        // Marking the index finger missing is expected to cut the same image to three segments.
        assertEquals("Segments Number: 3", process()[0]);
        // Cleared again so the later processing of other types runs without it.
        driver.onEdt(() -> { index.setSelected(false); return null; });

        choose(TestGbFinImg_Globals.ObjType_Thumbs2);
        // The four-finger image is still loaded: two thumbs give 2 segments, a flat single gives
        // 1.
        assertEquals("Segments Number: 2", process()[0]);
        choose(TestGbFinImg_Globals.ObjType_FlatSingle);
        assertEquals("Segments Number: 1", process()[0]);

        // Only the two leftmost columns hold fingers.
        driver.load(fingers("two.bmp", 2));
        driver.waitForLog("GBNFIQ_GetImageQuality returned");
        choose(TestGbFinImg_Globals.ObjType_RightSlap4);
        out = process();
        assertEquals("Segments Number: 2", out[0]);
        // Two fingers where a four-finger slap is chosen still give a count of 2, but the
        // diagnostic must be non-zero.
        assertFalse(out[1], out[1].equals("Diagnostic: 0"));
    }

    @Test
    public void objectTypeEnablesItsOptions() throws Exception
    {
        // No image is loaded here; only the combo selection drives the options.
        choose(TestGbFinImg_Globals.ObjType_RightSlap4);
        assertTrue(enabled("jCBLittleIsMissing"));
        assertTrue(enabled("jCBIncompleteSlapDataGeneration"));
        assertFalse(enabled("jCBCalcPalmQual"));

        choose(TestGbFinImg_Globals.ObjType_LeftSlap2);
        assertFalse(enabled("jCBLittleIsMissing"));
        assertFalse(enabled("jCBIncompleteSlapDataGeneration"));
        assertFalse(enabled("jCBLeftRightMix"));
        assertTrue(enabled("jCBFastProcessSegmentsData"));

        choose(TestGbFinImg_Globals.ObjType_Thumbs2);
        assertTrue(enabled("jCBIncompleteSlapDataGeneration"));
        choose(TestGbFinImg_Globals.ObjType_LeftWriter);
        assertFalse("a palm allows no incomplete slap data", enabled("jCBIncompleteSlapDataGeneration"));
        assertFalse(enabled("jCBFastProcessSegmentsNumOnly"));
        assertTrue(enabled("jCBCalcPalmQual"));
        assertTrue(enabled("jBProcess"));

        // The no-object entry disables Process and the options.
        choose(TestGbFinImg_Globals.ObjType_NoObj);
        assertFalse(enabled("jBProcess"));
        assertFalse(enabled("jCBHaloLatent"));
    }
}
