/* Stand-in for the scanner SDK's Java binding of GBFINIMG: one segment found in an image (stubs/native/GBFINIMG.c). */
package GBFINIMG_JAVA_Defines;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class GBFINIMG_SegmentImageDescriptor extends Structure
{
    public static class ByReference extends GBFINIMG_SegmentImageDescriptor implements Structure.ByReference
    {
    }

    public int FingerCenterX;
    public int FingerCenterY;
    public int Quality;
    public int Hand;
    public int Finger;
    public int BoundingBoxL;
    public int BoundingBoxR;
    public int BoundingBoxT;
    public int BoundingBoxB;
    public int PatternValidity;
    public int PatternCompleteness;
    public int Inclination;
    /** A buffer of SegmentImageSizeX x SegmentImageSizeY bytes that receives the segment, centred. */
    public Pointer SegmentImagePtr;

    @Override
    protected List<String> getFieldOrder()
    {
        return Arrays.asList("FingerCenterX", "FingerCenterY", "Quality", "Hand", "Finger", "BoundingBoxL", "BoundingBoxR",
                "BoundingBoxT", "BoundingBoxB", "PatternValidity", "PatternCompleteness", "Inclination", "SegmentImagePtr");
    }
}
