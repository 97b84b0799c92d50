/* Stand-in for the GBMSGUI_QT acquisition-dialog library: it opens no window, but keeps the window
 * settings and the session for real and takes each acquisition from the stand-in scanner's glass
 * (the PGM named by STANDIN_SCANNER_IMAGE, see standin_scanner.c). */
#include <stdlib.h>
#include <string.h>
#include <wchar.h>
#include "standin_scanner.h"

#define GBMSGUI_JAVA_RET_SUCCESS 0
#define GBMSGUI_JAVA_RET_NOT_LOADED 1
#define GBMSGUI_JAVA_RET_SESSION_ALREADY_OPEN 2
#define GBMSGUI_JAVA_RET_NO_SESSION 3
#define GBMSGUI_JAVA_RET_NO_SCANNER_IMAGE 4
#define GBMSGUI_JAVA_RET_BUFFER_TOO_SMALL 5
#define GBMSGUI_JAVA_RET_BAD_PARAMETER 6

/* Object codes of the multi-finger slaps: four right, four left, two thumbs. */
#define SO_FLAT_SLAP_FIRST 13
#define SO_FLAT_SLAP_LAST 15

static int Loaded;
static int WindowLeft, WindowTop, WindowWidth, WindowHeight;
static unsigned char WindowMaximized;
static int SessionOpen;
static int SessionMode;
static wchar_t *SessionPersonID;

int GBMSGUI_Load(void)
{
    Loaded = 1;
    return GBMSGUI_JAVA_RET_SUCCESS;
}

int GBMSGUI_StopSession(void);

int GBMSGUI_Unload(void)
{
    GBMSGUI_StopSession();
    Loaded = 0;
    return GBMSGUI_JAVA_RET_SUCCESS;
}

int GBMSGUI_SetWindowSizeAndPosition(int Left, int Top, int Width, int Height, unsigned char Maximized)
{
    if (!Loaded) return GBMSGUI_JAVA_RET_NOT_LOADED;
    if (Width <= 0 || Height <= 0) return GBMSGUI_JAVA_RET_BAD_PARAMETER;
    WindowLeft = Left;
    WindowTop = Top;
    WindowWidth = Width;
    WindowHeight = Height;
    WindowMaximized = Maximized;
    return GBMSGUI_JAVA_RET_SUCCESS;
}

int GBMSGUI_GetWindowSizeAndPosition(int *pLeft, int *pTop, int *pWidth, int *pHeight, unsigned char *pMaximized)
{
    if (!Loaded) return GBMSGUI_JAVA_RET_NOT_LOADED;
    if (!pLeft || !pTop || !pWidth || !pHeight || !pMaximized) return GBMSGUI_JAVA_RET_BAD_PARAMETER;
    *pLeft = WindowLeft;
    *pTop = WindowTop;
    *pWidth = WindowWidth;
    *pHeight = WindowHeight;
    *pMaximized = WindowMaximized;
    return GBMSGUI_JAVA_RET_SUCCESS;
}

unsigned char GBMSGUI_IsSlap(int ScannableObject)
{
    return ScannableObject >= SO_FLAT_SLAP_FIRST && ScannableObject <= SO_FLAT_SLAP_LAST;
}

int GBMSGUI_GetVersion(int *pMajor, int *pMinor, int *pBuild, int *pRevision)
{
    if (!pMajor || !pMinor || !pBuild || !pRevision) return GBMSGUI_JAVA_RET_BAD_PARAMETER;
    *pMajor = 1;
    *pMinor = 0;
    *pBuild = 0;
    *pRevision = 1;
    return GBMSGUI_JAVA_RET_SUCCESS;
}

int GBMSGUI_StartSession(int AcquisitionMode, const wchar_t *PersonID, int SessionOptions)
{
    if (!Loaded) return GBMSGUI_JAVA_RET_NOT_LOADED;
    if (SessionOpen) return GBMSGUI_JAVA_RET_SESSION_ALREADY_OPEN;
    if (PersonID == NULL) return GBMSGUI_JAVA_RET_BAD_PARAMETER;
    SessionPersonID = wcsdup(PersonID);
    SessionMode = AcquisitionMode;
    SessionOpen = 1;
    return GBMSGUI_JAVA_RET_SUCCESS;
}

int GBMSGUI_Acquire(int ScannableObject, int AcquisitionOptions, unsigned char *ImgBuffer, long ImgBuffSize,
                    int *pImageSizeX, int *pImageSizeY, int *pDpi)
{
    int width, height;
    unsigned char *image;
    if (!SessionOpen) return GBMSGUI_JAVA_RET_NO_SESSION;
    if (!ImgBuffer || !pImageSizeX || !pImageSizeY || !pDpi) return GBMSGUI_JAVA_RET_BAD_PARAMETER;
    if ((image = StandinScanner_ReadImage(&width, &height)) == NULL) return GBMSGUI_JAVA_RET_NO_SCANNER_IMAGE;
    if ((long)width * height > ImgBuffSize)
    {
        free(image);
        return GBMSGUI_JAVA_RET_BUFFER_TOO_SMALL;
    }
    memcpy(ImgBuffer, image, (size_t)width * height);
    free(image);
    *pImageSizeX = width;
    *pImageSizeY = height;
    *pDpi = STANDIN_SCANNER_DPI;
    return GBMSGUI_JAVA_RET_SUCCESS;
}

int GBMSGUI_StopSession(void)
{
    if (!SessionOpen) return GBMSGUI_JAVA_RET_NO_SESSION;
    free(SessionPersonID);
    SessionPersonID = NULL;
    SessionOpen = 0;
    return GBMSGUI_JAVA_RET_SUCCESS;
}
