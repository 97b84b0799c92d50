/* Stand-in for the GBAN2K ANSI/NIST-ITL engine: builds, reads and edits a transaction of ANSI/NIST-ITL
 * 1-2011 records as a tree of records, fields, subfields and items (the tree the Java structures of
 * stubs/java/GBAN2K_JAVA_Structures read), keeping the records' length fields and byte counts in step. */
#define _GNU_SOURCE
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <stdarg.h>

#define AN2K_DLL_NO_ERROR 0
#define AN2K_DLL_BAD_PARAMETER 1
#define AN2K_DLL_MEMORY_ERROR 2
#define AN2K_DLL_WRONG_RECORD_TYPE 3
#define AN2K_DLL_FIELD_NOT_FOUND 4
#define AN2K_DLL_FIELD_ALREADY_PRESENT 5
#define AN2K_DLL_BAD_POSITION 6

/* Separators of the traditional encoding: items, subfields, fields, records. */
#define US "\x1F"
#define RS "\x1E"
#define DATA_FIELD 999
#define TYPE4_HEADER_BYTES 18

typedef struct { int num_bytes; unsigned char *value; } GBAN2K_ITEM;
typedef struct { int num_bytes; int num_items; GBAN2K_ITEM **items; } GBAN2K_SUBFIELD;
typedef struct { char *id; int record_type; int field_int; int num_bytes; int num_subfields; GBAN2K_SUBFIELD **subfields; } GBAN2K_FIELD;
typedef struct { int type; int num_bytes; int num_fields; GBAN2K_FIELD **fields; } GBAN2K_RECORD;
typedef struct { int version; int num_bytes; int num_records; int alloc_records; GBAN2K_RECORD **records; } GBAN2K_ANSI_NIST;

typedef struct { int Year, Month, Day; } An2k2011_Date;
typedef struct { int Year, Month, Day, hour, minute, second; } An2k2011_Gmt;
typedef struct { char *AppProfOrg, *AppProfName, *AppProfVer; } An2k2011_ApplicationProfile;
typedef struct { int DecimalFingerPosition; char FingerImageCode[4]; } An2k2011_PrintPositionDescriptors;
typedef struct { char FullFingerView[4]; char LocationOfASegment[4]; int Left, Right, Top, Bottom; } An2k2011_PrintPositionCoordinates;
typedef struct { int FrictionRidgePosition; char AmpBandCode[4]; } An2k2011_AmputatedBandagedCode;
typedef struct { int FrictionRidgePosition, Left, Right, Top, Bottom; } An2k2011_FingerSegmentPosition;
typedef struct { int FrictionRidgePosition, Quality; } An2k2011_NistQualityMetric;
typedef struct { int FrictionRidgePosition, Quality, AlgorithmVendorId, AlgorithmProductId; } An2k2011_QualityMetric;
typedef struct { int HorizontalPointOffset, VerticalPointOffset; } An2k2011_PointOffset;
typedef struct { int FrictionRidgePosition, NumberOfPoints; An2k2011_PointOffset *Points; } An2k2011_AlternateSegmentPosition;

/* Compression algorithm codes (CGA) by the index the API takes. */
static const char *CompressionCodes[] = { "NONE", "WSQ20", "JPEGB", "JPEGL", "JP2", "JP2L", "PNG" };
#define NUM_COMPRESSION_CODES ((int)(sizeof(CompressionCodes) / sizeof(CompressionCodes[0])))

/* ---------- building the tree ---------- */

static void *Grow(void *array, int count)
{
    return realloc(array, (size_t)(count + 1) * sizeof(void *));
}

static GBAN2K_FIELD *NewField(int recordType, int fieldInt)
{
    GBAN2K_FIELD *f = calloc(1, sizeof(GBAN2K_FIELD));
    char id[16];
    snprintf(id, sizeof(id), "%d.%03d", recordType, fieldInt);
    f->id = strdup(id);
    f->record_type = recordType;
    f->field_int = fieldInt;
    return f;
}

static void AddItem(GBAN2K_SUBFIELD *s, const void *bytes, int n)
{
    GBAN2K_ITEM *item = malloc(sizeof(GBAN2K_ITEM));
    item->value = malloc((size_t)n + 1);
    memcpy(item->value, bytes, (size_t)n);
    item->value[n] = 0;
    item->num_bytes = n;
    s->items = Grow(s->items, s->num_items);
    s->items[s->num_items++] = item;
}

static void AddNumberItem(GBAN2K_SUBFIELD *s, int value)
{
    char text[16];
    AddItem(s, text, snprintf(text, sizeof(text), "%d", value));
}

static GBAN2K_SUBFIELD *AddSubfield(GBAN2K_FIELD *f)
{
    GBAN2K_SUBFIELD *s = calloc(1, sizeof(GBAN2K_SUBFIELD));
    f->subfields = Grow(f->subfields, f->num_subfields);
    f->subfields[f->num_subfields++] = s;
    return s;
}

/* Adds a subfield whose items are the formatted text split at each US separator. */
static void vAddSubfieldText(GBAN2K_FIELD *f, const char *fmt, va_list ap)
{
    GBAN2K_SUBFIELD *s = AddSubfield(f);
    char *text, *start, *end;
    if (vasprintf(&text, fmt, ap) < 0) return;
    for (start = text; (end = strchr(start, US[0])) != NULL; start = end + 1)
        AddItem(s, start, (int)(end - start));
    AddItem(s, start, (int)strlen(start));
    free(text);
}

static void AddSubfieldText(GBAN2K_FIELD *f, const char *fmt, ...)
{
    va_list ap;
    va_start(ap, fmt);
    vAddSubfieldText(f, fmt, ap);
    va_end(ap);
}

static GBAN2K_FIELD *FindField(const GBAN2K_RECORD *r, int fieldInt)
{
    int i;
    for (i = 0; i < r->num_fields; i++)
        if (r->fields[i]->field_int == fieldInt) return r->fields[i];
    return NULL;
}

