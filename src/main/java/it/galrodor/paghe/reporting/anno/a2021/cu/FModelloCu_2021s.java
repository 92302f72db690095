/*
 * Builds the simplified 2021 CU certificate as one PDF, by filling a separate copy of the AcroForm
 * template for each module number (progressivo) and then merging them. go_real creates module 1,
 * turns the Cu_2021 record map into field values spread across modules and pages, fills the
 * module-1-only pages, and calls merge. formsMap holds each module's current PDF bytes. pageMap
 * records which template pages of each module received data. Every edit loads bytes from formsMap
 * and must end with put, or the change is lost; merge then uses pageMap to choose which pages of
 * each extra module to splice in.
 */
package it.galrodor.paghe.reporting.anno.a2021.cu;

import it.galrodor.common.logic.PdfDataDocument;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey;
import it.galrodor.paghe.logic.anno.a2021.Cu_2021;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Cugruppo;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.reporting.anno.a2020.cu.FModelloCu_2020s;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.pdf.pdfbox.PdfBox;
import it.galrodor.util.string.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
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

public class FModelloCu_2021s extends FModelloCu_2020s {

	public static final int CU_ORD_PAGE_QUADRO_CT = 2; 
	public static final int CU_ORD_PAGE_LAV_AUTONOMO = 13;

	/**
	 * Template page holding the self-employment section; deleteSomePages removes it from every
	 * module before merging.
	 */
	private static final int CU_SINT_PAGE_LAV_AUTONOMO = 7;
	protected final String FIELD_PREFIX_A = "A";
	protected final String FIELD_PREFIX_C = "C";
	private final String nameReport = "Cu 2021 Sintetico";
	protected final String formFileName = "/it/galrodor/paghe/reporting/anno/a2021/cu/CU2021s.pdf";

	private static final Logger LOGGER = Logger.getLogger(FModelloCu_2021s.class.getName());

	/**
	 * Template page where family members are written; sections 17–21 also land on this page, so
	 * countPages on it shows how many modules carry data there.
	 */
	private static final int paginaFamiliari = 4;

	/**
	 * Routes each record by its section to a template page: sections 1–8 to page 2, 9–15 to page
	 * 3, 17–21 to page 4 and 22–28 to page 5, the INPS page. Any other section, 16 included, is
	 * only logged. The form for a module is created on first use, and each touched page is noted
	 * in pageMap. Entries with a null value are skipped entirely and mark no page.
	 */
	private void fillPagineCertLavDip(Map<AeRecordKey, String> map) throws ClassNotFoundException, IOException {

		for (Map.Entry<AeRecordKey, String> entry : map.entrySet()) {
			AeRecordKey key = entry.getKey();
			int idSezione = key.idSezione;
			int idRecord = key.idRecord;
			int progressivoModulo = key.progressivoRecord;

			byte[] pdfBytes = formsMap.get(progressivoModulo);
			if (pdfBytes == null) {
				creaDoc(progressivoModulo, Cu.TipoCu.SEMPLIFICATO);
				pdfBytes = formsMap.get(progressivoModulo);
			}
			
			try (PDDocument doc = Loader.loadPDF(pdfBytes)) {
				PDAcroForm af = doc.getDocumentCatalog().getAcroForm();

				String value = entry.getValue();
				if (value != null) {
					int page;
					if (idSezione >= 1 && idSezione <= 8) {
						page = 2;
						fillPagine234(af, page, idRecord, value, progressivoModulo);
						updateInfo(progressivoModulo, page);
					} else if (idSezione >= 9 && idSezione <= 15) {
						page = 3;
						fillPagine234(af, page, idRecord, value, progressivoModulo);
						updateInfo(progressivoModulo, page);
					} else if (idSezione >= 17 && idSezione <= 21) {
						page = 4;
						fillPagine234(af, page, idRecord, value, progressivoModulo);
						updateInfo(progressivoModulo, page);
					} else if (idSezione >= 22 && idSezione <= 28) {
						page = 5;
						fillPaginaInps(af, page, idSezione, idRecord, value, progressivoModulo);
						updateInfo(progressivoModulo, page);
					} else {
						LOGGER.log(Level.WARNING, "Situazione imprevista: idrecord = " + idRecord + " progressivo " + progressivoModulo);
					}
					put(progressivoModulo, doc);
				}
			} 
		}

		// If more than one module has data on the family page, each module gets its own worker's
		// relatives. Otherwise the relatives are written once, aggregated, on module 1.
		if(countPages(paginaFamiliari)>1) {
			for (Map.Entry<Integer, byte[]> entry : formsMap.entrySet()) { 
			    int progressivoModulo = entry.getKey();
			    byte[] pdfBytes = formsMap.get(progressivoModulo);
				try (PDDocument doc = Loader.loadPDF(pdfBytes); ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
					PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
					// Module n belongs to the worker at index n-1 of getCuLavoratori, so the
					// module numbers from the record map must start at 1 and follow that list.
					Lavoratore lav = getCuLavoratori().get(progressivoModulo-1).getLavoratore();
					fillParentiPerLav(af, paginaFamiliari, lav);
					put(progressivoModulo, doc);
				}
			}			
		} else {
			byte[] pdfBytes = formsMap.get(1);
			try (PDDocument doc = Loader.loadPDF(pdfBytes); ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
				PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
				fillParentiAggregati(af, paginaFamiliari, getFirstLavoratore().getToPersonafisica(),getFirstLavoratore().getToImpresa());
				put(1, doc);
			}
		}

	}
	
