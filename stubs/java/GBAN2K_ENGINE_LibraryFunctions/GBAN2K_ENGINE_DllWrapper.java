/* Stand-in for the scanner SDK's Java binding of GBAN2K: the engine calls on records and fields (stubs/native/GBAN2K.c). */
package GBAN2K_ENGINE_LibraryFunctions;

import GBAN2K_JAVA_Structures.GBAN2K_AnsiNistStructure;
import GBAN2K_JAVA_Structures.GBAN2K_FieldStructure;
import GBAN2K_JAVA_Structures.GBAN2K_ItemStructure;
import GBAN2K_JAVA_Structures.GBAN2K_RecordStructure;
import GBAN2K_JAVA_Structures.GBAN2K_SubfieldStructure;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

public class GBAN2K_ENGINE_DllWrapper
{
    public interface GBAN2K_Library extends Library
    {
        GBAN2K_Library INSTANCE = (GBAN2K_Library) Native.loadLibrary("GBAN2K", GBAN2K_Library.class);

        int GB_AN_ENGINE_CreateEmptyTaggedRecord(PointerByReference outRecord, int RecordType, int Idc);
        int GB_AN_ENGINE_CreateFieldFromValuesForTaggedRecords(PointerByReference outField, int RecordType, int FieldNumber, String[] ValuesToInsert, int NumValuesToInsert);
        int GB_AN_ENGINE_InsertFieldIntoTaggedRecord(GBAN2K_RecordStructure Record, GBAN2K_FieldStructure Field);
        int GB_AN_ENGINE_SearchFieldInTaggedRecord(GBAN2K_RecordStructure Record, int FieldNumber, PointerByReference outField);
        int GB_AN_ENGINE_GetValuesFromFieldForTaggedRecords(GBAN2K_FieldStructure Field, PointerByReference pValues, IntByReference pNumValues);
        int GB_AN_ENGINE_FreeStringArray(Pointer Values, int NumValues);
        /** Inserts before the record at Position (0-based); Position num_records appends. No flag is defined yet. */
        int GB_AN_ENGINE_InsertRecordInAnsiNist(GBAN2K_RecordStructure Record, GBAN2K_AnsiNistStructure AnsiNist, int Position, int Flags);
        int GB_AN_ENGINE_Free(GBAN2K_AnsiNistStructure AnsiNist, GBAN2K_RecordStructure Record, GBAN2K_FieldStructure Field, GBAN2K_SubfieldStructure Subfield, GBAN2K_ItemStructure Item);
    }
}
