/*
 * Fills the AcroForm fields of a payslip PDF template for its first page. go_real loads the
 * template from the classpath through getDoc, then fillContenutoPrimaPagina runs these steps in
 * order: header, employer block, personal data, the subclass's central part, the subclass's extra
 * section and the timestamp. fillDatore picks one of several employer-header layouts by deleting
 * the fields of the others before any value is written. fillBarCode builds a JSON payload that
 * carries a truncated SHA-1 of the payslip's key data, passed through sign. Subclasses supply the
 * template name and the two abstract sections.
 */
package it.galrodor.paghe.logic.cedolino.forms;

import it.galrodor.common.logic.CommonConfig;
import it.galrodor.crypto.aes.AesCbcPkcs5PaddingBouncyCastle;
import it.galrodor.db.DbConfig;
import it.galrodor.paghe.logic.Consts;
import it.galrodor.paghe.logic.anagrafica.Centrodicosto;
import it.galrodor.paghe.logic.anagrafica.ConfigImpresa;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.IstatProfessione;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Anf;
import it.galrodor.paghe.logic.paghe.CedolinoNumerazione;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.InpsTipoanf;
import it.galrodor.security.misc.Rot13;
import it.galrodor.swing.Global;
import it.galrodor.swing.aaa.AppInfo;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.types.Money;
import it.galrodor.util.Config;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.MeseAnno;
import it.galrodor.util.enc.MyHexUtil;
import it.galrodor.util.file.FileIO;
import it.galrodor.util.file.FileUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.pdf.pdfbox.PdfBox;
import it.galrodor.util.string.StringUtils;

import jakarta.json.Json;
import jakarta.json.JsonObjectBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.spec.IvParameterSpec;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.apache.pdfbox.pdmodel.interactive.form.PDPushButton;
import org.bouncycastle.util.encoders.Base64;

public abstract class FPagheM0 extends FPaghe {

	private static final Logger LOGGER = Logger.getLogger(FPagheM0.class.getName());

	/**
	 * Returned by getMaxRows, so every instance reports 12 rows.
	 */
	private final int MAX_ROWS = 12;
	
	public static final boolean b_senza_zeri_non_significativi = true;

	public static final int SIGNATURE_API_VER = 1;
	
	/**
	 * Chooses which path getFullFileName(FilenameType) builds: the final output or one of the two
	 * per-page temporary files.
	 */
	public enum FilenameType {
		/**
		 * Il file PDF finale creato sul disco.
		 */
		FINAL,
		
		/**
		 * Il file temporaneo (prima pagina) da cui parte il processo di composizione
		 */
		TEMP_PAG_1,
		
		/**
		 * Il file temporaneo (seconda pagina) da cui parte il processo di composizione
		 */
		TEMP_PAG_2
	}
	
	/**
	 * Costruttore.
	 */
	public FPagheM0(final Cedolino c) {
		super(c);
	}

	/**
	 * Restituisce il nome del file del template utilizzato per la stampa
	 */
	@Override
	public abstract String getFormFileName();

	/**
	 * Parte centrale del foglio paga.
	 */
	protected abstract void fillParteCentrale(final PDDocument doc, final PDAcroForm af, final int pageNum);

	@Override
	protected PDDocument go_real(final Cedolino cedolino) throws IOException {
		// Each call loads a new copy of the template, so fields removed or filled here never
		// affect another payslip.
		PDDocument doc = this.getDoc();
		PDAcroForm af = doc.getDocumentCatalog().getAcroForm(); // PDAcroForm implements the AcroForm - a description of fields for interactive forms (PDF 1.2) - in a PDF document level.
		// Only page 1 is filled here, with pageNum fixed to 1.
		this.fillContenutoPrimaPagina(doc, af, 1);
		return doc;
	}
	
	protected void fillContenutoPrimaPagina(final PDDocument doc, final PDAcroForm af, final int pageNum) {
		// The watermark is added only when isStagingEnv() returns false.
		if(!AppInfo.isStagingEnv()){
			addWatermark(doc);
		}
		// fillDatore must run before the later steps because it deletes the header fields of the
		// layouts not chosen.
		fillIntestazione(af, pageNum);
		fillDatore(doc, af);
		fillAnagrafica(af);
		fillParteCentrale(doc, af, pageNum);
		fillAltro2(af);
		fillInfo(af);
	}

