/*
 * Renders the simplified 2024 CU certification as a PDF by filling AcroForm copies of a bundled
 * template, one copy (module) per progressive number, and then merging them into a single
 * document. go_real creates module 1, turns the Cu_2024 data object into a map from record keys to
 * values, and routes each value to a page of the module named by its progressive, creating modules
 * on demand. formsMap keeps each module as saved PDF bytes, so every step reloads, edits and
 * stores them again, while pageMap records which form pages each module has used. merge starts
 * from module 1 and inserts only the used pages of each other module.
 */
package it.galrodor.paghe.reporting.anno.a2024.cu;

import it.galrodor.common.logic.PdfDataDocument;
import it.galrodor.paghe.logic.Consts;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.anno.a2016.Percipiente;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey;
import it.galrodor.paghe.logic.anno.a2024.Cu_2024;
import it.galrodor.paghe.logic.cedolino.forms.FPaghe;
import it.galrodor.paghe.logic.cedolino.forms.FPagheM0;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Cugruppo;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.reporting.barcode.BarCode;
import it.galrodor.paghe.reporting.anno.a2023.cu.FModelloCu_2023s;
import it.galrodor.swing.Global;
import it.galrodor.swing.beans.Config;
import it.galrodor.util.enc.MyHexUtil;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.pdf.pdfbox.PdfBox;
import it.galrodor.util.string.StringUtils;

import jakarta.json.Json;
import jakarta.json.JsonObjectBuilder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDPushButton;

public class FModelloCu_2024s extends FModelloCu_2023s {

	public static final int CU_ORD_PAGE_QUADRO_CT = 2;

	protected final String FIELD_PREFIX_A = "A";
	protected final String FIELD_PREFIX_C = "C";

	private static final Logger LOGGER = Logger.getLogger(FModelloCu_2024s.class.getName());

	/**
	 * Form page holding the family-member section; countPages on it decides whether relatives are
	 * filled per module or once on module 1.
	 */
	private static final int paginaFamiliari = 4;

	/**
	 * The module comes from each key's progressivoRecord and the page from its idSezione: sections
	 * 1–8 go to page 2, 9–14 to page 3 and 15–23 to page 4 with A-prefixed fields, while 24–28 go
	 * to page 5 and 29–32 to page 6 through fillPaginaInps. For example, key (sezione 10, record
	 * 5, progressivo 2) creates module 2 if it is absent and sets A5[0] on page 3. Entries with a
	 * null value are skipped entirely.
	 */
	private void fillPagineCertLavDip(Map<AeRecordKey, String> map) throws ClassNotFoundException, IOException {
		for (Map.Entry<AeRecordKey, String> entry : map.entrySet()) {
			AeRecordKey key = entry.getKey();
			int idSezione = key.idSezione;
			int idRecord = key.idRecord;
			int progressivoModulo = key.progressivoRecord;
			byte[] pdfBytes = formsMap.get(progressivoModulo);
			// Modules are created lazily with their headings already filled, so a progressive
			// first seen here gets a fresh template copy.
			if (pdfBytes == null) {
				// Modulo non ancora creato per questo progressivo
				creaDoc(progressivoModulo, Cu.TipoCu.SEMPLIFICATO);
				pdfBytes = formsMap.get(progressivoModulo);
			}
			try (PDDocument doc = Loader.loadPDF(pdfBytes)) {
				PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
				String value = entry.getValue();
				if (value != null) {
					if (idSezione >= 1 && idSezione <= 8) {
						int page = 2;
						fillPagine234(af, page, idRecord, value, progressivoModulo);
						updateInfo(progressivoModulo, page);
					} else if (idSezione >= 9 && idSezione <= 14) {
						int page = 3;
						fillPagine234(af, page, idRecord, value, progressivoModulo);
						updateInfo(progressivoModulo, page);
					} else if (idSezione >= 15 && idSezione <= 23) {
						int page = 4;
						fillPagine234(af, page, idRecord, value, progressivoModulo);
						updateInfo(progressivoModulo, page);
					} else if (idSezione >= 24 && idSezione <= 28) {
						int page = 5;
						fillPaginaInps(af, page, idSezione, idRecord, value, progressivoModulo);
						updateInfo(progressivoModulo, page);
					} else if (idSezione >= 29 && idSezione <= 32) {
						int page = 6;
						fillPaginaInps(af, page, idSezione, idRecord, value, progressivoModulo);
						updateInfo(progressivoModulo, page);
					} else {
						LOGGER.log(Level.WARNING, "Situazione imprevista: idrecord = " + idRecord + " progressivo " + progressivoModulo);
					}

					// Passed to put while still open, since try-with-resources closes it at the
					// end of this block.
					put(progressivoModulo, doc);
				}
			}
		}
	
		// More than one module with page 4 in pageMap gives each module its own relatives page;
		// otherwise all relatives go aggregated on module 1. Example: pageMap {1:{2,4}, 2:{2,4}}
		// gives 2 and takes the per-module branch.
		if (countPages(paginaFamiliari) > 1) {
			// Fill familiari: una pagina per ogni modulo (lavoratore)
			for (Map.Entry<Integer, byte[]> entry : formsMap.entrySet() ) {
				int progressivoModulo = entry.getKey();
				byte[] pdfBytes = formsMap.get(progressivoModulo);
				try (PDDocument doc = Loader.loadPDF(pdfBytes); ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
					PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
					// Module numbers are 1-based positions in getCuLavoratori, so module 1 is the
					// worker at index 0.
					Lavoratore lav = getCuLavoratori().get(progressivoModulo-1).getLavoratore();
					fillParentiPerLav(af, paginaFamiliari, lav);
					put(progressivoModulo, doc);
				}
			}
		}else{
			// Fill familiari UNA PAGINA PER TUTTE LE IMPRESE
			byte[] pdfBytes = formsMap.get(1);
			try (PDDocument doc = Loader.loadPDF(pdfBytes); ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
				PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
				fillParentiAggregati(af, paginaFamiliari, getFirstLavoratore().getToPersonafisica(), getFirstLavoratore().getToImpresa());
				put(1, doc); 
			}
		}
	}
	
