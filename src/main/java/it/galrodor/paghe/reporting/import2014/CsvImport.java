/*
 * Imports payroll data for one month or one period from a semicolon-delimited CSV file into the
 * database through the project's entity classes. importCsv first looks at the first cell to choose
 * between two layouts. In the SUB layout, the first row gives the month and year plus the element
 * id of each column, and every later row gives a tax code, daily hours and element amounts. In the
 * PARA layout, each row names a date range, a worker and one element. The employer, the month, the
 * header row and the counters are held in fields that every record of the run shares, and each
 * write commits at once. Subclasses supply the two GUI logging hooks, which are called only after
 * logToGui(true).
 */
package it.galrodor.paghe.reporting.import2014;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.ResultRicercaEuristica;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.main.IllegalConfigException;
import it.galrodor.paghe.logic.paghe.Cedolino;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.swing.aaa.Db;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.MeseAnno;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.log.ansi.LoggerUtil;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;

/**
 * The two GUI logging hooks are the only abstract members. headers, imported and skipped only ever
 * grow, so a second importCsv on the same instance adds to what the first one left.
 */
public abstract class CsvImport {

	/*******************************
	 * 
	 * 		  MEMBERS SECTION
	 * 
	 *******************************/

	private static final Logger LOGGER = Logger.getLogger(CsvImport.class.getName());

	/**
	 * The semicolon delimiter is used by all three CSV formats built in this class: detection, SUB
	 * and PARA.
	 */
	private static final String DELIMITER = ";";

	/**
	 * Set by the constructor. init reads its name to look up the employer, and detectType and
	 * getInputStream open it.
	 */
	private File file = null;

	/**
	 * Filled from the first SUB row, including cell 0, so index k here matches column k of every
	 * data row. parseRecordForSub reads the element id of columns 32 and up from it.
	 */
	private List<String> headers = new ArrayList<>();

	/**
	 * Set from the file name by init. If that gives null, the first worker resolved by _getLav
	 * sets it, and it then stays for the rest of the file.
	 */
	private Impresa impresa = null;

	/**
	 * Set only from the first SUB row, so it remains null in PARA mode and is passed as null to
	 * Lavoratore.getEuristico.
	 */
	private MeseAnno meseAnno = null;

	/**
	 * The default value is replaced by detectType at the start of every importCsv.
	 */
	private Type type = Type.SUB;

	/**
	 * Each layout carries a numeric code that fromCode maps back to the constant.
	 */
	public enum Type {
		SUB(1), PARA(2);

		private final int code;

		private Type(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}

		/**
		 * Searches the constants one by one. For example, 2 gives PARA, and 3 throws
		 * IllegalArgumentException.
		 */
		public static Type fromCode(int code) {
			for (Type t : Type.values()) {
				if (t.code == code) {
					return t;
				}
			}
			throw new IllegalArgumentException("Codice Type non valido: " + code);
		}
	}

	/**
	 * While false, error, logInfo and quit write only to the Java logger, and quit ends the
	 * process instead of setting aborted.
	 */
	private boolean logToGui = false;

	/**
	 * Incremented for each record whose parser returned true, and the SUB header row counts too.
	 */
	private int imported = 0;

	/**
	 * Incremented for each record whose parser returned false, and for an aborted record. isErrors
	 * reads it.
	 */
	private int skipped = 0;

	/**
	 * Cleared at the start of every record. In the shown code only quit sets it to true.
	 */
	public boolean aborted = false;

	public abstract void logInfoToGui(String msg);
	
	public abstract void logErrorToGui(String msg);
	
	/**
	 * The file may be null, as in doTest. In that case only helpers that never touch the file can
	 * be used.
	 */
	public CsvImport(File file) {
		super();
		this.file = file;
	}

/**
 * Reads every record without a header only to look at cell A1. A value of "dal", in any case,
 * gives PARA. Any other value, an empty file or a failure during parsing gives SUB.
 */
private Type detectType(final File file) {

    // 1. Configurazione del Builder
    CSVFormat.Builder builder = CSVFormat.DEFAULT.builder()
            .setDelimiter(DELIMITER) // Usa ";"
            .setDelimiter(';')       // Usa ";"
            .setSkipHeaderRecord(false);

    CSVFormat csvFormat = builder.get();
    
    // 1. DEBUG: Stampa la riga grezza
      try (BufferedReader debugReader = new BufferedReader(new FileReader(file))) {
           System.out.println("PRIMA RIGA CRUDA: " + debugReader.readLine());
      } catch (Exception e) {
          e.printStackTrace();
      }

    try (Reader reader = Files.newBufferedReader(Paths.get(file.toString()), StandardCharsets.UTF_8);
        CSVParser csvParser = CSVParser.parse(reader, csvFormat); 
        ) {
        
        // 2. Estrai tutti i record. Senza intestazione, la prima riga (A1) 
        // è il primo elemento della lista 'records' (indice 0).
        List<CSVRecord> records = csvParser.getRecords();

        if (records.isEmpty()) {
             System.out.println("Il file non contiene dati oltre l'intestazione.");
             return Type.SUB;
        }

        // 3. Prendi il PRIMO record (indice 0) e ispeziona l'elemento in posizione [0]
        CSVRecord primoRecord = records.get(0);
        
        // get(0) corrisponde alla cella A1.
        String primaCella = primoRecord.get(0); 

        System.out.println("DEBUG - Record completo: " + primoRecord);
        System.out.println("RISULTATO - Cella A,1: " + primaCella);

        // 4. Logica di determinazione:
        if ("dal".toLowerCase().equals(primaCella.toLowerCase())) {
            return Type.PARA;
        } else {
            return Type.SUB;
        }

    } catch (Exception e) {
        // The exception is reported through error, and the method then falls through to the SUB
        // default.
        error(e.getMessage());
    }
    return Type.SUB;
}