	/**
	 * Picks one of four employer subforms and removes the fields of the rest. Without a logo,
	 * subform_ditta1 is kept. With a logo and INTESTAZIONE_NO, subform_ditta4 holds the logo only.
	 * A roughly square logo uses subform_ditta2 with two address lines, and any other logo uses
	 * subform_ditta3 with one line.
	 */
	protected void fillDatore(final PDDocument doc, final PDAcroForm af) {
		Impresa impresa = getImpresaIntestazione();
		String print_logo_path = ConfigImpresa.load(CommonConfig.IdConfig.CEDOLINO_LOGO_PATH, impresa);
		
		Impresa.Header print_headertype = FPagheM0.getOpzioneIntestazione(impresa);
		
		int i = 1;
		String subform_name = "subform_ditta1";
		int num_righe_indirizzo = 2;
		boolean bLogo = isLogo();
		if(bLogo) {
			if(print_headertype.equals(Impresa.Header.INTESTAZIONE_NO)) {
				subform_name = "subform_ditta4";
				removeField(af, "subform_ditta1[0].ditta[0]");
				removeField(af, "subform_ditta2[0].ditta[0]");
				removeField(af, "subform_ditta2[0].logo[0]");
				removeField(af, "subform_ditta3[0].ditta[0]");
				removeField(af, "subform_ditta3[0].logo[0]");
			}else{
				if(isImgQuadrataEuristica(print_logo_path)){
					subform_name = "subform_ditta2";
					removeField(af, "subform_ditta3[0].ditta[0]");
					removeField(af, "subform_ditta3[0].logo[0]");
					removeField(af, "subform_ditta4[0].logo[0]");
				}else{
					// The non-square layout leaves room for only one address line, so
					// getDenominazione2 is asked for 1 line instead of 2.
					subform_name = "subform_ditta3";
					num_righe_indirizzo = 1;
					removeField(af, "subform_ditta2[0].ditta[0]");
					removeField(af, "subform_ditta2[0].logo[0]");
					removeField(af, "subform_ditta4[0].logo[0]");
				}
			}
		}else{
			removeField(af, "subform_ditta2[0].ditta[0]");
			removeField(af, "subform_ditta2[0].logo[0]");
			removeField(af, "subform_ditta3[0].ditta[0]");
			removeField(af, "subform_ditta3[0].logo[0]");
			removeField(af, "subform_ditta4[0].logo[0]");
		}
		
		final String subform_ditta = subform_name + "[0].";
		// With INTESTAZIONE_NO no company text is written, whatever layout was kept.
		if(!print_headertype.equals(Impresa.Header.INTESTAZIONE_NO)) {		 
			setField(af, i, subform_ditta + "ditta[0]", getDenominazione2(impresa, print_headertype, num_righe_indirizzo));
		}
		if(bLogo) {
			// addLogo itself skips the image when the path is empty or the file does not exist.
			addLogo(doc, i, subform_ditta, print_logo_path);
		}
	}

	public static Impresa.Header getOpzioneIntestazione(final Impresa impresa) {
		
		// A config value of 0 falls back to INTESTAZIONE_COMPLETA, so a company without this
		// setting gets the full header.
		int print_headertype_key = Conversion.toInt(ConfigImpresa.load(CommonConfig.IdConfig.CEDOLINO_HEADER, impresa));
		if (print_headertype_key == 0) {
			print_headertype_key = Impresa.Header.INTESTAZIONE_COMPLETA.getKey();
		}
		Impresa.Header print_headertype = Impresa.Header.fromKey(print_headertype_key);
		return print_headertype;
	}

    protected abstract void fillAltro2(final PDAcroForm af);
    