/* Puts the field into the record in field-number order. */
static int InsertField(GBAN2K_RECORD *r, GBAN2K_FIELD *f)
{
    int i;
    if (FindField(r, f->field_int) != NULL) return AN2K_DLL_FIELD_ALREADY_PRESENT;
    r->fields = Grow(r->fields, r->num_fields);
    for (i = r->num_fields; i > 0 && r->fields[i - 1]->field_int > f->field_int; i--)
        r->fields[i] = r->fields[i - 1];
    r->fields[i] = f;
    r->num_fields++;
    return AN2K_DLL_NO_ERROR;
}

static GBAN2K_FIELD *AddField(GBAN2K_RECORD *r, int fieldInt)
{
    GBAN2K_FIELD *f = NewField(r->type, fieldInt);
    InsertField(r, f);
    return f;
}

/* Adds a field of one subfield of text items. */
static void AddTextField(GBAN2K_RECORD *r, int fieldInt, const char *fmt, ...)
{
    va_list ap;
    va_start(ap, fmt);
    vAddSubfieldText(AddField(r, fieldInt), fmt, ap);
    va_end(ap);
}

static GBAN2K_RECORD *NewRecord(int type)
{
    GBAN2K_RECORD *r = calloc(1, sizeof(GBAN2K_RECORD));
    r->type = type;
    AddTextField(r, 1, "0");
    return r;
}

static void FreeItem(GBAN2K_ITEM *item)
{
    if (item == NULL) return;
    free(item->value);
    free(item);
}

static void FreeSubfield(GBAN2K_SUBFIELD *s)
{
    int i;
    if (s == NULL) return;
    for (i = 0; i < s->num_items; i++) FreeItem(s->items[i]);
    free(s->items);
    free(s);
}

static void FreeField(GBAN2K_FIELD *f)
{
    int s;
    if (f == NULL) return;
    for (s = 0; s < f->num_subfields; s++) FreeSubfield(f->subfields[s]);
    free(f->subfields);
    free(f->id);
    free(f);
}

static void FreeRecord(GBAN2K_RECORD *r)
{
    int i;
    if (r == NULL) return;
    for (i = 0; i < r->num_fields; i++) FreeField(r->fields[i]);
    free(r->fields);
    free(r);
}

/* ---------- lengths ---------- */

static int Digits(int n)
{
    int d = 1;
    while (n >= 10) { n /= 10; d++; }
    return d;
}

/* Fills the byte counts of the record's items, subfields and fields and its length field (field 1):
 * each field is "id:" then its subfields separated by RS, items by US, and one closing separator. */
static void UpdateLengths(GBAN2K_RECORD *r)
{
    int i, s, k, total = 0, length;
    GBAN2K_FIELD *lenField = FindField(r, 1);
    char text[16];
    for (i = 0; i < r->num_fields; i++)
    {
        GBAN2K_FIELD *f = r->fields[i];
        f->num_bytes = (int)strlen(f->id) + 1 + 1 + (f->num_subfields > 0 ? f->num_subfields - 1 : 0);
        for (s = 0; s < f->num_subfields; s++)
        {
            GBAN2K_SUBFIELD *sf = f->subfields[s];
            sf->num_bytes = sf->num_items > 0 ? sf->num_items - 1 : 0;
            for (k = 0; k < sf->num_items; k++) sf->num_bytes += sf->items[k]->num_bytes;
            f->num_bytes += sf->num_bytes;
        }
        if (f != lenField) total += f->num_bytes;
    }
    if (r->type == 4)
    {
        GBAN2K_FIELD *data = FindField(r, DATA_FIELD);
        length = TYPE4_HEADER_BYTES + (data ? data->subfields[0]->items[0]->num_bytes : 0);
    }
    else
    {
        /* The length field counts itself: "T.001:" + its digits + separator. */
        int own = (int)strlen(lenField->id) + 2;
        length = total + own + 1;
        while (length != total + own + Digits(length)) length = total + own + Digits(length);
    }
    GBAN2K_ITEM *item = lenField->subfields[0]->items[0];
    free(item->value);
    snprintf(text, sizeof(text), "%d", length);
    item->value = (unsigned char *)strdup(text);
    item->num_bytes = (int)strlen(text);
    lenField->subfields[0]->num_bytes = item->num_bytes;
    lenField->num_bytes = (int)strlen(lenField->id) + 2 + item->num_bytes;
    r->num_bytes = length;
}

/* ---------- reading the tree ---------- */

static const char *ItemText(const GBAN2K_RECORD *r, int fieldInt, int sub, int item)
{
    GBAN2K_FIELD *f = FindField(r, fieldInt);
    if (f == NULL || sub >= f->num_subfields || item >= f->subfields[sub]->num_items) return NULL;
    return (const char *)f->subfields[sub]->items[item]->value;
}

static int ItemInt(const GBAN2K_RECORD *r, int fieldInt, int sub, int item, int absent)
{
    const char *text = ItemText(r, fieldInt, sub, item);
    return text ? atoi(text) : absent;
}

static char *ItemDup(const GBAN2K_RECORD *r, int fieldInt, int sub, int item)
{
    const char *text = ItemText(r, fieldInt, sub, item);
    return text ? strdup(text) : NULL;
}

static int NumSubfields(const GBAN2K_RECORD *r, int fieldInt)
{
    GBAN2K_FIELD *f = FindField(r, fieldInt);
    return f ? f->num_subfields : 0;
}

static void CopyCode(char *code, const char *text)
{
    memset(code, 0, 4);
    if (text) strncpy(code, text, 3);
}

static int CompressionIndex(const char *code)
{
    int i;
    for (i = 0; code && i < NUM_COMPRESSION_CODES; i++)
        if (strcmp(code, CompressionCodes[i]) == 0) return i;
    return -1;
}

static void ReadDate(const GBAN2K_RECORD *r, int fieldInt, An2k2011_Date *date)
{
    const char *text = ItemText(r, fieldInt, 0, 0);
    memset(date, 0, sizeof(*date));
    if (text) sscanf(text, "%4d%2d%2d", &date->Year, &date->Month, &date->Day);
}

/* True when any of the n pointers given is NULL. */
static int AnyNull(int n, ...)
{
    va_list ap;
    int i, found = 0;
    va_start(ap, n);
    for (i = 0; i < n; i++)
        if (va_arg(ap, void *) == NULL) found = 1;
    va_end(ap);
    return found;
}