	/**
	 * Looks up the employer from the last run of 11 digits in the file name. The result can be
	 * null, in which case _getLav resolves it later.
	 */
	private void init() {
		this.impresa = getImpresaFromFilename(this.file.getName());
	}

	/**
	 * The order matters: the layout must be known before the CSV format is chosen. The first
	 * record is then handled differently per layout, and each record updates the imported or
	 * skipped counters.
	 */
	public void importCsv() {

		this.type = detectType(this.file);

		init();

		logInfo("Importo il file " + this.file.getName());
		
		CSVFormat csvFormat = null;

		// The PARA format maps named columns and drops the file's first line. The SUB format keeps
		// the first line as a data record, so the loop can read the month and the element headers
		// from it.
		if (this.type == Type.PARA) {
			csvFormat = getCsvForPara();
		} else if (this.type == Type.SUB) {
			csvFormat = getCsvForSub();
		} else {
			error("Situazione imprevista. Formato del file : " + this.type);
			return;
		}

		// A missing file yields null here, and nothing is imported. Without GUI logging, quit has
		// already ended the process by this point.
		Reader is = getInputStream();

		if (is != null) {
			try {
				// ---------------------------------------------------------------------------
				// Parse the file
				// ---------------------------------------------------------------------------   
				Iterable<CSVRecord> records = csvFormat.parse(is);
				// ---------------------------------------------------------------------------
				int i = 0;
				for (CSVRecord record : records) {
					this.aborted = false;
					long rn = record.getRecordNumber();
					LOGGER.fine("Reading record : " + rn);
					boolean b = false;
					if (this.type == Type.SUB) {
						// Cell 0 of the first record must parse as a month and year. Every cell of
						// that record, cell 0 included, is stored in headers.
						if (i == 0) { //header
							String value0 = record.get(0).trim();
							this.meseAnno = toMeseAnno(value0);
							if (this.meseAnno == null) {
								error("Mese/Anno assente, il valore deve essere indicato nel primo campo della prima riga.");
								// Returns without the summary message, so the counters stay at
								// zero.
								return;
							}
							for (int j = 0; j < record.size(); j++) {
								String value = record.get(j).trim();
								this.headers.add(value);
							}
							b = true;
						} else {
							b = parseRecordForSub(record);
						}
					} else if (this.type == Type.PARA) {
						b = parseRecordForPara(record);
					} else {
						error("Situazione imprevista");
					}
					// i counts records handed out by the parser. In PARA mode the header line has
					// already been dropped, so it is not counted.
					i++;
					if (this.aborted) {
						this.skipped++;
						String msg = "Errore irreversibile durante la lettura della riga " + i + ". Record scartati " + this.skipped + ", importati " + this.imported;
						error(msg);
						return;
					} else if (b) {
						this.imported++;
					} else {
						this.skipped++;
					}
				}
				// The read count includes the SUB header row, so for a SUB file read equals
				// imported plus skipped, header included.
				String msg = "Operazione completata. Record letti " + i + ", scartati " + this.skipped + ", importati " + this.imported;
				logInfo(msg);
			} catch (IOException e) {
				error(e.getMessage());
			}
		}
	}