	/**
	 * Temporary page files go in the global temp directory, named after the final file's name with
	 * ".pg1" or ".pg2" appended. For example, a final file named cedolino.pdf gives
	 * cedolino.pdf.pg1 and cedolino.pdf.pg2.
	 */
	protected String getFullFileName(FilenameType type){
		String str = null;
		switch (type) {
		case FINAL:
			str = getFullFileName();
			break;
		case TEMP_PAG_1:
			str = Global.getTempDirFullName() + Config.dirSeparator + FileUtils.getFilename(getFullFileName() + ".pg1");
			break;
		case TEMP_PAG_2:
			str = Global.getTempDirFullName() + Config.dirSeparator + FileUtils.getFilename(getFullFileName() + ".pg2");
			break;
		default:
			throw new RuntimeException("getFullFileName(): Situazione imprevista");
		}
		return str;
	}
	
	protected void fillAnagrafica(final PDAcroForm af) {
		
		final int page = 1;
		Impresa impresa = getImpresaIntestazione();
		int meseRetrib = 0;
		int annoRetrib = 0;
		// Parasubordinate workers show the pay month and year of their position, which can differ
		// from the payslip's own month and year used for everyone else.
		if(isParasubordinato()){
			MeseAnno meseAnno = getPosizioneLav().getMeseAnnoRetrib();
			meseRetrib = meseAnno.getMese();
			annoRetrib = meseAnno.getAnno();
		}else{
			meseRetrib = getMese();
			annoRetrib = getAnno();
		}
		setField(af, page, "a1[0]", DateUtils.monthToString(meseRetrib) + " " + annoRetrib);
				
		// The company code is written as "<company id> / <site id>", with "0" when there is no
		// work site or no site id. For example, company 12 with no site gives "12 / 0".
		String cod_azienda = impresa.getIdAsString();
		String cod_sede = "0";
		Sedeimpresa sede = getSedeDiLavoro();
		if (sede != null) {
			String idsede = sede.getIdSedeAsString(); 
			if (idsede != null) {
				cod_sede = String.valueOf(idsede);
			}
		}
		cod_azienda = cod_azienda + " / " + cod_sede;
		
		setField(af, page, "a2[0]", cod_azienda);
		
		setField(af, page, "a3[0]", getMatricolaAziendaleLav());
				
		setField(af, page, "a4[0]", getInailcod());
		
		setField(af, page, "a5[0]", getInailVociTariffaAsString()); 
		
		// a6 and b7 are always written as empty strings.
		setField(af, page, "a6[0]", "");
			
		setField(af, page, "a7[0]", getCedolinoPojo().getCognomenome());
		 
		setField(af, page, "a8[0]", getDataAssunzioneAsString());

		setField(af, page, "b1[0]", getPersonaFisica().getCf());
		
		setField(af, page, "b2[0]", (getPersonaFisica().getResidenzaComune()));
		
		setField(af, page, "b3[0]", getPersonaFisica().getNascitaDataAsString());
		
		String idinpstipoanf = "";
		// b4 gets "Tab. " plus the INPS ANF type id only when both the ANF record and its type
		// exist; otherwise the field is set empty.
		Anf anf = Anf.get(this.getPosizioneLav());
		if(anf != null){
			InpsTipoanf tipo_anf = anf.getToInpsTipoanf();
			if(tipo_anf != null){
				idinpstipoanf = tipo_anf.getIdinpstipoanf();
				idinpstipoanf = "Tab. " + idinpstipoanf;
			}
		}
		setField(af, page, "b4[0]", idinpstipoanf);

		// Part-time and seniority steps are filled only for subordinate workers.
		if(isSubordinato()){
			setField(af, page, "b5[0]", getPartimeAsString());
			setField(af, page, "b6[0]", getDescrizioneScatti());
		}
		
		setField(af, page, "b7[0]", "");
		
		setField(af, page, "c1[0]", getQualifica());

		IstatProfessione professione = getLavoratore().getToIstatProfessione();
		String prof_desc = "";
		if (professione != null) {
			prof_desc = professione.getDescPerCedolino();
		}
		setField(af, page, "c2[0]", prof_desc);
		Centrodicosto cc = getLavoratore().getCentrodicosto();
		// c3 is left untouched when the worker has no cost centre.
		if(cc!=null){
			String cc_desc = String.valueOf(cc.getIdcentrodicosto());
			setField(af, page, "c3[0]", cc_desc);
		}
		
		if(isSubordinato()){

			setField(af, page, "c4[0]", getSubordinato().getCartellino());
			
			String idLivello = getPosizioneSub().getIdlivello();
			if(idLivello != null){
				setField(af, page, "c5[0]", idLivello);
			}
			
			// Weekly hours and the hourly and daily divisors come from the contract coefficients
			// and are skipped when there are none.
			Contrattocoefficiente coeff = getCoefficienti();
			if(coeff != null){
				String ore_sett = MathUtils.formatNumber(coeff.getOresettimana(), true);
				setField(af, page, "c6[0]", ore_sett);
				setField(af, page, "c7[0]", MathUtils.formatNumber(coeff.getOrario(), true));
				setField(af, page, "c8[0]", MathUtils.formatNumber(coeff.getGiornaliero(), true));					
			}
		}

		setField(af, page, "c10[0]", getDataCessazioneAsString());
		
	}

