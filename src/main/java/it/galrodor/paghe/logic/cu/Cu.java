/*
 * Builds a worker's certification for one or more employment relationships. The private factory
 * loads the subclass for the form year by name and sets the years and group on it. When asked to
 * write, it runs clearData, createRecords, family records and annotation records for each
 * relationship, and each stored value is committed one by one. creaCuPdf gets an instance without
 * writing and renders it through the year's form into a flattened PDF. The relationship list is
 * shared state: its first entry supplies the worker, company and personal data for most getters.
 * Static helpers format amounts, sum numeric strings and build file names.
 */
package it.galrodor.paghe.logic.cu;

import it.galrodor.common.logic.AeUtils;
import it.galrodor.common.logic.PdfDataDocument;
import it.galrodor.common.logic.PdfForm2;
import it.galrodor.common.logic.cu.parser.StringParser;
import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.anno.a2014.AltroRoot;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey;
import it.galrodor.paghe.logic.anno.a2022.ICuSingoloLav;
import it.galrodor.paghe.logic.anno.a2026.Cu_Familiari;
import it.galrodor.paghe.logic.cedolino.forms.FPagheM0;
import it.galrodor.paghe.logic.paghe.Cuannotazione;
import it.galrodor.paghe.logic.paghe.Cugruppo;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavannotaz;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.Culavrecord;
import it.galrodor.paghe.logic.paghe.Curecord;
import it.galrodor.paghe.logic.paghe.UniemensPosizione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.beans.Config;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;

public abstract class Cu extends PdfDataDocument {

	private static final Logger LOGGER = Logger.getLogger(Cu.class.getName());

	protected static final boolean PRINT_LATERALE = true;
	public static final java.lang.String SLASH_AS_SEP = "/";

	public enum QUADRO_CT {
		SOSTITUTO, INTERMEDIARIO, ASSENTE
	};

	public enum TIPO_TRASMISSIONE {
		ORDINARIA, SOSTITUZIONE, ANNULLAMENTO
	};

	private String impresa_cf = null;
	private String impresa_cognome = null;
	private String impresa_nome = null;

	private String lav_cf = null;
	private String lav_cognome = null;
	private String lav_nome = null;
	private String lav_comune = null;
	private String lav_provincia = null;
	public String lav_sesso = null;

	private String fieldCf = null;
	private String fieldCognome = null;
	private String fieldNome = null;
	private String fieldSesso = null;
	private String fieldGiornoNascita = null;
	private String fieldMeseNascita = null;
	private String fieldAnnoNascita = null;

	protected void initData() {
	}

	public abstract void createRecords(Culavoratore cuLav);

	public enum TipoCu {
		ORDINARIO, UNICO, SEMPLIFICATO
	};

	protected String _lat = null;
	protected int anno_modello = 0;
	protected int anno_denuncia = 0;

	public static final String SPACE = "";
	public static final int PAT_LENGTH = 11;
	public static final int PROGRESSIVO_DEFAULT = 1; // 1
	public static final int RECORD_DATA_INIZIO = 8;
	public static final int NO_PROGRESSIVO = 0;
	public static final String DATE_SEP = "/";
	public static final String CU_DATE_FORMAT_FOR_POJO = "dd/MM/yyyy";
	private static final String CU_DATE_FORMAT_FOR_PDF = "dd/MM/yyyy";

	public static final String CU_EURO_FORMAT_FOR_PDF = "###,##0.00";
	public static final String CU_DECIMAL_FORMAT_FOR_PDF = "###,##0.##";

	public static final boolean AGGREGA_DATI = true;

	/**
	 * A TreeMap iterates in the enum's declaration order (AI, BB, BN, …, AY), not insertion order,
	 * and createRecordsPerAnnotazioni persists every entry for the relationship it is given.
	 */
	protected Map<CudAnnotazioni.Annotazione, String> notes = new TreeMap<CudAnnotazioni.Annotazione, String>();

	private List<String> messages = new ArrayList<>();