	/**
	 * Resolves the worker from the cf column and checks that it is a parasubordinato. It then
	 * finds or creates the position covering the dates and writes at most one payslip element. The
	 * method returns true once the worker and the dates are valid, even if no element was written.
	 */
	private boolean parseRecordForPara(CSVRecord record) {
		int elements = 0;
		int n = record.size();
		if(n ==0) {
			logInfo("Dimensione del record "+record.getRecordNumber()+" : "+n);
			return false;
		}
		String dalString = record.get("dal");
		String alString = record.get("al");
		record.get("nome");
		record.get("cognome");
		String cf = record.get("cf");
		String qntString = record.get("quantità");
		String importoString = record.get("importo");
		// Index 5 is "idelemento" in the header names set by getCsvForPara.
		String idElementoAsString = record.get(5);
		String um = record.get("um");
		// PARA rows never request a net-pay update, so addCedolinoElemento skips that step for
		// them.
		boolean aggiornaNetto = false;
		Lavoratore lav = _getLav(cf);
		if (lav == null) {
			return false;
		}
		if(!lav.isParasubordinato()) {
			error("Il lavoratore " + lav.getCognomeNome() + " non è un parasubordinato");
			return false;
		}
		Calendar dal = toCalendar(dalString);
		Calendar al = toCalendar(alString);
		// For example, dal 01/03/2024 and al 31/03/2024 pass the check. Swapped dates, or a date
		// toCalendar rejects, make the record skipped.
		boolean b = checkPeriodo(dal, al);
		if (!b) {
			error("Intervallo di date assente o non corretto per il lavoratore "+cf+" : dal " + dalString + " al " + alString);
			return false;
		}
		Posizionelavoratore posLav = null;
		Parasubordinato para = lav.getToParasubordinato();
		// The existing position is looked up by the start date only. When none is found, a new one
		// is created and committed spanning the whole dal–al range.
		Posizioneparasubordinato posPara = Posizioneparasubordinato.getEuristico(lav, dal.getTime());
		if (posPara == null) {
			posPara = Posizioneparasubordinato.createAndCommit(para, dal.getTime(), al.getTime());
			String msg = "" + lav.getCognomeNome() + " : creata posizione dal " + DateUtils.calendar2ShortString(dal) + " al " + DateUtils.calendar2ShortString(al);
			logInfo(msg);
		}
		posLav = posPara.getToPosizionelavoratore();
		LOGGER.fine("Posizione lavoratore : " + posLav.getIdposizione());
		// toInt takes the last run of digits, so "E12" gives 12. A value of 0 writes no element,
		// but the record still counts as imported.
		int idElem = toInt(idElementoAsString);
		if (idElem > 0) {
			BigDecimal importo = toDecimal(importoString);
			BigDecimal qnt = toDecimal(qntString);
			int idum = parseUm(um);
			boolean added = addCedolinoElemento(posLav, idElem, importo, qnt, idum, aggiornaNetto);
			if(added) {
				elements++;
			}
		}
		if (elements > 0) {
			String msg = "" + lav.getCognomeNome() + " : inserite " + elements + " competenze in busta paga";
			logInfo(msg);
		}
		return true;
	}

	/**
	 * Equal dates pass, because compareTo returns 0 and only a start after the end is rejected.
	 */
	private boolean checkPeriodo(Calendar start, Calendar end) {
		if (start==null || end==null) {
			return false;
		}
		if ( start.compareTo(end)>0 ) {
			return false;
		}
		return true;
	}