/* ---------- transaction ---------- */

static int Idc(const GBAN2K_RECORD *r)
{
    return ItemInt(r, 2, 0, 0, 0);
}

/* Rewrites the Type-1 content field (1.003) and the transaction's byte count from its records. */
static void UpdateTransaction(GBAN2K_ANSI_NIST *an)
{
    GBAN2K_RECORD *type1 = an->records[0];
    GBAN2K_FIELD *cnt = NewField(1, 3);
    int i;
    AddSubfieldText(cnt, "1" US "%d", an->num_records - 1);
    for (i = 1; i < an->num_records; i++)
        AddSubfieldText(cnt, "%d" US "%d", an->records[i]->type, Idc(an->records[i]));
    for (i = 0; i < type1->num_fields; i++)
        if (type1->fields[i]->field_int == 3)
        {
            FreeField(type1->fields[i]);
            type1->fields[i] = cnt;
        }
    UpdateLengths(type1);
    an->num_bytes = 0;
    for (i = 0; i < an->num_records; i++) an->num_bytes += an->records[i]->num_bytes;
}

int GB_AN2011_CreateAnsiNistStruct(GBAN2K_ANSI_NIST **pAnsiNist, const char *Tot, An2k2011_Date *Dat, int Pry,
    const char *DestAgency, const char *OrigAgency, const char *TransContrNum, const char *TransContrRef,
    float NativeScanRes, float NominalTxRes, const char *DomainName, const char *DomainVersion, An2k2011_Gmt *Gmt,
    int CharEncIndex, const char *CharEncName, const char *CharEncVersion, An2k2011_ApplicationProfile *Aps,
    int ApsNum, const char *DestAgName, const char *OrigAgName)
{
    GBAN2K_ANSI_NIST *an;
    GBAN2K_RECORD *r;
    GBAN2K_FIELD *f;
    int i;
    if (AnyNull(5, pAnsiNist, Tot, Dat, DestAgency, OrigAgency) || ApsNum < 0 || (ApsNum > 0 && Aps == NULL))
        return AN2K_DLL_BAD_PARAMETER;
    r = NewRecord(1);
    AddTextField(r, 2, "0500");
    AddTextField(r, 3, "1" US "0");
    AddTextField(r, 4, "%s", Tot);
    AddTextField(r, 5, "%04d%02d%02d", Dat->Year, Dat->Month, Dat->Day);
    AddTextField(r, 6, "%d", Pry);
    AddTextField(r, 7, "%s", DestAgency);
    AddTextField(r, 8, "%s", OrigAgency);
    if (TransContrNum) AddTextField(r, 9, "%s", TransContrNum);
    if (TransContrRef) AddTextField(r, 10, "%s", TransContrRef);
    AddTextField(r, 11, "%05.2f", NativeScanRes);
    AddTextField(r, 12, "%05.2f", NominalTxRes);
    if (DomainName) AddTextField(r, 13, "%s" US "%s", DomainName, DomainVersion ? DomainVersion : "");
    if (Gmt) AddTextField(r, 14, "%04d%02d%02d%02d%02d%02dZ", Gmt->Year, Gmt->Month, Gmt->Day, Gmt->hour, Gmt->minute, Gmt->second);
    if (CharEncName) AddTextField(r, 15, "%d" US "%s" US "%s", CharEncIndex, CharEncName, CharEncVersion ? CharEncVersion : "");
    if (ApsNum > 0)
    {
        f = AddField(r, 16);
        for (i = 0; i < ApsNum; i++)
            AddSubfieldText(f, "%s" US "%s" US "%s", Aps[i].AppProfOrg, Aps[i].AppProfName, Aps[i].AppProfVer);
    }
    if (DestAgName || OrigAgName) AddTextField(r, 17, "%s" US "%s", DestAgName ? DestAgName : "", OrigAgName ? OrigAgName : "");

    an = calloc(1, sizeof(GBAN2K_ANSI_NIST));
    an->version = 500;
    an->alloc_records = 1;
    an->records = calloc(1, sizeof(GBAN2K_RECORD *));
    an->records[0] = r;
    an->num_records = 1;
    UpdateTransaction(an);
    *pAnsiNist = an;
    return AN2K_DLL_NO_ERROR;
}

int GB_AN2011_GetType1RecordInfo(GBAN2K_RECORD *r, int *pVersion, char **pTot, An2k2011_Date *Dat, int *pPriority,
    char **pDestAgency, char **pOrigAgency, char **pTransContrNum, char **pTransContrRef, float *pNativeScanRes,
    float *pNominalTxRes, char **pDomainName, char **pDomainVersion, An2k2011_Gmt *Gmt, int *pCharEncIndex,
    char **pCharEncName, char **pCharEncVersion, An2k2011_ApplicationProfile **pAps, int *pApsNum,
    char **pDestAgName, char **pOrigAgName)
{
    const char *text;
    int i;
    if (AnyNull(21, r, pVersion, pTot, Dat, pPriority, pDestAgency, pOrigAgency, pTransContrNum, pTransContrRef,
                pNativeScanRes, pNominalTxRes, pDomainName, pDomainVersion, Gmt, pCharEncIndex, pCharEncName,
                pCharEncVersion, pAps, pApsNum, pDestAgName, pOrigAgName))
        return AN2K_DLL_BAD_PARAMETER;
    if (r->type != 1) return AN2K_DLL_WRONG_RECORD_TYPE;
    *pVersion = ItemInt(r, 2, 0, 0, 0);
    *pTot = ItemDup(r, 4, 0, 0);
    ReadDate(r, 5, Dat);
    *pPriority = ItemInt(r, 6, 0, 0, 0);
    *pDestAgency = ItemDup(r, 7, 0, 0);
    *pOrigAgency = ItemDup(r, 8, 0, 0);
    *pTransContrNum = ItemDup(r, 9, 0, 0);
    *pTransContrRef = ItemDup(r, 10, 0, 0);
    *pNativeScanRes = (text = ItemText(r, 11, 0, 0)) ? strtof(text, NULL) : 0;
    *pNominalTxRes = (text = ItemText(r, 12, 0, 0)) ? strtof(text, NULL) : 0;
    *pDomainName = ItemDup(r, 13, 0, 0);
    *pDomainVersion = ItemDup(r, 13, 0, 1);
    memset(Gmt, 0, sizeof(*Gmt));
    if ((text = ItemText(r, 14, 0, 0)) != NULL)
        sscanf(text, "%4d%2d%2d%2d%2d%2d", &Gmt->Year, &Gmt->Month, &Gmt->Day, &Gmt->hour, &Gmt->minute, &Gmt->second);
    *pCharEncIndex = ItemInt(r, 15, 0, 0, 0);
    *pCharEncName = ItemDup(r, 15, 0, 1);
    *pCharEncVersion = ItemDup(r, 15, 0, 2);
    *pApsNum = NumSubfields(r, 16);
    *pAps = *pApsNum ? calloc((size_t)*pApsNum, sizeof(An2k2011_ApplicationProfile)) : NULL;
    for (i = 0; i < *pApsNum; i++)
    {
        (*pAps)[i].AppProfOrg = ItemDup(r, 16, i, 0);
        (*pAps)[i].AppProfName = ItemDup(r, 16, i, 1);
        (*pAps)[i].AppProfVer = ItemDup(r, 16, i, 2);
    }
    *pDestAgName = ItemDup(r, 17, 0, 0);
    *pOrigAgName = ItemDup(r, 17, 0, 1);
    return AN2K_DLL_NO_ERROR;
}

