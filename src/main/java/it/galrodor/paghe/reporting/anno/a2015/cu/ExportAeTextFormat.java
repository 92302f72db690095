package it.galrodor.paghe.reporting.anno.a2015.cu;

import it.galrodor.common.logic.AeUtils;
import it.galrodor.common.logic.ExportDoTextFormat;
import it.galrodor.common.logic.cu.parser.StringParser;
import it.galrodor.export.ExportTextFormat;
import it.galrodor.paghe.logic.anagrafica.Anagrafica;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey2;
import it.galrodor.paghe.reporting.export.m770.AeFieldType;
import it.galrodor.paghe.reporting.export.m770.ValoreRecord;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base for the fixed-layout text exports: formats each field by its AeFieldType, places it by
 * column into linesArray, and splits long values into records.
 */
public abstract class ExportAeTextFormat extends ExportDoTextFormat {

    private static final Logger LOGGER = Logger.getLogger(ExportAeTextFormat.class.getName());
       
    /**
     * Shared static DecimalFormat instances are not thread-safe, so concurrent exports must not
     * format through them at the same time.
     */
    public static final DecimalFormat DECIMAL_AND_CURRENCY_FORMAT = new DecimalFormat("###.##");
    public static final DecimalFormat PERCENTAGE_FORMAT = new DecimalFormat("###.###");

    public static final boolean NULL_IS_OK = false;

    /**
     * Upper bound on a positional row; formatField only reports rows that would grow past it and
     * still writes the field.
     */
    public static final int intMaxLenPosRow = 1900;

    public static final String a_disposizione_utente = "Elaborato con PAGHE OPEN (pagheopen.it)";

    public boolean bDebug = false;
    
    private Lavoratore lavoratoreCorrente = null;
	private Impresa impresaCorrente = null;      
	
    protected Personafisica firmatario;

