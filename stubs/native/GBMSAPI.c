/* Stand-in for the GBMSAPI scanner library: a plain stand-in for the device. The finger on its glass is
 * the PGM named by STANDIN_SCANNER_IMAGE (see standin_scanner.c); with no readable image no scanner is
 * attached. An acquisition runs on a thread of the library and reports its events to the caller's callback. */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <math.h>
#include <pthread.h>
#include <unistd.h>
#include "standin_scanner.h"

#define GBMSAPI_ERROR_CODE_NO_ERROR 0
#define GBMSAPI_ERROR_CODE_NO_DEVICE 1
#define GBMSAPI_ERROR_CODE_BAD_PARAMETER 2
#define GBMSAPI_ERROR_CODE_ACQUISITION_RUNNING 3
#define GBMSAPI_ERROR_CODE_NO_ACQUISITION 4
#define GBMSAPI_ERROR_CODE_OUT_OF_MEMORY 5

#define GBMSAPI_AE_SCANNER_STARTED 1
#define GBMSAPI_AE_VALID_FRAME_ACQUIRED 2
#define GBMSAPI_AE_PREVIEW_PHASE_END 3
#define GBMSAPI_AE_ACQUISITION_END 4
#define GBMSAPI_AE_ACQUISITION_ERROR 5

#define GBMSAPI_DF_SOUND 0x01
#define GBMSAPI_DF_VUI_LED 0x02

#define STANDIN_DEVICE_ID 0x31
#define STANDIN_FRAME_RATE 25.0
#define STANDIN_PREVIEW_FRAMES 3
#define STANDIN_ACQUISITION_FRAMES 2
/* A frame whose contrast is below this cannot be captured: its diagnostic is non-zero. */
#define STANDIN_MIN_CONTRAST 40
#define STANDIN_DIAGNOSTIC_LOW_CONTRAST 0x0004

typedef int (*AcquisitionEventsCallback)(int OccurredEventCode, int GetFrameErrorCode, int EventInfo,
    unsigned char *FramePtr, int FrameSizeX, int FrameSizeY, double CurrentFrameRate, double NominalFrameRate,
    int GB_Diagnostic, void *UserDefinedParameters);

static int CurrentDevice;
static int AutoCaptureBlocking;
static int LedBlink;
static unsigned char LastContrast;

static pthread_t AcquisitionThread;
static int AcquisitionRunning;
static volatile int StopRequested;
static AcquisitionEventsCallback Callback;
static void *UserParameters;
static unsigned char *Frame;
static int FrameSizeX, FrameSizeY;

static int ScannerAttached(void)
{
    int w, h;
    unsigned char *image = StandinScanner_ReadImage(&w, &h);
    free(image);
    return image != NULL;
}

/* Twice the standard deviation of the grey levels, at most 255. */
static unsigned char FrameContrast(const unsigned char *frame, int size)
{
    double sum = 0, sum2 = 0, deviation;
    int i;
    for (i = 0; i < size; i++)
    {
        sum += frame[i];
        sum2 += (double)frame[i] * frame[i];
    }
    deviation = sqrt(sum2 / size - (sum / size) * (sum / size));
    return deviation * 2 > 255 ? 255 : (unsigned char)(deviation * 2);
}

static int SendFrame(int event)
{
    int diagnostic;
    LastContrast = FrameContrast(Frame, FrameSizeX * FrameSizeY);
    diagnostic = LastContrast < STANDIN_MIN_CONTRAST ? STANDIN_DIAGNOSTIC_LOW_CONTRAST : 0;
    usleep(1000000 / STANDIN_FRAME_RATE);
    return Callback(event, 0, 0, Frame, FrameSizeX, FrameSizeY, STANDIN_FRAME_RATE, STANDIN_FRAME_RATE,
                    diagnostic, UserParameters);
}

static void *RunAcquisition(void *unused)
{
    int i;
    Callback(GBMSAPI_AE_SCANNER_STARTED, 0, 0, NULL, FrameSizeX, FrameSizeY, STANDIN_FRAME_RATE,
             STANDIN_FRAME_RATE, 0, UserParameters);
    for (i = 0; i < STANDIN_PREVIEW_FRAMES && !StopRequested; i++)
        SendFrame(GBMSAPI_AE_VALID_FRAME_ACQUIRED);
    if (StopRequested) return NULL;
    Callback(GBMSAPI_AE_PREVIEW_PHASE_END, 0, 0, Frame, FrameSizeX, FrameSizeY, STANDIN_FRAME_RATE,
             STANDIN_FRAME_RATE, 0, UserParameters);
    if (AutoCaptureBlocking)
    {
        Callback(GBMSAPI_AE_ACQUISITION_ERROR, 0, 0, NULL, FrameSizeX, FrameSizeY, STANDIN_FRAME_RATE,
                 STANDIN_FRAME_RATE, STANDIN_DIAGNOSTIC_LOW_CONTRAST, UserParameters);
        return NULL;
    }
    for (i = 0; i < STANDIN_ACQUISITION_FRAMES && !StopRequested; i++)
        SendFrame(GBMSAPI_AE_VALID_FRAME_ACQUIRED);
    if (!StopRequested)
        Callback(GBMSAPI_AE_ACQUISITION_END, 0, 0, Frame, FrameSizeX, FrameSizeY, STANDIN_FRAME_RATE,
                 STANDIN_FRAME_RATE, 0, UserParameters);
    return NULL;
}