/* ---------- image records ---------- */

static void AddDataField(GBAN2K_RECORD *r, const unsigned char *image, int len)
{
    AddItem(AddSubfield(AddField(r, DATA_FIELD)), image, len);
}

static void ReadData(const GBAN2K_RECORD *r, unsigned char **pImage, int *pLen)
{
    GBAN2K_FIELD *f = FindField(r, DATA_FIELD);
    *pImage = f ? f->subfields[0]->items[0]->value : NULL;
    *pLen = f ? f->subfields[0]->items[0]->num_bytes : 0;
}

int GB_AN2011_CreateType4Record(GBAN2K_RECORD **pRecord, int Idc, int ImpressionType, unsigned char FingerPosition,
    int ImageScanResolution, int HorizontalNumberOfPixels, int VerticalNumberOfPixels, int CompressionAlgorithm,
    const unsigned char *ImageBuffer, int ImageBufferLen)
{
    GBAN2K_RECORD *r;
    if (AnyNull(2, pRecord, ImageBuffer) || ImageBufferLen < 0) return AN2K_DLL_BAD_PARAMETER;
    r = NewRecord(4);
    AddTextField(r, 2, "%d", Idc);
    AddTextField(r, 3, "%d", ImpressionType);
    AddTextField(r, 4, "%d", FingerPosition);
    AddTextField(r, 5, "%d", ImageScanResolution);
    AddTextField(r, 6, "%d", HorizontalNumberOfPixels);
    AddTextField(r, 7, "%d", VerticalNumberOfPixels);
    AddTextField(r, 8, "%d", CompressionAlgorithm);
    AddDataField(r, ImageBuffer, ImageBufferLen);
    UpdateLengths(r);
    *pRecord = r;
    return AN2K_DLL_NO_ERROR;
}

int GB_AN2011_GetType4RecordInfo(GBAN2K_RECORD *r, int *pIdc, int *pImpressionType, unsigned char *pFingerPosition,
    int *pImageScanResolution, int *pHorizontalNumberOfPixels, int *pVerticalNumberOfPixels,
    int *pCompressionAlgorithm, unsigned char **pImageBuffer, int *pImageBufferLen)
{
    if (AnyNull(10, r, pIdc, pImpressionType, pFingerPosition, pImageScanResolution, pHorizontalNumberOfPixels,
                pVerticalNumberOfPixels, pCompressionAlgorithm, pImageBuffer, pImageBufferLen))
        return AN2K_DLL_BAD_PARAMETER;
    if (r->type != 4) return AN2K_DLL_WRONG_RECORD_TYPE;
    *pIdc = Idc(r);
    *pImpressionType = ItemInt(r, 3, 0, 0, 0);
    *pFingerPosition = (unsigned char)ItemInt(r, 4, 0, 0, 255);
    *pImageScanResolution = ItemInt(r, 5, 0, 0, 0);
    *pHorizontalNumberOfPixels = ItemInt(r, 6, 0, 0, 0);
    *pVerticalNumberOfPixels = ItemInt(r, 7, 0, 0, 0);
    *pCompressionAlgorithm = ItemInt(r, 8, 0, 0, 0);
    ReadData(r, pImageBuffer, pImageBufferLen);
    return AN2K_DLL_NO_ERROR;
}

/* Fields 004-012 and 016-017, common to Type-14 and Type-15. */
static void AddImageHeader(GBAN2K_RECORD *r, const char *SourceAgency, const An2k2011_Date *CaptureDate, int Hll,
    int Vll, int ScaleUnits, int Thps, int Tvps, int Compression, int BitsPerPixel, int Shps, int Svps)
{
    AddTextField(r, 4, "%s", SourceAgency);
    AddTextField(r, 5, "%04d%02d%02d", CaptureDate->Year, CaptureDate->Month, CaptureDate->Day);
    AddTextField(r, 6, "%d", Hll);
    AddTextField(r, 7, "%d", Vll);
    AddTextField(r, 8, "%d", ScaleUnits);
    AddTextField(r, 9, "%d", Thps);
    AddTextField(r, 10, "%d", Tvps);
    AddTextField(r, 11, "%s", CompressionCodes[Compression]);
    AddTextField(r, 12, "%d", BitsPerPixel);
    if (Shps != -1) AddTextField(r, 16, "%d", Shps);
    if (Svps != -1) AddTextField(r, 17, "%d", Svps);
}