	private Cugruppo cuGruppo = null;
	/**
	 * The first entry feeds getFirstLavoratore and every getter built on it, so the list must hold
	 * at least one relationship before those are called.
	 */
	private List<Culavoratore> cuLavList = null;

	protected boolean eventoEccezionale;

	public List<Culavoratore> getCuLavoratori() {
		return cuLavList;
	}

	protected void setCuLavoratori(List<Culavoratore> cuLavList) {
		this.cuLavList = cuLavList;
	}

	protected List<String> errors = new ArrayList<>();

	/**
	 * Keeps the error for getErrors and also logs it at SEVERE; the list only grows.
	 */
	public void addError(String error) {
		errors.add(error);
		LOGGER.log(Level.SEVERE, error);
	}

	public List<String> getErrors() {
		return errors;
	}

	/**
	 * Base default returns null; a year class that builds a key map overrides it.
	 */
	public Map<AeRecordKey, String> createMap() {
		return null;
	}

	protected void addMsg(String message) {
		messages.add(message);
	}

	/**
	 * Starts as true, so a worker with no subordinate record always needs the INAIL part. It is
	 * turned off for an agricultural labourer without an INAIL code, or for a company with
	 * agriculture management whose worker has INAIL code 99999999.
	 */
	protected boolean isPrevistaCompilazioneInail(Lavoratore lav) {
		boolean b = true;
		Subordinato sub = lav.getToSubordinato();

		if (sub != null) {
			if (sub.isOperaioAgricolo2() && StringUtils.isEmpty(lav.getInailcod())) {
				b = false;
			} else if (lav.getToImpresa_2().isGestioneAgricoltura() && StringUtils.isNotEmpty(lav.getInailcod())
					&& lav.getInailcod().equals("99999999")) {
				b = false;
			}
		}

		return b;
	}

	/**
	 * Verifica se un lavoratore è un dipendente per il quale va compilata la casella Inps nella Cu.
	 * @param lav
	 * @return
	 */
	public static boolean isPrevistaCompilazioneInps(Lavoratore lav) {
		// Stays true for a null worker and for corrupt data with neither record, where only a
		// warning is shown. Domestic workers of a withholding-agent company and agricultural
		// labourers turn it off, and collaborators take the answer from isSoggettoAInps.
		boolean b = true;
		if (lav != null) {
			Subordinato sub = lav.getToSubordinato();
			if (sub != null) {
				if (sub.isLavDomestico()) {
					if(sub.getToImpresa_2().isSostitutoDiImposta()){
						b = false;
					}
				}
				if (sub.isOperaioAgricolo2()) {
					b = false;
				}
			} else {
				Parasubordinato para = lav.getToParasubordinato();
				if (para == null) {
					Global.showWarning("Dati corrotti per il lavoratore " + lav + " ( cod " + lav.getIdlavoratore() + ")");
				} else {
					b = para.isSoggettoAInps();
				}
			}
		}
		return b;
	}

	protected java.util.Date getDataInizioAnno() {
		// Year bounds use anno_denuncia, the income year, not anno_modello; both are 0 until
		// factory assigns them.
		Date d = DateUtils.getFirstDayOfTheYear(anno_denuncia).getTime(); // Calendar
		return d;
	}

	protected java.util.Date getDataFineAnno() {
		Date d = DateUtils.getLastDayOfTheYear(anno_denuncia).getTime(); // Calendar
		return d;
	}

	protected Calendar getCalInizioAnno() {
		Calendar cal = DateUtils.date2Calendar(getDataInizioAnno());
		return cal;
	}

	protected Calendar getCalFineAnno() {
		Calendar cal = DateUtils.date2Calendar(getDataFineAnno());
		return cal;
	}
	
	@Deprecated
	public Culavoratore getFirstCuLavoratore() {
		// With several aggregated relationships, only this first one drives the getters below.
		return ListUtils.getFirst(getCuLavoratori());
	}
	
	public Lavoratore getFirstLavoratore() {
		return getFirstCuLavoratore().getLavoratore();
	}
		
