package Test_GBFINIMG_Utils;

import com.sun.jna.Pointer;

/**
 * What the window's handlers share: the loaded image, the buffers the JPEG library allocated for
 * it, the chosen object type and the names the object type combo shows.
 */
public class TestGbFinImg_Globals
{
    // The loaded 8-bit grey image, its size and the library's code of its object type.
    public static byte[] InputImage;
    /**
     * Width and height in pixels; an 8-bit image of 90 x 70 fills 6300 bytes of InputImage.
     */
    public static int InputImageSX;
    public static int InputImageSY;
    public static int InputImageType;

    // Pointer-sized cells holding the addresses of the JPEG library's buffers; null until the first load.
    public static Pointer pJpegImage;
    public static Pointer pRawImage;

    // Size of the image each segment is copied into.
    public static final int SegmentImageSizeX = 400;
    /**
     * Each segment image is 400 x 500 pixels whatever the size of the loaded image.
     */
    public static final int SegmentImageSizeY = 500;

    /**
     * The combo shows all twelve names, this one included; choosing it disables Process.
     */
    public static final String ObjType_NoObj = "-------";
    public static final String ObjType_LeftSlap4 = "LEFT SLAP 4";
    public static final String ObjType_RightSlap4 = "RIGHT SLAP 4";
    public static final String ObjType_Thumbs2 = "THUMBS 2";
    public static final String ObjType_LeftSlap2 = "LEFT SLAP 2";
    public static final String ObjType_RightSlap2 = "RIGHT SLAP 2";
    public static final String ObjType_RollSingle = "ROLL SINGLE";
    public static final String ObjType_FlatSingle = "FLAT SINGLE";
    public static final String ObjType_LeftLowerHalf = "LEFT LOWER HALF PALM";
    public static final String ObjType_RightLowerHalf = "RIGHT LOWER HALF PALM";
    public static final String ObjType_LeftWriter = "LEFT WRITER PALM";
    public static final String ObjType_RightWriter = "RIGHT WRITER PALM";
}