    /**
     * CB12 values equal to either constant are treated as not filled in, both by format and by
     * getBStop.
     */
    private static final String CB12_NULLED = "    000000000000"; // 000000000000 preceduto da 4 spazi
    private static final String CB12_EMPTY = "                "; // 16 spazi
    
    
    /**
     * Accepts Italian or US number text and reformats it with at most two decimals, e.g. "1.234,5"
     * becomes "1234.5"; positional fields are left-padded with zeros, others with spaces. On a
     * parse error the text is kept as given.
     */
    private String formatNumber(String str, final int max_length, boolean posizionale) {
        if (str != null) {
            if (StringParser.isNumberIta(str)) { //Lo consento
                Number c;
                try {
                    NumberFormat nf = NumberFormat.getInstance(Locale.ITALY);
                    c = nf.parse(str);
                    str = DECIMAL_AND_CURRENCY_FORMAT.format(c);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (StringParser.isNumberUsa(str)) { //Lo consento
                Number b;
                try {
                    NumberFormat nf = NumberFormat.getInstance(Locale.US);
                    b = nf.parse(str);
                    str = DECIMAL_AND_CURRENCY_FORMAT.format(b);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                String msg = "Errore non specificato nel metodo formatNumber(" + str + ")";
                addError(msg, true);
            }
            if (posizionale) {
                str = StringUtils.addPrefix(str, '0', max_length);
            } else {
                str = StringUtils.addPrefix(str, ' ', max_length); // Pad con spazi a max_length
            }
        } else {
            // A null value stays null unless positional, where it becomes max_length zeros.
            if (posizionale) {
                str = StringUtils.addPrefix("", '0', max_length);
            }
        }
        return str;
    }


	protected String getDefaultPath() {
		return null;
	}

    public void formatField(int intLine, AeFieldType type, int intColStart, int intMaxLen, String strValue, String defaultValueIfNull) {
        String str = strValue;
        // An empty value takes the default and is forced to AN_NON_POS, so the default is
        // upper-cased and written as text, not parsed as a number.
        if (StringUtils.isEmpty(str)) {
            str = defaultValueIfNull;
            type = AeFieldType.AN_NON_POS; // lo converto in AN_NON_POS per accodare gli spazi
        }
        this.formatField(intLine, type, intColStart, intMaxLen, str);
    }
    
    /**
     * Formatta il campo in base alla tipologia 
     * @param intLine
     * @param type
     * @param intColStart
     * @param intMaxLen
     * @param strValue
     */
	public void formatField(int intLine, AeFieldType type, int intColStart, int intMaxLen, String strValue) {
		// Columns are 1-based, so intColStart is decremented before writing; values longer than
		// intMaxLen are cut to fit.
		strValue = format(strValue, type, intMaxLen);
        if (strValue != null) {
            intColStart--;
            int intLenght = strValue.length();

            if (intLenght > intMaxLen) {
                if (bDebug) {
                    printError("Attenzione (FormatField): Tronco un valore (intColStart = " + intColStart + ", strValue = " + strValue + ", intMaxLen = " + intMaxLen + ")");
                }
                strValue = strValue.substring(0, intMaxLen);
            }

            // Non dovrebbe mai avvenire se la lunghezza dei valori ( .xml ) viene impostata correttamente oppure se per la creazione del file vengono utilizzate le funzioni createObj e addToRecord
            if (strValue.length() > intMaxLen) {
                printError("Lunghezza del valore campo superiore a " + intMaxLen + " (tipo = " + type + " valore = " + strValue + ")");
            }

            // The row-length check only runs when intLine is the last row held, since only then is
            // the row known to be fully appended in order.
            if (linesArray.size() == intLine + 1) { // le righe sono impostate correttamente nel loro ordine (utilizzando le funzioni createObj e addToRecord oppure usando dei .xml specifici)
                String line = linesArray.get(intLine);
                if (line.length() + strValue.length() > intMaxLenPosRow) {
                    printError("Lunghezza della riga superiore a " + intMaxLenPosRow + " (tipo = " + type + " valore = " + strValue + ")");
                }
            }

            LOGGER.fine("chiamo writefield : " + intLine + ", " + strValue + ", " + intColStart + ", " + intMaxLen);
			writeField(intLine, strValue, intColStart, intMaxLen);
        }
    }
    
    /**
     * Ritorna una stringa formattata come utilizzato dal formato del file TestoUnico
     * @param str Il valore
     * @param option Tipologia del campo
     * @param max_length Lunghezza Massima
     * @return Una stringa contenente il valore formattato
     */
    private String format(String str, final AeFieldType option, final int max_length) {
        switch (option) {
            case VP_NON_POS: // numerico ma non posizionale
                // A zero value yields an all-space field instead of a printed 0.
                if (!isZero(str)) {
                    str = formatNumber(str, max_length, false);
                } else {
                    str = StringUtils.addPrefix("", ' ', max_length); // inizializzo tutto il campo con spazi
                }
                break;

            case CF_POS:
                if (StringUtils.isNotEmpty(str) && str.length() != 16 && str.length() != 11) { // ammessi anche cf di 11 cifre
                    String msg = "Incongruenza con le specifiche per il campo CF_POS: " + str;
                    addError(msg, true);
                }
                str = format(str, AeFieldType.AN_POS, max_length); // fa la conversione all'UPPER CASE
                break;

            case CF_NON_POS:
                if (StringUtils.isNotEmpty(str) && str.length() != 16 && str.length() != 11) { // ammessi anche cf di 11 cifre
                    String msg = "Incongruenza con le specifiche per il campo CF_NON_POS: " + str;
                    addError(msg, true);
                }
                str = format(str, AeFieldType.AN_NON_POS, max_length); //fa la conversione all'UPPER CASE
                break;

            case CN_POS:
                if (str == null || str.equals("")) {
                    // An empty CN_POS value is written as 11 zeros; any other length than 11 is
                    // only reported.
                    str = "00000000000"; // 11 zeri
                }
                if (str.length() != 11) {
                    String msg = "Incongruenza con le specifiche per il campo CN_POS: " + str;
                    addError(msg, true);
                }
                // Posizionale, accuratamente riempito nel campo precedente, quindi non faccio niente
                break;

            case CN_NON_POS:
                if (StringUtils.isNotEmpty(str) && str.length() != 11) {
                    String msg = "Incongruenza con le specifiche per il campo CN_NON_POS: " + str;
                    addError(msg, true);
                }
                str = format(str, AeFieldType.AN_NON_POS, max_length); // fa la conversione all'UPPER CASE
                break;

            case AN_POS:
                if (str == null) {
                    str = "";
                }
                str = format(str, AeFieldType.AN_NON_POS, max_length);
                break;

            case AN_NON_POS:
                if (str != null) {
                    str = escapeString(str);
                    str = str.toUpperCase();
                    str = ExportTextFormat.clean(str); // rimuovo le solite brutture
                }
                break;

            case CB_NON_POS:
                // Codifiche: 0 (non compilato), 1 vuoto, 2 vuoto
                if (str != null) {
                    if (str.equals("")) { // codice che indica che il campo non viene utilizzato
                        str = "";
                    } else if (str.equals("0")) { // codice che indica che il campo non viene utilizzato
                        str = "";
                    } else if (str.equals("1")) {
                    }
                    str = StringUtils.addPrefix(str, ' ', max_length);
                }
                break;

            case CB12_NON_POS:
                // Codifiche: 0 (compilato), 1 vuoto, 2 vuoto
                if (str != null) {
                    if (str.equals("")) { // codice che indica che il campo non viene utilizzato
                        str = "";
                    } else if ((str.equals("                ")) || // 16 spazi
                            (str.equals("    000000000000"))) { // 000000000000 preceduto da 4 spazi
                        str = "";
                    }
                    str = StringUtils.addPrefix(str, ' ', max_length);
                }
                break;

            case CB_POS:
                // Codifiche: 0 (non compilato), 1 vuoto, 2 vuoto
                if (str == null || str.equals("")) { // codice che indica che il campo non viene utilizzato
                    // A missing CB_POS value is written as "0".
                    str = "0";
                } else if (str.equals("0")) { // codice che indica che il campo non viene utilizzato
                } else if (str.equals("1")) {
                }
                str = StringUtils.addPrefix(str, ' ', max_length);
                break;

            case N11_NON_POS:
                if (StringUtils.getSize(str) > 11) { // 0000000000.00 (verificare se ok)
                    Global.showWarning("Lunghezza del dato errata : " + str);
                }
                str = ExportTextFormat.clean(str);
                str = StringUtils.addPrefix(str, '0', 11);
                str = StringUtils.addPrefix(str, ' ', max_length);
                break;

            case N10_NON_POS:
                if (StringUtils.getSize(str) > 10) { // 00000000.00 (verificare se ok)
                    Global.showWarning("Lunghezza del dato errata : " + str);
                }
                str = StringUtils.addPrefix(str, '0', 10);
                str = StringUtils.addPrefix(str, ' ', max_length);
                break;

            case N3_NON_POS:
                str = StringUtils.addPrefix(str, '0', 3);
                str = StringUtils.addPrefix(str, ' ', max_length);
                break;
                
            case N2_NON_POS:
                str = StringUtils.addPrefix(str, '0', 2);
                str = StringUtils.addPrefix(str, ' ', max_length);
                break;

            case N1_NON_POS: // usato per i flag gestendo il blank
                str = StringUtils.addPrefix(str, '0', 1);
                str = StringUtils.addPrefix(str, ' ', max_length);
                break;

            case NU_NON_POS:
                if (str != null) {
                    str = ExportTextFormat.clean(str);
                    str = formatNumber(str, max_length, false);
                }
                break;

            case VN_NON_POS:
                if (str != null) {
                    str = ExportTextFormat.clean(str);
                    str = formatNumber(str, max_length, false);
                }
                break;

            case NU_POS:
                // viene utilizzato anche per IMPORTI
                if (str == null || str.equals("")) {
                    str = "0";
                }
                str = formatNumber(str, max_length, true);
                break;

            case ANNO_NON_POS: // usato per l'anno in caso di conguaglio
                if (str != null) {
                    str = format(str, AeFieldType.NU_NON_POS, max_length);
                }
                str = StringUtils.addPrefix(str, ' ', max_length);
                break;

            case D4_NON_POS:
                if (str != null) {
                    if (str.trim().equals("")) {
                        str = null;
                    } else if (str.length() != 4) {
                        if (StringParser.isDate(str)) {
                            // A date such as "25/12/2015" becomes "25122015" and keeps its first 4
                            // characters, "2512".
                            str = str.replaceAll("/", ""); // gg/mm/yyyy --> ddmmyyyy
                            str = str.substring(0, 4);
                        } else {
                            String msg = "La stringa '" + str + "' non \u00e8 una data";
                            addError(msg, true);
                        }
                    }
                    str = StringUtils.addPrefix(str, ' ', max_length);
                }
                break;

            case D6_NON_POS:
                if (str != null) {
                    if (!str.trim().equals("") && str.length() != 6) {
                        if (StringParser.isDate(str)) {
                            str = str.replaceAll("/", ""); // gg/mm/yyyy --> ddmmyyyy
                            // "25/12/2015" becomes "25122015", and characters 2 to 8 give
                            // "122015", dropping the day.
                            str = str.substring(2, 8); // tronco il gg
                        } else {
                            String msg = "La stringa '" + str + "' non \u00e8 una data";
                            addError(msg, true);
                        }
                    }
                    str = StringUtils.addPrefix(str, ' ', max_length);
                }
                break;

            case DATA_POS:
                if (str != null) {
                    if (str.equals("")) {
                    	// An empty date is written as eight zeros.
                    	str = "00000000"; // occorre inserire 00000000 se il campo data e' vuoto
                    } else if (StringParser.isDate(str)) {
                        str = str.replaceAll("/", ""); // gg/mm/yyyy --> ddmmyyyy
                    } else if (StringParser.isDateCompact(str)) {
                        // ok
                    } else {
                        String msg = "La stringa '" + str + "' non \u00e8 una data";
                        addError(msg, true);
                    }
                } else {
                	str = "00000000"; // occorre inserire 00000000 se il campo data e' vuoto
                }
                str = StringUtils.addPrefix(str, ' ', max_length);
                break;

            case DATA_NON_POS:
                if (str != null) {
                    if (str.equals("")) {
                    	str = "00000000"; // occorre inserire 00000000 se il campo data e' vuoto
                    } else if (StringParser.isDate(str)) {
                        str = str.replaceAll("/", ""); // gg/mm/yyyy --> ddmmyyyy
                    } else if (StringParser.isDateCompact(str)) {
                        // ok
                    } else {
                        String msg = "La stringa non \u00e8 una data: " + str;
                        addError(msg, true);
                    }
                    str = StringUtils.addPrefix(str, ' ', max_length);
                }
                break;

            case PC_NON_POS:
                if (str != null) {
                    if (str.equals("")) {
                        // campo vuoto: lasciato invariato
                    } else if (str.equals("100")) {
                        str = StringUtils.addPrefix(str, ' ', max_length);
                    } else if (str.equals("50")) {
                        str = StringUtils.addPrefix(str, ' ', max_length);
                    } else if (str.equals("0")) {
                        str = StringUtils.addPrefix(str, ' ', max_length);
                    } else {
                        if (StringParser.isPercentage(str)) {
                            str = str.replaceAll("%", ""); // rimuovo il carattere percentuale
                            Number number = null;
                            if (StringParser.isNumberIta(str)) { //Lo consento
                                try {
                                    NumberFormat pf = NumberFormat.getInstance(Locale.ITALY);
                                    number = pf.parse(str);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else if (StringParser.isNumberUsa(str)) { //Lo consento
                                try {
                                    NumberFormat pf = NumberFormat.getInstance(Locale.US);
                                    number = pf.parse(str);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                String msg = "Errore non specificato nel metodo format(" + str + ")";
                                addError(msg, true);
                            }
                            if (number != null) {
                                BigDecimal bd = BigDecimal.valueOf(number.doubleValue());
                                // A percentage under 1 is scaled up, so ".62" becomes 62 and "0,5"
                                // becomes 50; values of 1 and over are kept as given.
                                if (bd.compareTo(Consts.BD_UNO) < 0) { // Se viene indicato il valore .62 intende 62%
                                    bd = bd.multiply(Consts.BD_CENTO);
                                }
                                str = PERCENTAGE_FORMAT.format(bd);
                                str = StringUtils.addPrefix(str, ' ', max_length);
                            }
                        } else {
                            String msg = "La stringa non \u00e8 una percentuale: " + str;
                            addError(msg, true);
                        }
                    }
                }
                break;

            default:
                break;
        }
        return str;
    }

    /**
     * Adds the current worker, or failing that the current company, to the message, then logs it
     * in batch mode or shows a dialog otherwise.
     */
    protected void showErrorRecordG(String msg) {
        Lavoratore lav = this.getLavoratoreCorrente();
        Impresa impresa = this.getImpresaCorrente();
        if (lav != null) {
            msg += Consts.NEW_LINE + " (lavoratore " + lav.getNomeCognome() + ")";
        } else if (impresa != null) {
            msg += Consts.NEW_LINE + " (azienda " + impresa.getRagionesocialeODenominazione() + ")";
        }
        if (isBatchMode()) {
        	LOGGER.log(Level.SEVERE, "Error: " + msg);
        } else {
             Global.showError(msg);
        }
    }

	public Lavoratore getLavoratoreCorrente() {
		return lavoratoreCorrente;
	}

	protected void setLavoratoreCorrente(Lavoratore lavoratoreCorrente) {
		this.lavoratoreCorrente = lavoratoreCorrente;
	}

	protected Impresa getImpresaCorrente() {
		return impresaCorrente;
	}

	protected void setImpresaCorrente(Impresa impresaCorrente) {
		this.impresaCorrente = impresaCorrente;
	}
	
    /**
     * Crea via reflection un'istanza di whichClass e ne imposta il progressivo del modulo.
     * @param whichClass Una classe di tipo generico da castare a T
     * @param string La descrizione del record
     * @param str Il valore associato al record
     * @param type La tipologia del campo
     * @param progressivo_modulo Il progressivo del modulo
     * @return Una istanza dell'oggetto creato
     */
    public static <T> T createObj(final String whichClass, final String string, final String str, final AeFieldType type, int progressivo_modulo) {
    	T obj = null;
        try {
            Constructor constructor = Class.forName(whichClass).getConstructor(new Class[]{String.class, String.class, AeFieldType.class});
            obj = (T) constructor.newInstance(new Object[]{string, str, type});
            ((ValoreRecord) obj).setProgressivoModulo(progressivo_modulo);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Imposta il progressivo_modulo a 1 (primo modulo)
     */
    @Deprecated // Meglio addToRecord(String string, String str, AeFieldType type, String whichClass, int progressivo_modulo);
    public static <T> List<T> addToRecord(final String string, final String str, final AeFieldType type, final String whichClass) {
    	final int progressivo_modulo = 1;
    	return addToRecord(string, str, type, whichClass, progressivo_modulo);
    }
    
	public static boolean isZero(String s) {
		if (s == null) {
			return false;
		}
		// Matches an optional minus, any zeros and an optional zero fraction, so "", "-0", "000"
		// and "0,00" all count as zero; null does not.
		return s.trim().matches("^-?[0]*([.,][0]+)?$");		
	}

    /**
     * @param string La descrizione del record
     * @param str Il valore associato al record
     * @param type La tipologia del campo
     * @param whichClass prende una classe di tipo generics da castare in T
     * @param progressivo_modulo Il progressivo del modulo
     * @return La lista con gli oggetti creati
     */
    @SuppressWarnings("null")
	public static <T> List<T> addToRecord(final String string, String str, AeFieldType type, final String whichClass, final int progressivo_modulo) {
    	List<T> list = new ArrayList<T>();
        if (str != null) {
	        boolean bStop = false;
	        
	        if(str != null){
	        	bStop = getBStop(str, type);
	        	if(!bStop && type == AeFieldType.AN_NON_POS){
	        		int len = str.length();
	        		if(len != 0 && len > 16){
						// The first record holds 16 characters, and each later one holds "+" plus
						// 15 more. For example, 40 characters give 1 + 24/15 = 2, plus 1 for the
						// remainder 9, so 3 records: 16, +15 and +9.
						int count = 1 + (len-16)/15; //Calcolo quanti campi dovr\u00f2 creare (arrotondo all'intero successivo diminuendo il primo blocco di 16 caratteri)
						int remainder = (len-16)%15; 
						if(remainder > 0){
							count++;
						}
						for(int i=0;i<count;i++){
							String str2 = null;
							if(i==0){
								str2 = str.substring(0, 16);
							}else{
								int start = 16+15*(i-1);
								int stop = MathUtils.min(len, start+15); //Taglio l'elemento in coda se supero le dimensioni massime del campo
								str2 = "+"+str.substring(start, stop); //nei record successivi al primo, il campo \u00e8 costituito dal segno + seguito da blocchi di 15 caratteri ciascuno
							}
	                        final T obj = createObj(whichClass, string, str2, type, progressivo_modulo);
	                        list.add(obj);						
						}
						return list;
	        		}
	        	}        		        	
	        }
        	if (!bStop){
                final T obj = createObj(whichClass, string, str, type, progressivo_modulo);
                list.add(obj);
        	}
        }
        return list;
    }
    

	/**
	 * True when the value means "field not filled", so that no record is created for it at all.
	 */
	private static boolean getBStop(String str, AeFieldType type) {
		boolean bStop = false;
		// --- Codifiche:
		// --- 0 - 1 -2 (I questi codici equivalgono a "0", sarebbero utilizzabili uno
		// alternativo all'altro a seconda dei casi. Nella generazione del quadro,
		// attualmente, si sceglie "0" per semplicit\u00e0.
		// --- -------------------------------------
		if((type == AeFieldType.CB_NON_POS) && (str.equals("") || str.equals("0"))) {
		    bStop = true;
		}

		if((type == AeFieldType.CB12_NON_POS) &&  (str.equals("") || str.equals("0") || str.equals("                ") || str.equals("    000000000000"))) {
		    bStop = true;
		}

		if(type == AeFieldType.VP_NON_POS &&  (str.equals("") || isZero(str))) {
		    bStop = true;
		}

		if(type == AeFieldType.NU_NON_POS &&  (str.equals("") || isZero(str))) {
		    bStop = true;
		} 

		if(type == AeFieldType.VN_NON_POS &&  (str.equals("") || isZero(str))) {
		    bStop = true;
		}

		if((type == AeFieldType.N1_NON_POS || type == AeFieldType.N2_NON_POS || type == AeFieldType.N3_NON_POS || type == AeFieldType.N10_NON_POS || type == AeFieldType.N11_NON_POS) && (str.equals(""))) {
		    bStop = true;
		}

		if((type == AeFieldType.D4_NON_POS || type == AeFieldType.D6_NON_POS) && (str.equals(""))) {
		    bStop = true;
		}
		return bStop;
	}
	
	/**
	 * Same as merge, but keyed by AeRecordKey2: for each key shared by both maps, the lists are
	 * concatenated with map1's items first. The input lists are not changed.
	 */
	protected static <T> Map<AeRecordKey2, List<T>> merge2(Map<AeRecordKey2, List<T>> map1, Map<AeRecordKey2, List<T>> map2) {    	
		Map<AeRecordKey2, List<T>> map_merged = new LinkedHashMap<AeRecordKey2, List<T>>();
	    if (map1 != null) {
	    	map_merged.putAll(map1);
	    }
	    if (map2 != null) {
	        for (Map.Entry<AeRecordKey2, List<T>> entry: map2.entrySet()) {										    // Map.Entry is a Map interface for an entry in a map.
	        	AeRecordKey2 key = entry.getKey();
	        	List<T> actual_value = entry.getValue();
	        	List<T> old_value = map_merged.get(key);
	        	List<T> list = new ArrayList<T>();
	        	if (old_value != null) {
	        		list.addAll(old_value);
	        	}
	        	list.addAll(actual_value);
	        	map_merged.put(key, list);
	        }
	    }
	    return map_merged;
	}

    /**
     * <pre>
     * map1 UNION map2
     * </pre>
     * ovvero per ogni chiave la lista contenente sia gli elementi di map1 che quelli di map2.
     *
     * @param map1
     * @param map2
     * @return Il merge di Map1 e Map2
     */
    protected static <T> Map<Integer, List<T>> merge(final Map<Integer, List<T>> map1, final Map<Integer, List<T>> map2) {
    	final Map<Integer, List<T>> map_merged = new LinkedHashMap<Integer, List<T>>();
        if (map1 != null) {
        	map_merged.putAll(map1);
        }
        if (map2 != null) {
            for (Map.Entry<Integer, List<T>> entry : map2.entrySet()) {										    // Map.Entry is a Map interface for an entry in a map.
                final int key = entry.getKey();
                final List<T> actual_value = entry.getValue();
                final List<T> old_value = map_merged.get(key);
                final List<T> list = new ArrayList<T>();
                if (old_value != null) {
                    list.addAll(old_value);
                }
                list.addAll(actual_value);
                map_merged.put(key, list);
            }
        }
        return map_merged;
    }
    
    protected void dummy2() {
        Anagrafica anagraficaFornitore = getFornitore();
        AeUtils.TIPO_FORNITORE tipo = getTipoFornitore();
        Fornitore f = ExportAeTextFormat.getObjFornitore(anagraficaFornitore, tipo); 
        cf_fornitore = f.getCfOPiva();
        id_tipo_fornitore_cu = f.getTipoCu().getValue();
        tipo_fornitore = f.getTipo();
    }
    
	/**
	 * The code depends on the role: for an intermediary it comes from Titolaredati; for a
	 * withholding agent it comes from the company of the legal or natural person; for a signatory
	 * it comes from that person's CF. Any other role leaves it empty with type SCONOSCIUTO.
	 */
	public static Fornitore getObjFornitore(Anagrafica anagraficaFornitore,	AeUtils.TIPO_FORNITORE tipo) {
		String cfFornitore = "";
		AeUtils.TIPO_FORNITORE_CU codCuTipoFornitore = AeUtils.TIPO_FORNITORE_CU.SCONOSCIUTO;

		if (tipo == AeUtils.TIPO_FORNITORE.INTERMEDIARIO) {
			Titolaredati titolare = Titolaredati.get(anagraficaFornitore
					.getIdanagrafica());
			cfFornitore = titolare.getCfPivaForCu();
			codCuTipoFornitore = AeUtils.TIPO_FORNITORE_CU.ID_AE_CAF;
		} else if (tipo == AeUtils.TIPO_FORNITORE.SOSTITUTO) {
			Impresa impresa = null;
			if (anagraficaFornitore.isPersonaGiuridica()) {
				Personagiuridica pg = Personagiuridica.get(anagraficaFornitore.getIdanagrafica());
				impresa = Impresa.get(pg);
				cfFornitore = impresa.getCfOrPiva();
			} else if (anagraficaFornitore.isPersonaFisica()) {
				Personafisica pf = Personafisica.get(anagraficaFornitore.getIdanagrafica());
				impresa = Impresa.get(pf);
				cfFornitore = impresa.getCfOrPiva();
			}
			// A withholding agent that is neither a legal nor a natural person keeps an empty code
			// but still gets this type.
			codCuTipoFornitore = AeUtils.TIPO_FORNITORE_CU.ID_AE_PROPRIE_DICH;
		} else if (tipo == AeUtils.TIPO_FORNITORE.FIRMATARIO) {
			Personafisica pf = Personafisica.get(anagraficaFornitore.getIdanagrafica());
			cfFornitore = pf.getCf();
		}
		
		Fornitore f = new Fornitore(anagraficaFornitore);
		f.setCfOPiva(cfFornitore);
		f.setTipoCu(codCuTipoFornitore);
		f.setTipo(tipo);
		return f;
	}    
    
    protected String cf_fornitore = null;

    protected int id_tipo_fornitore_cu = 0;

    protected  AeUtils.TIPO_FORNITORE tipo_fornitore = null;
      
    protected abstract AeUtils.TIPO_FORNITORE getTipoFornitore();      
    
	protected abstract Anagrafica getFornitore();

	protected abstract int getAnnoModello();

	protected abstract int getAnnoRiferimento();
	
	public void setfirmatario(Personafisica mFirmatario) {
		firmatario = mFirmatario;
	}
	
	public Personafisica getFirmatario() {
		return firmatario;
	}

}
