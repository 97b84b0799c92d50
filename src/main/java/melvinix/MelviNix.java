/*
 * Drives a native ANSI/NIST record library end to end through JNA. main builds a collection whose
 * first record is a Type-1 record, then creates, reads back and appends Type-4, Type-14, Type-15
 * and a tagged Type-2 record, dumps the whole collection and frees it. Native calls return an int
 * code that PrintErrorMessage prints and turns into a boolean, and a failed create, read or insert
 * ends main early. Out-values come back through JNA by-reference holders and pointer-sized Memory
 * slots that are dereferenced after each call. MyAnsiNist is the shared state: every insert
 * appends at its current num_records, and the ShowValues overloads walk it recursively.
 */
package melvinix;

import GBAN2K_2011_LibraryFunctions.GBAN2K_2011_DllWrapper;

import GBAN2K_ENGINE_LibraryFunctions.GBAN2K_ENGINE_DllWrapper;

import com.sun.jna.Memory;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.ByteByReference;
import com.sun.jna.ptr.FloatByReference;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

//ANSI NIST HELPERS

public class MelviNix {


	/**
	 * Returns a buffer of pSx*pSy bytes filled with a ramp from a byte counter that wraps from 127
	 * to -128, so the pattern repeats every 256 bytes; for example position 300 holds 300-256 = 44
	 * and position 130 holds -126. pSx*pSy must be non-negative and fit in an int, because both
	 * the array size and the loop bound use that product. main uses it for a 10x10 image (100
	 * bytes, values 0..99) and for 500x500 images (250000 bytes).
	 */
	public static byte [] CreateImageBuffer (int pSx, int pSy) {
		int pos = 0;
		byte ch = 0;
		byte [] imgBuff=null;
		imgBuff = new byte[pSx*pSy];

		if (imgBuff == null)
		{
			pSx = -1; pSy = -1;
			return null;
		}
		ch = 0;
		for (pos = 0; pos < pSx*pSy; pos++)
		{
			// The & 0xff mask followed by the byte cast leaves the value unchanged; the wrap comes
			// from ch++ overflowing the byte range.
			imgBuff[pos] =(byte)(ch++ & 0xff);
		}
		return imgBuff;
	}

	/**
	 * Writes the whole buffer to fileName, creating or truncating the file. Any exception while
	 * opening or writing is printed and swallowed, so the caller gets no sign of failure; both
	 * streams are closed in finally either way.
	 */
	private static void WriteAllBytes(String fileName, byte [] BufferToSave){
		FileOutputStream fos = null;
		DataOutputStream ds = null;
		try {
			fos = new FileOutputStream(fileName);
			ds = new DataOutputStream(fos);
			ds.write(BufferToSave);
		} catch (Exception e) {
			System.out.println("Error in SaveOnFile");
		} finally {
			// If the FileOutputStream constructor threw, ds and fos are still null and there is
			// nothing to close.
			try {
				if (ds != null)
					ds.close();
			} catch (IOException ex) {
				System.out.println("Error in closing ds");
			}
			// Closing ds already closes the underlying fos, and closing a FileOutputStream a
			// second time has no further effect, so this close only matters when ds was never
			// built.
			try {
				if (fos != null)
					fos.close();
			} catch (IOException ex) {
				System.out.println("Error in closing fos");
			}
		}
	}
	/**
	 * Reads the file with a single read into an array sized from File.length(). IOExceptions from
	 * opening or reading are printed rather than rethrown, and the array is returned as it stands.
	 */
	private static byte[] loadFile(File file) {
		FileInputStream fin = null;
		byte[] fileContent = null;
		try {
			fin = new FileInputStream(file);
			fileContent = new byte[(int) file.length()];
			fin.read(fileContent);
		} catch (IOException ex) {
			System.out.println("Error in getting file: ");
		} finally {
			try {
				fin.close();
			} catch (IOException ex) {
				System.out.println("Error in closing file: ");
			}
		}
		return fileContent;
	}
	/**
	 * Turns the path into a File and delegates to loadFile, so it has the same error handling as
	 * that method.
	 */
	private static byte[] ReadAllBytes(String fileName) {
		File file = new File(fileName);
		return loadFile(file);
	}

	/**
	 * Prints the native function's name and return code, then reports success as a boolean: true
	 * only when the code equals AN2K_DLL_NO_ERROR, false for any other value. Every checked native
	 * call in this class tests for success through this comparison, and the callers print their
	 * own failure text and return early on false.
	 */
	public static boolean PrintErrorMessage(int RetVal, String FunctionName)
	{
		System.out.println(FunctionName + " returned: " + RetVal);

		if(RetVal != GBAN2K_JAVA_Defines.GBAN2K_ErrorDefines.AN2K_DLL_NO_ERROR)
		{
			return false;
		}
		return true;
	}

	/**
	 * Dereferences the char pointer that a native call stored in the reference and reads it as a
	 * NUL-terminated string from offset 0, in JNA's default encoding. The call must have set a
	 * non-NULL pointer: otherwise myRef.getValue() is null and getString throws
	 * NullPointerException.
	 */
	public static String ExtractStringFromPtrToRef(PointerByReference myRef)
	{
		return myRef.getValue().getString(0);
	}

	/**
	 * Entry point of the recursive dump. It prints the record count and, only when num_records is
	 * positive, each record through the record overload. That overload descends into fields,
	 * subfields and items, adding one tab of indent per level below the records.
	 */
	private static void ShowValues(GBAN2K_JAVA_Structures.GBAN2K_AnsiNistStructure ansinist) {
		GBAN2K_JAVA_Structures.GBAN2K_RecordStructure [] recordsArray = ansinist.GetRecordsArray();
		System.out.println("num_records = " + ansinist.num_records);
		if (ansinist.num_records > 0)
		{
			for (GBAN2K_JAVA_Structures.GBAN2K_RecordStructure r:recordsArray) {
				ShowValues(r);
			}
		}
	}

	/**
	 * Prints the record type and the field count, then every field that GetFieldsArray returns,
	 * through the field overload.
	 */
	private static void ShowValues(GBAN2K_JAVA_Structures.GBAN2K_RecordStructure record) {
		System.out.println("type = " + record.type);
		GBAN2K_JAVA_Structures.GBAN2K_FieldStructure [] fieldsArray = record.GetFieldsArray();
		System.out.println("num_f = " + record.num_fields);
		for (GBAN2K_JAVA_Structures.GBAN2K_FieldStructure f:fieldsArray)
		{
			ShowValues(f);
		}
	}

	/**
	 * Prints record_type, field_int and id with one tab of indent, then descends into each
	 * subfield.
	 */
	private static void ShowValues(GBAN2K_JAVA_Structures.GBAN2K_FieldStructure field) {
		System.out.println("\trecord_type = " + field.record_type);
		System.out.println("\tfield_int = " + field.field_int);
		//TODO: CHECK THE NULL TERMINATED WORK
		System.out.println("\tid = " + field.getId());
		GBAN2K_JAVA_Structures.GBAN2K_SubfieldStructure [] sfArray = field.GetSubfieldsArray();
		System.out.println("\tnum_sf = " + field.num_subfields);
		for (GBAN2K_JAVA_Structures.GBAN2K_SubfieldStructure s : sfArray)
		{
			ShowValues(s);
		}
	}

	/**
	 * Prints the item count at two tabs, then each item at three tabs through the item overload.
	 */
	private static void ShowValues(GBAN2K_JAVA_Structures.GBAN2K_SubfieldStructure subfield) {
		GBAN2K_JAVA_Structures.GBAN2K_ItemStructure [] iA = subfield.GetItemsArray();
		System.out.println("\t\tnum_items = " + subfield.num_items);
		for (GBAN2K_JAVA_Structures.GBAN2K_ItemStructure i : iA)
		{
			ShowValues(i);
		}
	}

	/**
	 * Leaf of the walk: prints the value that getVal() returns.
	 */
	private static void ShowValues(GBAN2K_JAVA_Structures.GBAN2K_ItemStructure i) {
		System.out.println("\t\t\tvalue = " + i.getVal());
	}

