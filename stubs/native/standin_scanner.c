/* Stand-in for the scanner glass: reads the PGM image named by STANDIN_SCANNER_IMAGE. */
#include <stdio.h>
#include <stdlib.h>
#include <ctype.h>
#include "standin_scanner.h"

/* Reads the next decimal number of a PGM header, skipping white space and # comments; -1 on error. */
static int ReadHeaderNumber(FILE *f)
{
    int c = fgetc(f);
    int value = 0;
    while (c == '#' || isspace(c))
    {
        if (c == '#')
            while (c != '\n' && c != EOF) c = fgetc(f);
        c = fgetc(f);
    }
    if (!isdigit(c)) return -1;
    while (isdigit(c))
    {
        if (value > 100000) return -1;
        value = value * 10 + (c - '0');
        c = fgetc(f);
    }
    return isspace(c) ? value : -1;
}

unsigned char *StandinScanner_ReadImage(int *pWidth, int *pHeight)
{
    const char *path = getenv("STANDIN_SCANNER_IMAGE");
    FILE *f;
    unsigned char *image = NULL;
    int width, height, maxval;

    if (path == NULL || (f = fopen(path, "rb")) == NULL) return NULL;
    if (fgetc(f) == 'P' && fgetc(f) == '5'
        && (width = ReadHeaderNumber(f)) > 0 && (height = ReadHeaderNumber(f)) > 0
        && (maxval = ReadHeaderNumber(f)) > 0 && maxval < 256)
    {
        image = malloc((size_t)width * height);
        if (image != NULL && fread(image, 1, (size_t)width * height, f) != (size_t)width * height)
        {
            free(image);
            image = NULL;
        }
        *pWidth = width;
        *pHeight = height;
    }
    fclose(f);
    return image;
}