static void ReadImageHeader(const GBAN2K_RECORD *r, char **pSourceAgency, An2k2011_Date *CaptureDate, int *pHll,
    int *pVll, int *pScaleUnits, int *pThps, int *pTvps, int *pCompression, int *pBitsPerPixel, int *pShps, int *pSvps)
{
    *pSourceAgency = ItemDup(r, 4, 0, 0);
    ReadDate(r, 5, CaptureDate);
    *pHll = ItemInt(r, 6, 0, 0, 0);
    *pVll = ItemInt(r, 7, 0, 0, 0);
    *pScaleUnits = ItemInt(r, 8, 0, 0, 0);
    *pThps = ItemInt(r, 9, 0, 0, 0);
    *pTvps = ItemInt(r, 10, 0, 0, 0);
    *pCompression = CompressionIndex(ItemText(r, 11, 0, 0));
    *pBitsPerPixel = ItemInt(r, 12, 0, 0, 0);
    *pShps = ItemInt(r, 16, 0, 0, -1);
    *pSvps = ItemInt(r, 17, 0, 0, -1);
}

static void AddAmp(GBAN2K_RECORD *r, const An2k2011_AmputatedBandagedCode *Amp, int AmpNum)
{
    GBAN2K_FIELD *f;
    int i;
    if (AmpNum <= 0) return;
    f = AddField(r, 18);
    for (i = 0; i < AmpNum; i++) AddSubfieldText(f, "%d" US "%.3s", Amp[i].FrictionRidgePosition, Amp[i].AmpBandCode);
}

static An2k2011_AmputatedBandagedCode *ReadAmp(const GBAN2K_RECORD *r, int *pNum)
{
    An2k2011_AmputatedBandagedCode *amp;
    int i;
    if ((*pNum = NumSubfields(r, 18)) == 0) return NULL;
    amp = calloc((size_t)*pNum, sizeof(*amp));
    for (i = 0; i < *pNum; i++)
    {
        amp[i].FrictionRidgePosition = ItemInt(r, 18, i, 0, 0);
        CopyCode(amp[i].AmpBandCode, ItemText(r, 18, i, 1));
    }
    return amp;
}

/* SQM, FQM (Type-14) and PQM (Type-15): position, quality, vendor id (hex) and product code. */
static void AddQualityMetric(GBAN2K_RECORD *r, int fieldInt, const An2k2011_QualityMetric *Qm, int QmNum)
{
    GBAN2K_FIELD *f;
    int i;
    if (QmNum <= 0) return;
    f = AddField(r, fieldInt);
    for (i = 0; i < QmNum; i++)
        AddSubfieldText(f, "%d" US "%d" US "%04X" US "%d", Qm[i].FrictionRidgePosition, Qm[i].Quality,
                        Qm[i].AlgorithmVendorId, Qm[i].AlgorithmProductId);
}

static An2k2011_QualityMetric *ReadQualityMetric(const GBAN2K_RECORD *r, int fieldInt, int *pNum)
{
    An2k2011_QualityMetric *qm;
    int i;
    if ((*pNum = NumSubfields(r, fieldInt)) == 0) return NULL;
    qm = calloc((size_t)*pNum, sizeof(*qm));
    for (i = 0; i < *pNum; i++)
    {
        qm[i].FrictionRidgePosition = ItemInt(r, fieldInt, i, 0, 0);
        qm[i].Quality = ItemInt(r, fieldInt, i, 1, 0);
        const char *vendor = ItemText(r, fieldInt, i, 2);
        qm[i].AlgorithmVendorId = vendor ? (int)strtol(vendor, NULL, 16) : 0;
        qm[i].AlgorithmProductId = ItemInt(r, fieldInt, i, 3, 0);
    }
    return qm;
}

int GB_AN2011_CreateType14Record(GBAN2K_RECORD **pRecord, int Idc, int ImpressionType, const char *SourceAgency,
    An2k2011_Date *CaptureDate, int Hll, int Vll, int ScaleUnits, int Thps, int Tvps, int Compression,
    int BitsPerPixel, int FingerPosition, An2k2011_PrintPositionDescriptors *Ppd,
    An2k2011_PrintPositionCoordinates *Ppc, int PpcNum, int Shps, int Svps, An2k2011_AmputatedBandagedCode *Amp,
    int AmpNum, const char *Comment, An2k2011_FingerSegmentPosition *Seg, int SegNum, An2k2011_NistQualityMetric *Nqm,
    int NqmNum, An2k2011_QualityMetric *Sqm, int SqmNum, An2k2011_QualityMetric *Fqm, int FqmNum,
    An2k2011_AlternateSegmentPosition *Aseg, int AsegNum, int SimultaneousCapture, int StitchedImageFlag,
    const char *DeviceMonitoringMode, int FingerprintAcquisitionProfile, const unsigned char *ImageBuffer,
    int ImageBufferLen)
{
    GBAN2K_RECORD *r;
    GBAN2K_FIELD *f;
    GBAN2K_SUBFIELD *s;
    int i, p;
    if (AnyNull(4, pRecord, SourceAgency, CaptureDate, ImageBuffer) || ImageBufferLen < 0
        || Compression < 0 || Compression >= NUM_COMPRESSION_CODES
        || (PpcNum > 0 && !Ppc) || (AmpNum > 0 && !Amp) || (SegNum > 0 && !Seg) || (NqmNum > 0 && !Nqm)
        || (SqmNum > 0 && !Sqm) || (FqmNum > 0 && !Fqm) || (AsegNum > 0 && !Aseg))
        return AN2K_DLL_BAD_PARAMETER;
    r = NewRecord(14);
    AddTextField(r, 2, "%d", Idc);
    AddTextField(r, 3, "%d", ImpressionType);
    AddImageHeader(r, SourceAgency, CaptureDate, Hll, Vll, ScaleUnits, Thps, Tvps, Compression, BitsPerPixel, Shps, Svps);
    AddTextField(r, 13, "%d", FingerPosition);
    if (Ppd) AddTextField(r, 14, "%d" US "%.3s", Ppd->DecimalFingerPosition, Ppd->FingerImageCode);
    if (PpcNum > 0)
    {
        f = AddField(r, 15);
        for (i = 0; i < PpcNum; i++)
            AddSubfieldText(f, "%.3s" US "%.3s" US "%d" US "%d" US "%d" US "%d", Ppc[i].FullFingerView,
                            Ppc[i].LocationOfASegment, Ppc[i].Left, Ppc[i].Right, Ppc[i].Top, Ppc[i].Bottom);
    }
    AddAmp(r, Amp, AmpNum);
    if (Comment) AddTextField(r, 20, "%s", Comment);
    if (SegNum > 0)
    {
        f = AddField(r, 21);
        for (i = 0; i < SegNum; i++)
            AddSubfieldText(f, "%d" US "%d" US "%d" US "%d" US "%d", Seg[i].FrictionRidgePosition, Seg[i].Left,
                            Seg[i].Right, Seg[i].Top, Seg[i].Bottom);
    }
    if (NqmNum > 0)
    {
        f = AddField(r, 22);
        for (i = 0; i < NqmNum; i++) AddSubfieldText(f, "%d" US "%d", Nqm[i].FrictionRidgePosition, Nqm[i].Quality);
    }
    AddQualityMetric(r, 23, Sqm, SqmNum);
    AddQualityMetric(r, 24, Fqm, FqmNum);
    if (AsegNum > 0)
    {
        f = AddField(r, 25);
        for (i = 0; i < AsegNum; i++)
        {
            int points = Aseg[i].Points ? Aseg[i].NumberOfPoints : 0;
            AddSubfieldText(f, "%d" US "%d", Aseg[i].FrictionRidgePosition, points);
            s = f->subfields[i];
            for (p = 0; p < points; p++)
            {
                AddNumberItem(s, Aseg[i].Points[p].HorizontalPointOffset);
                AddNumberItem(s, Aseg[i].Points[p].VerticalPointOffset);
            }
        }
    }
    AddTextField(r, 26, "%d", SimultaneousCapture);
    if (StitchedImageFlag) AddTextField(r, 27, "Y");
    if (DeviceMonitoringMode) AddTextField(r, 30, "%s", DeviceMonitoringMode);
    AddTextField(r, 31, "%d", FingerprintAcquisitionProfile);
    AddDataField(r, ImageBuffer, ImageBufferLen);
    UpdateLengths(r);
    *pRecord = r;
    return AN2K_DLL_NO_ERROR;
}