	@Override
	protected void updateInfo(int progressivoModulo, int pageNum) {
		Set<Integer> set = pageMap.get(progressivoModulo);
		if (set == null) {
			set = new HashSet<>();
		}
		set.add(pageNum);
		pageMap.put(progressivoModulo, set);
	}

	@Override
	public byte[] go() throws InterruptedException, ClassNotFoundException, IOException {
		byte[] pdfBytes = go_real();
		return pdfBytes;
	}

	@Override
	protected byte[] merge() throws IOException {
		LinkedList<Integer> linkedList = new LinkedList<>();
		byte[] pdfMergedBytes = null;
		for (Map.Entry<Integer, byte[]> entry : formsMap.entrySet() ) {
			int progressivoModulo = entry.getKey();
			if (progressivoModulo == 1) {
				byte[] pdfBytes = entry.getValue();
				try (PDDocument doc1 = Loader.loadPDF(pdfBytes); ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
					// deleteSomePages is empty here, so module 1 keeps every template page and
					// page i sits at position i-1 of the list.
					deleteSomePages(doc1);
					int count = doc1.getNumberOfPages();
					for (int i = 1; i <= count; i++) {
						linkedList.add(i); //qui ho tutte le pagine del doc 1
					}
					put(progressivoModulo, doc1);
					pdfMergedBytes = formsMap.get(progressivoModulo).clone();//non si può avere un riferimento al byte[], ma ne va fatta una copia 
				}
			} else if (progressivoModulo > 1 && pageMap.get(progressivoModulo) != null) {
				byte[] pdfBytes2 = entry.getValue();
				try (PDDocument docMerged = Loader.loadPDF(pdfMergedBytes); ByteArrayOutputStream baos1 = new ByteArrayOutputStream(); PDDocument doc2 = Loader.loadPDF(pdfBytes2)) {
					deleteSomePages(doc2);
					// Sorted so that the pages of one modulo keep their form order once inserted;
					// a modulo above 1 with no pageMap entry is skipped.
					List<Integer> pagesToCopy = new ArrayList<>(pageMap.get(progressivoModulo));
					Collections.sort(pagesToCopy);
					// Only the highest used page sets the insertion point, so the copied pages of
					// one module land together as a block.
					int lastPage = ListUtils.getLast(pagesToCopy);
					int index = linkedList.lastIndexOf(lastPage);
					int insertAfterPage = index + 1;
					try {
						PdfBox.mergePages(docMerged, doc2, pagesToCopy, insertAfterPage);
					} catch (IOException e) {
						e.printStackTrace();
					}

					// Mirrors the insertion in linkedList so later modules compute their position
					// against the real merged order.
					for (Integer pageToCopy : pagesToCopy) {
						linkedList.add(insertAfterPage, pageToCopy);
						insertAfterPage++;
					}
					
					// Saved back to bytes after each module because the next module reloads the
					// merged document from pdfMergedBytes.
					docMerged.save(baos1);
					pdfMergedBytes = baos1.toByteArray();

					put(progressivoModulo, doc2);
				}	
			}
		}
		return pdfMergedBytes;
	}
	