	public Subordinato getFirstSubordinato() {
		return getFirstLavoratore().getToSubordinato();
	}
	
	public Personafisica getPersonafisica() {
		return getFirstLavoratore().getToPersonafisica_2();
	}

	public int getAnnoDenuncia() {
		return anno_denuncia;
	}

	public int getAnnoModello() {
		return anno_modello;
	}

	/**
	 * The group comes from the first relationship's company, and all relationships are assumed to
	 * share it. With writeToDb false, as in creaCuPdf, no record is cleared or written.
	 */
	public static Cu factory(List<Culavoratore> cuLavList, boolean writeToDb) {
		Culavoratore cuLav = ListUtils.getFirst(cuLavList);
		Cuimpresa cuImpresa = cuLav.getToCuImpresa();
		Cugruppo cuGruppo = cuImpresa.getToCuGruppo();
		Cu cu = factory(cuGruppo, cuLavList);
		if (writeToDb && cu != null) {
			if (cuLavList.size()>1) {
				LOGGER.log(Level.INFO, "Rilevati più rapporti di lavoro che in fase di esportazione saranno aggregati.");
			}
			// For each relationship, clearData runs before its year records, then the family
			// records, then the annotations taken from notes.
			for (Culavoratore culav : cuLavList) {
				cu.clearData(culav);
				cu.createRecords(culav);
				cu.createRecordsPerFamiliari(culav);
				cu.createRecordsPerAnnotazioni(culav);
			}
		}
		return cu;		
	}
	
	/**
	 * Returns null when the year has no configured records (outside debug) or the year class
	 * cannot be created; callers check the result before using it.
	 */
	private static Cu factory(final Cugruppo cuGruppo, List<Culavoratore> cuLavList) {

		Cu cu = null;
		// anno is the income year, annoModello the form year; only annoModello picks the class and
		// the configured records.
		int anno_denuncia = cuGruppo.getAnno();
		int anno_modello = cuGruppo.getAnnoModello();
		boolean bContinue = false;
		// Goes on if the form year has configured records, or in debug mode even without them;
		// otherwise it warns and returns null.
		if (ListUtils.isNotEmpty(Curecord.getList(anno_modello))) {
			bContinue = true;
		} else if (Config.isDebug()) {
			bContinue = true;
		} else {
			Global.showWarning("Cu per l'anno " + anno_modello + " ancora non disponibile");
		}

		if (bContinue) {
			// La sottoclasse specifica dell'anno viene caricata per nome
			String classname = "it.galrodor.paghe.logic.anno.a" + anno_modello + ".Cu_" + anno_modello;
			Class cCurrent = null;
			try {
				cCurrent = Class.forName(classname);
				// newInstance needs an accessible no-argument constructor. The years and group are
				// set after it returns, so that constructor still sees both years as 0.
				cu = (Cu) cCurrent.newInstance();
				cu.setCuLavoratori(cuLavList);
				cu.anno_denuncia = anno_denuncia;
				cu.anno_modello = anno_modello;
				cu.setCuGruppo(cuGruppo);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				String errorMsg = "Attenzione impossibile creare l'oggetto Cu per l'anno " + anno_modello;
				it.galrodor.swing.Global.showWarning(errorMsg);
			} catch (InstantiationException e) {
				e.printStackTrace();
				String errorMsg = "Attenzione impossibile creare l'oggetto Cu per l'anno " + anno_modello;
				it.galrodor.swing.Global.showWarning(errorMsg);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				it.galrodor.swing.Global.showWarning(e.getMessage());
			}
		}
		return cu;
	}
	

	private void createRecordsPerFamiliari(Culavoratore cuLav) {
		// Family records are written by Cu_Familiari, which receives this instance.
		Cu_Familiari familiari =new Cu_Familiari(this);
		familiari.dummy(cuLav);
	}

	protected abstract void initData(Culavoratore cuLav);

	protected abstract void clearData(Culavoratore cuLav);

	public void setCuGruppo(Cugruppo cuGruppo) {
		this.cuGruppo = cuGruppo;
	}