	/**
	 * Resolves the worker from column 0, then finds or creates the subordinato position for the
	 * file's month. It then stores daily hours and payslip elements from the columns. The method
	 * returns true once the position exists, whatever happens to the individual cells.
	 */
	private boolean parseRecordForSub(CSVRecord record) {
		int fieldsParsed = 0;
		int ggPresenza = 0;
		int elements = 0;
		boolean aggiornaNetto = false;
		String cf = record.get(0).trim();
		fieldsParsed++;
		Lavoratore lav = _getLav(cf);
		if (lav == null) {
			return false;
		}
		if(!lav.isSubordinato()) {
			LOGGER.log(Level.WARNING, "Il lavoratore " + lav.getCognomeNome() + " non è un subordinato");
			return false;
		}
		int n = record.size();
		// Column 0 holds the tax code and columns 1..31 the days, so at least 32 columns are
		// required.
		if (n < 32) {
			error("Dimensione del record "+record.getRecordNumber()+" non valida : "+n);
			return false;
		}
		Posizionelavoratore posLav = null;
		int mese = this.meseAnno.getMese();
		int anno = this.meseAnno.getAnno();
		Subordinato sub = lav.getToSubordinato();
		Calendar primoDelMese = this.meseAnno.getCalPrimoDelMese();
		Calendar ultimoDelMese = this.meseAnno.getCalUltimoDelMese();
		Calendar dataAssunzione = DateUtils.date2Calendar(sub.getAssunzionedata());
		Calendar dataCessazione = DateUtils.date2Calendar(sub.getCessazionedata());
		Posizionesubordinato posSub = null;
		// An existing position for the month is used without checking dates. Only a new one
		// requires the month to fall within the employment. For example, with a hire date of
		// 15/03, the month 03 is rejected because 01/03 comes before 15/03.
		List<Posizionesubordinato> posizioniSub = Posizionesubordinato.getList(sub, mese, anno);
		if (!ListUtils.isEmpty(posizioniSub)) {
			posSub = ListUtils.getFirst(posizioniSub);
		} else {
			if ( (dataCessazione!=null && ultimoDelMese.compareTo(dataCessazione)>0) ||  dataAssunzione==null || primoDelMese.compareTo(dataAssunzione) < 0 ) {
				String msg = "Periodo di riferimento " + this.meseAnno.toShortString() + " non valido per il lavoratore " + sub.getCognomeNome() + " assunto il "
						+ DateUtils.calendar2ShortString(dataAssunzione);
				if (dataCessazione != null) {
					msg += " e cessato il " + DateUtils.calendar2ShortString(dataCessazione);
				}
				error(msg);
				return false;
			}
			posSub = Posizionesubordinato.creaPosEDato(sub, mese, anno);
			String msg = "" + lav.getCognomeNome() + " : creata posizione per il mese " + DateUtils.monthToString(mese) + " " + anno;
			logInfo(msg);
		}
		posLav = posSub.getToPosizionelavoratore();
		LOGGER.fine("Posizione lavoratore : " + posLav.getIdposizione());
		// Day columns 1..31 become presence hours for that day of the month, up to the last day of
		// the month. Elements start at column 32.
		for (int j = 1; j <= ultimoDelMese.get(Calendar.DAY_OF_MONTH); j++) {
			LOGGER.info("Parsing field " + j + "...");
			String hoursAsString = record.get(j).trim();
			if (StringUtils.isEmpty(hoursAsString)) {
				LOGGER.fine("...empty");
			} else {
				// An unparseable value is only logged. Hours over HH_LIMIT are refused inside
				// addOrePresenzaLavOrdinario, but they still increase ggPresenza here.
				BigDecimal hours = toDecimal(hoursAsString);
				if (hours==null) {
					LOGGER.warning("hours : " + hours+ " hoursAsString : " + hoursAsString);
				} else {
					LOGGER.fine("...hours : " + hours);
					addOrePresenzaLavOrdinario(posSub, j, hours);
					ggPresenza++;
				}
			}
			fieldsParsed++;
		}
		if (ggPresenza > 0) {
			String msg = "" + posLav.getToLavoratore().getCognomeNome() + " : inserite presenze per il mese " + DateUtils.monthToString(mese) + " " + anno;
			logInfo(msg);
		}
		if (n >= 32) {
			for (int k = 32; k < n; k++) {
				String valueAsString = record.get(k).trim();
				if (StringUtils.isEmpty(valueAsString)) {
					LOGGER.fine("Field " + k + " is empty");
				} else {
					String idElemAsString = this.headers.get(k);
					// Columns are handled left to right, so an "aggiornanetto" column affects only
					// the element columns to its right. Its cell is read by toBoolean.
					if (idElemAsString.toLowerCase().equals("aggiornanetto")) {
						aggiornaNetto = toBoolean(valueAsString);
					} else {
						// For example, a header "E123" gives element 123. A header with no digits
						// gives 0, and that column is ignored.
						int idElem = toInt(idElemAsString);
						if (idElem > 0) {
							BigDecimal importo = toDecimal(valueAsString);
							// A SUB element is always written as unit 1 with quantity 1, so the
							// quantity check in addCedolinoElemento always passes here.
							int um = 1;
							BigDecimal qnt = new BigDecimal("1");
							boolean added = addCedolinoElemento(posLav, idElem, importo, qnt, um, aggiornaNetto);
							if(added) {
								elements++;
							}
						}
					}
				}
				fieldsParsed++;
			}
		}
		if (elements > 0) {
			String msg = "" + lav.getCognomeNome() + " : inserite " + elements + " competenze in busta paga";
			logInfo(msg);			
		}
		LOGGER.log(Level.INFO, "Fields read : " + fieldsParsed);
		return true;
	}