	/**
	 * True only for a non-null value other than ASSENTE.
	 */
	protected static boolean isQuadroCt(Cu.QUADRO_CT quadroCt) {
		boolean result = false;
		if (quadroCt != null && quadroCt != Cu.QUADRO_CT.ASSENTE) {
			result = true;
		}
		return result;
	}

	@Override
	protected void deleteSomePages(PDDocument doc1) {
	}
	

	/**
	 * Module 1 keeps the base file name, and any higher module appends its number, e.g. the base
	 * name followed by 3 for module 3.
	 */
	private String getTempFullFileName(int progressivoModulo) {
		String fullFileName = getFullFileName(); 
		if(progressivoModulo > 1){
			return fullFileName + progressivoModulo;
		}else{
			return fullFileName;
		}
	}
	
	/**
	 * Salva (in memoria) il CU per un certo progressivoModulo, un lavoratore è un progressivoModulo
	 * @param progressivoModulo
	 * @param tipoCu
	 * @throws ClassNotFoundException 
	 * @throws IOException 
	 */
	@Override
	protected void creaDoc(int progressivoModulo, Cu.TipoCu tipoCu) throws ClassNotFoundException, IOException {
		// Each call loads a fresh template from getDoc, so modules never share form state; only
		// the saved bytes go to formsMap, replacing earlier bytes for the same progressive.
		try (PDDocument doc = getDoc(); ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
			PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
			fillIntestazioni(af, progressivoModulo, tipoCu);
			doc.save(baos);
			byte[] pdfBytes = baos.toByteArray();
			formsMap.put(progressivoModulo, pdfBytes);
		}
	}
	
	@Override
	protected int countPages(int pageNum) {
		// Counts modules whose page set contains pageNum, e.g. {1:{2,4}, 2:{2}} gives 1 for page 4
		// and 2 for page 2; an empty pageMap gives 0.
		int count = 0;
		for (Map.Entry<Integer, Set<Integer>> entry : pageMap.entrySet()) {
			Set<Integer> set = entry.getValue();
			if (set.contains(pageNum)) {
				count++;
			}
		}
		return count;
	}

	@Override
	public String getFormFileName() {
		return "/it/galrodor/paghe/reporting/anno/a2024/cu/CU20" + getFornituraAnno() + "s.pdf";
	}

	@Override
	public byte[] go_real() throws ClassNotFoundException, IOException {
		// Module 1 is created first so that fillPagineCertLavDip can add to it, then reloaded from
		// formsMap so that the page 1, 7, 9 and 10 fills build on those section values rather than
		// on a stale copy; merge runs last.
		Cuimpresa cuImpresa = this.getCuImpresa();
		Cugruppo cuGruppo = cuImpresa.getToCuGruppo();
		int annoDenuncia = cuGruppo.getAnno();
		final String docAnno = String.valueOf(annoDenuncia);
				
		creaDoc(1, Cu.TipoCu.SEMPLIFICATO);
		Cu_2024 cu = (Cu_2024) getDocDataObj();
		Map<AeRecordKey, String> map = cu.createMap();
		fillPagineCertLavDip(map);
		byte[] pdfBytes = formsMap.get(1);
		try (PDDocument doc2 = Loader.loadPDF(pdfBytes); ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
			PDAcroForm af = doc2.getDocumentCatalog().getAcroForm();
			fillPaginaDatiAnagrafici(af, 1);
			// The same record map is passed, so the stamp carries the values that were written to
			// the form pages.
			fillBarCode(doc2, 1, map);
			fillAnnotazioniSuPaginaSeparata(af, 7);
			fillPaginaOttoPerMille(af, 9);
			fillPaginaCinquePerMille(af, 10);
			put(1, doc2);
		}
		return merge();
	}
	