	/**
	 * Builds a tagged Type-2 record in three native steps that must run in this order: create an
	 * empty record of type 2 with the given idc, build field 3 for record type 2 from the two
	 * strings, then insert that field into the record. Any failing step prints its code and makes
	 * the method return null, so callers must test for null. On success the method returns the
	 * Java wrapper over the native record created in the first step.
	 */
	private static GBAN2K_JAVA_Structures.GBAN2K_RecordStructure CreateRec2(String name, String Surname, int idc) {
		PointerByReference outRecord = new PointerByReference();
		int RetVal = GBAN2K_ENGINE_DllWrapper.GBAN2K_Library.INSTANCE.GB_AN_ENGINE_CreateEmptyTaggedRecord(
				outRecord,
				2, //int recordType
				idc);

		if (!PrintErrorMessage(RetVal, "GB_AN_ENGINE_CreateEmptyTaggedRecord")){
			System.out.println("FAILURE");
			return null;
		}

		// The order of the values array is the order the field holds them: name at index 0 and
		// surname at index 1, which GetType2Info relies on when it reads the field back.
		PointerByReference outField_2 = new PointerByReference();
		String [] valuesToInsertArray_2 = new String[2];
		valuesToInsertArray_2[0] = name;
		valuesToInsertArray_2[1] = Surname;

		// Field 3 is built from both strings, so numValuesToInsert is valuesToInsertArray_2.length
		// = 2.
		RetVal = GBAN2K_ENGINE_DllWrapper.GBAN2K_Library.INSTANCE.GB_AN_ENGINE_CreateFieldFromValuesForTaggedRecords(
				outField_2,  //PointerByReference outField,
				2, //int RecordType,
				3, //int FieldNumber,
				valuesToInsertArray_2, //String[] valuesToInsert,
				valuesToInsertArray_2.length); //int numValuesToInsert

		if (!PrintErrorMessage(RetVal, "GB_AN_ENGINE_CreateFieldFromValuesForTaggedRecords")){
			System.out.println("FAILURE, exit");
			return null;
		}

		// Wraps the native field pointer stored in outField_2 so that it can be passed to the
		// insert call as a structure.
		Pointer pfield_2 = outField_2.getValue();
		GBAN2K_JAVA_Structures.GBAN2K_FieldStructure field_2 = new GBAN2K_JAVA_Structures.GBAN2K_FieldStructure(pfield_2);

		// The record wrapper is built from the pointer the first call stored in outRecord, and the
		// same object is returned, so the caller keeps working on that native record.
		GBAN2K_JAVA_Structures.GBAN2K_RecordStructure record = new GBAN2K_JAVA_Structures.GBAN2K_RecordStructure(outRecord.getValue());
		RetVal = GBAN2K_ENGINE_DllWrapper.GBAN2K_Library.INSTANCE.GB_AN_ENGINE_InsertFieldIntoTaggedRecord(record, field_2);
		if (!PrintErrorMessage(RetVal, "GB_AN_ENGINE_InsertFieldIntoTaggedRecord")){
			System.out.println("FAILURE, exit");
			return null;
		}

		return record;
	}

	/**
	 * Plain holder for the values that GetType2Info reads back from a Type-2 record: name, surname
	 * and the integer idc.
	 */
	public static class Type2Rec{
		String Name;
		String Surname;
		int idc;
		public Type2Rec(String n, String s, int i){
			Name = n;
			Surname = s;
			idc = i;
		}
		/**
		 * Named ToString with a capital T, so it does not override Object.toString; printing the
		 * object directly would not use it, which is why main calls ToString() explicitly.
		 */
		public String ToString(){
			return "Name = " + Name + ", Surname = " + Surname + ", idc = " + idc;     
		}
	}

	/**
	 * Returns the values of a tagged-record field as Java strings, or null when the native read
	 * fails. Each native string is copied into the returned array before
	 * GB_AN_ENGINE_FreeStringArray is called, because only the copies are kept. When nValues is 0
	 * the result is an empty array.
	 */
	private static String[] getStringArrayFromField(GBAN2K_JAVA_Structures.GBAN2K_FieldStructure field){
		PointerByReference pValues = new PointerByReference();
		IntByReference pNumValues = new IntByReference();
		// pValues receives a pointer to an array of char pointers and pNumValues receives its
		// length; both are read only after the return code has been checked.
		int RetVal = GBAN2K_ENGINE_DllWrapper.GBAN2K_Library.INSTANCE.GB_AN_ENGINE_GetValuesFromFieldForTaggedRecords(
				field,
				pValues,
				pNumValues);
		if (!PrintErrorMessage(RetVal, "GB_AN_ENGINE_GetValuesFromFieldForTaggedRecords")){
			System.out.println("FAILURE");
			return null;
		}
		Pointer Values = pValues.getValue();
		int nValues = pNumValues.getValue();

		Pointer [] ValuesArray = Values.getPointerArray(0, nValues);
		String [] strArray = new String[nValues];
		// getString(0, false) reads each entry as a narrow NUL-terminated string. The copying must
		// finish before the free call below, which is given the same Values pointer and nValues
		// count.
		for (int i=0; i<nValues; i++){
			strArray[i] = ValuesArray[i].getString(0, false);
		}
		//FREE THE CONTENT OF Values
		GBAN2K_ENGINE_DllWrapper.GBAN2K_Library.INSTANCE.GB_AN_ENGINE_FreeStringArray(
				Values, nValues);
		return strArray;
	}
	/**
	 * Reads a Type-2 record back into a Type2Rec: field 2 supplies idc from its first value, and
	 * field 3 supplies name and surname, each read through getStringArrayFromField. A failed
	 * search or read returns null. The first value of field 2 must parse as an int and field 3
	 * must hold at least two values; otherwise Integer.valueOf or the array access throws.
	 */
	private static Type2Rec GetType2Info(GBAN2K_JAVA_Structures.GBAN2K_RecordStructure rec2){
		PointerByReference outField = new PointerByReference();
		System.out.println("GetType2Info Start");
		// Field 2 is looked up first; its first value later becomes the idc of the result.
		int RetVal = GBAN2K_ENGINE_DllWrapper.GBAN2K_Library.INSTANCE.GB_AN_ENGINE_SearchFieldInTaggedRecord(
				rec2,
				2,
				outField);
		if (!PrintErrorMessage(RetVal, "GB_AN_ENGINE_SearchFieldInTaggedRecord")){
			System.out.println("FAILURE");
			return null;
		}
		Pointer pField = outField.getValue();
		GBAN2K_JAVA_Structures.GBAN2K_FieldStructure field = new GBAN2K_JAVA_Structures.GBAN2K_FieldStructure(pField);
		String [] idcValues = getStringArrayFromField(field);
		if (idcValues == null){
			System.out.println("getStringArrayFromPointer FAILURE");
			return null;
		}
		// outField is reused for the second search. Its previous pointer has already been wrapped
		// in field and read, so overwriting it loses nothing.
		RetVal = GBAN2K_ENGINE_DllWrapper.GBAN2K_Library.INSTANCE.GB_AN_ENGINE_SearchFieldInTaggedRecord(
				rec2,
				3,
				outField);
		if (!PrintErrorMessage(RetVal, "GB_AN_ENGINE_SearchFieldInTaggedRecord")){
			System.out.println("FAILURE");
			return null;
		}
		pField = outField.getValue();
		field = new GBAN2K_JAVA_Structures.GBAN2K_FieldStructure(pField);
		String [] AnagraphicValues = getStringArrayFromField(field);
		if (AnagraphicValues == null){
			System.out.println("getStringArrayFromPointer FAILURE");
			return null;
		}
		// Example: field 3 holding [name, surname] and field 2 holding ["2"] yield Type2Rec(name,
		// surname, 2). Integer.valueOf returns an Integer, which unboxes to the int parameter.
		return new Type2Rec(AnagraphicValues[0], AnagraphicValues[1], Integer.valueOf(idcValues[0]));
	}