	public Cugruppo getCuGruppo() {
		return cuGruppo;
	}

	/**
	 * Needs anno_modello, set by factory. The form gets this object as its data source before it
	 * is attached.
	 */
	public void initForm(TipoCu tipo, QUADRO_CT quadroCt, TIPO_TRASMISSIONE tipoTrasm) {
		FModelloCu fcud = null;
		fcud = FModelloCu.factory(anno_modello, tipo, quadroCt, tipoTrasm);
		fcud.setDocDataObj(this);
		setForm(fcud);
	}

	public Personafisica getPersonaFisica() {
		return getFirstLavoratore().getToPersonafisica_2();
	}

	/**
	 * Strips dashes, slashes, backslashes, dots and spaces, e.g. "055 / 12.34-5" becomes
	 * "055123455"; null is returned unchanged.
	 */
	public static String cleanPhoneNumber(String str) {
		if (str != null) {
			str = str.replaceAll("-", "");
			str = str.replaceAll("/", "");
			str = str.replaceAll("\\\\", "");
			str = str.replaceAll("\\.", "");
			str = str.replaceAll(" ", "");
		}
		return str;
	}

	public List<String> getListUniemens(Lavoratore lav) {
		List<String> list = new ArrayList<String>();
		// Twelve flags, index 0 for January: "1" when a Uniemens position exists for that month of
		// anno_denuncia, else "0".
		for (int mese = 1; mese <= 12; mese++) {
			boolean b = UniemensPosizione.exists(lav, mese, anno_denuncia);
			if (b) {
				list.add("1");
			} else {
				list.add("0");
			}
		}
		return list;
	}

	public Impresa getImpresa() {
		Impresa impresa = null;
		Lavoratore l = getFirstLavoratore();
		impresa = l.getToImpresa_2();
		return impresa;
	}

	public Titolaredati getTitolare() {
		Titolaredati t = Titolaredati.getTitolaredatiOrDefault(getImpresa());
		return t;
	}

	/**
	 * Returns null, without writing a file, when the list is empty or no year class can be built.
	 * Otherwise the form fills a PDF from this object and the file name is read back after saving.
	 */
	public static String creaCuPdf(List<Culavoratore> cuLavList, TipoCu tipoCU, QUADRO_CT quadroCt, TIPO_TRASMISSIONE tipoTrasm, boolean merge) throws IOException, InterruptedException, ClassNotFoundException {
		String fullfilename = null;
		if (!ListUtils.isEmpty(cuLavList)) {
			Cu cu = Cu.factory(cuLavList, false);
			if (cu == null) {
				return fullfilename;
			}
			cu.initForm(tipoCU, quadroCt, tipoTrasm);
			FModelloCu form = (FModelloCu) cu.getForm();
			form.initFullFilename(tipoCU, merge);
			byte[] pdfBytes = form.go();

			// Reloads the generated bytes so the form can save them flattened; try-with-resources
			// closes the document even if saving throws.
			try (final PDDocument doc = Loader.loadPDF(pdfBytes)) {
				form.save(doc, PdfForm2.PDF_OPTION.FLATTEN);
				fullfilename = form.getFullFileName();
				System.out.println("Salvato " + fullfilename);
			}
		} else {
			it.galrodor.swing.Global.showError("CU non ancora elaborata.");
		}
		return fullfilename;
	}

	/**
	 * A zero becomes null, so the result can go straight to createRecords, which writes nothing
	 * for null.
	 */
	protected BigDecimal toNullIfZero(BigDecimal bd) {
		if (bd != null && MathUtils.isZero(bd)) {
			return null;
		}
		return bd;
	}

	protected Short toNullIfZero(Short s) {
		if (s != null && s == 0) {
			return null;
		}
		return s;
	}