int GBMSAPI_GetAttachedDeviceList(int *DeviceIDs, int MaxDevices, int *pDevicesNumber)
{
    if (DeviceIDs == NULL || pDevicesNumber == NULL || MaxDevices < 1) return GBMSAPI_ERROR_CODE_BAD_PARAMETER;
    *pDevicesNumber = 0;
    if (ScannerAttached())
        DeviceIDs[(*pDevicesNumber)++] = STANDIN_DEVICE_ID;
    return GBMSAPI_ERROR_CODE_NO_ERROR;
}

int GBMSAPI_SetCurrentDevice(int DeviceID)
{
    if (DeviceID != STANDIN_DEVICE_ID || !ScannerAttached()) return GBMSAPI_ERROR_CODE_NO_DEVICE;
    CurrentDevice = DeviceID;
    return GBMSAPI_ERROR_CODE_NO_ERROR;
}

int GBMSAPI_GetDeviceFeatures(int *pDeviceFeatures)
{
    if (pDeviceFeatures == NULL) return GBMSAPI_ERROR_CODE_BAD_PARAMETER;
    if (!CurrentDevice || !ScannerAttached()) return GBMSAPI_ERROR_CODE_NO_DEVICE;
    *pDeviceFeatures = GBMSAPI_DF_SOUND | GBMSAPI_DF_VUI_LED;
    return GBMSAPI_ERROR_CODE_NO_ERROR;
}

int GBMSAPI_GetImageSize(int ScannableObject, int *pSizeX, int *pSizeY, int *pResolutionDpi)
{
    unsigned char *image;
    if (pSizeX == NULL || pSizeY == NULL || pResolutionDpi == NULL) return GBMSAPI_ERROR_CODE_BAD_PARAMETER;
    if (!CurrentDevice || (image = StandinScanner_ReadImage(pSizeX, pSizeY)) == NULL)
        return GBMSAPI_ERROR_CODE_NO_DEVICE;
    free(image);
    *pResolutionDpi = STANDIN_SCANNER_DPI;
    return GBMSAPI_ERROR_CODE_NO_ERROR;
}

int GBMSAPI_StartAcquisition(int ScannableObject, AcquisitionEventsCallback EventsCallback, void *UserDefinedParameters)
{
    if (EventsCallback == NULL) return GBMSAPI_ERROR_CODE_BAD_PARAMETER;
    if (AcquisitionRunning) return GBMSAPI_ERROR_CODE_ACQUISITION_RUNNING;
    if (!CurrentDevice) return GBMSAPI_ERROR_CODE_NO_DEVICE;
    free(Frame);
    if ((Frame = StandinScanner_ReadImage(&FrameSizeX, &FrameSizeY)) == NULL) return GBMSAPI_ERROR_CODE_NO_DEVICE;
    Callback = EventsCallback;
    UserParameters = UserDefinedParameters;
    StopRequested = 0;
    if (pthread_create(&AcquisitionThread, NULL, RunAcquisition, NULL) != 0) return GBMSAPI_ERROR_CODE_OUT_OF_MEMORY;
    AcquisitionRunning = 1;
    return GBMSAPI_ERROR_CODE_NO_ERROR;
}

int GBMSAPI_StopAcquisition(void)
{
    if (!AcquisitionRunning) return GBMSAPI_ERROR_CODE_NO_ACQUISITION;
    StopRequested = 1;
    pthread_join(AcquisitionThread, NULL);
    AcquisitionRunning = 0;
    return GBMSAPI_ERROR_CODE_NO_ERROR;
}

int GBMSAPI_GetFingerprintContrast(unsigned char *pContrast)
{
    if (pContrast == NULL) return GBMSAPI_ERROR_CODE_BAD_PARAMETER;
    if (Frame == NULL) return GBMSAPI_ERROR_CODE_NO_ACQUISITION;
    *pContrast = LastContrast;
    return GBMSAPI_ERROR_CODE_NO_ERROR;
}

/* Stretches the frame's grey levels to 0-255 in place. */
int GBMSAPI_ImageFinalization(unsigned char *FramePtr)
{
    int i, size = FrameSizeX * FrameSizeY, min = 255, max = 0;
    if (FramePtr == NULL || FramePtr != Frame) return GBMSAPI_ERROR_CODE_BAD_PARAMETER;
    for (i = 0; i < size; i++)
    {
        if (FramePtr[i] < min) min = FramePtr[i];
        if (FramePtr[i] > max) max = FramePtr[i];
    }
    if (max > min)
        for (i = 0; i < size; i++)
            FramePtr[i] = (unsigned char)((FramePtr[i] - min) * 255 / (max - min));
    return GBMSAPI_ERROR_CODE_NO_ERROR;
}

int GBMSAPI_VUI_LED_BlinkDuringAcquisition(int Blink)
{
    LedBlink = Blink != 0;
    printf("GBMSAPI stand-in: LED blink during acquisition %s\n", LedBlink ? "on" : "off");
    fflush(stdout);
    return GBMSAPI_ERROR_CODE_NO_ERROR;
}

int GBMSAPI_SetAutoCaptureBlocking(int Block)
{
    AutoCaptureBlocking = Block != 0;
    printf("GBMSAPI stand-in: auto-capture blocking %s\n", AutoCaptureBlocking ? "on" : "off");
    fflush(stdout);
    return GBMSAPI_ERROR_CODE_NO_ERROR;
}

int GBMSAPI_Sound(unsigned char Frequency, unsigned char Duration, unsigned char Repetitions)
{
    printf("GBMSAPI stand-in: sound %u, %u, %u\n", Frequency, Duration, Repetitions);
    fflush(stdout);
    return GBMSAPI_ERROR_CODE_NO_ERROR;
}