	@Override
	protected void fillPaginaCinquePerMille(PDAcroForm af, int page) {
		// Only the worker code computed by Percipiente for the first worker and the filing year is
		// written to this page.
		Lavoratore lav = this.getFirstLavoratore();
		Percipiente percipiente = new Percipiente(lav, this.getAnnoDenuncia());
		Impresa impresa = this.getCuImpresa().getImpresa();
		setField(af, page, "codfisc[0]", percipiente.cf);
	}

	// Inserisce il timbro digitale (datamatrix con i dati firmati) sulla prima pagina
	protected void fillBarCode(PDDocument doc, final int page, Map<AeRecordKey, String> map) {
		Cuimpresa cuImpresa = this.getCuImpresa();
		Titolaredati titolare = cuImpresa.getImpresa().getToTitolaredati();
		// Nothing is stamped when the company has no data owner, or when the owner does not want
		// the stamp and debug mode is off.
		if (titolare != null) {
			Impresa impresa = cuImpresa.getImpresa();
			boolean debug = Config.isDebug();
			if (Titolaredati.wantStamp(impresa) || debug) {
				Cugruppo cuGruppo = cuImpresa.getToCuGruppo();
				int annoDenuncia = cuGruppo.getAnno();
				int annoModello = cuGruppo.getAnnoModello();
				
				final String docAnno = String.valueOf(annoDenuncia);
				Cu_2024 cu = (Cu_2024) getDocDataObj();
				AeRecordKey key1 = AeRecordKey.factoryKey(1, 1, 1); 
				AeRecordKey key2 = AeRecordKey.factoryKey(1, 2, 1); 
				AeRecordKey key6 = AeRecordKey.factoryKey(2, 6, 1); 
				// Income comes from record (1,1,1) and falls back to (1,2,1) when the first is
				// null, empty, 0,00 or 0.
				String redditoAsItString = map.get(key1);
				if(redditoAsItString == null  || redditoAsItString.equals("") || redditoAsItString.equals("0,00") || redditoAsItString.equals("0")) {
					redditoAsItString  = map.get(key2);
				}
				String redditoAsUsString ="";
				// Converts Italian number format to dot decimals: 12.345,67 loses its thousands
				// dots to become 12345,67, then the comma becomes a dot, giving 12345.67; the
				// value stays empty when both records are missing.
				if(redditoAsItString != null) {
					redditoAsUsString  = redditoAsItString.replaceAll("\\.","");
					redditoAsUsString  = redditoAsUsString.replaceAll(",", ".");
				}
				String ggIrpefAsString = map.get(key6);
				Lavoratore l = cu.getFirstLavoratore();
				String cfLav = l.getCf();
				String docModel = "CU" + String.valueOf(annoModello);
				String cfTit = titolare.getCf();
				String pivaDaUsare = titolare.getPiva();
				String emailITDaUsare = titolare.getEmailindirizzo();
				// A missing owner code only raises a warning; the stamp is still built, with an
				// empty tit object.
				if(StringUtils.isEmpty(cfTit)) {
					String msg = "Codice fiscale del titolare dati non impostato.";
					msg += Consts.NEW_LINE + "Valorizzarlo nella maschera Configurazione -> Titolare trattamento dati -> Generale";
					msg += Consts.NEW_LINE + "e ripetere l'operazione";
					Global.showWarning(msg);
				}
				// Worker code, model, year, income, days and owner code are joined with no
				// separators, so any change to their order or formatting changes the signature.
				String txt = cfLav + docModel + docAnno + redditoAsUsString + ggIrpefAsString + cfTit;
				String sha1 = MyHexUtil.toSHA1(txt.getBytes(Charset.forName("UTF-8")));

				sha1 = sha1.substring(0, 15); // Tronco la firma
				// Only the 15-character prefix of the digest is signed.
				String sha1Signed = FPagheM0.sign(sha1);
				
				JsonObjectBuilder builderLav = Json.createObjectBuilder()
						.add("cf", cfLav);
				JsonObjectBuilder builderRetrib = Json.createObjectBuilder();
				// Days are left out of retrib when their record is absent, and a warning is logged
				// instead.
				if(redditoAsUsString != null) {
					builderRetrib = builderRetrib.add("reddito", redditoAsUsString);
				}else {
					LOGGER.log(Level.WARNING, l.getCognomeNome()+" : reddito non valorizzato");
				}
				if(ggIrpefAsString != null) {
					builderRetrib = builderRetrib.add("giornilavoro", ggIrpefAsString);
				}else {
					LOGGER.log(Level.WARNING, l.getCognomeNome()+" : giornilavoro non valorizzati");
				}
				JsonObjectBuilder builderTit = Json.createObjectBuilder();
				if(StringUtils.isNotEmpty(cfTit)) {
					builderTit = builderTit.add("cf", cfTit);
				}
				JsonObjectBuilder builderBusta = Json.createObjectBuilder()
						.add("modello", docModel)   
						.add("anno", docAnno)
						.add("lav", builderLav)
						.add("retrib", builderRetrib)
						.add("tit", builderTit);
				
				// Resulting shape: doc holds modello, anno, lav.cf, retrib and tit, sig carries
				// the signed prefix, and api the format version.
				JsonObjectBuilder objectBuilder = Json.createObjectBuilder()
						.add("doc", builderBusta)
						.add("sig", sha1Signed)
						.add("api", "v1"); // api version
				String json = objectBuilder.build().toString();
				addBarCode(doc,json);
			}
		}
	}