	/**
	 * Null writes nothing. Money uses euro format, BigDecimal uses the up-to-two-decimal format,
	 * Boolean uses booleanToInteger2's number and Date uses dd/MM/yyyy. A String is stored
	 * trimmed, and only a value exactly equal to "" is skipped.
	 */
	protected void createRecords(int idcusez, int idcurec, Object value, Culavoratore cuLav) {
		if (value != null) {
			boolean b = false;
			String str = null;
			if (value instanceof Money) {
				BigDecimal bd = ((Money) value).getValue();
				str = toEuroString(bd);
				b = true;
			} else if (value instanceof BigDecimal) {
				BigDecimal bd = ((BigDecimal) value);
				str = toString2(bd);
				b = true;
			} else if (value instanceof Boolean) {
				str = String.valueOf(Conversion.booleanToInteger2(((Boolean) value)));
				b = true;
			} else if (value instanceof String) {
				str = StringUtils.trim(((String) value));
				if (!value.equals("")) {
					b = true;
				}
			} else if (value instanceof java.util.Date) {
				str = DateUtils.date2String((java.util.Date) value, Cu.CU_DATE_FORMAT_FOR_PDF);
				b = true;
			} else {
				// Other types (e.g. Integer) become their String form and take the String branch
				// through a recursive call; b stays false so this call writes nothing itself.
				str = String.valueOf(value);
				createRecords(idcusez, idcurec, str, cuLav);
				b = false;
			}

			if (b) {
				int annoModello = getAnnoModello();
				// Finds the record definition for the form year and the section/record ids, then
				// updates or creates this relationship's value and commits at once, so each field
				// is its own commit.
				Curecord cuRecord = Curecord.get(annoModello, idcusez, idcurec);
				Culavrecord record = Culavrecord.getOrCreate(cuLav, cuRecord);
				record.setValore(str);
				CayennePoConnection.myCommit(0);
			}
		}

	}

	/**
	 * Always writes to the first relationship.
	 */
	protected void createRecordsOld(int idcusez, int idcurec, Object value) {
		createRecords(idcusez, idcurec, value, getFirstCuLavoratore());
	}

	/**
	 * Groups every non-empty annotation of all relationships by annotation id. Two relationships
	 * with notes x and y under AI give "AI: ", newline, " - x", newline, " - y", newline. The
	 * HashMap leaves the order of ids undefined.
	 */
	public String getAnnotazioni(List<Culavoratore> cuLavList) {
		HashMap</*idcuannotaz*/String, List<String>> mapAnnot = new HashMap<String, List<String>>();

		for(Culavoratore cuLav: cuLavList){
			List<Culavannotaz> annotazioni = Culavannotaz.getList(cuLav);

			for (Culavannotaz cuLavAnnotaz : annotazioni) {
				String idAnnotaz = cuLavAnnotaz.getIdcuannotaz();
				String annotaz = cuLavAnnotaz.getAnnotazione();
				if (StringUtils.isNotEmpty(annotaz)) {
					if(mapAnnot.containsKey(idAnnotaz)){
						List<String> values = mapAnnot.get(idAnnotaz);
						values.add(annotaz);
					}else {
						List<String> values = new ArrayList<String>();
						values.add(annotaz);
						mapAnnot.put(idAnnotaz, values);
					}
				}
			}
		}


		String note = "";
		for (Map.Entry<String, List<String>> entry : mapAnnot.entrySet()) {
			note += entry.getKey() + ": ";
			List<String> values = entry.getValue();
			for (String value : values) {
				note += Consts.NEW_LINE + " - " + value;
			}
			note += Consts.NEW_LINE;
		}
		return note;
	}

	/**
	 * Rounds to two places with roundDecimal, then always prints two decimals with grouping.
	 * 1234.5 becomes 1,234.50, with separators from the JVM's default locale.
	 */
	public static String toEuroString(BigDecimal bd) {
		String str = null;
		BigDecimal bdRounded = MathUtils.roundDecimal(bd, 2);
		DecimalFormat df = new DecimalFormat(Cu.CU_EURO_FORMAT_FOR_PDF);
		str = df.format(bdRounded);
		return str;
	}

