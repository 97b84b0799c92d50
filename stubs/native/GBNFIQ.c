/* Stand-in for the GBNFIQ quality engine (NFIQ), which no served package computes: a plain quality class from
 * 1 (best) to 5, from the share of the image's blocks that hold ridges of enough local contrast. */
#include <math.h>
#include <stddef.h>

#define GBNFIQ_NO_ERROR 0
#define GBNFIQ_ERROR_PARAMETER 1
#define GBNFIQ_ERROR_IMAGE_TOO_SMALL 2

#define BLOCK 16
#define MIN_BLOCKS_PER_SIDE 2
/* A block whose grey levels have at least this standard deviation holds clear ridges. */
#define RIDGE_DEVIATION 25.0

int GBNFIQ_GetImageQuality(const unsigned char *Image, int SizeX, int SizeY, int *pQuality, void *pReserved)
{
    int bx, by, x, y, blocks = 0, ridgeBlocks = 0;
    double share;
    if (Image == NULL || pQuality == NULL) return GBNFIQ_ERROR_PARAMETER;
    if (SizeX < BLOCK * MIN_BLOCKS_PER_SIDE || SizeY < BLOCK * MIN_BLOCKS_PER_SIDE) return GBNFIQ_ERROR_IMAGE_TOO_SMALL;
    for (by = 0; by + BLOCK <= SizeY; by += BLOCK)
        for (bx = 0; bx + BLOCK <= SizeX; bx += BLOCK)
        {
            double sum = 0, sum2 = 0, mean;
            for (y = by; y < by + BLOCK; y++)
                for (x = bx; x < bx + BLOCK; x++)
                {
                    double v = Image[(size_t)y * SizeX + x];
                    sum += v;
                    sum2 += v * v;
                }
            mean = sum / (BLOCK * BLOCK);
            blocks++;
            if (sqrt(sum2 / (BLOCK * BLOCK) - mean * mean) >= RIDGE_DEVIATION) ridgeBlocks++;
        }
    share = (double)ridgeBlocks / blocks;
    *pQuality = share >= 0.6 ? 1 : share >= 0.45 ? 2 : share >= 0.3 ? 3 : share >= 0.15 ? 4 : 5;
    return GBNFIQ_NO_ERROR;
}
