/* Stand-in for the GBFINIMG segmentation engine: a plain stand-in that finds the fingers of a grey image as its
 * separate dark areas (dark ink on a light background), from left to right, up to as many as the image type holds. */
#include <math.h>
#include <stdlib.h>
#include <string.h>

#define GBFINIMG_NO_ERROR 0
#define GBFINIMG_ERROR_PARAMETER 1
#define GBFINIMG_ERROR_UNKNOWN_IMAGE_TYPE 2
#define GBFINIMG_ERROR_WORK_BUFFER_TOO_SMALL 3

#define GBFINIMG_DIAGNOSTIC_FEWER_SEGMENTS 0x0001

#define HAND_RIGHT 0
#define HAND_LEFT 1
#define HAND_UNKNOWN 2

/* Areas narrower than this many columns are noise. */
#define MIN_AREA_WIDTH 4
#define MAX_AREAS 64
#define MAX_SEGMENTS 4

typedef struct
{
    int FingerCenterX, FingerCenterY, Quality, Hand, Finger;
    int BoundingBoxL, BoundingBoxR, BoundingBoxT, BoundingBoxB;
    int PatternValidity, PatternCompleteness, Inclination;
    unsigned char *SegmentImagePtr;
} GBFINIMG_SegmentImageDescriptor;

/* What an image type holds, left to right in the image: hand and ANSI/NIST-ITL position of each part. */
typedef struct { int count; int hand[MAX_SEGMENTS]; int position[MAX_SEGMENTS]; } ImageTypeParts;

static const ImageTypeParts Parts[] = {
    { 0 },
    { 4, { HAND_LEFT, HAND_LEFT, HAND_LEFT, HAND_LEFT }, { 10, 9, 8, 7 } },     /* 1 left four-finger slap */
    { 4, { HAND_RIGHT, HAND_RIGHT, HAND_RIGHT, HAND_RIGHT }, { 2, 3, 4, 5 } }, /* 2 right four-finger slap */
    { 2, { HAND_LEFT, HAND_RIGHT }, { 6, 1 } },                                /* 3 two thumbs */
    { 1, { HAND_UNKNOWN }, { 0 } },                                            /* 4 rolled single finger */
    { 2, { HAND_LEFT, HAND_LEFT }, { 8, 7 } },                                 /* 5 left two-finger slap */
    { 2, { HAND_RIGHT, HAND_RIGHT }, { 2, 3 } },                               /* 6 right two-finger slap */
    { 1, { HAND_LEFT }, { 27 } },                                              /* 7 left lower palm */
    { 1, { HAND_RIGHT }, { 25 } },                                             /* 8 right lower palm */
    { 1, { HAND_LEFT }, { 24 } },                                              /* 9 left writer's palm */
    { 1, { HAND_RIGHT }, { 22 } },                                             /* 10 right writer's palm */
    { 1, { HAND_UNKNOWN }, { 0 } },                                            /* 11 flat single finger */
};
#define NUM_IMAGE_TYPES ((int)(sizeof(Parts) / sizeof(Parts[0])))

/* Missing fingers of a four-finger slap, bits index, middle, ring, little. */
static unsigned char Slap4MissingFingers;

int GBFINIMG_Slap4_MissingFingers(unsigned char MissingFingersMask)
{
    Slap4MissingFingers = MissingFingersMask & 0x0F;
    return GBFINIMG_NO_ERROR;
}

/* The parts a four-finger slap holds once the missing fingers are left out. */
static ImageTypeParts PresentParts(int ImageType)
{
    ImageTypeParts all = Parts[ImageType], present = { 0 };
    int i, missing;
    for (i = 0; i < all.count; i++)
    {
        /* Only four-finger slaps (types 1, 2) have missing fingers: index 7/2, middle 8/3, ring 9/4, little 10/5 are bits 0-3. */
        missing = ImageType <= 2 && (Slap4MissingFingers & (1 << (all.position[i] - (all.hand[i] == HAND_LEFT ? 7 : 2))));
        if (!missing)
        {
            present.hand[present.count] = all.hand[i];
            present.position[present.count++] = all.position[i];
        }
    }
    return present;
}

