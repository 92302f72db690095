/*
 * Reads the rows of a fixed-width text file and sorts each row into one of four lists by its first
 * character, uppercased, wrapping it in the matching record class; rows of any other type are
 * dropped. Both constructors parse at once, so the lists are filled during construction and the
 * other methods only read them. The aggregation methods walk the V records in file order: each
 * getXRecords method joins that section's rows, each getXTotali method adds up credit, debit and
 * balance, and getSaldoFinale adds up the final balances. Static search helpers find a row by code
 * in a joined list, and getMeseAnnoRiferimento builds its own parser from a file.
 */
package it.galrodor.common.logic.f24.parser;

import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Scanner;

public class T24Parser {

	private File sourceFile = null;

	/**
	 * Filled in file order by parse and returned as they are by the getters, so a caller that
	 * changes a returned list also changes what the aggregation methods see.
	 */
	private List<T24RecordA> recordsA = new ArrayList<T24RecordA>();
	private List<T24RecordM> recordsM = new ArrayList<T24RecordM>();
	private List<T24RecordV> recordsV = new ArrayList<T24RecordV>();
	private List<T24RecordZ> recordsZ = new ArrayList<T24RecordZ>();

	/**
	 * getTipo compares these constants with the row's first character after uppercasing it.
	 */
	public static final String TIPO_A = "A"; // Record A: Dati Intermediario
	public static final String TIPO_M = "M"; // Record M: Dati Contribuente
	public static final String TIPO_V = "V"; // Record V: Dati Versamento
	public static final String TIPO_Z = "Z"; // Record Z: Chiusura File

	/**
	 * Throws IllegalArgumentException for a null or missing file before any parsing.
	 */
	public T24Parser(final File t24File) {
		this.sourceFile = t24File;
		if (t24File == null) {
			throw new IllegalArgumentException("File .t24 non specificato");
		}
		if (!t24File.exists()) {
			throw new IllegalArgumentException("File non trovato : " + t24File);
		}
		parse(t24File);
	}

	/**
	 * There is no check here: the rows are parsed as given, and a null list throws
	 * NullPointerException in the enhanced for loop.
	 */
	public T24Parser(final List<String> rows) {
		this.parse(rows);
	}

