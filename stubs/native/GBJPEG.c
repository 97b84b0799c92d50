/* Stand-in for the GBJPEG codec library: hands the work on to libjpeg. Encode writes a grey 8-bit image
 * as a JPEG into a buffer it allocates; Decode decodes a JPEG into a buffer it allocates; Free frees both. */
#include <stdio.h>
#include <stdlib.h>
#include <setjmp.h>
#include <jpeglib.h>

#define GBJPEG_OK 0
#define GBJPEG_ERROR_PARAMETER 1
#define GBJPEG_ERROR_ENCODE 2
#define GBJPEG_ERROR_DECODE 3
#define GBJPEG_ERROR_MEMORY 4

typedef struct
{
    struct jpeg_error_mgr mgr;
    jmp_buf escape;
} ErrorManager;

/* libjpeg's error exit must not end the process: go back to the call instead. */
static void ErrorExit(j_common_ptr cinfo)
{
    longjmp(((ErrorManager *)cinfo->err)->escape, 1);
}

int GBJPEG_JPG_Encode(unsigned char **pJpegImage, int *pJpegLen, const unsigned char *RawImage, int SizeX, int SizeY,
                      unsigned char BitsPerPixel, short Dpi, short Quality)
{
    struct jpeg_compress_struct cinfo;
    ErrorManager err;
    unsigned char *volatile buffer = NULL;
    unsigned long length = 0;
    JSAMPROW row;

    if (pJpegImage == NULL || pJpegLen == NULL) return GBJPEG_ERROR_PARAMETER;
    *pJpegImage = NULL;
    *pJpegLen = 0;
    if (RawImage == NULL || SizeX <= 0 || SizeY <= 0 || BitsPerPixel != 8 || Quality < 1 || Quality > 100 || Dpi <= 0)
        return GBJPEG_ERROR_PARAMETER;

    cinfo.err = jpeg_std_error(&err.mgr);
    err.mgr.error_exit = ErrorExit;
    if (setjmp(err.escape))
    {
        jpeg_destroy_compress(&cinfo);
        free(buffer);
        return GBJPEG_ERROR_ENCODE;
    }
    jpeg_create_compress(&cinfo);
    jpeg_mem_dest(&cinfo, (unsigned char **)&buffer, &length);
    cinfo.image_width = SizeX;
    cinfo.image_height = SizeY;
    cinfo.input_components = 1;
    cinfo.in_color_space = JCS_GRAYSCALE;
    jpeg_set_defaults(&cinfo);
    jpeg_set_quality(&cinfo, Quality, TRUE);
    cinfo.density_unit = 1;
    cinfo.X_density = cinfo.Y_density = Dpi;
    jpeg_start_compress(&cinfo, TRUE);
    while (cinfo.next_scanline < cinfo.image_height)
    {
        row = (JSAMPROW)(RawImage + (size_t)cinfo.next_scanline * SizeX);
        jpeg_write_scanlines(&cinfo, &row, 1);
    }
    jpeg_finish_compress(&cinfo);
    jpeg_destroy_compress(&cinfo);
    *pJpegImage = buffer;
    *pJpegLen = (int)length;
    return GBJPEG_OK;
}

int GBJPEG_JPG_Decode(const unsigned char *JpegImage, int JpegLen, unsigned char **pRawImage, int *pSizeX, int *pSizeY,
                      unsigned char *pBitsPerPixel)
{
    struct jpeg_decompress_struct cinfo;
    ErrorManager err;
    unsigned char *volatile image = NULL;
    size_t stride;
    JSAMPROW row;

    if (pRawImage == NULL || pSizeX == NULL || pSizeY == NULL || pBitsPerPixel == NULL) return GBJPEG_ERROR_PARAMETER;
    *pRawImage = NULL;
    if (JpegImage == NULL || JpegLen <= 0) return GBJPEG_ERROR_PARAMETER;

    cinfo.err = jpeg_std_error(&err.mgr);
    err.mgr.error_exit = ErrorExit;
    if (setjmp(err.escape))
    {
        jpeg_destroy_decompress(&cinfo);
        free(image);
        return GBJPEG_ERROR_DECODE;
    }
    jpeg_create_decompress(&cinfo);
    jpeg_mem_src(&cinfo, (unsigned char *)JpegImage, (unsigned long)JpegLen);
    jpeg_read_header(&cinfo, TRUE);
    cinfo.out_color_space = cinfo.num_components == 1 ? JCS_GRAYSCALE : JCS_RGB;
    jpeg_start_decompress(&cinfo);
    stride = (size_t)cinfo.output_width * cinfo.output_components;
    if ((image = malloc(stride * cinfo.output_height)) == NULL)
    {
        jpeg_destroy_decompress(&cinfo);
        return GBJPEG_ERROR_MEMORY;
    }
    while (cinfo.output_scanline < cinfo.output_height)
    {
        row = image + stride * cinfo.output_scanline;
        jpeg_read_scanlines(&cinfo, &row, 1);
    }
    jpeg_finish_decompress(&cinfo);
    *pSizeX = cinfo.output_width;
    *pSizeY = cinfo.output_height;
    *pBitsPerPixel = (unsigned char)(8 * cinfo.output_components);
    jpeg_destroy_decompress(&cinfo);
    *pRawImage = image;
    return GBJPEG_OK;
}

int GBJPEG_Free(unsigned char *Buffer)
{
    free(Buffer);
    return GBJPEG_OK;
}