	/**
	 * Genera il datamatrix dal json e lo inserisce nel campo del timbro digitale della prima pagina
	 * @param doc
	 * @param json
	 */
	public void addBarCode(PDDocument doc, String json) {
		// Get the AcroForm
		PDAcroForm acroForm = doc.getDocumentCatalog().getAcroForm();
		int page = 1; 
		String fieldName = "Table15[0].Row1[0].Timbrodigitale[0]";
		// The stamp field lives on page 1; getFormattedFieldName turns the base name into that
		// page's actual field name.
		fieldName = getFormattedFieldName(fieldName, page);

		// Create a barcode from the JSON
		BufferedImage img1 = BarCode.createDataMatrix(json);
		// The field is cast to a push button, whose appearance receives the image; a missing field
		// only logs a warning and leaves the page unstamped.
		PDPushButton field = (PDPushButton) acroForm.getField(fieldName);
		if (field == null) {
			LOGGER.log(Level.WARNING, "Acroform campo inesistente :" + fieldName);
		} else {
			try {
				FPaghe.writeImageOnField(doc, field, img1);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Fills the heading of every page from 2 on: pages 4–8 always, pages 2–3 only when the type is
	 * not ORDINARIO, and pages 9–13 only when it is, so SEMPLIFICATO covers pages 2 through 8.
	 */
	private void fillIntestazioni(PDAcroForm af, int progreessivoModulo, Cu.TipoCu tipoCu) {
		if (tipoCu != Cu.TipoCu.ORDINARIO) {
			fillIntestazione2(af, 2, progreessivoModulo);
			fillIntestazione2(af, 3, progreessivoModulo);
		}
		fillIntestazione2(af, 4, progreessivoModulo);
		fillIntestazione2(af, 5, progreessivoModulo);
		fillIntestazione2(af, 6, progreessivoModulo);
		fillIntestazione2(af, 7, progreessivoModulo);
		fillIntestazione2(af, 8, progreessivoModulo);
		if (tipoCu == Cu.TipoCu.ORDINARIO) {
			fillIntestazione2(af, 9, progreessivoModulo);
			fillIntestazione2(af, 10, progreessivoModulo);
			fillIntestazione2(af, 11, progreessivoModulo);
			fillIntestazione2(af, 12, progreessivoModulo);
			fillIntestazione2(af, 13, progreessivoModulo);
		}
	}
	
	@Override
	protected void fillAnnotazioniSuPaginaSeparata(PDAcroForm af, int page) {
		final String FIELD_PREFIX = getFormFieldPrefix(page);
		PdfDataDocument cu = getDocDataObj();
		Cu_2024 cu2024 = (Cu_2024) cu;
		// Annotations gather every worker in getCuLavoratori into one field of the given page.
		final String annotazioni = cu2024.getAnnotazioni(getCuLavoratori());
		setField(af, page, "annotazioni[0]", annotazioni);
	}
	
	/**
	 * Records 10 and 472 are flags passed through string2Boolean and to1orZero, records 8, 9 and
	 * 415 are dates written by setFieldDate with the bare name, and any other record fills
	 * A<record>[0] unchanged, e.g. record 5 fills A5[0].
	 */
	private void fillPagine234(PDAcroForm af, int page, int idRecord, String value, int progressivoModluo) {
		final String FIELD_PREFIX = "A";
		if (idRecord == 10 || idRecord == 472) {
			value = to1orZero(StringUtils.string2Boolean(value));
			setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
		} else {
			if (idRecord == 8 || idRecord == 9 || idRecord == 415) {
				setFieldDate(af, page, FIELD_PREFIX + idRecord,  value);
			} else {
				setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
			}
		}
	}
	
	@Override
	protected void fillPaginaInps(PDAcroForm af, int page, int idSezione, int idRecord, String value, int progressivoModulo) {
		String FIELD_PREFIX = "C";
		if (idSezione == 32) {
			FIELD_PREFIX = "A";
		}
		if (idRecord == 2 || idRecord == 3 || idRecord == 96) {
		  value = to1orZero(StringUtils.string2Boolean(value));
		  setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
		} else {
			 if (idRecord == 7 || idRecord == 37 || idRecord == 49 || idRecord == 59 || idRecord == 69) {
				 setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
			 } else {
				 if (idRecord == 8 || idRecord == 38  || idRecord == 40 || idRecord == 44 || idRecord == 50 || idRecord == 60 || idRecord == 70){
					 // A null or all-zero value leaves the boxes blank; otherwise character i goes
					 // to the field suffixed with getUkCharForNumber(i), so value AB on record 8
					 // puts A in the box for i=0 and B in the box for i=1.
					 if(value!=null && !value.equals("000000000000")) {
							char[] cArray = value.toCharArray();
							for (int i = 0; i < cArray.length; i++) {
								String m = String.valueOf(Conversion.getUkCharForNumber(i));
								value = String.valueOf(cArray[i]);
								String field1 = FIELD_PREFIX + idRecord + m + "[0]";
								setField(af, page, field1, value);
							}
					   }
				 } else {
					 if(idRecord == 74 || idRecord == 75) {
						 setFieldMonthYear(af, page, FIELD_PREFIX + idRecord, value);
					 } else {
						 if(idRecord == 93 || idRecord == 94) {
							 setFieldDate(af, page, FIELD_PREFIX + idRecord, value);
						 } else {
							 setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);	 
						 }
					 }
				 }
			}
		}
	}

	@Override
	protected void fillConiuge0(PDAcroForm af, int page, int j, Personafisica pf, int annoDenuncia) {
		Lavoratore lav = this.getFirstLavoratore();
		Parentela coniuge = Parentela.getPrimoConiuge(pf);
		if(coniuge != null){
			Map<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> mapConiuge = Lavoratore.createMapFamiliarePerAnnoOld(lav, coniuge, this.getAnnoDenuncia());
			for (Map.Entry<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> entry : mapConiuge.entrySet()) {
				Personafisica coniugeAsPf = entry.getKey();
				Map<BigDecimal, Map<Integer,Boolean>> map2 = entry.getValue();
				int mesiConiuge = 0;
				for (Map.Entry<BigDecimal, Map<Integer, Boolean>> entry2 : map2.entrySet()) {
					BigDecimal percDetraz = entry2.getKey();
					Map<Integer, Boolean> map3 = entry2.getValue();
					for (Map.Entry<Integer, Boolean> entry3 : map3.entrySet()) {
						Integer mese = entry3.getKey();
						mesiConiuge++;
					}
				}
				fillConiuge(af, page, j, coniugeAsPf, mesiConiuge);
			}
		}
	}

}