int GB_AN2011_GetType14RecordInfo(GBAN2K_RECORD *r, int *pIdc, int *pImpressionType, char **pSourceAgency,
    An2k2011_Date *CaptureDate, int *pHll, int *pVll, int *pScaleUnits, int *pThps, int *pTvps, int *pCompression,
    int *pBitsPerPixel, int *pFingerPosition, An2k2011_PrintPositionDescriptors *Ppd,
    An2k2011_PrintPositionCoordinates **pPpc, int *pPpcNum, int *pShps, int *pSvps,
    An2k2011_AmputatedBandagedCode **pAmp, int *pAmpNum, char **pComment, An2k2011_FingerSegmentPosition **pSeg,
    int *pSegNum, An2k2011_NistQualityMetric **pNqm, int *pNqmNum, An2k2011_QualityMetric **pSqm, int *pSqmNum,
    An2k2011_QualityMetric **pFqm, int *pFqmNum, An2k2011_AlternateSegmentPosition **pAseg, int *pAsegNum,
    int *pSimultaneousCapture, int *pStitchedImageFlag, char **pDeviceMonitoringMode,
    int *pFingerprintAcquisitionProfile, unsigned char **pImageBuffer, int *pImageBufferLen)
{
    int i, p;
    if (AnyNull(37, r, pIdc, pImpressionType, pSourceAgency, CaptureDate, pHll, pVll, pScaleUnits, pThps, pTvps,
                pCompression, pBitsPerPixel, pFingerPosition, Ppd, pPpc, pPpcNum, pShps, pSvps, pAmp, pAmpNum,
                pComment, pSeg, pSegNum, pNqm, pNqmNum, pSqm, pSqmNum, pFqm, pFqmNum, pAseg, pAsegNum,
                pSimultaneousCapture, pStitchedImageFlag, pDeviceMonitoringMode, pFingerprintAcquisitionProfile,
                pImageBuffer, pImageBufferLen))
        return AN2K_DLL_BAD_PARAMETER;
    if (r->type != 14) return AN2K_DLL_WRONG_RECORD_TYPE;
    *pIdc = Idc(r);
    *pImpressionType = ItemInt(r, 3, 0, 0, 0);
    ReadImageHeader(r, pSourceAgency, CaptureDate, pHll, pVll, pScaleUnits, pThps, pTvps, pCompression,
                    pBitsPerPixel, pShps, pSvps);
    *pFingerPosition = ItemInt(r, 13, 0, 0, 0);
    Ppd->DecimalFingerPosition = ItemInt(r, 14, 0, 0, 0);
    CopyCode(Ppd->FingerImageCode, ItemText(r, 14, 0, 1));

    *pPpcNum = NumSubfields(r, 15);
    *pPpc = *pPpcNum ? calloc((size_t)*pPpcNum, sizeof(An2k2011_PrintPositionCoordinates)) : NULL;
    for (i = 0; i < *pPpcNum; i++)
    {
        CopyCode((*pPpc)[i].FullFingerView, ItemText(r, 15, i, 0));
        CopyCode((*pPpc)[i].LocationOfASegment, ItemText(r, 15, i, 1));
        (*pPpc)[i].Left = ItemInt(r, 15, i, 2, 0);
        (*pPpc)[i].Right = ItemInt(r, 15, i, 3, 0);
        (*pPpc)[i].Top = ItemInt(r, 15, i, 4, 0);
        (*pPpc)[i].Bottom = ItemInt(r, 15, i, 5, 0);
    }
    *pAmp = ReadAmp(r, pAmpNum);
    *pComment = ItemDup(r, 20, 0, 0);

    *pSegNum = NumSubfields(r, 21);
    *pSeg = *pSegNum ? calloc((size_t)*pSegNum, sizeof(An2k2011_FingerSegmentPosition)) : NULL;
    for (i = 0; i < *pSegNum; i++)
    {
        (*pSeg)[i].FrictionRidgePosition = ItemInt(r, 21, i, 0, 0);
        (*pSeg)[i].Left = ItemInt(r, 21, i, 1, 0);
        (*pSeg)[i].Right = ItemInt(r, 21, i, 2, 0);
        (*pSeg)[i].Top = ItemInt(r, 21, i, 3, 0);
        (*pSeg)[i].Bottom = ItemInt(r, 21, i, 4, 0);
    }
    *pNqmNum = NumSubfields(r, 22);
    *pNqm = *pNqmNum ? calloc((size_t)*pNqmNum, sizeof(An2k2011_NistQualityMetric)) : NULL;
    for (i = 0; i < *pNqmNum; i++)
    {
        (*pNqm)[i].FrictionRidgePosition = ItemInt(r, 22, i, 0, 0);
        (*pNqm)[i].Quality = ItemInt(r, 22, i, 1, 0);
    }
    *pSqm = ReadQualityMetric(r, 23, pSqmNum);
    *pFqm = ReadQualityMetric(r, 24, pFqmNum);

    *pAsegNum = NumSubfields(r, 25);
    *pAseg = *pAsegNum ? calloc((size_t)*pAsegNum, sizeof(An2k2011_AlternateSegmentPosition)) : NULL;
    for (i = 0; i < *pAsegNum; i++)
    {
        An2k2011_AlternateSegmentPosition *a = &(*pAseg)[i];
        a->FrictionRidgePosition = ItemInt(r, 25, i, 0, 0);
        a->NumberOfPoints = ItemInt(r, 25, i, 1, 0);
        a->Points = a->NumberOfPoints > 0 ? calloc((size_t)a->NumberOfPoints, sizeof(An2k2011_PointOffset)) : NULL;
        for (p = 0; p < a->NumberOfPoints; p++)
        {
            a->Points[p].HorizontalPointOffset = ItemInt(r, 25, i, 2 + 2 * p, 0);
            a->Points[p].VerticalPointOffset = ItemInt(r, 25, i, 3 + 2 * p, 0);
        }
    }
    *pSimultaneousCapture = ItemInt(r, 26, 0, 0, 0);
    *pStitchedImageFlag = ItemText(r, 27, 0, 0) != NULL;
    *pDeviceMonitoringMode = ItemDup(r, 30, 0, 0);
    *pFingerprintAcquisitionProfile = ItemInt(r, 31, 0, 0, 0);
    ReadData(r, pImageBuffer, pImageBufferLen);
    return AN2K_DLL_NO_ERROR;
}

