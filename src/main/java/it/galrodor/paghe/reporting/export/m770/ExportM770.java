/*
 * Abstract base for writing the 770 withholding-agent declaration as an Agenzia delle Entrate text
 * file, built on ExportAeTextFormat. The static factory picks a year-specific subclass by
 * reflection. Callers then fill in the declaration state through the setters before exporting:
 * company, intermediary, signer, declaration type, protocol numbers, quadri and section. The
 * supplier record and the supplier type are both derived again on every call from
 * AeUtils.getData2, using company, intermediary and signer. The class also holds shared helpers
 * for amounts, dates and flags, and the F24 due-date rule used for payment-date fields.
 */
package it.galrodor.paghe.reporting.export.m770;

import it.galrodor.common.logic.IExportable;
import it.galrodor.paghe.logic.anagrafica.Anagrafica;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.anno.a2016.Sostituto;
import it.galrodor.paghe.logic.common.M770Statosocperiodoimposta;
import it.galrodor.paghe.logic.m770.AeUtils;
import it.galrodor.paghe.reporting.anno.a2015.cu.ExportAeTextFormat;
import it.galrodor.swing.aaa.Config;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class ExportM770 extends ExportAeTextFormat implements IExportable {

	protected static final String PREFIX = "it.galrodor.paghe.reporting.export.m770.";
	
	public enum TipoDichiarazione {
		ORDINARIA, INTEGRATIVA, CORRETTIVA
	};
	
	/**
	 * Public so that callers can read the messages gathered during an export, such as the F24
	 * warnings.
	 */
	public ExportLogger exportLogger = new ExportLogger();
	protected boolean operazioni_straordinarie = false;
	protected static final String TIPOLOGIA_INVIO_1 = "1"; // Tipologia di invio : ORIGINALE
	protected static final String TIPOLOGIA_INVIO_2 = "2"; // Tipologia di invio : SOSTITUTIVA completa
	
	public static final String  todo =  ""; // da completare
	protected final boolean NON_IMPLEMENTATO = false;
	protected final String EMPTY = "";
	/**
	 * Model year and reference year stay 0 until set; getTwoDigit and getFornituraAnno both read
	 * the model year.
	 */
	private int anno_modello = 0;
	private int anno_rif = 0;
	private Sostituto sostituto = null;
	/**
	 * Null until setQuadri is called; isQuadroSt, Sv, Sx, Sy and Di search this list for their
	 * two-letter code.
	 */
	public List<String> quadri = null;
	/**
	 * -1 means that no section has been chosen yet.
	 */
	private int sezione = -1;
	private Impresa impresa = null;
	protected Titolaredati intermediario = null;
	private Personafisica firmatario = null;
	private Calendar dataImpegno;
	private TipoDichiarazione tipoDich = null;
	private String protIdInvio = null;
	private String protProgrAttr = null;
	protected int tipoSost = 0;	
	private M770Statosocperiodoimposta situaz = null; //Situazione relativa al periodo di imposta
	
	public static final String MANCATA_CORRISPONDENZA = "0";
	public static final int max_mb_size = 15;
	public static final int size_multiple = 1898;
	public static final String FIRMA = "1";
	public static String specifiche_ver = "00"; // Versione specifiche tecniche di controllo
	public static String specifiche_data = "00"; // Data specifiche tecniche di controllo
	
	static final int periodicita = 1; // 1 = annuale; 2 = semestrale; 5 = quinquennale
	static final String nameReport = "770";
	
	private String idDichiaraz = "";
	
	public boolean bF24FieldsAuto = false;

	public String getIdDichiaraz() {
		return idDichiaraz;
	}
	public void setIdDichiaraz(String idDichiaraz) {
		this.idDichiaraz = idDichiaraz;
	}
	

	protected String getTwoDigit() {
		// Keeps the last two characters of the model year, so 2016 gives "16".
		String result = StringUtils.right(String.valueOf(getAnnoModello()), 2);
		return result;
	}

	protected String getFornituraAnno() {
		int anno_mod = getAnnoModello();
		// Takes characters at index 2 and 3, so the year needs at least four digits: 2017 gives
		// "17", while the unset value 0 makes substring throw StringIndexOutOfBoundsException.
		String fornitura_anno = String.valueOf(anno_mod).substring(2, 4);
		return fornitura_anno;
	}

	/**
	 * Builds the class name from the model year. For example, 2016 gives
	 * it.galrodor.paghe.reporting.anno.a2016.m770.ExportM770S_2016, and 2017 gives
	 * ...a2017.m770.ExportM770_2017. Returns null when the class is missing or cannot be
	 * instantiated, so callers must check for null.
	 */
	public static ExportM770 factory(int anno_modello, int anno_riferimento) {		
		// Only the reference year is set here; the model year stays 0 unless the new instance sets
		// it itself.
		ExportM770 exM770 = null;
		String suffix = "";
		// Years up to 2016 use the simplified form, so their class name gets the "S" suffix.
		if (anno_modello <= 2016){
			suffix = "S"; // mod. 770-Semplificato
		}
		String prefix = "it.galrodor.paghe.reporting.anno.a"
				+ anno_modello + ".m770.";
		String classname = prefix + "ExportM770" + suffix + "_" + anno_modello;
		try {
			Class exClass = Class.forName(classname);
			// newInstance needs a no-argument constructor; a class that is not an ExportM770 would
			// throw ClassCastException, which none of the catch blocks below handles.
			exM770 = (ExportM770) exClass.newInstance();
			exM770.setAnnoRiferimento(anno_riferimento);
			// Replaces the field's default "" with null, so a freshly built export starts with no
			// declaration id.
			exM770.setIdDichiaraz(null);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return exM770;	
	}

	@Override
	protected String getDefaultPath() {
		return Config.getDocsDirFullName();
	}
	//  Funzione utile per la serializzazione degli oggetti boolean in versione stringa
	public String formatBoolean(boolean value) {
		// true maps to FIRMA ("1") and false to MANCATA_CORRISPONDENZA ("0").
		String result = MANCATA_CORRISPONDENZA;
		if (value) {
			result = FIRMA;
		}
		return result;
	}

	@Override
	protected Anagrafica getFornitore() {
		// getData2 returns the supplier record at index 0 and its supplier type at index 1. The
		// lookup runs again on every call, so changing the company, intermediary or signer changes
		// the result.
		List<Object> data = AeUtils.getData2(this.getImpresa(), this.getIntermediario(), this.getFirmatario());
		Anagrafica fornitore = (Anagrafica) data.get(0);
		it.galrodor.common.logic.AeUtils.TIPO_FORNITORE tipo = (it.galrodor.common.logic.AeUtils.TIPO_FORNITORE) data.get(1);
		return fornitore;
	}

	@Override
	protected it.galrodor.common.logic.AeUtils.TIPO_FORNITORE getTipoFornitore() {
		// Same lookup as getFornitore, but reads only the type at index 1.
		List<Object> data = AeUtils.getData2(this.getImpresa(), this.getIntermediario(), this.getFirmatario());
		it.galrodor.common.logic.AeUtils.TIPO_FORNITORE tipo = (it.galrodor.common.logic.AeUtils.TIPO_FORNITORE) data.get(1);
		return tipo;
	}
	
	@Override
	public Personafisica getFirmatario() {
		return firmatario;
	}

	public void setImpresa(Impresa impresa) {
		this.impresa = impresa;
	}

	public Impresa getImpresa() {
		return this.impresa;
	}

	public void setFirmatario(Personafisica firmatario) {
		this.firmatario = firmatario;
	}

	public void setIntermediario(Titolaredati intermediario) {
		this.intermediario = intermediario;
	}

	public Titolaredati getIntermediario() {
		return this.intermediario;
	}

	public Sostituto getSostituto() {
		// Built lazily, once, from the company and intermediary current at the first call. Both
		// must be set before that call, because later setImpresa or setIntermediario calls do not
		// rebuild it.
		if (this.sostituto == null) {
			this.sostituto = new Sostituto(this.getImpresa(), this.getIntermediario());
		}
		return this.sostituto;
	}

	public void setQuadri(List<String> quadri) {
		this.quadri = quadri;
	}

	public void setSezione(int sezione) {
		this.sezione = sezione;
	}

	public int getSezione() {
		return this.sezione;
	}

	public Calendar getDataImpegno() {
		return dataImpegno;
	}

	public void setDataImpegno(Calendar dataImpegno) {
		this.dataImpegno = dataImpegno;
	}

	public void setTipoSostituto(int tipoSost) {
		this.tipoSost = tipoSost;
	}

	public void setTipoDichiarazione(TipoDichiarazione tipoDich) {
		this.tipoDich = tipoDich;
	}

	public void setProtocolloIdentificativoInvio(String protIdInvio) {
		this.protIdInvio = protIdInvio;
	}

	public String getProtocolloIdentificativoInvio() {
		return this.protIdInvio;
	}
	
	public void setProtocolloProgressivoAttribuito(String protProgrAttr) {
		this.protProgrAttr = protProgrAttr;
	}

	public String getProtocolloProgressivoAttribuito() {
		return this.protProgrAttr;
	}
	
	public int getEventiEccez(){
		int n = 0; // va variato ove serve
		return n;
	}

	public void setSituazPeriodoImposta(M770Statosocperiodoimposta situaz) {
		this.situaz = situaz;
	}
	
	public M770Statosocperiodoimposta getSituazPeriodoImposta() {
		return situaz;
	}

	protected void setAnnoModello(int anno_modello) {
		this.anno_modello = anno_modello;
	}
	
	protected void setAnnoRiferimento(int anno_rif) {
		this.anno_rif = anno_rif;
	}
	
	@Override
	protected int getAnnoModello(){
		return anno_modello;
	}	
	
	@Override
	protected int getAnnoRiferimento(){
		return anno_rif;
	}
	
	protected String toString(Money m) {
		// A null Money gives "0", whereas a null BigDecimal passed to the overload below gives "".
		String result = "0";
		if (m != null){
			result = this.toString(m.getValue());
		}
		return result;
	}	
		
	protected String toString(BigDecimal bd) {
		String result = "";
		if (bd != null){
			try {
				// If formatting throws, the stack trace is printed and the result stays "".
				result = ExportAeTextFormat.DECIMAL_AND_CURRENCY_FORMAT.format(bd);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	@Deprecated
	protected String toString(Boolean value) {
		String result = "0";
		// The Boolean is unboxed here, so a null argument throws NullPointerException.
		if (value) {
			result = "1";
		}
		return result;
	}
	
	@Deprecated
	protected String dateToString(Calendar c) {
		// Uses the ddMMyyyy pattern, so 5 March 2016 becomes "05032016"; unlike the Date overload,
		// c must not be null.
		SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
		return sdf.format(c.getTime());
	}

	@Deprecated
	protected String dateToString(Date d) {
		String result = "";
		if (d != null){
			SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
			result = sdf.format(d);
		}
		return result;
	}

	protected String toMeseAnno(Date d){
		String result = "";
		if (d != null){
			// March 2016 becomes "032016"; a null date gives "".
			SimpleDateFormat sdf = new SimpleDateFormat("MMyyyy");
			result = sdf.format(d);
		}
		return result;
	}
	
	@Deprecated
	protected String toString(int number, String unused) {
		// The second parameter is never read; the result depends only on number.
		String digits = String.valueOf(number);
		String padded = StringUtils.addPrefix(digits, '0', 2);
		return padded;
	}
	
	/**
	 * In this class these quadri are always reported as absent; only ST, SV, SX, SY and DI depend
	 * on the quadri list.
	 */
	public boolean isQuadroSf(){ return false; }
	public boolean isQuadroSg(){ return false; }
	public boolean isQuadroSh(){ return false; }
	public boolean isQuadroSi(){ return false; }
	public boolean isQuadroSk(){ return false; }
	public boolean isQuadroSl(){ return false; }
	public boolean isQuadroSm(){ return false; }
	public boolean isQuadroSo(){ return false; }
	public boolean isQuadroSp(){ return false; }
	public boolean isQuadroSq(){ return false; }
	public boolean isQuadroSs(){ return false; }
	public boolean isQuadroDip(){ return false; }
	public boolean isQuadroAut(){ return false; }
	public boolean isQuadroAlt(){ return false; }
		
	// in ST si dichiarano le altre ritenute di anni pregressi (precedenti al periodo d'imposta)
	public boolean isQuadroSt(){ return ListUtils.isElementInArray(quadri, "ST"); }
	public boolean isQuadroSv(){ return ListUtils.isElementInArray(quadri, "SV"); }
	public boolean isQuadroSx(){ return ListUtils.isElementInArray(quadri, "SX"); }
	public boolean isQuadroSy(){ return ListUtils.isElementInArray(quadri, "SY"); }
	public boolean isQuadroDi(){ return ListUtils.isElementInArray(quadri, "DI"); }
		
	protected Calendar getCal16(int mese, int anno){
		// The 16th of the given month is the base due date; it is moved only when it falls on a
		// weekend.
		Calendar cal = DateUtils.createCal(16, mese, anno);
		// nel caso sia sabato o domenica va spostato a lunedì prossimo
		if (DateUtils.isGiorno(cal, Calendar.SATURDAY)){ // sabato
			// A Saturday 16th plus two days gives Monday the 18th.
			cal.add(Calendar.DAY_OF_MONTH, 2);
		} else if (DateUtils.isGiorno(cal, Calendar.SUNDAY)){ // domenica
			// A Sunday 16th plus one day gives Monday the 17th.
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
		return cal;
	}

	protected String getStrDataVersamento(BigDecimal importo_versato, int mese, int anno, boolean auto) {
		String str_cal_versamento = "";
		// The result is "" when auto is false, or when the amount is null, zero or negative.
		if (auto && importo_versato != null && MathUtils.isGreaterThanZero(importo_versato)){
			// A payment for month mese is due on the 16th of the following month,
			// weekend-adjusted, and is formatted with formatDateGGMMAAAA. For example, 100 paid
			// for December 2016 gives the date for 16 January 2017.
			Calendar cal_versamento = getCalVersamento(mese, anno);
			str_cal_versamento = formatDateGGMMAAAA(cal_versamento);
		}
		return str_cal_versamento;
	}
	
	protected Calendar getCalVersamento(int mese, int anno) {
		Calendar cal_versamento = null;
		
		// in alcuni casi mi serve il mese successivo
		mese++;
		
		// For months 1 to 12, only December rolls over: 12 becomes 13, 13 % 12 is 1, so the year
		// advances and the month resets to 1. May (5) simply becomes June (6) in the same year.
		int mod = mese % 12;
		if (mod == 1) {
			anno++;
			mese = 1;
		}
		cal_versamento = getCal16(mese, anno);
		return cal_versamento;
	}	
	
	protected boolean isDichiarazioneIntegrativa() {
		boolean result = false;
		// A null declaration type counts as neither integrativa nor correttiva.
		if (this.tipoDich != null) {
			result = this.tipoDich.equals(TipoDichiarazione.INTEGRATIVA);
		}
		return result;
	}
	
	protected boolean isDichiarazioneCorrettiva() {
		boolean result = false;
		if (this.tipoDich != null) {
			result = this.tipoDich.equals(TipoDichiarazione.CORRETTIVA);
		}
		return result;
	}	

	protected String getTipologiaInvio() {
		// Always ORIGINALE here; the method is protected and not final, so a subclass can return
		// TIPOLOGIA_INVIO_2 instead.
		String tipologiaInvio = ExportM770.TIPOLOGIA_INVIO_1;
		return tipologiaInvio;
	}
	
	@Override
	public Lavoratore getLavoratoreCorrente() {
		// Every caller gets an IllegalAccessError, so shared code that asks for a current worker
		// cannot run with this export.
		throw new IllegalAccessError("Il metodo non può essere usato per la compilazione del 770");
	}	
}