	/**
	 * Compares the whole value, ignoring case, against "s", "si" and "sì". Any other text, and
	 * null, gives false.
	 */
	private boolean toBoolean(String str) {
		if (str != null) {
			if (str.toLowerCase().equals("s")) {
				return true;
			}
			if (str.toLowerCase().equals("si")) {
				return true;
			}
			if (str.toLowerCase().equals("sì")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks the tax code, finds the natural person, and resolves the employer if it is not yet
	 * known. It then asks Lavoratore.getEuristico for the worker in that employer and month. Every
	 * failure is reported through error and returns null, so the caller skips the record.
	 */
	private Lavoratore _getLav(String cf) {
		if (StringUtils.isEmpty(cf)) {
			error("CF non valorizzato.");
			return null;
		}
		if (!isCf(cf)) {
			error("CF non valido : " + cf);
			return null;
		}
		Lavoratore lav = null;
		Personafisica pf = Personafisica.get(cf);
		if (pf == null) {
			error("Persona fisica non trovata nel per codice fiscale " + cf);
			return null;
		}
		// The first person resolved decides the employer for the whole file, because this field is
		// never reset during the run.
		if(this.impresa==null) {
			this.impresa = getImpresa(pf);
		}		
		if (this.impresa != null) {
			ResultRicercaEuristica result = Lavoratore.getEuristico(pf, this.impresa, this.meseAnno);
			if(result.isError()) {
				error(result.getError());
				return null;
			}
			lav = result.getLavoratore();
		}
		if (this.impresa == null) {
			error("Impossibile determinare il datore di lavoro");
			return null;
		}
		if (lav == null) {
			error("Record lavoratore assente nel db per " + pf.getCognomeNome() + " per il periodo " + this.meseAnno);
			return null;
		}
		String log = "Codice fiscale " + cf + " associato al lavoratore " + lav.getCognomeNome() + " assunto il " + DateUtils.date2String(lav.getAssunzionedata());
		Calendar cessazioneData = DateUtils.date2Calendar(lav.getCessazionedata());
		if (cessazioneData != null) {
			log += " e cessato il " + cessazioneData;
		}
		logInfo(log);
		return lav;
	}

	/**
	 * No header is set, so SUB columns are read by index and the first line comes back as a
	 * record.
	 */
	private CSVFormat getCsvForSub() {
		CSVFormat.Builder builder = CSVFormat.DEFAULT.builder()
				.setDelimiter(DELIMITER)
				.setSkipHeaderRecord(false);
		CSVFormat csvFormat = builder.get();
		return csvFormat;
	}

	/**
	 * The names are assigned to columns by position, whatever the file's own first line says, and
	 * that line is dropped.
	 */
	private CSVFormat getCsvForPara() {
		String[] HEADERS = { "dal","al","nome","cognome","cf","idelemento","importo","um","quantità" };
		CSVFormat.Builder builder = CSVFormat.DEFAULT.builder()
				.setHeader(HEADERS)
				.setDelimiter(DELIMITER)
				.setSkipHeaderRecord(true);
		CSVFormat csvFormat = builder.get();
		return csvFormat;
	}

	/**
	 * FileReader decodes with the platform default charset. On a missing file, quit either ends
	 * the process or sets aborted, and null is returned.
	 */
	private Reader getInputStream() {
		Reader in = null;
		try {
			in = new FileReader(this.file);
		} catch (FileNotFoundException e) {
			LOGGER.log(Level.SEVERE, e.getMessage());
			quit("File non trovato : "+this.file);
		}
		return in;
	}

	/**
	 * Keeps only the last run of digits. For example, "12-34" gives 34 and "-5" gives 5. Text with
	 * no digits, and a run too long for an int, give 0.
	 */
	public int toInt(final String string) {
		int n = 0;
		if (StringUtils.isNotEmpty(string)) {
			final String regex = "\\d+";
			final Pattern pattern = Pattern.compile(regex, Pattern.MULTILINE);
			final Matcher matcher = pattern.matcher(string);
			String fullMatch = null;
			while (matcher.find()) {
				fullMatch = matcher.group(0);
			}
			if (fullMatch != null) {
				try {
					n = Integer.parseInt(fullMatch);
				} catch (NumberFormatException e) {
					LOGGER.fine(e.getMessage());
				}
			}
		}
		return n;
	}

	/**
	 * Tries digits first and uses the word lookup only when toInt gives 0. For example, "2" gives
	 * 2 and "ore" gives 1.
	 */
	private int parseUm(final String string) {
		int n = toInt(string);
		if (n == 0) {
			n = unitaMisuraTextToInt(string);
		}
		return n;
	}

	/**
	 * Matches substrings in a fixed order, and the first one found wins. Hours give 1, days 2,
	 * weeks 3, months 4 and years 5, so "ore al mese" gives 1. Unknown text gives 0.
	 */
	private int unitaMisuraTextToInt(String string) {
		int n = 0;
		try {
			n = Integer.parseInt(string);
			return n;
		} catch (NumberFormatException e) {
			LOGGER.fine(e.getMessage());
		}
		string = string.toLowerCase();
		int index1 = string.indexOf("ora");
		int index2 = string.indexOf("ore");
		if (index1 >= 0 || index2 >= 0) {
			return 1;
		}
		int index3 = string.indexOf("giorno");
		int index4 = string.indexOf("giorni");
		if (index3 >= 0 || index4 >= 0) {
			return 2;
		}
		int index5 = string.indexOf("settimana");
		int index6 = string.indexOf("settimane");
		if (index5 >= 0 || index6 >= 0) {
			return 3;
		}
		int index7 = string.indexOf("mese");
		int index8 = string.indexOf("mesi");
		if (index7 >= 0 || index8 >= 0) {
			return 4;
		}
		int index9 = string.indexOf("anno");
		int index10 = string.indexOf("anni");
		if (index9 >= 0 || index10 >= 0) {
			return 5;
		}
		return n;
	}

	/**
	 * Parses the European form, with '.' for grouping and ',' for decimals. For example, "3.000,1"
	 * gives 3000.1 and "3,1" gives 3.1. A comma before a point, as in "3,000.1", is refused with
	 * null.
	 */
	private BigDecimal toDecimal(String string)  {
		BigDecimal parsedStringValue = null ;   
		if (StringUtils.isEmpty(string)) {
			LOGGER.log(Level.FINE,"toDecimal() : the argument is an empty string");
			return null;
		}
		if(string.indexOf(",")>-1 && string.indexOf(".")>-1 && string.indexOf(",") < string.indexOf(".")) {
			LOGGER.log(Level.WARNING,"toDecimal() : è richiesto il formato europo, mentre il numero sembra essere espresso nel formato US/UK : "+string);
			return null;
		}
		final DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setGroupingSeparator('.');
		symbols.setDecimalSeparator(',');
		final String pattern = "#,##0.0#";
		final DecimalFormat decimalFormat = new DecimalFormat(pattern, symbols);
		decimalFormat.setParseBigDecimal(true);
		try {
			// Format.parse stops at the first character it cannot use. For example, "12 ore" gives
			// 12, and only text with no leading number raises ParseException.
			parsedStringValue  = (BigDecimal)decimalFormat.parse(string);
		} catch (ParseException e) {
			error("Impossibile convertire il valore '" + string + "' in una numero decimale. Assicurarsi di utilizzare la virgola come separatore dei decimali e non il punto.");
		}  
		return parsedStringValue ;
	}

	public static boolean isEmpty(String str) {
		return StringUtils.isEmpty(str);
	}

	/**
	 * Double.parseDouble accepts "3.1" but not "3,1".
	 */
	public static boolean isNumericOld(String strNum) {
		if (strNum == null) {
			return false;
		}
		try {
			Double.parseDouble(strNum);
		} catch (NumberFormatException nfe) {
			return false;
		}
		return true;
	}

	private static final String regexUsNumeric = "-?\\d+(\\.\\d+)?";  // US style accepts "." (123.456)
	private static final String regexEuNumeric = "-?\\d+(,\\d+)?"; // EU style accepts "," (123,456)
	/**
	 * Built from the European pattern, so "-3,1" matches while "3.1" and "3.000,1" do not.
	 */
	private static final Pattern patternNumeric = Pattern.compile(regexEuNumeric);

	private static final String regexCf = "^([A-Z]{6}[0-9LMNPQRSTUV]{2}[ABCDEHLMPRST]{1}[0-9LMNPQRSTUV]{2}[A-Z]{1}[0-9LMNPQRSTUV]{3}[A-Z]{1})$|([0-9]{11})$";

	/**
	 * The whole string must match patternNumeric, and null gives false.
	 */
	public boolean isNumeric(String strNum) {
		if (strNum == null) {
			return false;
		}
		Matcher matcher = patternNumeric.matcher(strNum);
		return matcher.matches();
	}


	private static final Pattern patternCf = Pattern.compile(regexCf);
	private static final boolean FAIL_FAST = false;
	/**
	 * The largest number of ordinary hours accepted for one day by addOrePresenzaLavOrdinario.
	 */
	private static final int HH_LIMIT = 8;

	/**
	 * Anything that is not exactly 16 characters is refused before the pattern is tried. The
	 * letter classes in the pattern are uppercase only, so a lowercase code fails.
	 */
	public boolean isCf(String cf) {
		if (cf == null) {
			return false;
		}
		final int TOTAL_DIGITS = 16;
		if (cf.length() != TOTAL_DIGITS) {
			return false;
		}
		Matcher matcher = patternCf.matcher(cf);
		return matcher.matches();
	}

	/**
	 * A VAT number from extractPiva selects the employer directly. Otherwise
	 * Impresa.getPerLavEuristica picks one from the person.
	 */
	private Impresa getImpresa(Personafisica pf) {
		Impresa impresa = null;
		String piva = extractPiva(this.file.getName());
		if (!isEmpty(piva)) {
			impresa = Impresa.getForPiva(piva);
		} else {
			impresa = Impresa.getPerLavEuristica(pf);
		}
		LOGGER.fine("Impresa for " + pf.getCognomeNome() + " is " + String.valueOf(impresa));
		return impresa;
	}

	private String extractPiva(final String filename) {
		String piva = null;
		// La partita IVA non viene ancora estratta dal nome del file
		return piva;
	}

	/**
	 * Tries the formats in order with the Italian locale, and the first success wins. For example,
	 * "03/2024" gives March 2024, and "marzo 2024" reaches the "MMMM yyyy" format. Only a
	 * non-empty value that matches no format is reported.
	 */
	private MeseAnno toMeseAnno(String string) {
		MeseAnno meseAnno = null;
		if (StringUtils.isNotEmpty(string)) {
			final List<String> formats = Arrays.asList("MM/yyyy", "MM-yyyy", "MM.yyyy", "MM/yy", "MM-yy", "MM.yy", "MMMM yyyy");
			for (final String format : formats) {
				SimpleDateFormat formatter = new SimpleDateFormat(format, java.util.Locale.ITALIAN);
				Date date = null;
				try {
					date = formatter.parse(string);
					meseAnno = new MeseAnno(date);
					LOGGER.log(Level.FINE, "String '" + string + "' parsed successfully " + string + " with the date format " + format + ". Value is " + meseAnno.toShortString() + ".");
					break;
				} catch (ParseException e) {
					LOGGER.log(Level.FINE, "Can't parse '" + string + "' with the date format " + format);
				}
			}
			if (meseAnno == null) {
				error("Impossibile leggere dal valore '" + string + "' il mese e l'anno.");
			}
			return meseAnno;
		}
		return meseAnno;
	}

	/**
	 * Tries the day-first formats in order with the Italian locale. For example, "31/12/2024"
	 * gives 31 December 2024, while "12/31/2024" is stopped by the month check and returns null.
	 */
	private Calendar toCalendar( String string ) {
		Calendar cal = null;
		if (StringUtils.isEmpty(string)) {
			LOGGER.log(Level.FINE,"toCalendar() : the argument is an empty string");
			return null;
		}
		// Characters 3..4 must be the month; a value over 12 signals month-first (US) order, which
		// is rejected. A non-numeric slice, as in a month written as a word, skips this check.
		if (string.length() < 6) {
			LOGGER.log(Level.WARNING,"toCalendar() : argomento non valido : "+string);
			return null;
		}
		String mm = string.substring(3,5);
		if(mm.matches("\\d{2}") && Integer.valueOf(mm) > 12) {
			LOGGER.log(Level.WARNING,"toCalendar() : la data sembra essere espressa nel formato US/UK : "+string);
			return null;
		}
		final List<String> formats = Arrays.asList("dd/MM/yyyy", "dd-MM-yyyy", "dd.MM.yyyy", "dd/MM/yy", "dd-MM-yy", "dd.MM.yy", "dd MMMM yyyy");
		for (final String format : formats) {
			SimpleDateFormat formatter = new SimpleDateFormat(format, java.util.Locale.ITALIAN);
			Date date = null;
			try {
				date = formatter.parse(string);
				cal = DateUtils.date2Calendar(date);
				LOGGER.log(Level.FINE,"String '"+string+"' parsed successfully "+string+" with the date format "+format+". Value is "+DateUtils.calendar2String(cal)+".");
				break;
			} catch (ParseException e ) {
				LOGGER.log(Level.FINE,"Can't parse '"+string+"' with the date format "+format);			
			}
		}
		if(cal==null) {
			error("Impossibile convertire il valore '"+string+"' in una data.");
		}
		return cal;
	}

	private Impresa getImpresaFromFilename(String fileName) {
		String piva = getPivaFromFilename(fileName);
		return Impresa.getForPiva(piva);
	}

	/**
	 * Keeps the last 11-digit match found by find. For example, "paghe_12345678901.csv" gives
	 * 12345678901, and a name without 11 consecutive digits gives null.
	 */
	private String getPivaFromFilename(final String string) {
		String piva = null;
		if (StringUtils.isEmpty(string)) {
			LOGGER.log(Level.FINE,"getPivaFromFilename() : the argument is an empty string");
			return null;
		}
		final String regex = "\\d{11}";
		final Pattern pattern = Pattern.compile(regex, Pattern.MULTILINE);
		final Matcher matcher = pattern.matcher(string);
		String fullMatch = null;
		while (matcher.find()) {
			fullMatch = matcher.group(0);
		}
		piva = fullMatch;
		return piva;
	}

	/**
	 * Writes only when the element id and the quantity are both above zero, so a PARA row with a
	 * missing or zero quantity writes nothing. The element is set on payslip period 1 with the
	 * position's first Datoretributivo and committed. The net-pay recalculation, when requested,
	 * commits a second time.
	 */
	private boolean addCedolinoElemento(Posizionelavoratore posLav, int idElem, BigDecimal importo, BigDecimal qnt, int idum, boolean aggiornaNetto) {
		if(idElem > 0 && MathUtils.isGreaterThanZero(qnt)) {
			LOGGER.info("Adding element " + idElem + ", value is " + importo);
			Cedolino dbentitycedolino = Cedolino.getOrCreate(posLav,1);
			Datoretributivo dato  = posLav.getFirstDatoRetributivo();
			CedolinoElemento cedElem = CedolinoElemento.getOrCreateDefault(dbentitycedolino, dato, idElem, 0);
			cedElem.setImporto(importo);
			cedElem.setQuantita(qnt);
			if (idum > 0) {
				cedElem.setIdunitamisura(Conversion.toShort(idum));
			}
			CayennePoConnection.myCommit(0);
			if (aggiornaNetto) {
				it.galrodor.paghe.logic.cedolino.Cedolino cedolino = it.galrodor.paghe.logic.cedolino.Cedolino.factory(posLav, 1); // Attenzione: qui il riferimento è al periodo 1!!!
				if (cedolino != null) {
					cedolino.aggiornaNetto();
					CayennePoConnection.myCommit(0);
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Hours greater than HH_LIMIT are reported and not stored, so 9 is refused and 8 is stored.
	 * Each accepted day is committed on its own, under the position's first Datoretributivo.
	 */
	private void addOrePresenzaLavOrdinario(Posizionesubordinato posSub, int day, BigDecimal hours) {
		if (MathUtils.isGreaterThan(hours, HH_LIMIT)) {
			Lavoratore lav = posSub.getToLavoratore();
			String msg = "" + lav.getCognomeNome() + " : sono state indicate " + hours + " ore di lavoro ordinario per il giorno " + day + " " + posSub.getMeseNome()
					+ ". Il limite massimo è " + HH_LIMIT + ".";
			error(msg);
		} else {
			Calendar cal = DateUtils.createCal(day, this.meseAnno.getMese(), this.meseAnno.getAnno());
			LOGGER.fine("Calendar : " + cal.toString());
			Presenza presenza = Presenza.getOrCreateNoCommit(posSub, cal.getTime());
			presenza.setOre(hours);
			presenza.setIddatoretributivo(posSub.getFirstDatoRetributivo().getIddatoretributivo());
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Reports the message only. It does not change the counters or stop the import.
	 */
	private void error(String msg) {
		LOGGER.log(Level.WARNING, msg);
		if(this.logToGui) {
			logErrorToGui(msg);
		}
	}

	/**
	 * Without GUI logging this ends the JVM with status 1. With it, the method only marks the
	 * current run as aborted.
	 */
	private void quit(String msg) {
		LOGGER.log(Level.SEVERE, msg);
		if(this.logToGui) {
			logErrorToGui(msg);
			this.aborted = true;			
		} else {
			System.exit(1);			
		}
	}

	private void logInfo(String msg) {
		LOGGER.log(Level.INFO, msg);
		if(this.logToGui) {
			logInfoToGui(msg);
		}
	}

	/*******************************
	 * 
	 * 		  STATIC SECTION
	 * 
	 *******************************/

	private static void openDbConn(String dbRootPath) {
		int port = 3050;
		String user = "sysdba";
		String password = "masterkey";
		String host = "127.0.0.1";
		try {		
			// A configuration error is printed, and the method still goes on to read the database
			// versions.
			CayennePoConnection.initAndStart(host, port, dbRootPath, user, password);		
		} catch (IllegalConfigException e) {
			e.printStackTrace();
		}			
		// The two handles are used only to read and log the schema version of each database.
		Db dbAnag = new Db("anag.fdb");
		Db dbPaghe = new Db("paghe.fdb");
		final String dbAnagVer = SqlManager.getDbVersion(dbAnag);
		final String dbPagheVer = SqlManager.getDbVersion(dbPaghe);
		LOGGER.log(Level.INFO, "Versione database attuale : "+dbAnagVer + " + " + dbPagheVer);
	}

	/**
	 * Runs the parsing self-check, then three imports, each of which opens its own connection to
	 * the given data folder.
	 */
	public static void main(String args[]) {
		LoggerUtil.initAllColoredLogger(Level.INFO);
		doTest();
		String userPath= "C:\\temp";
		doImport("c:\\firebird_data\\clientea", userPath+"\\subordinati-template.csv");
		doImport("c:\\firebird_data\\clientea", userPath+"\\clientea.csv");
		doImport("c:\\firebird_data\\clienteb",userPath+ "\\parasubordinati-template.csv");
	}

	/**
	 * Expected results: bd2 is 3.1, bd3 is null, bd4 is 3000.1, cal1 is 31/12/2024, cal2 is null,
	 * b1 is false and b2 is true. The values are only logged, never checked.
	 */
	private static void doTest() {
		CsvImport csvImport = factory(null);
		BigDecimal bd1 = csvImport.toDecimal("3.1");
		BigDecimal bd2 = csvImport.toDecimal("3,1");
		BigDecimal bd3 = csvImport.toDecimal("3,000.1");
		BigDecimal bd4 = csvImport.toDecimal("3.000,1");
		Calendar cal1 = csvImport.toCalendar("31/12/2024"); 
		Calendar cal2 = csvImport.toCalendar("12/31/2024"); 
		boolean b1 = csvImport.isNumeric("3.1"); 
		boolean b2 = csvImport.isNumeric("3,1"); 
		LOGGER.log(Level.INFO, "bd1 : " + bd1);
		LOGGER.log(Level.INFO, "bd2 : " + bd2);
		LOGGER.log(Level.INFO, "bd3 : " + bd3);
		LOGGER.log(Level.INFO, "bd4 : " + bd4);
		LOGGER.log(Level.INFO, "cal1 : " + cal1);
		LOGGER.log(Level.INFO, "cal2 : " + cal2);
		LOGGER.log(Level.INFO, "b1 : " + b1);
		LOGGER.log(Level.INFO, "b2 : " + b2);
	}

	/**
	 * GUI logging stays off here, so messages go only to the logger, and a missing file ends the
	 * process.
	 */
	private static void doImport(String dbRootPath, String fileName) {
		if (dbRootPath == null ) {
			throw new IllegalArgumentException("dbRootPath should not be null");
		}
		if (fileName == null ) {
			throw new IllegalArgumentException("fileName should not be null");
		}
		openDbConn(dbRootPath);
		File csvFile = new File(fileName);
		CsvImport csvImport = factory(csvFile);			
		csvImport.importCsv();
	}

	/**
	 * The anonymous subclass has empty GUI hooks, which is enough for command-line runs.
	 */
	private static CsvImport factory(File csvFile) {
		CsvImport csvImport = new CsvImport(csvFile) {
			@Override
			public void logInfoToGui(String msg) {				
			}
			@Override
			public void logErrorToGui(String msg) {								
			}
		};
		return csvImport;
	}

	/**
	 * Must be called before importCsv, because error, logInfo and quit read the flag on every
	 * call.
	 */
	public void logToGui(boolean b) {
		this.logToGui = b;
	}

	/**
	 * True once any record was skipped or aborted. A message from error alone, such as refused
	 * hours, does not count.
	 */
	public boolean isErrors() {
		return this.skipped > 0;
	}
}
