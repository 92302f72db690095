/*
 * Sorts the rows of a fixed-width text file into typed record lists, using the first character of
 * each row matched case-insensitively against A, B, C, D, G, H, L and Z. Empty rows and rows
 * starting with any other character are dropped. All parsing happens in the constructor. The File
 * constructor reads the whole file as UTF-8 and lets failures escape, with a missing file wrapped
 * in UncheckedIOException. The list constructor prints any exception and stops at the failing row,
 * keeping the records already added.
 */
package it.galrodor.common.logic.cu.parser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class TcuParser {

	private List<TcuRecordA> recordsA = new ArrayList<>();
	private List<TcuRecordB> recordsB = new ArrayList<>();
	private List<TcuRecordC> recordsC = new ArrayList<>();
	private List<TcuRecordD> recordsD = new ArrayList<>();
	private List<TcuRecordG> recordsG = new ArrayList<>();
	private List<TcuRecordH> recordsH = new ArrayList<>();
	private List<TcuRecordL> recordsL = new ArrayList<>();
	private List<TcuRecordZ> recordsZ = new ArrayList<>();

	/**
	 * Construction of a COMPLIANCE parser.
	 * 
	 * @param tcuFile the tcu file
	 */
	public TcuParser(File tcuFile) {
		parse(tcuFile);
	}

	/**
	 * Construction of a LENIENT parser.
	 * 
	 * @param rows the rows of the tcu file
	 */
	public TcuParser(List<String> rows) {
		parse(rows);
	}

	private void parse(File tcuFile) {
		try {
			List<String> rows = getRowsOnFile(tcuFile);
			for (String row : rows) {
				// An empty row gets an empty type from getTipo, so a blank line is skipped.
				String tipoRecord = getTipo(row);
				if (tipoRecord.equals("A")) {
					recordsA.add(new TcuRecordA(row));
				} else if (tipoRecord.equals("B")) {
					recordsB.add(new TcuRecordB(row));
				} else if (tipoRecord.equals("C")) {
					recordsC.add(new TcuRecordC(row));
				} else if (tipoRecord.equals("D")) {
					recordsD.add(new TcuRecordD(row));
				} else if (tipoRecord.equals("G")) {
					recordsG.add(new TcuRecordG(row));
				} else if (tipoRecord.equals("H")) {
					recordsH.add(new TcuRecordH(row));
				} else if (tipoRecord.equals("L")) {
					recordsL.add(new TcuRecordL(row));
				} else if (tipoRecord.equals("Z")) {
					recordsZ.add(new TcuRecordZ(row));
				}
			}
		} catch (FileNotFoundException e) {
			throw new UncheckedIOException(e);
		}
	}

	private void parse(List<String> rows) {
		try {
			for (String row : rows) {
				String tipoRecord = getTipo(row);
				if (tipoRecord.equals("A")) {
					recordsA.add(new TcuRecordA(row));
				} else if (tipoRecord.equals("B")) {
					recordsB.add(new TcuRecordB(row));
				} else if (tipoRecord.equals("C")) {
					recordsC.add(new TcuRecordC(row));
				} else if (tipoRecord.equals("D")) {
					recordsD.add(new TcuRecordD(row));
				} else if (tipoRecord.equals("G")) {
					recordsG.add(new TcuRecordG(row));
				} else if (tipoRecord.equals("H")) {
					recordsH.add(new TcuRecordH(row));
				} else if (tipoRecord.equals("L")) {
					recordsL.add(new TcuRecordL(row));
				} else if (tipoRecord.equals("Z")) {
					recordsZ.add(new TcuRecordZ(row));
				}
			}
		} catch (Exception e) {
			// A null row throws inside getTipo and lands here, so the rows after it are never
			// read.
			e.printStackTrace();
		}
	}

	private List<String> getRowsOnFile(File tcuFile) throws FileNotFoundException {
		List<String> rowsOnFile = new ArrayList<>();
		Charset charset = StandardCharsets.UTF_8;
		// Scanner's nextLine strips line terminators, so each row holds only the record text.
		Scanner scanner = new Scanner(tcuFile, charset.toString());
		while (scanner.hasNextLine()) {
			String row = scanner.nextLine();
			rowsOnFile.add(row);
		}
		scanner.close();
		return rowsOnFile;
	}

	private String getTipo(String record) {
		if (record.isEmpty()) {
			return "";
		}
		return String.valueOf(record.charAt(0)).toUpperCase();
	}

	/**
	 * The getters return the internal lists themselves, so changes a caller makes show up in later
	 * calls.
	 */
	public List<TcuRecordA> getRecordsA() {
		return recordsA;
	}

	public List<TcuRecordB> getRecordsB() {
		return recordsB;
	}

	public List<TcuRecordC> getRecordsC() {
		return recordsC;
	}

	public List<TcuRecordD> getRecordsD() {
		return recordsD;
	}

	public List<TcuRecordG> getRecordsG() {
		return recordsG;
	}

	public List<TcuRecordH> getRecordsH() {
		return recordsH;
	}

	public List<TcuRecordL> getRecordsL() {
		return recordsL;
	}

	public List<TcuRecordZ> getRecordsZ() {
		return recordsZ;
	}

}