	/**
	 * Runs the demo as one fixed sequence: create the collection and read its Type-1 record;
	 * create and read Type-4, then insert it; create and read Type-14, then insert it; create,
	 * insert and read Type-15; create, insert and read Type-2; dump the collection; free it. Every
	 * stage after the first works on MyAnsiNist, and any failed create, read or insert prints a
	 * message and returns.
	 */
	public static void main(String[] args) {
		// idc is the counter passed to each created record. Type-4 gets 0, Type-14 gets 1, Type-15
		// is passed 2 without incrementing, and CreateRec2 is passed 2 through idc++, which leaves
		// the counter at 3.
		int RetVal,idc = 0;
		// One-based position of the Type-1 record, turned into index 0 when the records array is
		// read.
		int positionInAnsiNist = 1;
		System.out.println("//////////////////////////////////////////");
		System.out.println("**** CREATE ANSI NIST BUFFER *************");
		System.out.println("//////////////////////////////////////////");
		System.out.println();
		// A pointer-sized slot into which the create call writes the address of the new
		// collection. It is read back with getPointer(0) before the collection is wrapped as a
		// Java structure.
		Pointer pAnsiNist = new Memory(Pointer.SIZE);

		GBAN2K_2011_Structures.An2k2011_DateStruct DateOfTransaction = new GBAN2K_2011_Structures.An2k2011_DateStruct(2014,7,22);
		GBAN2K_2011_Structures.An2k2011_GmtStruct  Gmt = new GBAN2K_2011_Structures.An2k2011_GmtStruct(2014,7,22,9,57,35);

		// toArray(2) lays out two structures contiguously, starting with this one, which is what a
		// native array parameter needs. The constructor fills element 0, SetValues fills element
		// 1, and Aps.length passes the count 2.
		GBAN2K_2011_Structures.An2k2011_ApplicationProfileStruct [] Aps = (GBAN2K_2011_Structures.An2k2011_ApplicationProfileStruct []) new GBAN2K_2011_Structures.An2k2011_ApplicationProfileStruct("Aps0Org", "Aps0Name", "Aps0Ver").toArray(2);
		Aps[1].SetValues("Aps1Org", "Aps1Name", "Aps1Ver");
		String Tot = "Tot1";
		String DestAgency = "DestAgency1";
		String OrigAgency = "OrigAgency1";
		String TransContrNum = "TransContrNum1";
		String TransContrRef = "TransContrRef1";
		String DomainName = "DomainName1";
		String DomainVersion = "DomainVersion1";
		String CharEncName = "ASCII";
		String CharEncVersion = "1.0";
		String DestAgName = "DestAgName1";
		String OrigAgName = "OrigAgName1";

		int Pry = 1;
		int CharEncIndex = 0;

		float NativeScanRes = 19.69f; //500ppi
		float NominalTxRes= 19.69f;

		// The collection is created with these Type-1 values; the read below fetches record index
		// 0 and asks for the same values again, passing the holders in the same order as the
		// values given here.
		RetVal = GBAN2K_2011_DllWrapper.GBAN2K_Library.INSTANCE.GB_AN2011_CreateAnsiNistStruct(
				pAnsiNist,
				Tot,
				DateOfTransaction,
				Pry,
				DestAgency,
				OrigAgency,
				TransContrNum,
				TransContrRef,
				NativeScanRes,
				NominalTxRes,
				DomainName,
				DomainVersion,
				Gmt,
				CharEncIndex,
				CharEncName,
				CharEncVersion,
				Aps,
				Aps.length,
				DestAgName,
				OrigAgName);
		if (!PrintErrorMessage(RetVal, "GB_AN2011_CreateAnsiNistStruct")){
			System.out.println("FAILURE, exit");
			return;
		}

		System.out.println();
		System.out.println("//////////////////////////////////////////");
		System.out.println("**** READ ANSI NIST BUFFER *************");
		System.out.println("//////////////////////////////////////////");
		System.out.println();
		// Dereferences the slot to get the collection pointer and maps it into MyAnsiNist, whose
		// alloc_records, num_bytes and num_records fields are printed next.
		Pointer pan = pAnsiNist.getPointer(0);
		GBAN2K_JAVA_Structures.GBAN2K_AnsiNistStructure MyAnsiNist = new GBAN2K_JAVA_Structures.GBAN2K_AnsiNistStructure(pan);
		System.out.println("MyAnsiNist.alloc_records: " + MyAnsiNist.alloc_records);
		System.out.println("MyAnsiNist.num_bytes: " + MyAnsiNist.num_bytes);
		System.out.println("MyAnsiNist.num_records: " + MyAnsiNist.num_records);
		// The records field is read as an array of alloc_records pointers, so the array can hold
		// more entries than num_records; only index positionInAnsiNist-1 = 0 is used.
		Pointer [] recordsArray = MyAnsiNist.records.getPointerArray(0, MyAnsiNist.alloc_records);
		Pointer pRec1 = recordsArray[positionInAnsiNist-1];

		///GET INFO OF TYPE-1
		IntByReference pVersion = new IntByReference();
		// These holders, together with the empty date and Gmt structures below, are out-parameters
		// that the Type-1 read fills. The string holders receive native char pointers, which
		// ExtractStringFromPtrToRef dereferences after the call.
		IntByReference pPriority = new IntByReference();
		IntByReference pCharEncIndex = new IntByReference();
		IntByReference pApsNum = new IntByReference();

		PointerByReference pTypeOfTransaction = new PointerByReference();
		PointerByReference pDestAgency = new PointerByReference();
		PointerByReference pOrigAgency = new PointerByReference();
		PointerByReference pTransContrNum = new PointerByReference();
		PointerByReference pTransContrRef = new PointerByReference();
		PointerByReference pDomainName = new PointerByReference();
		PointerByReference pDomainVersion = new PointerByReference();
		PointerByReference pCharEncName = new PointerByReference();
		PointerByReference pCharEncVersion = new PointerByReference();
		PointerByReference pAps = new PointerByReference();
		PointerByReference pDestAgName = new PointerByReference();
		PointerByReference pOrigAgName = new PointerByReference();

		FloatByReference pNativeScanRes = new FloatByReference();
		FloatByReference pNominalTxRes = new FloatByReference();

		GBAN2K_2011_Structures.An2k2011_DateStruct DateOfTransaction1 = new GBAN2K_2011_Structures.An2k2011_DateStruct();
		GBAN2K_2011_Structures.An2k2011_GmtStruct  Gmt1 = new GBAN2K_2011_Structures.An2k2011_GmtStruct();

		RetVal = GBAN2K_2011_DllWrapper.GBAN2K_Library.INSTANCE.GB_AN2011_GetType1RecordInfo(
				pRec1,
				pVersion,
				pTypeOfTransaction,
				DateOfTransaction1,
				pPriority,
				pDestAgency,
				pOrigAgency,
				pTransContrNum,
				pTransContrRef,
				pNativeScanRes,
				pNominalTxRes,
				pDomainName,
				pDomainVersion,
				Gmt1,
				pCharEncIndex,
				pCharEncName,
				pCharEncVersion,
				pAps,
				pApsNum,
				pDestAgName,
				pOrigAgName);
		if (!PrintErrorMessage(RetVal, "GB_AN2011_GetType1RecordInfo")){
			System.out.println("FAILURE, exit");
			return;
		}
		//GET ALL THE VALUES OF TYPE-1

		//NUMERICS VALUES
		System.out.println("pVersion = " + pVersion.getValue());
		System.out.println("pPriority = " + pPriority.getValue());
		System.out.println("pNativeScanRes = " + pNativeScanRes.getValue());
		System.out.println("pNominalTxRes = " + pNominalTxRes.getValue());
		System.out.println("pCharEncIndex = " + pCharEncIndex.getValue());
		System.out.println("Date = " + DateOfTransaction1.Year + "-" + DateOfTransaction1.Month + "-" + DateOfTransaction1.Day);
		System.out.println("Gmt = " + Gmt1.Year + "-" + Gmt1.Month + "-" + Gmt1.Day + "," + Gmt1.hour + ":" + Gmt1.minute + ":" + Gmt1.second);

		//STRING VALUES

		String strToDisplay = ExtractStringFromPtrToRef(pTypeOfTransaction);
		System.out.println("pTypeOfTransaction: " + strToDisplay);
		strToDisplay = ExtractStringFromPtrToRef(pDestAgency);
		System.out.println("pDestAgency: " + strToDisplay);
		strToDisplay = ExtractStringFromPtrToRef(pOrigAgency);
		System.out.println("pOrigAgency: " + strToDisplay);
		strToDisplay = ExtractStringFromPtrToRef(pTransContrNum);
		System.out.println("pTransContrNum: " + strToDisplay);
		strToDisplay = ExtractStringFromPtrToRef(pTransContrRef);
		System.out.println("pTransContrRef: " + strToDisplay);
		strToDisplay = ExtractStringFromPtrToRef(pDomainName);
		System.out.println("pDomainName: " + strToDisplay);
		strToDisplay = ExtractStringFromPtrToRef(pDomainVersion);
		System.out.println("pDomainVersion: " + strToDisplay);
		strToDisplay = ExtractStringFromPtrToRef(pCharEncName);
		System.out.println("pCharEncName: " + strToDisplay);
		strToDisplay = ExtractStringFromPtrToRef(pCharEncVersion);
		System.out.println("pCharEncVersion: " + strToDisplay);
		strToDisplay = ExtractStringFromPtrToRef(pDestAgName);
		System.out.println("pDestAgName: " + strToDisplay);
		strToDisplay = ExtractStringFromPtrToRef(pOrigAgName);
		System.out.println("pOrigAgName: " + strToDisplay);

		//pAps
		int numVals = pApsNum.getValue();
		// The application profiles come back as a native array pointer in pAps plus a count in
		// pApsNum.
		Pointer pVals = pAps.getValue();
		// The guard skips the mapping and prints a message when the count is 0 or negative or the
		// pointer is NULL; every array read below repeats this check.
		if (numVals > 0 && pVals != Pointer.NULL){
			// Mapping a structure onto pVals and calling toArray(numVals) views numVals
			// consecutive structures in the native array, so the size of the Java structure must
			// match the native element for the fields to line up.
			GBAN2K_2011_Structures.An2k2011_ApplicationProfileStruct [] apsValsArray = (GBAN2K_2011_Structures.An2k2011_ApplicationProfileStruct[]) new GBAN2K_2011_Structures.An2k2011_ApplicationProfileStruct(pVals).toArray(numVals);
			System.out.println("pApsNum = " + pApsNum.getValue());
			for (GBAN2K_2011_Structures.An2k2011_ApplicationProfileStruct apsval:apsValsArray){
				System.out.println("\t" + apsval.AppProfOrg + ", " + apsval.AppProfName +  ", " + apsval.AppProfVer);
			}
		}
		else{
			System.out.println("Structure pAps not valid");
		}

		//ANSI NIST STRUCTURE NOW CONTAINS TYPE-1 RECORD
		//
		//CREATE TYPE-4 RECORD AND INSERT IT IN THE ANSYI NIST COLLECTION
		System.out.println();
		System.out.println("//////////////////////////////////////////");
		System.out.println("**** CREATE Type-4 *************");
		System.out.println("//////////////////////////////////////////");
		System.out.println();
		// A small 10x10 test image of 100 bytes with values 0 to 99, so every pixel printed after
		// the read can be checked against its position.
		int IMG_SX = 10;
		int IMG_SY = 10;
		byte [] imgBuff = CreateImageBuffer(IMG_SX, IMG_SY);
		if (imgBuff == null)
		{
			System.out.println("Cannot create ImgBuffer for type-4");
			return;
		}
		// Pointer-sized slot that receives the address of the new Type-4 record; it is read back
		// with getPointer(0) as rec4.
		Pointer pRec4 = new Memory(Pointer.SIZE);
		// Creates the Type-4 record with idc 0, after which the counter is 1, and the 10x10
		// buffer; the last argument is the buffer length, IMG_SX*IMG_SY = 100.
		RetVal = GBAN2K_2011_DllWrapper.GBAN2K_Library.INSTANCE.GB_AN2011_CreateType4Record(
				pRec4,
				idc++,
				0,//long info,
				(byte)8,
				0,
				IMG_SX,
				IMG_SY,
				0,
				imgBuff,
				IMG_SX*IMG_SY);

		if (!PrintErrorMessage(RetVal, "GB_AN2011_CreateType4Record")){
			System.out.println("FAILURE, exit");
			return;
		}


		//GET THE VALUES OF TYPE-4 RECORD
		System.out.println();
		System.out.println("//////////////////////////////////////////");
		System.out.println("**** READ TYPE-4 RECORD ******************");
		System.out.println("//////////////////////////////////////////");
		System.out.println();

		PointerByReference pImageBuffer = new PointerByReference();

		// rec4 is the native record itself. It is read here before being inserted, and the same
		// pointer is later wrapped for the insert.
		Pointer rec4 = pRec4.getPointer(0);
		IntByReference pIdc = new IntByReference();
		IntByReference pImageScanResolution = new IntByReference();
		IntByReference pImpressionType = new IntByReference();
		IntByReference pHorizontalNumberOfPixels = new IntByReference();
		IntByReference pVerticalNumberOfPixels = new IntByReference();
		IntByReference pCompressionAlgorithm = new IntByReference();
		IntByReference pImageBufferLen = new IntByReference();
		ByteByReference fgp = new ByteByReference();
		// pImageBuffer receives a pointer to the record's pixel data and pImageBufferLen its
		// length. The numeric holders declared here are passed again to the Type-14 and Type-15
		// reads, which overwrite them.
		RetVal = GBAN2K_2011_DllWrapper.GBAN2K_Library.INSTANCE.GB_AN2011_GetType4RecordInfo(
				rec4,
				pIdc,
				pImpressionType,
				fgp,
				pImageScanResolution,
				pHorizontalNumberOfPixels,
				pVerticalNumberOfPixels,
				pCompressionAlgorithm,
				pImageBuffer,
				pImageBufferLen);
		if (!PrintErrorMessage(RetVal, "GB_AN2011_GetType4RecordInfo")){
			System.out.println("FAILURE, exit");
			return;
		}
		//NUMERIC VALUES
		System.out.println("pIdc = " + pIdc.getValue());
		System.out.println("pImpressionType = " + pImpressionType.getValue());
		System.out.println("fgp = " + fgp.getValue());
		System.out.println("pImageScanResolution = " + pImageScanResolution.getValue());
		System.out.println("pHorizontalNumberOfPixels = " + pHorizontalNumberOfPixels.getValue());
		System.out.println("pVerticalNumberOfPixels = " + pVerticalNumberOfPixels.getValue());
		System.out.println("pImageBufferLen = " + pImageBufferLen.getValue());

		//PRINT THE IMAGE VALUES
		byte [] ImgPixels = pImageBuffer.getValue().getByteArray(0, pHorizontalNumberOfPixels.getValue()*pVerticalNumberOfPixels.getValue());

		// The pixels are copied using width times height rather than pImageBufferLen. For the
		// 10x10 image that is 100 bytes, and line i+1 shows the ramp value: byte 1 is 0 and byte
		// 100 is 99.
		for (int i=0; i<pHorizontalNumberOfPixels.getValue()*pVerticalNumberOfPixels.getValue() ;i++){
			System.out.println("\tbyte " + (i+1) + " of image is " + ImgPixels[i]);
		}

		//INSERT THE TYPE-4 INTO THE ANSYI NIST COLLECTION
		RetVal = GBAN2K_ENGINE_DllWrapper.GBAN2K_Library.INSTANCE.GB_AN_ENGINE_InsertRecordInAnsiNist(
				new GBAN2K_JAVA_Structures.GBAN2K_RecordStructure(rec4),
				MyAnsiNist,
				MyAnsiNist.num_records,
				0);
		// The insert above appends rec4 at position MyAnsiNist.num_records. JNA writes MyAnsiNist
		// to native memory before the call and reads it back afterwards, so num_records includes
		// the new record by the time the next insert uses it.
		if (!PrintErrorMessage(RetVal, "GB_AN_ENGINE_InsertRecordInAnsiNist")){
			System.out.println("FAILURE, exit");
			return;
		}


		//CREATE TYPE-14
		System.out.println("//////////////////////////////////////////");
		System.out.println("**** CREATE TYPE-14 Record ****************");
		System.out.println("//////////////////////////////////////////");
		System.out.println();
		// Same slot pattern as Type-4: the create call writes the address of the new Type-14
		// record here.
		Pointer pRec14 = new Memory(Pointer.SIZE);

		String sourceAgency = "sourceAgency";
		String comment = "comment";
		String deviceMonitoringMode = "OBSERVED"; //CONTROLLED or OBSERVED

		GBAN2K_2011_Structures.An2k2011_DateStruct fingerprintCaptureDate = new GBAN2K_2011_Structures.An2k2011_DateStruct(2014, 7, 22);

		int scaleUnits = 1;
		int transmittedHorizontalPixelScale = 500;
		int transmittedVerticalPixelScale = 500;
		int compressionAlgorithm = 0;
		int bitsPerPixel = 8;
		int fingerprintPosition = 19;
		int scannedHorizontalPixelScale = -1; //Set -1 if not present
		int scannedVerticalPixelScale = -1; //Set -1 if not present
		int simultaneousCaptureFingerprint = 3;
		int stitchedImageFlag = 1; //0 or 1
		int fingerprintAcquisitionProfile = 40;

		// The print position descriptor is passed as a single structure, while each array below is
		// built with toArray(2) so the native side sees two contiguous entries along with the
		// matching .length count.
		GBAN2K_2011_Structures.An2k2011_PrintPositionDescriptorsStruct ppd = new GBAN2K_2011_Structures.An2k2011_PrintPositionDescriptorsStruct(3, "FV2");

		GBAN2K_2011_Structures.An2k2011_PrintPositionCoordinatesStruct ppc_firstElement = new GBAN2K_2011_Structures.An2k2011_PrintPositionCoordinatesStruct();
		// SetValues fills each element in place after toArray, so the contiguous memory that the
		// native call reads holds both entries.
		GBAN2K_2011_Structures.An2k2011_PrintPositionCoordinatesStruct [] ppc = (GBAN2K_2011_Structures.An2k2011_PrintPositionCoordinatesStruct [])ppc_firstElement.toArray(2);
		ppc[0].SetValues("FV2", "NA",11,22,30,31);
		ppc[1].SetValues("NA", "DST",12,23,32,33);

		GBAN2K_2011_Structures.An2k2011_AmputatedBandagedCodeStruct amp_firstElement = new GBAN2K_2011_Structures.An2k2011_AmputatedBandagedCodeStruct();
		GBAN2K_2011_Structures.An2k2011_AmputatedBandagedCodeStruct [] amp = (GBAN2K_2011_Structures.An2k2011_AmputatedBandagedCodeStruct [])amp_firstElement.toArray(2);
		amp[0].SetValues(1,"XX");
		amp[1].SetValues(2,"UP");

		GBAN2K_2011_Structures.An2k2011_FingerSegmentPositionStruct seg_firstElement = new GBAN2K_2011_Structures.An2k2011_FingerSegmentPositionStruct();
		GBAN2K_2011_Structures.An2k2011_FingerSegmentPositionStruct [] seg = (GBAN2K_2011_Structures.An2k2011_FingerSegmentPositionStruct [])seg_firstElement.toArray(2);
		seg[0].SetValues(7,11,22,30,31);
		seg[1].SetValues(8,12,23,32,33);

		GBAN2K_2011_Structures.An2k2011_NistQualityMetricStruct nqm_firstElement = new GBAN2K_2011_Structures.An2k2011_NistQualityMetricStruct();
		GBAN2K_2011_Structures.An2k2011_NistQualityMetricStruct [] nqm = (GBAN2K_2011_Structures.An2k2011_NistQualityMetricStruct [])nqm_firstElement.toArray(2);
		nqm[0].SetValues(1,3);
		nqm[1].SetValues(2,4);

		GBAN2K_2011_Structures.An2k2011_FingerOrSegmentQualityMetricStruct sqm_firstElement = new GBAN2K_2011_Structures.An2k2011_FingerOrSegmentQualityMetricStruct();
		GBAN2K_2011_Structures.An2k2011_FingerOrSegmentQualityMetricStruct [] sqm = (GBAN2K_2011_Structures.An2k2011_FingerOrSegmentQualityMetricStruct [])sqm_firstElement.toArray(2);
		sqm[0].SetValues(1,27,1,2);
		sqm[1].SetValues(2,89,11,12);

		GBAN2K_2011_Structures.An2k2011_FingerOrSegmentQualityMetricStruct fqm_firstElement = new GBAN2K_2011_Structures.An2k2011_FingerOrSegmentQualityMetricStruct();
		GBAN2K_2011_Structures.An2k2011_FingerOrSegmentQualityMetricStruct [] fqm = (GBAN2K_2011_Structures.An2k2011_FingerOrSegmentQualityMetricStruct [])fqm_firstElement.toArray(2);
		fqm[0].SetValues(7,25,3,4);
		fqm[1].SetValues(6,90,13,14);

		GBAN2K_2011_Structures.An2k2011_AlternateSegmentPositionStruct aseg_firstElement = new GBAN2K_2011_Structures.An2k2011_AlternateSegmentPositionStruct();
		GBAN2K_2011_Structures.An2k2011_AlternateSegmentPositionStruct [] aseg = (GBAN2K_2011_Structures.An2k2011_AlternateSegmentPositionStruct [])aseg_firstElement.toArray(2);

		// Each alternate segment points at its own contiguous block of point offsets, made with
		// toArray(3) here and toArray(4) below. The loop sets point i to (i, i+1), giving (0,1),
		// (1,2) and (2,3) for the first block.
		GBAN2K_2011_Structures.An2k2011_PointOffsetStruct.ByReference firstElement_0 = new GBAN2K_2011_Structures.An2k2011_PointOffsetStruct.ByReference();
		GBAN2K_2011_Structures.An2k2011_PointOffsetStruct [] PointsForAseg_14_1_0 = (GBAN2K_2011_Structures.An2k2011_PointOffsetStruct[]) firstElement_0.toArray(3);
		for (int i=0; i<PointsForAseg_14_1_0.length ;i++){
			PointsForAseg_14_1_0[i].SetValues(i, i+1);
		}
		// aseg[0] gets firstElement_0, which toArray made the first element of the three-point
		// block, together with the count 3, so all three points can be reached from it. aseg[1]
		// gets the four-point block the same way.
		aseg[0].SetValues(1,firstElement_0,3);

		GBAN2K_2011_Structures.An2k2011_PointOffsetStruct.ByReference firstElement_1 = new GBAN2K_2011_Structures.An2k2011_PointOffsetStruct.ByReference();
		GBAN2K_2011_Structures.An2k2011_PointOffsetStruct [] PointsForAseg_14_1_1 = (GBAN2K_2011_Structures.An2k2011_PointOffsetStruct[]) firstElement_1.toArray(4);
		for (int i=0; i<PointsForAseg_14_1_1.length ;i++){
			PointsForAseg_14_1_1[i].SetValues(i, i+1);
		}
		aseg[1].SetValues(2,firstElement_1,4);

		// The Type-14 image is 500x500, which is 250000 bytes whose ramp repeats every 256 bytes.
		IMG_SX = 500;
		IMG_SY = 500;
		imgBuff = CreateImageBuffer(IMG_SX, IMG_SY);
		if (imgBuff == null)
		{
			System.out.println("Cannot create ImgBuffer for type-4");
			return;
		}

		// Creates the Type-14 record with idc 1, after which the counter is 2. Each array is
		// followed by its length, which is 2 for ppc, amp, seg, nqm, sqm, fqm and aseg, and the
		// image buffer by its length IMG_SX*IMG_SY = 250000.
		RetVal = GBAN2K_2011_DllWrapper.GBAN2K_Library.INSTANCE.GB_AN2011_CreateType14Record(
				pRec14,
				idc++,
				0,//long info,
				sourceAgency,
				fingerprintCaptureDate,
				IMG_SX,//int horizontalNumberOfPixels,
				IMG_SY,//int verticalNumberOfPixels,
				scaleUnits,
				transmittedHorizontalPixelScale,
				transmittedVerticalPixelScale,
				compressionAlgorithm,
				bitsPerPixel,
				fingerprintPosition,
				ppd, //An2k2011_PrintPositionDescriptorsStruct
				ppc, //An2k2011_PrintPositionCoordinatesStruct
				ppc.length,//pics
				scannedHorizontalPixelScale, //Set -1 of not present
				scannedVerticalPixelScale, //Set -1 of not present
				amp, //An2k2011_AmputatedBandagedCodeStruct
				amp.length,//NumberOfAmp
				comment,
				seg, //An2k2011_FingerSegmentPositionStruct
				seg.length,//NumberOfSeg
				nqm, //An2k2011_NistQualityMetricStruct
				nqm.length,//NumberOfNqm
				sqm, //An2k2011_FingerOrSegmentQualityMetricStruct
				sqm.length,//NumberOfSqm
				fqm, //An2k2011_FingerOrSegmentQualityMetricStruct
				fqm.length,//NumberOfFqm
				aseg, //An2k2011_AlternateSegmentPositionStruct
				aseg.length,//NumberOfAseg
				simultaneousCaptureFingerprint,
				stitchedImageFlag,//0 or 1
				deviceMonitoringMode,
				fingerprintAcquisitionProfile,
				imgBuff,
				IMG_SX*IMG_SY);

		if (!PrintErrorMessage(RetVal, "GB_AN2011_CreateType14Record")){
			System.out.println("FAILURE, exit");
			return;
		}


		//GET THE VALUES OF TYPE-14 RECORD
		System.out.println("//////////////////////////////////////////");
		System.out.println("**** READ TYPE-14 RECORD *****************");
		System.out.println("//////////////////////////////////////////");
		System.out.println();

		// Dereferences the slot to reach the native Type-14 record; as with Type-4, the read
		// happens before the insert.
		Pointer rec14 = pRec14.getPointer(0);

		// Fresh out-holders for the Type-14 fields follow. pIdc, pImpressionType, the pixel
		// counts, pCompressionAlgorithm and pImageBufferLen are taken from the Type-4 read and
		// passed again.
		GBAN2K_2011_Structures.An2k2011_DateStruct fingerprintCaptureDate1 = new GBAN2K_2011_Structures.An2k2011_DateStruct();

		IntByReference pScaleUnits = new IntByReference();
		IntByReference pTransmittedHorizontalPixelScale = new IntByReference();
		IntByReference pTransmittedVerticalPixelScale = new IntByReference();
		IntByReference pBitsPerPixel = new IntByReference();
		IntByReference pScannedHorizontalPixelScale = new IntByReference();
		IntByReference pScannedVerticalPixelScale = new IntByReference();
		IntByReference pFingerprintPosition = new IntByReference();
		IntByReference pPpcNum = new IntByReference();
		IntByReference pAmpNum = new IntByReference();
		IntByReference pSegNum = new IntByReference();
		IntByReference pNqmNum = new IntByReference();
		IntByReference pSqmNum = new IntByReference();
		IntByReference pFqmNum = new IntByReference();
		IntByReference pAsegNum = new IntByReference();
		IntByReference pStitchedImageFlag = new IntByReference();
		IntByReference pFingerprintAcquisitionProfile = new IntByReference();
		IntByReference pSimultaneousCaptureFingerprint = new IntByReference();

		//PrintPositionDescriptors
		GBAN2K_2011_Structures.An2k2011_PrintPositionDescriptorsStruct ppd1 = new GBAN2K_2011_Structures.An2k2011_PrintPositionDescriptorsStruct();

		PointerByReference pImageBuffer_14 = new PointerByReference();
		PointerByReference pSourceAgency = new PointerByReference();
		PointerByReference pDeviceMonitoringMode = new PointerByReference();
		PointerByReference pPpc = new PointerByReference();
		PointerByReference pAmp = new PointerByReference();
		PointerByReference pComment = new PointerByReference();
		PointerByReference pSqm = new PointerByReference();
		PointerByReference pNqm = new PointerByReference();
		PointerByReference pSeg = new PointerByReference();
		PointerByReference pFqm = new PointerByReference();
		PointerByReference pAseg = new PointerByReference();

		// Each array field comes back as a pointer holder plus a count holder, and the pairs are
		// read together below; ppd1 is filled in place as a single structure.
		RetVal = GBAN2K_2011_DllWrapper.GBAN2K_Library.INSTANCE.GB_AN2011_GetType14RecordInfo(
				rec14, 
				pIdc,//IntByReference pIdc,	
				pImpressionType,//IntByReference pImpressionType,
				pSourceAgency,//PointerByReference pSourceAgency,
				fingerprintCaptureDate1,
				pHorizontalNumberOfPixels,
				pVerticalNumberOfPixels,
				pScaleUnits,
				pTransmittedHorizontalPixelScale,
				pTransmittedVerticalPixelScale,
				pCompressionAlgorithm,
				pBitsPerPixel,
				pFingerprintPosition,//IntByReference pFingerPosition,
				ppd1,
				pPpc,//PointerByReference pPpc,
				pPpcNum,
				pScannedHorizontalPixelScale,
				pScannedVerticalPixelScale,
				pAmp,//PointerByReference pAmp,
				pAmpNum,
				pComment,
				pSeg,
				pSegNum,
				pNqm,
				pNqmNum,
				pSqm,
				pSqmNum,
				pFqm,
				pFqmNum,
				pAseg,
				pAsegNum,
				pSimultaneousCaptureFingerprint,//IntByReference pSimultaneousCaptureFingerprint,
				pStitchedImageFlag,//IntByReference pStitchedImageFlag,
				pDeviceMonitoringMode,
				pFingerprintAcquisitionProfile,
				pImageBuffer_14,
				pImageBufferLen
				);

		if (!PrintErrorMessage(RetVal, "GB_AN2011_GetType14RecordInfo")){
			System.out.println("FAILURE, exit");
			return;
		}

		// The holders are shared with the Type-4 read, so the values printed here are the ones
		// this Type-14 read just wrote.
		System.out.println("pIdc = " + pIdc.getValue());
		System.out.println("pImpressionType = " + pImpressionType.getValue());
		System.out.println("pHorizontalNumberOfPixels = " + pHorizontalNumberOfPixels.getValue());
		System.out.println("pVerticalNumberOfPixels = " + pVerticalNumberOfPixels.getValue());
		System.out.println("pScaleUnits = " + pScaleUnits.getValue());
		System.out.println("pTransmittedHorizontalPixelScale = " + pTransmittedHorizontalPixelScale.getValue());
		System.out.println("pTransmittedVerticalPixelScale = " + pTransmittedVerticalPixelScale.getValue());
		System.out.println("pBitsPerPixel = " + pBitsPerPixel.getValue());
		System.out.println("pFingerprintPosition = " + pFingerprintPosition.getValue());
		System.out.println("pStitchedImageFlag = " + pStitchedImageFlag.getValue());
		System.out.println("pFingerprintAcquisitionProfile = " + pFingerprintAcquisitionProfile.getValue());
		System.out.println("pSimultaneousCaptureFingerprint = " + pSimultaneousCaptureFingerprint.getValue());

		System.out.println("fingerprintCaptureDate = " + fingerprintCaptureDate1.Year + "-" + fingerprintCaptureDate1.Month + "-" + fingerprintCaptureDate1.Day);

		strToDisplay = ExtractStringFromPtrToRef(pSourceAgency);
		System.out.println("pSourceAgency: " + strToDisplay);
		strToDisplay = ExtractStringFromPtrToRef(pComment);
		System.out.println("pComment: " + strToDisplay);
		strToDisplay = ExtractStringFromPtrToRef(pDeviceMonitoringMode);
		System.out.println("pDeviceMonitoringMode: " + strToDisplay);

		// The try is needed because new String(bytes, "US-ASCII") declares
		// UnsupportedEncodingException; it also catches the index error from the NUL cut described
		// below.
		try{
			System.out.println("ppd values");
			System.out.println("\tDecimalFingerPosition: " + ppd1.DecimalFingerPosition);
			// The fixed byte field is decoded and cut at its first NUL, because split keeps only
			// the text before it: bytes F, V, 2 followed by NULs give FV2. If every byte is NUL,
			// split returns an empty array and [0] throws, which the catch reports.
			System.out.println("\tFingerImageCode: " + new String (ppd1.FingerImageCodeInBytes, "US-ASCII").split("\0")[0]);
		}
		catch (Exception ex){
			System.out.println("exception for An2k2011_PrintPositionDescriptorsStruct: " + ex.getMessage());
		}
		//PRINT THE VALUES OF STRUCTS

		//pPpc
		numVals = pPpcNum.getValue();
		// Each array field from here on is read the same way: take the count and the pointer,
		// check both, map the pointer with toArray(count), and print each element inside its own
		// try so one failed decode does not stop the rest.
		pVals = pPpc.getValue();
		if (numVals > 0 && pVals != Pointer.NULL){
			GBAN2K_2011_Structures.An2k2011_PrintPositionCoordinatesStruct [] ppcValsArray = 
					(GBAN2K_2011_Structures.An2k2011_PrintPositionCoordinatesStruct[]) new GBAN2K_2011_Structures.An2k2011_PrintPositionCoordinatesStruct(pVals).toArray(numVals);
			System.out.println("pPpcNum = " + pPpcNum.getValue());
			for (GBAN2K_2011_Structures.An2k2011_PrintPositionCoordinatesStruct ppcval:ppcValsArray){
				try{
					System.out.println("\t" + ppcval.LeftHorizontalCoordinate + ", " + ppcval.RightHorizontalCoordinate + ", " + 
							ppcval.TopVerticalCoordinate + ", " + ppcval.BottomVerticalCoordinate + ", " + 
							new String (ppcval.LocationOfASegmentInBytes, "US-ASCII").split("\0")[0] + ", " + 
							new String (ppcval.FullFingerViewInBytes, "US-ASCII").split("\0")[0]);
				}
				catch (Exception ex){
					System.out.println("exception for An2k2011_PrintPositionCoordinatesStruct: " + ex.getMessage());
				}
			}
		}
		else{
			System.out.println("Structure pPpc not valid");
		}
		//pAmp
		numVals = pAmpNum.getValue();
		// The amputated or bandaged code is decoded from AmpBandCodeInBytes with the same NUL cut
		// as the descriptor above.
		pVals = pAmp.getValue();
		if (numVals > 0 && pVals != Pointer.NULL){
			GBAN2K_2011_Structures.An2k2011_AmputatedBandagedCodeStruct [] AmpValsArray = (GBAN2K_2011_Structures.An2k2011_AmputatedBandagedCodeStruct[]) new GBAN2K_2011_Structures.An2k2011_AmputatedBandagedCodeStruct(pVals).toArray(numVals);
			System.out.println("pAmpNum = " + pAmpNum.getValue());
			for (GBAN2K_2011_Structures.An2k2011_AmputatedBandagedCodeStruct ampval:AmpValsArray){
				try{
					System.out.println("\t" + ampval.FrictionRidgePosition + ", " + new String (ampval.AmpBandCodeInBytes, "US-ASCII").split("\0")[0]);
				}
				catch (Exception ex){
					System.out.println("exception for An2k2011_AmputatedBandagedCodeStruct: " + ex.getMessage());
				}
			}
		}
		else{
			System.out.println("Structure pAmp not valid");
		}

		//pSeg
		numVals = pSegNum.getValue();
		pVals = pSeg.getValue();
		if (numVals > 0 && pVals != Pointer.NULL){
			GBAN2K_2011_Structures.An2k2011_FingerSegmentPositionStruct [] SegValsArray = (GBAN2K_2011_Structures.An2k2011_FingerSegmentPositionStruct[]) new GBAN2K_2011_Structures.An2k2011_FingerSegmentPositionStruct(pVals).toArray(numVals);
			System.out.println("pSegNum = " + pSegNum.getValue());
			for (GBAN2K_2011_Structures.An2k2011_FingerSegmentPositionStruct segval:SegValsArray){
				try{
					System.out.println("\t" +
							segval.FrictionRidgePosition + ", " + 
							"\t" + segval.LeftHorizontalCoordinate+ ", " + 
							segval.RightHorizontalCoordinate+ ", " + 
							segval.TopVerticalCoordinate+ ", " + 
							segval.BottomVerticalCoordinate);
				}
				catch (Exception ex){
					System.out.println("exception for An2k2011_FingerSegmentPositionStruct: " + ex.getMessage());
				}
			}
		}
		else{
			System.out.println("Structure pseg not valid (check pFingerprintPosition value)");
		}

		//pNqm
		numVals = pNqmNum.getValue();
		pVals = pNqm.getValue();
		if (numVals > 0 && pVals != Pointer.NULL){
			GBAN2K_2011_Structures.An2k2011_NistQualityMetricStruct [] NqmValsArray = (GBAN2K_2011_Structures.An2k2011_NistQualityMetricStruct[]) new GBAN2K_2011_Structures.An2k2011_NistQualityMetricStruct(pVals).toArray(numVals);
			System.out.println("pNqmNum = " + pNqmNum.getValue());
			for (GBAN2K_2011_Structures.An2k2011_NistQualityMetricStruct nqmval:NqmValsArray){
				try{
					System.out.println("\t" +
							nqmval.FrictionRidgePosition + ", " + 
							"\t" + nqmval.Quality);
				}
				catch (Exception ex){
					System.out.println("exception for An2k2011_NistQualityMetricStruct: " + ex.getMessage());
				}
			}
		}
		else{
			System.out.println("Structure pNqm not valid");
		}

		//pSqm
		numVals = pSqmNum.getValue();
		pVals = pSqm.getValue();
		if (numVals > 0 && pVals != Pointer.NULL){
			GBAN2K_2011_Structures.An2k2011_FingerOrSegmentQualityMetricStruct [] SqmValsArray = (GBAN2K_2011_Structures.An2k2011_FingerOrSegmentQualityMetricStruct[]) new GBAN2K_2011_Structures.An2k2011_FingerOrSegmentQualityMetricStruct(pVals).toArray(numVals);
			System.out.println("pSqmNum = " + pSqmNum.getValue());
			for (GBAN2K_2011_Structures.An2k2011_FingerOrSegmentQualityMetricStruct sqmval:SqmValsArray){
				try{
					System.out.println("\t" +
							sqmval.FrictionRidgePosition + ", " + 
							"\t" + sqmval.Quality+ ", " + 
							"\t" + sqmval.AlgorithmVendorId + ", " + 
							"\t" + sqmval.AlgorithmProductId);
				}
				catch (Exception ex){
					System.out.println("exception for An2k2011_FingerOrSegmentQualityMetricStruct: " + ex.getMessage());
				}
			}
		}
		else{
			System.out.println("Structure pSqm not valid");
		}

		//pFqm
		numVals = pFqmNum.getValue();
		pVals = pFqm.getValue();
		if (numVals > 0 && pVals != Pointer.NULL){
			GBAN2K_2011_Structures.An2k2011_FingerOrSegmentQualityMetricStruct [] FqmValsArray = (GBAN2K_2011_Structures.An2k2011_FingerOrSegmentQualityMetricStruct[]) new GBAN2K_2011_Structures.An2k2011_FingerOrSegmentQualityMetricStruct(pVals).toArray(numVals);
			System.out.println("pFqmNum = " + pFqmNum.getValue());
			for (GBAN2K_2011_Structures.An2k2011_FingerOrSegmentQualityMetricStruct fqmval:FqmValsArray){
				try{
					System.out.println("\t" +
							fqmval.FrictionRidgePosition + ", " + 
							"\t" + fqmval.Quality+ ", " + 
							"\t" + fqmval.AlgorithmVendorId + ", " + 
							"\t" + fqmval.AlgorithmProductId);
				}
				catch (Exception ex){
					System.out.println("exception for An2k2011_FingerOrSegmentQualityMetricStruct (Fqm): " + ex.getMessage());
				}
			}
		}
		else{
			System.out.println("Structure pFqm not valid");
		}

		//pAseg
		numVals = pAsegNum.getValue();
		pVals = pAseg.getValue();
		if (numVals > 0 && pVals != Pointer.NULL){
			// Each alternate segment prints its position and NumberOfPoints, then every point
			// offset that GetPointsFromPointsArray returns for it.
			GBAN2K_2011_Structures.An2k2011_AlternateSegmentPositionStruct [] AsegValsArray = (GBAN2K_2011_Structures.An2k2011_AlternateSegmentPositionStruct[]) new GBAN2K_2011_Structures.An2k2011_AlternateSegmentPositionStruct(pVals).toArray(numVals);
			System.out.println("pAsegNum = " + pAsegNum.getValue());
			for (GBAN2K_2011_Structures.An2k2011_AlternateSegmentPositionStruct asegval:AsegValsArray){
				try{
					System.out.println("\t" +
							asegval.FrictionRidgePosition + ", " + 
							"\t" + asegval.NumberOfPoints);
					GBAN2K_2011_Structures.An2k2011_PointOffsetStruct[] points = 
							asegval.GetPointsFromPointsArray();

					for (GBAN2K_2011_Structures.An2k2011_PointOffsetStruct pointsval:points)
					{
						System.out.println("\t\t" + pointsval.HorizontalPointOffset + ", " + pointsval.VerticalPointOffset);
					}
				}
				catch (Exception ex){
					System.out.println("exception for An2k2011_AlternateSegmentPositionStruct: " + ex.getMessage());
				}
			}
			// GB_AN2011_FreeAsegArray is given the same pointer and count that were mapped. It
			// runs after the loop because the mapped structures and their point lists are read
			// from that memory, and it runs only on the branch that mapped them.
			GBAN2K_2011_DllWrapper.GBAN2K_Library.INSTANCE.GB_AN2011_FreeAsegArray(pVals, numVals);
		}
		else{
			System.out.println("Structure pAseg not valid");
		}
		System.out.println();

		//INSERT THE TYPE-14 INTO THE ANSYI NIST COLLECTION
		RetVal = GBAN2K_ENGINE_DllWrapper.GBAN2K_Library.INSTANCE.GB_AN_ENGINE_InsertRecordInAnsiNist(
				new GBAN2K_JAVA_Structures.GBAN2K_RecordStructure(rec14),
				MyAnsiNist,
				MyAnsiNist.num_records,
				0);
		// Appends rec14 after rec4, using the num_records value that JNA read back after the
		// previous insert.
		if (!PrintErrorMessage(RetVal, "GB_AN_ENGINE_InsertRecordInAnsiNist")){
			System.out.println("FAILURE, exit");
			return;
		}
		
		// Type-15
		System.out.println("//////////////////////////////////////////");
		System.out.println("**** CREATE TYPE-15 Record ****************");
		System.out.println("//////////////////////////////////////////");
		System.out.println();
		// Type-15 follows the same slot, create and check pattern, but this record is inserted
		// before it is read back.
		Pointer pRec15 = new Memory(Pointer.SIZE);

		String sourceAgency_15 = "sourceAgency_15";
		String comment_15 = "comment_15";
		String deviceMonitoringMode_15 = "CONTROLLED"; //CONTROLLED or OBSERVED

		GBAN2K_2011_Structures.An2k2011_DateStruct fingerprintCaptureDate_15 = new GBAN2K_2011_Structures.An2k2011_DateStruct(2014, 8, 11);

		int scaleUnits_15 = 1;
		int transmittedHorizontalPixelScale_15 = 500;
		int transmittedVerticalPixelScale_15 = 500;
		int compressionAlgorithm_15 = 0;
		int bitsPerPixel_15 = 8;
		int fingerprintPosition_15 = 27;
		int scannedHorizontalPixelScale_15 = -1; //Set -1 if not present
		int scannedVerticalPixelScale_15 = -1; //Set -1 if not present
		
		GBAN2K_2011_Structures.An2k2011_AmputatedBandagedCodeStruct amp_firstElement_15 = new GBAN2K_2011_Structures.An2k2011_AmputatedBandagedCodeStruct();
		// amp_15 and pqm_15 are built with toArray(2) like the Type-14 arrays; pqm_15 uses the
		// same structure type as sqm and fqm.
		GBAN2K_2011_Structures.An2k2011_AmputatedBandagedCodeStruct [] amp_15 = 
				(GBAN2K_2011_Structures.An2k2011_AmputatedBandagedCodeStruct [])amp_firstElement_15.toArray(2);
		amp_15[0].SetValues(28,"XX");
		amp_15[1].SetValues(26,"UP");

		GBAN2K_2011_Structures.An2k2011_FingerOrSegmentQualityMetricStruct pqm_firstElement_15 = new GBAN2K_2011_Structures.An2k2011_FingerOrSegmentQualityMetricStruct();
		GBAN2K_2011_Structures.An2k2011_FingerOrSegmentQualityMetricStruct [] pqm_15 = (GBAN2K_2011_Structures.An2k2011_FingerOrSegmentQualityMetricStruct [])pqm_firstElement_15.toArray(2);
		pqm_15[0].SetValues(27,27,1,2);
		pqm_15[1].SetValues(25,89,11,12);

		IMG_SX = 500;
		IMG_SY = 500;
		// A new 500x500 buffer replaces the Type-14 one and has the same 256-byte ramp.
		imgBuff = CreateImageBuffer(IMG_SX, IMG_SY);
		if (imgBuff == null)
		{
			System.out.println("Cannot create ImgBuffer for type-15");
			return;
		}

		// idc is passed without incrementing, so this record gets 2 and the counter stays at 2.
		// The info argument here is 10 rather than 0.
		RetVal = GBAN2K_2011_DllWrapper.GBAN2K_Library.INSTANCE.GB_AN2011_CreateType15Record(
				pRec15,
				idc,
				10,//long info,
				sourceAgency_15,
				fingerprintCaptureDate_15,
				IMG_SX,//int horizontalNumberOfPixels,
				IMG_SY,//int verticalNumberOfPixels,
				scaleUnits_15,
				transmittedHorizontalPixelScale_15,
				transmittedVerticalPixelScale_15,
				compressionAlgorithm_15,
				bitsPerPixel_15,
				fingerprintPosition_15,
				scannedHorizontalPixelScale_15, //Set -1 of not present
				scannedVerticalPixelScale_15, //Set -1 of not present
				amp_15, //An2k2011_AmputatedBandagedCodeStruct
				amp_15.length,//NumberOfAmp
				comment_15,
				pqm_15, //An2k2011_FingerOrSegmentQualityMetricStruct
				pqm_15.length,//NumberOfPqm
				deviceMonitoringMode_15,
				imgBuff,
				IMG_SX*IMG_SY);

		if (!PrintErrorMessage(RetVal, "GB_AN2011_CreateType15Record")){
			System.out.println("FAILURE, exit");
			return;
		}
		
		
		
		// Reads the record address from the slot; rec15 is used both for the insert and for the
		// read that follows it.
		Pointer rec15 = pRec15.getPointer(0);
		//INSERT THE TYPE-15 INTO THE ANSYI NIST COLLECTION
		RetVal = GBAN2K_ENGINE_DllWrapper.GBAN2K_Library.INSTANCE.GB_AN_ENGINE_InsertRecordInAnsiNist(
				new GBAN2K_JAVA_Structures.GBAN2K_RecordStructure(rec15),
				MyAnsiNist,
				MyAnsiNist.num_records,
				0);
		// The insert above appends rec15 at the current num_records, after rec4 and rec14.
		if (!PrintErrorMessage(RetVal, "GB_AN_ENGINE_InsertRecordInAnsiNist")){
			System.out.println("FAILURE, exit");
			return;
		}
		
		// Read Type-15
		System.out.println("//////////////////////////////////////////");
		System.out.println("**** READ TYPE-15 RECORD *****************");
		System.out.println("//////////////////////////////////////////");
		System.out.println();

		// Out-holders specific to Type-15 follow. pIdc, pImpressionType, the pixel counts,
		// pCompressionAlgorithm, pComment and pImageBufferLen are shared with the earlier reads
		// and passed again.
		GBAN2K_2011_Structures.An2k2011_DateStruct pfingerprintCaptureDate_15 = new GBAN2K_2011_Structures.An2k2011_DateStruct();

		IntByReference pScaleUnits_15 = new IntByReference();
		IntByReference pTransmittedHorizontalPixelScale_15 = new IntByReference();
		IntByReference pTransmittedVerticalPixelScale_15 = new IntByReference();
		IntByReference pBitsPerPixel_15 = new IntByReference();
		IntByReference pScannedHorizontalPixelScale_15 = new IntByReference();
		IntByReference pScannedVerticalPixelScale_15 = new IntByReference();
		IntByReference pFingerprintPosition_15 = new IntByReference();
		IntByReference pAmpNum_15 = new IntByReference();
		IntByReference pPqmNum_15 = new IntByReference();
		
		PointerByReference pImageBuffer_15 = new PointerByReference();
		PointerByReference pSourceAgency_15 = new PointerByReference();
		PointerByReference pDeviceMonitoringMode_15 = new PointerByReference();
		PointerByReference pAmp_15 = new PointerByReference();
		PointerByReference pPqm_15 = new PointerByReference();
		
		// Reads the record after it has been inserted, through the same rec15 pointer.
		RetVal = GBAN2K_2011_DllWrapper.GBAN2K_Library.INSTANCE.GB_AN2011_GetType15RecordInfo(
				rec15, 
				pIdc,//IntByReference pIdc,	
				pImpressionType,//IntByReference pImpressionType,
				pSourceAgency_15,//PointerByReference pSourceAgency,
				pfingerprintCaptureDate_15,
				pHorizontalNumberOfPixels,
				pVerticalNumberOfPixels,
				pScaleUnits_15,
				pTransmittedHorizontalPixelScale_15,
				pTransmittedVerticalPixelScale_15,
				pCompressionAlgorithm,
				pBitsPerPixel_15,
				pFingerprintPosition_15,
				pScannedHorizontalPixelScale_15,
				pScannedVerticalPixelScale_15,
				pAmp_15,//PointerByReference pAmp,
				pAmpNum_15,
				pComment,
				pPqm_15,
				pPqmNum_15,
				pDeviceMonitoringMode_15,
				pImageBuffer_15,
				pImageBufferLen
				);

		if (!PrintErrorMessage(RetVal, "GB_AN2011_GetType15RecordInfo")){
			System.out.println("FAILURE, exit");
			return;
		}

		System.out.println("pIdc = " + pIdc.getValue());
		System.out.println("pImpressionType = " + pImpressionType.getValue());
		System.out.println("pHorizontalNumberOfPixels = " + pHorizontalNumberOfPixels.getValue());
		System.out.println("pVerticalNumberOfPixels = " + pVerticalNumberOfPixels.getValue());
		System.out.println("pScaleUnits_15 = " + pScaleUnits_15.getValue());
		System.out.println("pTransmittedHorizontalPixelScale_15 = " + pTransmittedHorizontalPixelScale_15.getValue());
		System.out.println("pTransmittedVerticalPixelScale_15 = " + pTransmittedVerticalPixelScale_15.getValue());
		System.out.println("pBitsPerPixel_15 = " + pBitsPerPixel_15.getValue());
		System.out.println("pFingerprintPosition_15 = " + pFingerprintPosition_15.getValue());

		System.out.println("fingerprintCaptureDate = " + pfingerprintCaptureDate_15.Year + "-" + pfingerprintCaptureDate_15.Month + "-" + pfingerprintCaptureDate_15.Day);

		strToDisplay = ExtractStringFromPtrToRef(pSourceAgency_15);
		System.out.println("pSourceAgency_15: " + strToDisplay);
		// pComment is the Type-14 holder, so what prints here is whatever this Type-15 read stored
		// in it.
		strToDisplay = ExtractStringFromPtrToRef(pComment);
		System.out.println("pComment: " + strToDisplay);
		strToDisplay = ExtractStringFromPtrToRef(pDeviceMonitoringMode_15);
		System.out.println("pDeviceMonitoringMode_15: " + strToDisplay);

		//pAmp
		numVals = pAmpNum_15.getValue();
		// The count and pointer guard and the toArray mapping are the same as for the Type-14
		// arrays.
		pVals = pAmp_15.getValue();
		if (numVals > 0 && pVals != Pointer.NULL){
			GBAN2K_2011_Structures.An2k2011_AmputatedBandagedCodeStruct [] AmpValsArray = (GBAN2K_2011_Structures.An2k2011_AmputatedBandagedCodeStruct[]) new GBAN2K_2011_Structures.An2k2011_AmputatedBandagedCodeStruct(pVals).toArray(numVals);
			System.out.println("pAmpNum_15 = " + pAmpNum_15.getValue());
			for (GBAN2K_2011_Structures.An2k2011_AmputatedBandagedCodeStruct ampval:AmpValsArray){
				try{
					System.out.println("\t" + ampval.FrictionRidgePosition + ", " + new String (ampval.AmpBandCodeInBytes, "US-ASCII").split("\0")[0]);
				}
				catch (Exception ex){
					System.out.println("exception for An2k2011_AmputatedBandagedCodeStruct: " + ex.getMessage());
				}
			}
		}
		else{
			System.out.println("Structure pAmp_15 not valid");
		}


		//pPqm_15
		numVals = pPqmNum_15.getValue();
		pVals = pPqm_15.getValue();
		if (numVals > 0 && pVals != Pointer.NULL){
			GBAN2K_2011_Structures.An2k2011_FingerOrSegmentQualityMetricStruct [] PqmValsArray = (GBAN2K_2011_Structures.An2k2011_FingerOrSegmentQualityMetricStruct[]) new GBAN2K_2011_Structures.An2k2011_FingerOrSegmentQualityMetricStruct(pVals).toArray(numVals);
			System.out.println("pPqmNum_15 = " + pPqmNum_15.getValue());
			for (GBAN2K_2011_Structures.An2k2011_FingerOrSegmentQualityMetricStruct pqmval:PqmValsArray){
				try{
					System.out.println("\t" +
							pqmval.FrictionRidgePosition + ", " + 
							"\t" + pqmval.Quality+ ", " + 
							"\t" + pqmval.AlgorithmVendorId + ", " + 
							"\t" + pqmval.AlgorithmProductId);
				}
				catch (Exception ex){
					System.out.println("exception for An2k2011_FingerOrSegmentQualityMetricStruct (pPqm_15): " + ex.getMessage());
				}
			}
		}
		else{
			System.out.println("Structure pPqm_15 not valid");
		}
		
		System.out.println();
		///CREATE AND INSERT TYPE-2
		GBAN2K_JAVA_Structures.GBAN2K_RecordStructure rec2 = CreateRec2("John", "Smith", idc++);
		// CreateRec2 returns null on any failed native step, so this null check is its only error
		// signal.
		if (rec2 == null){
			System.out.println("CreateRec2 error, exit");
			return;
		}
		// Appends the tagged Type-2 record at the current num_records. The wrapper returned by
		// CreateRec2 is passed directly, instead of wrapping a raw pointer as for the other
		// records.
		RetVal = GBAN2K_ENGINE_DllWrapper.GBAN2K_Library.INSTANCE.GB_AN_ENGINE_InsertRecordInAnsiNist(rec2, MyAnsiNist, MyAnsiNist.num_records, 0);
		if (!PrintErrorMessage(RetVal, "GB_AN_ENGINE_InsertRecordInAnsiNist")){
			System.out.println("FAILURE, exit");
			return;
		}

		///READ TYPE-2 
		Type2Rec t2Rec = GetType2Info(rec2);
		// GetType2Info reads rec2 after the insert and returns null if a field search or value
		// read fails.
		if (t2Rec == null){
			System.out.println("GetType2Info error, exit");
			return;
		}
		// ToString must be called by name, because printing t2Rec itself would use
		// Object.toString.
		System.out.println(t2Rec.ToString());

		System.out.println("ShowValues Ansi nist");
		// Walks MyAnsiNist recursively through the ShowValues overloads, after all four inserts
		// have been appended.
		ShowValues(MyAnsiNist);

		// Freeing is the last step, after every read of the collection and its records; only
		// MyAnsiNist is passed, with null in the other four slots.
		System.out.println("GB_AN_ENGINE_Free Ansi nist");
		//first parameter is the ansi nist to be freed,
		//other pointers to be freed: 

		GBAN2K_ENGINE_DllWrapper.GBAN2K_Library.INSTANCE.GB_AN_ENGINE_Free(
				MyAnsiNist, 
				null, 
				null, 
				null, 
				null);
	}
}