/* Fills the descriptor from the dark pixels (value 1 in the mask) of columns L..R. */
static void DescribeArea(const unsigned char *image, const unsigned char *dark, int sx, int sy, int L, int R,
                         GBFINIMG_SegmentImageDescriptor *d, int segSX, int segSY)
{
    double n = 0, mx = 0, my = 0, mxx = 0, myy = 0, mxy = 0, sumDark = 0, sumLight = 0, nLight = 0;
    int x, y, T = sy, B = -1, w, h, ox, oy;
    for (y = 0; y < sy; y++)
        for (x = L; x <= R; x++)
        {
            unsigned char v = image[(size_t)y * sx + x];
            if (dark[(size_t)y * sx + x])
            {
                n++;
                mx += x; my += y; mxx += (double)x * x; myy += (double)y * y; mxy += (double)x * y;
                sumDark += v;
                if (y < T) T = y;
                if (y > B) B = y;
            }
            else
            {
                nLight++;
                sumLight += v;
            }
        }
    mx /= n;
    my /= n;
    d->FingerCenterX = (int)(mx + 0.5);
    d->FingerCenterY = (int)(my + 0.5);
    d->BoundingBoxL = L;
    d->BoundingBoxR = R;
    d->BoundingBoxT = T;
    d->BoundingBoxB = B;
    d->Quality = nLight > 0 ? (int)((sumLight / nLight - sumDark / n) * 100 / 255) : 0;
    if (d->Quality < 0) d->Quality = 0;
    d->PatternValidity = (R - L + 1) >= 2 * MIN_AREA_WIDTH && (B - T + 1) >= 2 * MIN_AREA_WIDTH;
    d->PatternCompleteness = L > 0 && T > 0 && R < sx - 1 && B < sy - 1;
    /* Angle of the area's long axis from the vertical, in degrees. */
    d->Inclination = (int)lround(0.5 * atan2(2 * (mxy / n - mx * my), (myy / n - my * my) - (mxx / n - mx * mx)) * 180 / M_PI);

    if (d->SegmentImagePtr == NULL) return;
    memset(d->SegmentImagePtr, 255, (size_t)segSX * segSY);
    w = R - L + 1 < segSX ? R - L + 1 : segSX;
    h = B - T + 1 < segSY ? B - T + 1 : segSY;
    ox = (segSX - w) / 2;
    oy = (segSY - h) / 2;
    for (y = 0; y < h; y++)
        memcpy(d->SegmentImagePtr + (size_t)(oy + y) * segSX + ox, image + (size_t)(T + y) * sx + L, (size_t)w);
}

int GBFINIMG_ProcessImage(const unsigned char *Image, int SizeX, int SizeY, int ImageType, int ProcessOptions,
                          GBFINIMG_SegmentImageDescriptor *SegmentList, int SegmentImageSizeX, int SegmentImageSizeY,
                          int *pSegmentsNumber, int *pDiagnostic, void *pReserved, int ReservedSize,
                          unsigned char *WorkBuffer, int WorkBufferSize)
{
    int x, y, i, min = 255, max = 0, threshold, areas = 0, keep, found;
    int areaL[MAX_AREAS], areaR[MAX_AREAS], areaDark[MAX_AREAS], chosen[MAX_AREAS];
    int inArea = 0, columnDark, minColumnDark;
    unsigned char *dark = WorkBuffer;
    ImageTypeParts parts;

    if (Image == NULL || SegmentList == NULL || pSegmentsNumber == NULL || pDiagnostic == NULL || SizeX <= 0 || SizeY <= 0
        || SegmentImageSizeX <= 0 || SegmentImageSizeY <= 0)
        return GBFINIMG_ERROR_PARAMETER;
    if (ImageType < 1 || ImageType >= NUM_IMAGE_TYPES) return GBFINIMG_ERROR_UNKNOWN_IMAGE_TYPE;
    if (WorkBuffer == NULL || (long)WorkBufferSize < (long)SizeX * SizeY) return GBFINIMG_ERROR_WORK_BUFFER_TOO_SMALL;
    parts = PresentParts(ImageType);

    /* Dark pixels: below the middle of the image's grey range. */
    for (i = 0; i < SizeX * SizeY; i++)
    {
        if (Image[i] < min) min = Image[i];
        if (Image[i] > max) max = Image[i];
    }
    threshold = (min + max + 1) / 2;
    for (i = 0; i < SizeX * SizeY; i++) dark[i] = max > min && Image[i] < threshold;

    /* Dark areas: runs of columns holding dark pixels, split by light columns. */
    minColumnDark = SizeY / 50 + 1;
    for (x = 0; x <= SizeX; x++)
    {
        columnDark = 0;
        for (y = 0; x < SizeX && y < SizeY; y++) columnDark += dark[(size_t)y * SizeX + x];
        if (columnDark >= minColumnDark && !inArea && areas < MAX_AREAS)
        {
            inArea = 1;
            areaL[areas] = x;
            areaDark[areas] = 0;
        }
        if (inArea && columnDark >= minColumnDark) areaDark[areas] += columnDark;
        if (inArea && (columnDark < minColumnDark))
        {
            inArea = 0;
            areaR[areas] = x - 1;
            if (areaR[areas] - areaL[areas] + 1 >= MIN_AREA_WIDTH) areas++;
        }
    }

    /* The largest areas, as many as the type holds, kept in their left-to-right order. */
    keep = areas < parts.count ? areas : parts.count;
    memset(chosen, 0, sizeof(chosen));
    for (found = 0; found < keep; found++)
    {
        int best = -1;
        for (i = 0; i < areas; i++)
            if (!chosen[i] && (best < 0 || areaDark[i] > areaDark[best])) best = i;
        chosen[best] = 1;
    }
    for (i = 0, found = 0; i < areas; i++)
    {
        if (!chosen[i]) continue;
        DescribeArea(Image, dark, SizeX, SizeY, areaL[i], areaR[i], &SegmentList[found], SegmentImageSizeX, SegmentImageSizeY);
        SegmentList[found].Hand = parts.hand[found];
        SegmentList[found].Finger = parts.position[found];
        found++;
    }
    *pSegmentsNumber = found;
    *pDiagnostic = found < parts.count ? GBFINIMG_DIAGNOSTIC_FEWER_SEGMENTS : 0;
    return GBFINIMG_NO_ERROR;
}