	private void parse(final File t24File) {
		List<String> rows;
		try {
			// If the Scanner cannot open the file, the FileNotFoundException is caught below and
			// its trace is printed, so the parser is built with empty lists and no exception
			// reaches the caller.
			rows = getRowsOnFile(t24File);
			for (String row : rows) {
				// An empty row gets an empty type from getTipo, so a blank line is skipped.
				String tipoRecord = getTipo(row);
				// A row whose type is not A, M, V or Z matches no branch and is skipped silently.
				// A lowercase "a" row is still kept as A, because getTipo uppercases the type.
				if (tipoRecord.equals(TIPO_A)) {
					this.recordsA.add(new T24RecordA(row));
				} else if (tipoRecord.equals(TIPO_M)) {
					this.recordsM.add(new T24RecordM(row));
				} else if (tipoRecord.equals(TIPO_V)) {
					this.recordsV.add(new T24RecordV(row));
				} else if (tipoRecord.equals(TIPO_Z)) {
					this.recordsZ.add(new T24RecordZ(row));
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same dispatch as the file variant but without the I/O step. An empty string gets
	 * the type "" and is skipped.
	 */
	private void parse(final List<String> rows) {
		for (String row : rows) {
			String tipoRecord = getTipo(row);
			if (tipoRecord.equals(TIPO_A)) {
				this.recordsA.add(new T24RecordA(row));
			} else if (tipoRecord.equals(TIPO_M)) {
				this.recordsM.add(new T24RecordM(row));
			} else if (tipoRecord.equals(TIPO_V)) {
				this.recordsV.add(new T24RecordV(row));
			} else if (tipoRecord.equals(TIPO_Z)) {
				this.recordsZ.add(new T24RecordZ(row));
			}
		}
	}

	/**
	 * Analizza un file di testo riga per riga
	 * 
	 * @param t24File
	 * @return
	 * @throws FileNotFoundException
	 */
	private List<String> getRowsOnFile(File t24File) throws FileNotFoundException {
		List<String> rowsOnFile = new ArrayList<String>();
		Charset charset = StandardCharsets.UTF_8;
		// The charset name resolves to "UTF-8". nextLine strips line terminators, so each row
		// holds only field text.
		Scanner scanner = new Scanner(t24File, charset.toString());
		while (scanner.hasNextLine()) {
			String row = scanner.nextLine();
			rowsOnFile.add(row);
		}
		scanner.close();
		return rowsOnFile;
	}

	private String getTipo(final String record) {
		if (record.isEmpty()) {
			return "";
		}
		// For example "v0001..." gives "V". Only the first character decides the type.
		return String.valueOf(record.charAt(0)).toUpperCase();
	}

	/**
	 * Ritorna TRUE se il flag orgine record è impostato a E o Y
	 * 
	 * @return
	 */
	public boolean isTracciatoPerIntermediari() {
		// The result stays false when there is no first A record or its flag is empty. Only the
		// first A record is looked at, even if there are several.
		boolean b = false;
		T24RecordA recordA = ListUtils.getFirst(recordsA);
		if(recordA != null) {
			String flagOrigine = recordA.getFlagOrigine();
			b = StringUtils.isNotEmpty(flagOrigine) && (flagOrigine.equals("E") || flagOrigine.equals("Y"));
		}
		return b;
	}

	public List<T24RecordA> getRecordsA() {
		return recordsA;
	}

	public List<T24RecordM> getRecordsM() {
		return recordsM;
	}

	public List<T24RecordV> getRecordsV() {
		return recordsV;
	}

	public List<T24RecordZ> getRecordsZ() {
		return recordsZ;
	}

	public List<RecordVRigaErario> getErarioRecords() {
		// Rows are joined in V-record order: all rows of the first V record come before those of
		// the second.
		List<RecordVRigaErario> records = new ArrayList<RecordVRigaErario>();
		List<T24RecordV> recordsV = getRecordsV();
		for (T24RecordV recordV : recordsV) {
			List<RecordVRigaErario> righe = recordV.getErarioRighe();
			for (RecordVRigaErario riga : righe) {
				records.add(riga);
			}
		}
		return records;
	}

	/**
	 * Ritorna una lista contenente 3 elementi nel seguente ordine: TOTALE
	 * CREDITO, TOTALE DEBITO, TOTALE
	 * 
	 * @return
	 */
	public List<BigDecimal> getErarioTotali() {
		// Each total starts as null and is folded through MathUtils.sumWithNull. With no V records
		// the loop never runs, so all three entries are null.
		BigDecimal totCredito = null;
		BigDecimal totDebito = null;
		BigDecimal totSaldo = null;
		List<T24RecordV> recordsV = getRecordsV();
		for (T24RecordV recordV : recordsV) {
			totCredito = MathUtils.sumWithNull(totCredito, recordV.getErarioTotaleCredito());
			totDebito = MathUtils.sumWithNull(totDebito, recordV.getErarioTotaleDebito());
			totSaldo = MathUtils.sumWithNull(totSaldo, recordV.getErarioSaldoDebitoCredito());
		}
		// Arrays.asList gives a fixed-size list, so calling add or remove on the result throws
		// UnsupportedOperationException.
		return Arrays.asList(totCredito, totDebito, totSaldo);
	}

	public List<RecordVRigaInps> getInpsRecords() {
		List<RecordVRigaInps> records = new ArrayList<RecordVRigaInps>();
		List<T24RecordV> recordsV = getRecordsV();
		for (T24RecordV recordV : recordsV) {
			List<RecordVRigaInps> righe = recordV.getInpsRighe();
			for (RecordVRigaInps riga : righe) {
				records.add(riga);
			}
		}
		return records;
	}

	/**
	 * Ritorna una lista contenente 3 elementi nel seguente ordine: TOTALE
	 * CREDITO, TOTALE DEBITO, TOTALE
	 * 
	 * @return
	 */
	public List<BigDecimal> getInpsTotali() {
		// Follows the same pattern as getErarioTotali, using the Inps credit, debit and balance of
		// each V record.
		BigDecimal totCredito = null;
		BigDecimal totDebito = null;
		BigDecimal totSaldo = null;
		List<T24RecordV> recordsV = getRecordsV();
		for (T24RecordV recordV : recordsV) {
			totCredito = MathUtils.sumWithNull(totCredito, recordV.getInpsTotaleCredito());
			totDebito = MathUtils.sumWithNull(totDebito, recordV.getInpsTotaleDebito());
			totSaldo = MathUtils.sumWithNull(totSaldo, recordV.getInpsSaldoDebitoCredito());
		}
		return Arrays.asList(totCredito, totDebito, totSaldo);
	}

	public List<RecordVRigaRegione> getRegioniRecords() {
		List<RecordVRigaRegione> records = new ArrayList<RecordVRigaRegione>();
		List<T24RecordV> recordsV = getRecordsV();
		for (T24RecordV recordV : recordsV) {
			List<RecordVRigaRegione> righe = recordV.getRegioniRighe();
			for (RecordVRigaRegione riga : righe) {
				records.add(riga);
			}
		}
		return records;
	}

	/**
	 * Ritorna una lista contenente 3 elementi nel seguente ordine: TOTALE
	 * CREDITO, TOTALE DEBITO, TOTALE
	 * 
	 * @return
	 */
	public List<BigDecimal> getRegioniTotali() {
		// Follows the same pattern as getErarioTotali, using the Regioni fields of each V record.
		BigDecimal totCredito = null;
		BigDecimal totDebito = null;
		BigDecimal totSaldo = null;
		List<T24RecordV> recordsV = getRecordsV();
		for (T24RecordV recordV : recordsV) {
			totCredito = MathUtils.sumWithNull(totCredito, recordV.getRegioniTotaleCredito());
			totDebito = MathUtils.sumWithNull(totDebito, recordV.getRegioniTotaleDebito());
			totSaldo = MathUtils.sumWithNull(totSaldo, recordV.getRegioniSaldoDebitoCredito());
		}
		return Arrays.asList(totCredito, totDebito, totSaldo);
	}

	public List<RecordVRigaImu> getImuRecords() {
		List<RecordVRigaImu> records = new ArrayList<RecordVRigaImu>();
		List<T24RecordV> recordsV = getRecordsV();
		for (T24RecordV recordV : recordsV) {
			List<RecordVRigaImu> righe = recordV.getImuRighe();
			for (RecordVRigaImu riga : righe) {
				records.add(riga);
			}
		}
		return records;
	}

	/**
	 * Ritorna una lista contenente 3 elementi nel seguente ordine: TOTALE
	 * CREDITO, TOTALE DEBITO, TOTALE
	 * 
	 * @return
	 */
	public List<BigDecimal> getImuTotali() {
		// Follows the same pattern as getErarioTotali, using the Imu fields of each V record.
		BigDecimal totCredito = null;
		BigDecimal totDebito = null;
		BigDecimal totSaldo = null;
		List<T24RecordV> recordsV = getRecordsV();
		for (T24RecordV recordV : recordsV) {
			totCredito = MathUtils.sumWithNull(totCredito, recordV.getImuTotaleCredito());
			totDebito = MathUtils.sumWithNull(totDebito, recordV.getImuTotaleDebito());
			totSaldo = MathUtils.sumWithNull(totSaldo, recordV.getImuSaldoDebitoCredito());
		}
		return Arrays.asList(totCredito, totDebito, totSaldo);
	}

	public List<RecordVRigaInail> getInailRecords() {
		List<RecordVRigaInail> records = new ArrayList<RecordVRigaInail>();
		List<T24RecordV> recordsV = getRecordsV();
		for (T24RecordV recordV : recordsV) {
			List<RecordVRigaInail> righe = recordV.getInailRighe();
			for (RecordVRigaInail riga : righe) {
				records.add(riga);
			}
		}
		return records;
	}

	/**
	 * Ritorna una lista contenente 3 elementi nel seguente ordine: TOTALE
	 * CREDITO, TOTALE DEBITO, TOTALE
	 * 
	 * @return
	 */
	public List<BigDecimal> getInailTotali() {
		// Follows the same pattern as getErarioTotali, using the Inail fields of each V record.
		BigDecimal totCredito = null;
		BigDecimal totDebito = null;
		BigDecimal totSaldo = null;
		List<T24RecordV> recordsV = getRecordsV();
		for (T24RecordV recordV : recordsV) {
			totCredito = MathUtils.sumWithNull(totCredito, recordV.getInailTotaleCredito());
			totDebito = MathUtils.sumWithNull(totDebito, recordV.getInailTotaleDebito());
			totSaldo = MathUtils.sumWithNull(totSaldo, recordV.getInailSaldoDebitoCredito());
		}
		return Arrays.asList(totCredito, totDebito, totSaldo);
	}

	public List<RecordVRigaAltriEnti> getAltriEntiRecords() {
		List<RecordVRigaAltriEnti> records = new ArrayList<RecordVRigaAltriEnti>();
		List<T24RecordV> recordsV = getRecordsV();
		for (T24RecordV recordV : recordsV) {
			List<RecordVRigaAltriEnti> righe = recordV.getAltriEntiRighe();
			for (RecordVRigaAltriEnti riga : righe) {
				records.add(riga);
			}
		}
		return records;
	}

	/**
	 * Ritorna una lista contenente 3 elementi nel seguente ordine: TOTALE
	 * CREDITO, TOTALE DEBITO, TOTALE
	 * 
	 * @return
	 */
	public List<BigDecimal> getAltriEntiTotali() {
		// Follows the same pattern as getErarioTotali, using the AltriEnti fields of each V
		// record.
		BigDecimal totCredito = null;
		BigDecimal totDebito = null;
		BigDecimal totSaldo = null;
		List<T24RecordV> recordsV = getRecordsV();
		for (T24RecordV recordV : recordsV) {
			totCredito = MathUtils.sumWithNull(totCredito, recordV.getAltriEntiTotaleCredito());
			totDebito = MathUtils.sumWithNull(totDebito, recordV.getAltriEntiTotaleDebito());
			totSaldo = MathUtils.sumWithNull(totSaldo, recordV.getAltriEntiSaldoDebitoCredito());
		}
		return Arrays.asList(totCredito, totDebito, totSaldo);
	}

	public BigDecimal getSaldoFinale() {
		// Returns null when there are no V records, since the loop never runs.
		BigDecimal totSaldoFinale = null;
		List<T24RecordV> recordsV = getRecordsV();
		for (T24RecordV recordV : recordsV) {
			totSaldoFinale = MathUtils.sumWithNull(totSaldoFinale, recordV.getSaldoFinale());
		}
		return totSaldoFinale;
	}

	/**
	 * Scans the list in order and returns the first row whose code equals the argument, or null if
	 * none matches. The comparison is case-sensitive.
	 */
	public static RecordVRigaErario searchErario(List<RecordVRigaErario> records, String codTributo) {
		RecordVRigaErario elemento = null;
		for (RecordVRigaErario record : records) {
			if (record.getCodiceTributo().equals(codTributo)) {
				elemento = record;
				break;
			}
		}
		return elemento;
	}

	/**
	 * Matches on the contribution cause instead of a tax code. Otherwise it behaves like
	 * searchErario.
	 */
	public static RecordVRigaInps searchInps(List<RecordVRigaInps> records, String causContrib) {
		RecordVRigaInps elemento = null;
		for (RecordVRigaInps record : records) {
			if (record.getCausaleContributo().equals(causContrib)) {
				elemento = record;
				break;
			}
		}
		return elemento;
	}

	public static RecordVRigaRegione searchRegione(List<RecordVRigaRegione> records, String codTributo) {
		RecordVRigaRegione elemento = null;
		for (RecordVRigaRegione record : records) {
			if (record.getCodiceTributo().equals(codTributo)) {
				elemento = record;
				break;
			}
		}
		return elemento;
	}

	public static RecordVRigaImu searchImu(List<RecordVRigaImu> records, String codTributo) {
		RecordVRigaImu elemento = null;
		for (RecordVRigaImu record : records) {
			if (record.getCodiceTributo().equals(codTributo)) {
				elemento = record;
				break;
			}
		}
		return elemento;
	}

	/**
	 * Matches on the site code. The first match wins and null means no match.
	 */
	public static RecordVRigaInail searchInail(List<RecordVRigaInail> records, String codSede) {
		RecordVRigaInail elemento = null;
		for (RecordVRigaInail record : records) {
			if (record.getCodiceSede().equals(codSede)) {
				elemento = record;
				break;
			}
		}
		return elemento;
	}

	public static RecordVRigaAltriEnti searchAltroEnte(List<RecordVRigaAltriEnti> records, String causContrib) {
		RecordVRigaAltriEnti elemento = null;
		for (RecordVRigaAltriEnti record : records) {
			if (record.getCausaleContributo().equals(causContrib)) {
				elemento = record;
				break;
			}
		}
		return elemento;
	}

	/**
	 * Ritorna una List con primo elemento mese e secondo elemento anno
	 * 
	 * @param t24File
	 * @return
	 */
	public static List<Integer> getMeseAnnoRiferimento(File t24File) {
		Integer mese = null;
		Integer anno = null;
		// Parses the file a second time with a new parser, so the constructor's null and existence
		// checks apply here too.
		T24Parser parser = new T24Parser(t24File);
		List<T24RecordV> recordsV = parser.getRecordsV();
		// The loop never breaks, so a later DM10 row with a period overwrites an earlier one, and
		// the last one across all V records wins.
		for (T24RecordV record : recordsV) {
			List<RecordVRigaInps> righeInps = record.getInpsRighe();
			for (RecordVRigaInps riga : righeInps) {
				// Unlike the static search helpers, this comparison ignores case, so "dm10" also
				// matches.
				if (riga.getCausaleContributo().equalsIgnoreCase("DM10")) {
					String periodo = riga.getPeriodoRiferimentoDa();
					if (StringUtils.isNotEmpty(periodo)) {
						// The first two characters give the month and the next four give the year,
						// so "032024" gives mese 3 and anno 2024. A shorter or non-numeric period
						// throws.
						mese = Integer.valueOf(periodo.substring(0, 2));
						anno = Integer.valueOf(periodo.substring(2, 6));
					}
				}
			}
		}
		// Both entries are null when no DM10 row has a non-empty period.
		List<Integer> list = new LinkedList<Integer>();
		list.add(mese);
		list.add(anno);
		return list;
	}
	
	public static void main(String[] args) {		
		// Parses one fixed file and discards the parser, so only constructor exceptions or printed
		// traces are visible.
		new T24Parser(new File("C:\\UnicoOnLine\\F24Prog\\F24Temp\\12345678901-2025-10.T24"));
	}
	
}