	/**
	 * Same rounding, but the "##" pattern drops trailing zeros: 12.50 gives "12.5" and 12.00 gives
	 * "12".
	 */
	public static String toString2(BigDecimal bd) {
		String str = null;
		BigDecimal bdRounded = MathUtils.roundDecimal(bd, 2);
		DecimalFormat df = new DecimalFormat(Cu.CU_DECIMAL_FORMAT_FOR_PDF);
		str = df.format(bdRounded);
		return str;
	}

	/**
	 * Each annotation's code and the form year locate its definition; the text is then stored on
	 * this relationship with one commit per entry.
	 */
	protected void createRecordsPerAnnotazioni(Culavoratore cuLav) {
		for(Map.Entry<CudAnnotazioni.Annotazione, String> entry: notes.entrySet()){
			CudAnnotazioni.Annotazione key = entry.getKey();
			String value = entry.getValue();
			
			int annoModello = getAnnoModello();
			
			String idAnnotaz = key.getCod();
			
			Cuannotazione cuAnnotaz = Cuannotazione.get(annoModello, idAnnotaz);
			
			Culavannotaz cuLavAnnotaz = Culavannotaz.getOrCreate(cuLav, cuAnnotaz);
			cuLavAnnotaz.setAnnotazione(value);
			CayennePoConnection.myCommit(0);

		}
	}
	
	public boolean isEventoEccezionale() {
		return eventoEccezionale;
	}

	/**
	 * Fills the page-one fields from the given worker's personal data and company.
	 */
	protected void initPagina1(Lavoratore lastLav) {
		Personafisica pf = lastLav.getToPersonafisica_2();
		Impresa impresa = lastLav.getToImpresa_2();
		if (impresa.isPersonaFisica()) {
			Personafisica pfImpresa = impresa.getToPersonafisica();
			impresa_cf = pfImpresa.getCf();
			impresa_nome = pfImpresa.getNome();
			impresa_cognome = pfImpresa.getCognome();
		} else {
			// A company that is not a natural person puts its name in the surname field and leaves
			// the first name empty.
			impresa_cf = impresa.getCfOrPiva();
			impresa_nome = "";
			impresa_cognome = impresa.getDenominazione();
		}
		lav_cf = pf.getCf();
		lav_cognome = pf.getCognome();
		lav_nome = pf.getNome();
		fieldCf = pf.getCf();
		fieldCognome = pf.getCognome();
		fieldNome = pf.getNome();
		fieldSesso = pf.getSessoSigla();
		Calendar calNascita = pf.getDataDiNascita();
		// Day and month come zero-padded from addZero; the year is not padded.
		fieldGiornoNascita = DateUtils.addZero((DateUtils.getGiorno(calNascita).shortValue()));
		fieldMeseNascita = DateUtils.addZero((DateUtils.getMese(calNascita)));
		fieldAnnoNascita = String.valueOf(DateUtils.getAnno(calNascita));

		lav_comune = AeUtils.getDenomComuneOStatoNascitaAE(pf);
		lav_provincia = AeUtils.getSiglaProvinciaDiNascitaAE(pf);
		lav_sesso = pf.getSessoSigla();

	}

	protected void fetchAltro(Lavoratore l) {
		l.getNomeCognome();
		// _lat comes from the holder data of the first worker's company, not from l.
		_lat = FPagheM0._getLat1(getTitolare());
	}

	/**
	 * Make the sum of two strings. The two strings represent BigDecimal like numbers.
	 * 
	 * @param value1
	 * @param value2
	 * @return
	 */
	public static String sumBigDecimal(String value1, String value2) {
		// Both strings are parsed with StringParser. The sum is computed only if at least one
		// value is above zero; otherwise sum stays null and format2 receives null.
		BigDecimal first = StringParser.toBigDecimal(value1);
		BigDecimal second = StringParser.toBigDecimal(value2);
		BigDecimal sum = null;
		if (MathUtils.isGreaterThanZero(first) || MathUtils.isGreaterThanZero(second)) {
			// Se almeno uno dei due è maggiore di zero allora assegno la somma di first e second a sum
			sum = MathUtils.sumWithNull(new BigDecimal[] { first, second });
		}
		return MathUtils.format2(sum, null);
	}