	protected void fillIntestazione(final PDAcroForm af, final int page) {
		
		// inail2 and the sheet number need a data holder; inail1 comes from a static getter and is
		// always written.
		String inail1 = Titolaredati.getAutorizzazioneInail1();
		String inail2 = "";
		String foglion = "Foglio n. ";
		
		final Titolaredati titolare = getTitolareDati();
		final String _lat1 = _getLat1(titolare);
		
		if(titolare != null){
			final it.galrodor.paghe.logic.paghe.Cedolino ced = this.getCedolino();
			final boolean usaVecchiaNumerazione = ced.usaVecchiaNumerazione();
			Integer numerazione = null;
			// Under the old numbering scheme every page shows page 1's number. The new scheme
			// numbers each page separately.
			if(usaVecchiaNumerazione){
				numerazione = CedolinoNumerazione.getNumerazioneAsInt(ced, 1);
			}else{
				numerazione = CedolinoNumerazione.getNumerazioneAsInt(ced, page);
			}
			// Without a number, the label stays "Foglio n. " alone. In debug mode the position id
			// is appended after the number.
			if(numerazione != null){
				foglion += " " + numerazione;
				if(it.galrodor.swing.beans.Config.isDebug()){
					foglion += " posiz. " + getCedolino().getToPosizionelavoratore().getIdposizione();
				}
			}
			inail2 = titolare.getAutorizzazioneInail2();
		}
		
		int i = 1;
		String subform_inail = "subform_inail1[0].";
		setField(af, i, subform_inail + "inail1[0]", inail1);
		setField(af, i, subform_inail + "inail2[0]", inail2);
		setField(af, i, subform_inail + "foglion[0]", foglion);
		
	    final String laterale = "Laterale1[0].Row1[0].";
		boolean shouldPrint = true;
		if (shouldPrint) {
			setField(af, i, laterale + "lat[0]", _lat1);
		}
		
		final FPaghe form = this.getCedolinoPojo().getForm();
		// Writes "page/total", for example "1/2", only for forms that provide page numbering.
		if(FPaghe.isNumerazionePaginaPrevista(form)){
			
			setField(af, page, "numpag[0]", "" + page + "/" + this.getPagesNeeded());
		}
	}