int GB_AN2011_FreeAsegArray(An2k2011_AlternateSegmentPosition *Aseg, int AsegNum)
{
    int i;
    if (Aseg == NULL) return AN2K_DLL_BAD_PARAMETER;
    for (i = 0; i < AsegNum; i++) free(Aseg[i].Points);
    free(Aseg);
    return AN2K_DLL_NO_ERROR;
}

int GB_AN2011_CreateType15Record(GBAN2K_RECORD **pRecord, int Idc, int ImpressionType, const char *SourceAgency,
    An2k2011_Date *CaptureDate, int Hll, int Vll, int ScaleUnits, int Thps, int Tvps, int Compression,
    int BitsPerPixel, int PalmPosition, int Shps, int Svps, An2k2011_AmputatedBandagedCode *Amp, int AmpNum,
    const char *Comment, An2k2011_QualityMetric *Pqm, int PqmNum, const char *DeviceMonitoringMode,
    const unsigned char *ImageBuffer, int ImageBufferLen)
{
    GBAN2K_RECORD *r;
    if (AnyNull(4, pRecord, SourceAgency, CaptureDate, ImageBuffer) || ImageBufferLen < 0
        || Compression < 0 || Compression >= NUM_COMPRESSION_CODES || (AmpNum > 0 && !Amp) || (PqmNum > 0 && !Pqm))
        return AN2K_DLL_BAD_PARAMETER;
    r = NewRecord(15);
    AddTextField(r, 2, "%d", Idc);
    AddTextField(r, 3, "%d", ImpressionType);
    AddImageHeader(r, SourceAgency, CaptureDate, Hll, Vll, ScaleUnits, Thps, Tvps, Compression, BitsPerPixel, Shps, Svps);
    AddTextField(r, 13, "%d", PalmPosition);
    AddAmp(r, Amp, AmpNum);
    if (Comment) AddTextField(r, 20, "%s", Comment);
    AddQualityMetric(r, 24, Pqm, PqmNum);
    if (DeviceMonitoringMode) AddTextField(r, 30, "%s", DeviceMonitoringMode);
    AddDataField(r, ImageBuffer, ImageBufferLen);
    UpdateLengths(r);
    *pRecord = r;
    return AN2K_DLL_NO_ERROR;
}

int GB_AN2011_GetType15RecordInfo(GBAN2K_RECORD *r, int *pIdc, int *pImpressionType, char **pSourceAgency,
    An2k2011_Date *CaptureDate, int *pHll, int *pVll, int *pScaleUnits, int *pThps, int *pTvps, int *pCompression,
    int *pBitsPerPixel, int *pPalmPosition, int *pShps, int *pSvps, An2k2011_AmputatedBandagedCode **pAmp,
    int *pAmpNum, char **pComment, An2k2011_QualityMetric **pPqm, int *pPqmNum, char **pDeviceMonitoringMode,
    unsigned char **pImageBuffer, int *pImageBufferLen)
{
    if (AnyNull(23, r, pIdc, pImpressionType, pSourceAgency, CaptureDate, pHll, pVll, pScaleUnits, pThps, pTvps,
                pCompression, pBitsPerPixel, pPalmPosition, pShps, pSvps, pAmp, pAmpNum, pComment, pPqm, pPqmNum,
                pDeviceMonitoringMode, pImageBuffer, pImageBufferLen))
        return AN2K_DLL_BAD_PARAMETER;
    if (r->type != 15) return AN2K_DLL_WRONG_RECORD_TYPE;
    *pIdc = Idc(r);
    *pImpressionType = ItemInt(r, 3, 0, 0, 0);
    ReadImageHeader(r, pSourceAgency, CaptureDate, pHll, pVll, pScaleUnits, pThps, pTvps, pCompression,
                    pBitsPerPixel, pShps, pSvps);
    *pPalmPosition = ItemInt(r, 13, 0, 0, 0);
    *pAmp = ReadAmp(r, pAmpNum);
    *pComment = ItemDup(r, 20, 0, 0);
    *pPqm = ReadQualityMetric(r, 24, pPqmNum);
    *pDeviceMonitoringMode = ItemDup(r, 30, 0, 0);
    ReadData(r, pImageBuffer, pImageBufferLen);
    return AN2K_DLL_NO_ERROR;
}