	@Override
	protected void updateInfo(int progressivoModulo, int pageNum) {
		Set<Integer> set = pageMap.get(progressivoModulo);
		if(set==null) {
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
		for (Map.Entry<Integer, byte[]> entry : formsMap.entrySet()) { 
		    int progressivoModulo = entry.getKey();
			// pdfMergedBytes is only set here, so module 1 has to be visited before any other
			// module.
			if(progressivoModulo==1) {
			    byte[] pdfBytes = entry.getValue();
				try(PDDocument docFirst = Loader.loadPDF(pdfBytes); ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
					deleteSomePages(docFirst);
					int count = docFirst.getNumberOfPages();
					for (int i = 1; i <= count; i++) {
						linkedList.add(i);
					}					
					put(progressivoModulo, docFirst);
					pdfMergedBytes = formsMap.get(progressivoModulo).clone();
				}
			} else if (progressivoModulo>1 && pageMap.get(progressivoModulo)!=null) {
			    byte[] pdfBytesDoc = entry.getValue();
					try(PDDocument docMerged = Loader.loadPDF(pdfMergedBytes); ByteArrayOutputStream baosMerged = new ByteArrayOutputStream();
							PDDocument docToMerge = Loader.loadPDF(pdfBytesDoc)) {
						deleteSomePages(docToMerge);
						List<Integer> pagesToCopy = new ArrayList<>(pageMap.get(progressivoModulo));
						Collections.sort(pagesToCopy);							
						int lastPage = ListUtils.getLast(pagesToCopy);
						int index = linkedList.lastIndexOf(lastPage); // prendo l'indice dell'elemento come list
						int insertAfterPage = index + 1;

						try {
							PdfBox.mergePages(docMerged, docToMerge, pagesToCopy, insertAfterPage);
						} catch (IOException e) {
							// FIXME: intercettare e segnalare in qualche modo questo errore
							e.printStackTrace();
						}						
						// Keeps linkedList in step with the merged document so that later modules
						// find the right insertion point.
						int insertAt = insertAfterPage;
						for(Integer pageToCopy : pagesToCopy) {
							linkedList.add(insertAt, pageToCopy);
							insertAt++;
						}
						docMerged.save(baosMerged);
						pdfMergedBytes = baosMerged.toByteArray();
						put(progressivoModulo, docToMerge);
					}
			}
		}

		return pdfMergedBytes;
	}

	/**
	 * True only for a value that is neither null nor ASSENTE.
	 */
	protected static boolean isQuadroCt(Cu.QUADRO_CT quadroCt) {
		boolean b = false;		
		if((quadroCt != null) && (quadroCt != Cu.QUADRO_CT.ASSENTE)) {
			b = true;
		}
		return b;
	}

	@Override
	protected void deleteSomePages(PDDocument doc1) {
		PdfBox.deletePage(doc1, CU_SINT_PAGE_LAV_AUTONOMO);
	}

	/**
	 * Module 1 uses the base file name; any later module has its number appended, e.g. module 3
	 * gives the base name followed by "3".
	 */
	private String getTempFullFileName(int progressivoModulo) {
		String s = getFullFileName();
		if (progressivoModulo > 1) {
			return s + progressivoModulo;
		} else {
			return s;
		}
	}

	@Override
	protected void creaDoc(int progressivoModulo, Cu.TipoCu tipoCu) throws ClassNotFoundException, IOException {

		try (final PDDocument doc = getDoc(); ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
			PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
			fillIntestazioni(af, progressivoModulo, tipoCu);
			doc.save(baos);	
			byte[] pdfBytes = baos.toByteArray();
			formsMap.put(progressivoModulo, pdfBytes);
		}
		
	}
	
	@Override
	protected int countPages(int pageNum) {
		int n = 0;
		for (Map.Entry<Integer, Set<Integer>> entry : pageMap.entrySet()) { 
			Set<Integer> set = entry.getValue();
			if(set.contains(pageNum)) {
				n++;
			}
		}
		return n;
	}
	
	@Override
	public String getFormFileName() {
		return formFileName;
	}

	@Override
	public byte[] go_real() throws ClassNotFoundException, IOException  {
		byte[] pdfBytes;
		Cuimpresa cuimpresa = getCuImpresa();
		Cugruppo toCuGruppo = cuimpresa.getToCuGruppo();
		int anno = toCuGruppo.getAnno();
		creaDoc(1, Cu.TipoCu.SEMPLIFICATO);
		Cu_2021 cu = (Cu_2021) getDocDataObj();
		Map<AeRecordKey, String> map = cu.createMap();
		fillPagineCertLavDip(map);
		pdfBytes = formsMap.get(1);
		try(PDDocument doc = Loader.loadPDF(pdfBytes); ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
			PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
			fillPaginaDatiAnagrafici(af, 1);
			fillAnnotazioniSuPaginaSeparata(af, 6);
			fillPaginaOttoPerMille(af, 8);
			fillPaginaCinquePerMille(af, 9);
			put(1, doc);
		}
		return merge();
	}


	/**
	 * A non-ORDINARIO form gets headers on pages 2 to 8. An ORDINARIO form gets them on pages 4 to
	 * 13 instead.
	 */
	private void fillIntestazioni(PDAcroForm af, int progreessivoModulo, Cu.TipoCu tipoCu) {
		// tipoCu == Cu.TipoCu.ORDINARIO --> intestazioni aggiuntive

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
		String FIELD_PREFIX = getFormFieldPrefix(page);

		PdfDataDocument cu = getDocDataObj();
		String annotazioni = ((Cu_2021) cu).getAnnotazioni(getCuLavoratori());
		setField(af, page, "annotazioni[0]", annotazioni);
	}

	/**
	 * Imposta il valore di un campo relativo ad una delle pagine 2, 3 e 4
	 * 
	 * @param af
	 * @param page
	 * @param idRecord
	 * @param value
	 * @param progressivoModluo
	 */
	private void fillPagine234(PDAcroForm af, int page, int idRecord, String value, int progressivoModluo) {

		String FIELD_PREFIX;
		FIELD_PREFIX = "A";

		// Records 10 and 472 are booleans written as 1 or 0; 8, 9 and 415 are dates, set through
		// setFieldDate with the bare field name and no "[0]" suffix.
		if (idRecord == 10 || idRecord == 472) {
			value = to1orZero(StringUtils.string2Boolean(value));
			setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
		} else if (idRecord == 8 || idRecord == 9 || idRecord == 415) { // campi data
			setFieldDate(af, page, FIELD_PREFIX + idRecord, value);
		} else {
			setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
		}

	}

	

	/**
	 * Imposta il valore di un campo relativo alla pagina dell'INPS
	 * 
	 * @param af
	 * @param page
	 * @param idSezione
	 * @param idRecord
	 * @param value
	 * @param progressivoModulo
	 */
	@Override
	protected void fillPaginaInps(PDAcroForm af, int page, int idSezione, int idRecord, String value, int progressivoModulo) {
		String FIELD_PREFIX;
		FIELD_PREFIX = "C";

		// Section 28 uses the "A" field names even though it sits on the INPS page; every other
		// section there uses "C".
		if (idSezione == 28) {
			FIELD_PREFIX = "A";
		}

		if (idRecord == 2 || idRecord == 3 || idRecord == 76) {  // campi bool
			value = to1orZero(StringUtils.string2Boolean(value));
			setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
		} else if (idRecord == 7 || idRecord == 37 || idRecord == 49) {
			// checkbox, dove 'value' vale 0 o 1
			setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
		} else if (idRecord == 8 || idRecord == 38 || idRecord == 40 || idRecord == 44 || idRecord == 50) { // campi
																											// matriciali
			if (value != null && !value.equals("000000000000")) {
				char[] cArray = value.toCharArray();
				for (int i = 0; i < cArray.length; i++) {
					String m = String.valueOf(Conversion.getCharForNumber(i));
					value = String.valueOf(cArray[i]);
					setField(af, page, FIELD_PREFIX + idRecord + m + "[0]", value);
				}
			}
		} else if (idRecord == 53 || idRecord == 54) {
			// Month-and-year fields are handled by setFieldMonthYear, and records 73 and 74 are
			// full dates.
			setFieldMonthYear(af, page, FIELD_PREFIX + idRecord, value);
		} else if (idRecord == 73 || idRecord == 74) { // campi data
			setFieldDate(af, page, FIELD_PREFIX + idRecord, value);
		} else {
			setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
		}
	}

	@Override
	protected void fillConiuge0(PDAcroForm af, int page, int j, Personafisica pf, int annoDenuncia) {
		Lavoratore lav = getFirstLavoratore();
		Parentela coniuge = Parentela.getPrimoConiuge(pf);
		if (coniuge != null) {
			Map<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> mapConiuge = Lavoratore.createMapFamiliarePerAnnoOld(
					lav, coniuge, getAnnoDenuncia());
			for (Map.Entry<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> entry : mapConiuge.entrySet()) {
				Personafisica coniugeAsPf = entry.getKey();
				Map<BigDecimal, Map<Integer, Boolean>> map2 = entry.getValue();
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

	@Override
	protected void put(int progressivo, PDDocument doc) throws IOException {
		try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
			doc.save(baos);
			byte[] pdfChangedBytes = baos.toByteArray();
			formsMap.put(progressivo, pdfChangedBytes);
		} 
	}

}
