package it.galrodor.common.logic.m770.parser;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Reads a 770 file once, when constructed, and sorts each line into a list by its record type.
 * Rows of any type other than A, B, D, E, I, J or Z are silently dropped.
 */
public class T770Parser {
	
	private List<T770RecordA> recordsA = new ArrayList<>();
	private List<T770RecordB> recordsB = new ArrayList<>();
	private List<T770RecordD> recordsD = new ArrayList<>();
	private List<T770RecordE> recordsE = new ArrayList<>();
	private List<T770RecordI> recordsI = new ArrayList<>();
	private List<T770RecordJ> recordsJ = new ArrayList<>();
	private List<T770RecordZ> recordsZ = new ArrayList<>();
	
	/**
	 * Manual run on a hard-coded file path. It throws IndexOutOfBoundsException if the file holds
	 * no A record, including when reading fails.
	 */
	public static void main(String[] args) {
		
		T770Parser parser = new T770Parser(new File("C:\\Users\\utente\\Dati Paghe\\770\\00000000000_77024.770"));
		parser.getRecordsA().get(0).getAnno();
		
		System.out.println("Anno: " + parser.getRecordsA().get(0).getAnno());
	}

	/**
	 * Parsing happens here, so every getter returns data that is already filled in. Errors are
	 * only printed, which can leave the lists empty or partly filled.
	 */
	public T770Parser(File f770)  {
		parse(f770);
	}
	
	/**
	 * Any exception stops the loop, so rows already added stay in their lists and the remaining
	 * rows are skipped.
	 */
	private void parse(File f770) {
		try {
			//recuperiamo il contenuto del file fornitoci e lo mettiamo in formato List
			List<String> rows = getRowsOnFile(f770);

			/* e poi lo traduciamo creando i dovuti record */
			for (String row: rows) {
				// An empty line has no record type and is skipped.
				if (row.isEmpty()) {
					continue;
				}
				String tipoRecord = getTipo(row);
				// Matching is on the upper-cased first character, so a row starting with "a" is
				// treated as type A.
				if(tipoRecord.equals("A")) {
					recordsA.add(new T770RecordA(row));
				}else if(tipoRecord.equals("B")) {
					recordsB.add(new T770RecordB(row));
				}else if(tipoRecord.equals("D")){
					recordsD.add(new T770RecordD(row));
				}else if(tipoRecord.equals("E")){
					recordsE.add(new T770RecordE(row));
				}else if(tipoRecord.equals("I")){
					recordsI.add(new T770RecordI(row));
				}else if(tipoRecord.equals("J")){
					recordsJ.add(new T770RecordJ(row));
				}else if(tipoRecord.equals("Z")) {
					recordsZ.add(new T770RecordZ(row));
				}
			}
			
		} catch (Exception e) {
			// TODO: handle exception
			e.printStackTrace();
		}
	}	
	
	/**
	 * Recupera tutte le righe contenute in un file 770 e le restituisce come una List<String>
	 * @param f770 - il file 770 da cui recuperare tutte le righe
	 * @return List<String> delle righe lette
	 */
	private List<String> getRowsOnFile(File f770) {
		/*dichiaro una ArrayList di String per memorizzare tutte le righe*/
		List<String> rowsOnFile = new ArrayList<String>();
		/**
		 * Leggo il file come UTF-8
		 */
		Charset charset = StandardCharsets.UTF_8; 
		
		// The file is read as UTF-8. If the file cannot be opened, an empty list is returned.
		try(Scanner scanner = new Scanner(f770, charset.toString())){
			while(scanner.hasNextLine()) {
				/** Leggo una riga alla volta */
				String row = scanner.nextLine();
				/** aggiungo la riga al ArrayList */
				rowsOnFile.add(row);
			}
		} catch (Exception e) {
			// TODO: handle exception
			e.printStackTrace();
		}

		// On a read error, the lines read so far are returned rather than nothing.
		return rowsOnFile;
	}
	
	/**
	 * Returns the first character of the record, upper-cased. It needs a non-empty string.
	 */
	private String getTipo(String record) {
		return String.valueOf(record.charAt(0)).toUpperCase();
	}

	/**
	 * Each getter returns the live internal list, so changes made by the caller affect this
	 * parser.
	 */
	public List<T770RecordA> getRecordsA() {
		return recordsA;
	}

	public List<T770RecordB> getRecordsB() {
		return recordsB;
	}

	public List<T770RecordD> getRecordsD() {
		return recordsD;
	}

	public List<T770RecordE> getRecordsE() {
		return recordsE;
	}

	public List<T770RecordI> getRecordsI() {
		return recordsI;
	}

	public List<T770RecordJ> getRecordsJ() {
		return recordsJ;
	}

	public List<T770RecordZ> getRecordsZ() {
		return recordsZ;
	}
}
