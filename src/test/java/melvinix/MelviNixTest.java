/*
 * Runs MelviNix.main with its console captured, checks that nothing failed or returned a non-zero
 * code, and looks for each expected printed line of the built and read transaction. Two more tests
 * call CreateImageBuffer and PrintErrorMessage directly.
 */
package melvinix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import GBAN2K_JAVA_Defines.GBAN2K_ErrorDefines;

import org.junit.Test;

import testutil.Console;

public class MelviNixTest
{
    @Test
    public void buildsReadsAndShowsTheTransaction()
    {
        String out = Console.run(() -> MelviNix.main(new String[0]));
        assertFalse(out, out.contains("FAILURE"));
        // (?s) lets "." cross lines, so any "returned: " followed by 1 to 9 anywhere fails the
        // test, such as "returned: 10"; "returned: -1" would not match.
        assertFalse(out, out.matches("(?s).*returned: [1-9].*"));
        String[] expected = {
            "pTypeOfTransaction: Tot1", "pDestAgency: DestAgency1", "pTransContrRef: TransContrRef1",
            "pDomainVersion: DomainVersion1", "pCharEncName: ASCII", "pOrigAgName: OrigAgName1",
            "pNativeScanRes = 19.69", "Date = 2014-7-22", "Gmt = 2014-7-22,9:57:35",
            "\tAps0Org, Aps0Name, Aps0Ver", "\tAps1Org, Aps1Name, Aps1Ver",
            "fgp = 8", "\tbyte 100 of image is 99",
            "pFingerprintPosition = 19", "pStitchedImageFlag = 1", "pDeviceMonitoringMode: OBSERVED",
            "\tFingerImageCode: FV2", "\t11, 22, 30, 31, NA, FV2", "\t12, 23, 32, 33, DST, NA",
            "\t2, UP", "\t8, \t12, 23, 32, 33", "\t2, \t4", "\t2, \t89, \t11, \t12", "\t6, \t90, \t13, \t14",
            "\t2, \t4\n\t\t0, 1\n\t\t1, 2\n\t\t2, 3\n\t\t3, 4",
            "pImpressionType = 10", "pFingerprintPosition_15 = 27", "fingerprintCaptureDate = 2014-8-11",
            "pComment: comment_15", "pDeviceMonitoringMode_15: CONTROLLED", "\t28, XX", "\t25, \t89, \t11, \t12",
            "Name = John, Surname = Smith, idc = 2",
            "num_records = 5\ntype = 1", "type = 4", "type = 14", "type = 15", "type = 2",
            "\tid = 2.003\n\tnum_sf = 1\n\t\tnum_items = 2\n\t\t\tvalue = John\n\t\t\tvalue = Smith",
        };
        // Windows line endings are turned into "\n" so multi-line expectations also match there.
        String text = out.replace("\r\n", "\n");
        for (String e : expected)
            assertTrue(e, text.contains(e));
    }

    @Test
    public void imageBufferBytesWrapEvery256()
    {
        byte[] image = MelviNix.CreateImageBuffer(500, 500);
        // 500 * 500 = 250000, one byte per pixel.
        assertEquals(250000, image.length);
        // Each byte is its index mod 256, read as signed: 127 stays, 128 becomes -128, 255 becomes
        // -1, 256 wraps to 0.
        assertArrayEquals(new byte[] { 0, 1, 127, -128, -1, 0 },
                new byte[] { image[0], image[1], image[127], image[128], image[255], image[256] });
    }

    @Test
    public void printErrorMessageAcceptsOnlyNoError()
    {
        assertTrue(MelviNix.PrintErrorMessage(GBAN2K_ErrorDefines.AN2K_DLL_NO_ERROR, "f"));
        // Only the failing call's output is captured; the call above prints straight to the
        // console.
        String out = Console.run(() -> assertFalse(MelviNix.PrintErrorMessage(GBAN2K_ErrorDefines.AN2K_DLL_FIELD_NOT_FOUND, "GB_AN_ENGINE_SearchFieldInTaggedRecord")));
        // trim drops the line break; the expected code is the constant's value, 4.
        assertEquals("GB_AN_ENGINE_SearchFieldInTaggedRecord returned: 4", out.trim());
    }
}