	/**
	 * Nella pagina attualmente attiva aggiunge l'immagine del logo nella posizione opportuna
	 * 
	 * @param doc
	 * @param page
	 * @param subform_ditta
	 * @param print_logo_path
	 */
	private void addLogo(PDDocument doc, int page, String subform_ditta, String print_logo_path) {

		String strField = subform_ditta + "logo[0]";
				
		// The relative name "<subform>.logo[0]" is turned into the full field name for that page.
		strField = getFormattedFieldName(strField, page);

		if(!StringUtils.isEmpty(print_logo_path) && FileIO.exist(print_logo_path)){
			PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
			PDPushButton field = (PDPushButton) af.getField(strField);
			if (field == null) {
				// A template without this field only logs a warning, and image I/O errors are
				// printed rather than propagated, so printing goes on without the logo.
				LOGGER.log(Level.WARNING, "Acroform campo inesistente :" + strField); // Così in prod si evita il crash	
			} else {
				try {
					writeImageOnField(doc, field, new File(print_logo_path));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}	
	}

	private void removeField(PDAcroForm af, String s) {
		// Always builds the field name with the page-1 prefix, and logs at INFO or WARNING
		// depending on whether PdfBox found the field.
		String field = getFormFieldPrefix(1) + s;
		try {
			PDField result = PdfBox.removeField(af, field);
			if(result != null){
				LOGGER.log(Level.INFO, "Rimosso: " + result.toString());	
			}else{
				LOGGER.log(Level.WARNING, "removeField() returns a null value");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * Text for the lateral strip. Without application info it is a fixed "not authorised" notice.
	 * Otherwise it is "v." plus the app version and " da " plus the processor from the data
	 * holder. In debug mode that " da …" part is cut to 75 characters, followed by "..." and the
	 * database host and path.
	 */
	public static String _getLat1(final Titolaredati titolare) {
		String lat1 = null;
		if(GalrodorApp.appinfo == null) {
			lat1 = "BUSTA PAGA NON AUTORIZZATA";
		}else {
			final int MAX_LEN = 75;
			lat1 = "v." + GalrodorApp.appinfo.getAppVersionAsText();
			if(titolare != null){
				if(it.galrodor.swing.beans.Config.isDebug()){
					lat1 += StringUtils.left(" da " + titolare.getElaboratoDa(), MAX_LEN) + "...";
					lat1 += " | DB: " + DbConfig.dbconfig.getDbHost() + " : " + DbConfig.dbconfig.getDbPath();
				} else {
					lat1 += " da " + titolare.getElaboratoDa();
				}
			}
		}
		return lat1;
	}
	
	protected void fillBarCode(final PDDocument document, final int page) {
		Impresa impresa = getImpresaIntestazione();
		final Titolaredati titolare = getTitolareDati();
		// The barcode is added only when there is a data holder and either the company wants the
		// stamp or debug mode is on.
		if(titolare != null){
			final boolean debug = it.galrodor.swing.beans.Config.isDebug();
			if(Titolaredati.wantStamp(impresa)  || debug){
				final Lavoratore l = this.getLavoratore();
				final String cfLav, fglNum, fglAnno, fglMese, fglNetto;
				final String cfTit;
				
				cfLav = l.getCf();
				fglNum = String.valueOf(CedolinoNumerazione.getNumerazioneAsInt(this.getCedolino(), page));
				fglAnno = String.valueOf(this.getAnno());
				// The month is written as two characters and the net amount in US number format,
				// so the hashed text does not depend on the locale.
				fglMese = String.valueOf(DateUtils.monthToTwoChar(this.getMese()));
				final Money m = this.getNettoAPagareFoglio();
				BigDecimal bd = Money.toBigDecimal(m);
				fglNetto = StringUtils.toStringUs(bd);			
				
				cfTit = titolare.getCf();
				titolare.getPiva();
				
				// A missing tax code for the data holder only shows a warning; the barcode is
				// still built with an empty code and the "cf" key is left out of "tit".
				if(StringUtils.isEmpty(cfTit)){
					String msg = "Codice fiscale del titolare dati non impostato.";
					msg+=Consts.NEW_LINE + "Valorizzarlo nella maschera Configurazione -> Titolare trattamento dati -> Generale";
					msg+=Consts.NEW_LINE + "e ripetere l'operazione";
					Global.showWarning(msg);
				}
				// The fields are joined with no separator in the order worker tax code, year,
				// month, net, sheet number, holder tax code. Any verifier must rebuild them in the
				// same order.
				String txt = cfLav + fglAnno + fglMese + fglNetto + fglNum + cfTit;
				String sha1 = MyHexUtil.toSHA1(txt.getBytes(Charset.forName("UTF-8")));
				// Only the first 15 hex characters of the SHA-1 digest are passed to sign.
				sha1 = sha1.substring(0, 15); // prendo solo i primi 15 caratteri di questo hash SHA1

				String sha1Signed = FPagheM0.sign(sha1);
				
			JsonObjectBuilder builderLav = Json.createObjectBuilder()
					.add("cf", cfLav);
			
			JsonObjectBuilder builderPer = Json.createObjectBuilder()
					.add("anno", fglAnno)
					.add("mese", fglMese);
			
			JsonObjectBuilder builderRetrib = Json.createObjectBuilder()
					.add("netto", fglNetto);
		   
			JsonObjectBuilder builderTit = Json.createObjectBuilder();
			if(StringUtils.isNotEmpty(cfTit)) {		
				builderTit = builderTit.add("cf", cfTit);
			}
			
			if(StringUtils.isNotEmpty(fglNum)) {
				builderTit = builderTit.add("fg", fglNum);
			}
					
			JsonObjectBuilder builderBusta = Json.createObjectBuilder()
					.add("lav", builderLav)
					.add("periodo", builderPer)
					.add("retrib", builderRetrib)
					.add("tit", builderTit);
			
			// The resulting JSON has the shape
			// {"doc":{"lav":{"cf"},"periodo":{"anno","mese"},"retrib":{"netto"},"tit":{"cf","fg"}},"sig":…,"api":"v1"},
			// and its text is what gets encoded in the barcode.
			JsonObjectBuilder objectBuilder = Json.createObjectBuilder()
					.add("doc", builderBusta) 
					.add("sig", sha1Signed)
					.add("api", "v1");
					
			String json = objectBuilder.build().toString();
				
				addBarCode(document, json);
			}
		}
	}

	/** Metodo statico e pubblico che implementa la firma condivisa tra chi invia il barcode e chi lo verifica **/	
	public static String sign(String text) {
		 final String AES_KEY_ENCODED = "GuvfVfNFrpergXrl";
		 Rot13 rot13 = new Rot13();
		 // The AES key is obtained by applying ROT13 to the embedded constant.
		 final String AES_KEY = rot13.rotify(AES_KEY_ENCODED);
	     AesCbcPkcs5PaddingBouncyCastle aes = new AesCbcPkcs5PaddingBouncyCastle(AES_KEY);

	     IvParameterSpec ivSpec = null;
	     try {
	    	 // A new random IV is made for each call, so the same text signed twice gives
	    	 // different tokens.
	    	 ivSpec = aes.makeRandomIv();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	     final String ivBase64 = new String(Base64.encode(ivSpec.getIV()));
	     
	     // The IV is passed to encrypt as the first 16 characters of its Base64 text, not as the
	     // raw IV bytes.
	     final String iv16 = ivBase64.substring(0, 16); // Sembra che usiamo solo i primi 16 caratteri 
	     
	     final byte[] signBase64 = aes.encrypt(text, iv16);
	     
	     // The token is "<ciphertext as returned by encrypt>:<16-character IV string>". Whoever
	     // checks it needs the same key and the IV part after the colon.
	     final String token = new String(signBase64) + ":" + iv16;
	    
		return token;
	}
	
	protected void fillInfo(PDAcroForm af) {

		final int page = 1;
		final String t = "Table14[0]";
		final String r = t + ".Row1[0]" + ".";
		final Timestamp ts = this.getTimestamp();
		String _strField = r + "elaboratoil[0]";
		// Without a timestamp the "elaboratoil" field is left untouched.
		if (ts != null) {
			String str = null;
			int key = it.galrodor.paghe.logic.paghe.Config.getDataStampa();
			// Config key 1 gives the label "Elaborato il ", and any other value gives "Creato il
			// ".
			if(key == 1){
				str = "Elaborato il ";
			}else{
				str = "Creato il ";
			}
			str += ts2String(ts);
			setField(af, page, _strField, str);
		}
	}

	@Override
	public int getMaxRows() {
		return this.MAX_ROWS;
	}
	
	public PDDocument getDoc() throws IOException {
		String formName = this.getFormFileName();
		PDDocument doc;
		// The template is read as a resource relative to FPagheM0's package, and the stream is
		// closed by try-with-resources once PdfBox has loaded it.
		try(final InputStream is = FPagheM0.class.getResourceAsStream(formName)){
			doc = PdfBox.loadPDF(is);
		}
		return doc;	
	}

}