/* ---------- engine: tagged records and the transaction ---------- */

int GB_AN_ENGINE_CreateEmptyTaggedRecord(GBAN2K_RECORD **outRecord, int RecordType, int Idc)
{
    GBAN2K_RECORD *r;
    if (outRecord == NULL) return AN2K_DLL_BAD_PARAMETER;
    r = NewRecord(RecordType);
    AddTextField(r, 2, "%d", Idc);
    UpdateLengths(r);
    *outRecord = r;
    return AN2K_DLL_NO_ERROR;
}

int GB_AN_ENGINE_CreateFieldFromValuesForTaggedRecords(GBAN2K_FIELD **outField, int RecordType, int FieldNumber,
    const char **ValuesToInsert, int NumValuesToInsert)
{
    GBAN2K_FIELD *f;
    GBAN2K_SUBFIELD *s;
    int i;
    if (outField == NULL || ValuesToInsert == NULL || NumValuesToInsert <= 0) return AN2K_DLL_BAD_PARAMETER;
    for (i = 0; i < NumValuesToInsert; i++)
        if (ValuesToInsert[i] == NULL) return AN2K_DLL_BAD_PARAMETER;
    f = NewField(RecordType, FieldNumber);
    s = AddSubfield(f);
    for (i = 0; i < NumValuesToInsert; i++) AddItem(s, ValuesToInsert[i], (int)strlen(ValuesToInsert[i]));
    *outField = f;
    return AN2K_DLL_NO_ERROR;
}

int GB_AN_ENGINE_InsertFieldIntoTaggedRecord(GBAN2K_RECORD *Record, GBAN2K_FIELD *Field)
{
    int ret;
    if (Record == NULL || Field == NULL) return AN2K_DLL_BAD_PARAMETER;
    if (Field->record_type != Record->type) return AN2K_DLL_WRONG_RECORD_TYPE;
    if ((ret = InsertField(Record, Field)) == AN2K_DLL_NO_ERROR) UpdateLengths(Record);
    return ret;
}

int GB_AN_ENGINE_SearchFieldInTaggedRecord(GBAN2K_RECORD *Record, int FieldNumber, GBAN2K_FIELD **outField)
{
    if (Record == NULL || outField == NULL) return AN2K_DLL_BAD_PARAMETER;
    *outField = FindField(Record, FieldNumber);
    return *outField ? AN2K_DLL_NO_ERROR : AN2K_DLL_FIELD_NOT_FOUND;
}

int GB_AN_ENGINE_GetValuesFromFieldForTaggedRecords(GBAN2K_FIELD *Field, char ***pValues, int *pNumValues)
{
    int s, i, n = 0;
    if (Field == NULL || pValues == NULL || pNumValues == NULL) return AN2K_DLL_BAD_PARAMETER;
    for (s = 0; s < Field->num_subfields; s++) n += Field->subfields[s]->num_items;
    *pValues = calloc((size_t)n + 1, sizeof(char *));
    n = 0;
    for (s = 0; s < Field->num_subfields; s++)
        for (i = 0; i < Field->subfields[s]->num_items; i++)
            (*pValues)[n++] = strdup((const char *)Field->subfields[s]->items[i]->value);
    *pNumValues = n;
    return AN2K_DLL_NO_ERROR;
}

int GB_AN_ENGINE_FreeStringArray(char **Values, int NumValues)
{
    int i;
    if (Values == NULL) return AN2K_DLL_BAD_PARAMETER;
    for (i = 0; i < NumValues; i++) free(Values[i]);
    free(Values);
    return AN2K_DLL_NO_ERROR;
}

/* Inserts the record before the one at Position (0-based); Position num_records appends. */
int GB_AN_ENGINE_InsertRecordInAnsiNist(GBAN2K_RECORD *Record, GBAN2K_ANSI_NIST *AnsiNist, int Position, int Flags)
{
    int i;
    if (Record == NULL || AnsiNist == NULL) return AN2K_DLL_BAD_PARAMETER;
    if (Position < 0 || Position > AnsiNist->num_records) return AN2K_DLL_BAD_POSITION;
    if (AnsiNist->num_records == AnsiNist->alloc_records)
    {
        GBAN2K_RECORD **grown = realloc(AnsiNist->records, 2 * (size_t)AnsiNist->alloc_records * sizeof(GBAN2K_RECORD *));
        if (grown == NULL) return AN2K_DLL_MEMORY_ERROR;
        memset(grown + AnsiNist->alloc_records, 0, (size_t)AnsiNist->alloc_records * sizeof(GBAN2K_RECORD *));
        AnsiNist->records = grown;
        AnsiNist->alloc_records *= 2;
    }
    for (i = AnsiNist->num_records; i > Position; i--) AnsiNist->records[i] = AnsiNist->records[i - 1];
    AnsiNist->records[Position] = Record;
    AnsiNist->num_records++;
    UpdateTransaction(AnsiNist);
    return AN2K_DLL_NO_ERROR;
}

/* Frees the transaction with all its records, then each other structure given. */
int GB_AN_ENGINE_Free(GBAN2K_ANSI_NIST *AnsiNist, GBAN2K_RECORD *Record, GBAN2K_FIELD *Field,
    GBAN2K_SUBFIELD *Subfield, GBAN2K_ITEM *Item)
{
    int i;
    if (AnsiNist != NULL)
    {
        for (i = 0; i < AnsiNist->num_records; i++) FreeRecord(AnsiNist->records[i]);
        free(AnsiNist->records);
        free(AnsiNist);
    }
    FreeRecord(Record);
    FreeField(Field);
    FreeSubfield(Subfield);
    FreeItem(Item);
    return AN2K_DLL_NO_ERROR;
}
