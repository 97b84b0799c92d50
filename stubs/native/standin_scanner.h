/* Stand-in for the scanner glass, shared by the GBMSAPI and GBMSGUI_QT stand-ins: the finger on the
 * glass is the 8-bit binary PGM (P5) file named by the environment variable STANDIN_SCANNER_IMAGE. */
#ifndef STANDIN_SCANNER_H
#define STANDIN_SCANNER_H

#define STANDIN_SCANNER_DPI 500

/* Reads the image on the glass into a new buffer of *pWidth x *pHeight bytes (free it with free);
 * NULL when the variable is unset or the file is not a readable 8-bit binary PGM. */
unsigned char *StandinScanner_ReadImage(int *pWidth, int *pHeight);

#endif