	/**
	 * Make the sum of two strings. The two strings represent integer numbers.
	 * 
	 * @param value1
	 * @param value2
	 * @return
	 */
	public static String sumInteger(String value1, String value2) {
		// "3" and "4" give "7"; the parsing of each string is left to Conversion.stringToInteger.
		int first = Conversion.stringToInteger(value1);
		int second = Conversion.stringToInteger(value2);
		
		int sum = first + second;		
		return String.valueOf(sum);
	}

	protected boolean isAssuntoBetween(Calendar from, Calendar to) {
		return isAssuntoBetween(from, to, false);
	}

	protected boolean isCessatoBetween(Calendar from, Calendar to) {
		return isCessatoBetween(from, to, false);
	}

	protected boolean isCessatoBetween(Calendar from, Calendar to, boolean strictly) {
		// The date comes from the year subclass's single-worker data. A null date means not
		// ceased, and strictly switches to isDateStrictlyInRange.
		Date dataCessaz = getCuSingola().getCessatoInAnnoAl();
		if (dataCessaz == null) {
			return false;
		}
		if (!strictly) {
			return DateUtils.isDateInRange(DateUtils.date2Calendar(dataCessaz), from, to);
		}
		return DateUtils.isDateStrictlyInRange(DateUtils.date2Calendar(dataCessaz), from, to);
	}

	protected boolean isAssuntoBetween(Calendar from, Calendar to, boolean strictly) {
		// Same rules as isCessatoBetween, applied to the hiring date within the year.
		Date dataAssunz = getCuSingola().getAssuntoInAnnoDal();
		if (dataAssunz == null) {
			return false;
		}
		if (!strictly) {
			return DateUtils.isDateInRange(DateUtils.date2Calendar(dataAssunz), from, to);
		}
		return DateUtils.isDateStrictlyInRange(DateUtils.date2Calendar(dataAssunz), from, to);
	}

	protected abstract ICuSingoloLav getCuSingola();

	protected AltroRoot getIrpefAltro(Lavoratore lav) {
		AltroRoot irpefAltro = AltroRoot.factory(lav, getAnnoDenuncia());
		return irpefAltro;
	}

	/**
	 * Optional parts are added only when not empty: (2026, "P", "C", null) gives
	 * "CU_2026_P_C.pdf".
	 */
	public static String getFileName(int annoModello, String piva, String cf, String name) {
		String fileName = "CU_" + annoModello + "_" + piva;
		if (StringUtils.isNotEmpty(cf)) {
			fileName = fileName + "_" + cf;
		}
		if (StringUtils.isNotEmpty(name)) {
			fileName = fileName + "_" + name;
		}
		fileName = fileName + ".pdf";
		return fileName;

	}

	/**
	 * (2026, "X") gives "CU_2026_X.TCU"; getCsvFileName differs only by the ".csv" extension.
	 */
	public static String getTcuFileName(int annoModello, String pivaOcf) {
		return "CU_" + annoModello + "_" + pivaOcf + ".TCU";
	}

	public static String getCsvFileName(int annoModello, String pivaOcf) {
		return "CU_" + annoModello + "_" + pivaOcf + ".csv";
	}

	/**
	 * No extension is added here, unlike getFileName; the caller's name supplies any suffix.
	 */
	public static String getFileNamePerDicSostitutiva(int annoModello, Impresa impresa, Lavoratore lav, String name) {
		return "CU_" + annoModello + "_" + impresa.getDenominazione() + "_" + lav.getCognomeNome() + "_"
				+ lav.getIdlavoratore() + "_" + name;
	}

	/**
	 * Base defaults return false; year subclasses may override them.
	 */
	protected boolean isIncapiente() {
		return false;
	}

	protected boolean isFasciaEsenzioneAddiz() {
		return false;
	}
	
	/**
	 * Base default 0 for both key lookups; year classes that map keys override them.
	 */
	public int fromKeyToIdSezione(String key){
		return 0;
	}

	public int fromKeyToIdRecord(String key){
		return 0;
	}


}
