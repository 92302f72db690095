/*
 * Builds the simplified 2022 CU as one PDF. go_real first creates module 1 from the form template
 * and fills its fixed pages: personal data on 1, annotations on 6, eight-per-thousand on 8 and
 * five-per-thousand on 9. fillPagineCertLavDip then routes each record of the Cu_2022 map into the
 * module named by its progressive, creating modules on demand. Each module is kept as PDF bytes in
 * formsMap, and the pages it uses are recorded in pageMap. The family page is filled next, and
 * merge finally splices the used pages of every later module into module 1.
 */
package it.galrodor.paghe.reporting.anno.a2022.cu;

import it.galrodor.common.logic.PdfDataDocument;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey;
import it.galrodor.paghe.logic.anno.a2022.Cu_2022;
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

public class FModelloCu_2022s extends FModelloCu_2020s {

	/**
	 * Page numbers of the ordinary layout; they are not used in this class.
	 */
	public static final int CU_ORD_PAGE_QUADRO_CT = 2;
	public static final int CU_ORD_PAGE_LAV_AUTONOMO = 13;
	/**
	 * Page dropped from every module by deleteSomePages before merging.
	 */
	private static final int CU_SINT_PAGE_LAV_AUTONOMO = 7;

	/**
	 * Field name prefixes: A is used for pages 2–4 and for section 28, C for the other INPS
	 * sections on page 5.
	 */
	protected final String FIELD_PREFIX_A = "A";
	protected final String FIELD_PREFIX_C = "C";
	private final String nameReport = "Cu 2022 Sintetico";
	protected final String formFileName = "/it/galrodor/paghe/reporting/anno/a2022/cu/CU2022s.pdf";
	
	private static final Logger LOGGER = Logger.getLogger(FModelloCu_2022s.class.getName());

	/**
	 * Family members page, filled once per worker or once in aggregate depending on how many
	 * modules use it.
	 */
	private static final int paginaFamiliari = 4;

	/**
	 * Map entries with a null value are skipped entirely, so they neither mark a page as used nor
	 * store the document.
	 */
	private void fillPagineCertLavDip(Map<AeRecordKey, String> map) throws ClassNotFoundException, IOException {
		for (Map.Entry<AeRecordKey, String> entry : map.entrySet()) {
			AeRecordKey key = entry.getKey();
			int idSezione = key.idSezione;
			int idRecord = key.idRecord;
			int progressivoModulo = key.progressivoRecord;
			// The record progressive picks the module, so records with progressive 2 end up in a
			// second copy of the form.
			byte[] pdfBytes = formsMap.get(progressivoModulo);
			if (pdfBytes == null) {
				creaDoc(progressivoModulo, Cu.TipoCu.SEMPLIFICATO);
				pdfBytes = formsMap.get(progressivoModulo);
			}
			// Each entry reloads its module from bytes, so edits exist only in this doc until it
			// is passed to put.
			try (PDDocument doc = Loader.loadPDF(pdfBytes)) {
				PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
				String value = entry.getValue();
				if (value != null) {
					// Sections map to pages by range, for example section 10 goes to page 3 and
					// section 25 to page 5; section 16 and anything above 28 are only logged.
					if ((idSezione >= 1) && (idSezione <= 8)) {
						int page = 2;
						fillPagine234(af, page, idRecord, value, progressivoModulo);
						updateInfo(progressivoModulo, page);
					} else if ((idSezione >= 9) && (idSezione <= 15)) {
						int page = 3;
						fillPagine234(af, page, idRecord, value, progressivoModulo);
						updateInfo(progressivoModulo, page);
					} else if ((idSezione >= 17) && (idSezione <= 21)) {
						int page = 4;
						fillPagine234(af, page, idRecord, value, progressivoModulo);
						updateInfo(progressivoModulo, page);
					} else if ((idSezione >= 22) && (idSezione <= 28)) {
						int page = 5;
						fillPaginaInps(af, page, idSezione, idRecord, value, progressivoModulo);
						updateInfo(progressivoModulo, page);
					} else {
						LOGGER.log(Level.WARNING, "Situazione imprevista: idrecord = " + idRecord + " progressivo " + progressivoModulo);
					}
					// Reached even after the warning branch, so an unplaced record still re-stores
					// its module unchanged.
					put(progressivoModulo, doc);
				}
			}
		}
		// countPages counts modules, not pages, so this asks whether two or more modules have
		// records on the family page; zero or one falls to the aggregated branch on module 1.
		if (countPages(paginaFamiliari) > 1) {
			for (Map.Entry<Integer, byte[]> entry : formsMap.entrySet()) {
				int progressivo = entry.getKey();
				byte[] pdfBytes = formsMap.get(progressivo);
				try (PDDocument doc = Loader.loadPDF(pdfBytes);	ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
					PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
					// Assumes module progressive n belongs to the worker at index n-1 of
					// getCuLavoratori.
					Lavoratore lav = getCuLavoratori().get(progressivo - 1).getLavoratore();
					fillParentiPerLav(af, paginaFamiliari, lav);
					doc.save(baos);
					byte[] pdfChangedBytes = baos.toByteArray();
					formsMap.put(progressivo, pdfChangedBytes);
				}
			}
		} else {
			byte[] pdfBytes = formsMap.get(1);
			try (PDDocument doc = Loader.loadPDF(pdfBytes);	ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
				PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
				// Only module 1 is touched, with the first worker's person and company.
				fillParentiAggregati(af, paginaFamiliari, getFirstLavoratore().getToPersonafisica(), getFirstLavoratore().getToImpresa());
				doc.save(baos);
				byte[] pdfChangedBytes = baos.toByteArray();
				formsMap.put(1, pdfChangedBytes);
			}
		}
	}

	@Override
	protected void updateInfo(int progressivoModulo, int pageNum) {
		// The set is created lazily and put back every time so a new set is stored; marking the
		// same page twice has no effect.
		Set<Integer> set = pageMap.get(progressivoModulo);
		if (set == null) {
			set = new HashSet<Integer>();
		}
		set.add(pageNum);
		pageMap.put(progressivoModulo, set);
	}

	@Override
	public byte[] go() throws InterruptedException, ClassNotFoundException, IOException {
		byte[] pdfBytes = null;
		pdfBytes = go_real();
		return pdfBytes;
	}

	@Override
	protected byte[] merge() throws IOException {
		// Original page numbers of the merged document, in their current order
		LinkedList<Integer>  linkedList = new LinkedList<Integer>();
		byte[] pdfMergedBytes = null;
		for (Map.Entry<Integer, byte[]> entry : formsMap.entrySet()) {
			int progressivoModulo = entry.getKey();
			// Module 1 is the base; pdfMergedBytes must already hold it when a later module is
			// reached, which depends on formsMap yielding key 1 first.
			if (progressivoModulo == 1) {
				byte[] pdfBytes = entry.getValue();
				try (
						PDDocument docFirst = Loader.loadPDF(pdfBytes);
						ByteArrayOutputStream baosFirst = new ByteArrayOutputStream();
						) {
					deleteSomePages(docFirst);
					int count = docFirst.getNumberOfPages();
					// After the deletion the list starts as 1..count, one entry per remaining page
					// of module 1.
					for (int i = 1; i <= count; i++) {
						linkedList.add(i);
					}
					put(progressivoModulo, docFirst);

					pdfMergedBytes = formsMap.get(progressivoModulo).clone();
				}
			} else if (progressivoModulo > 1 && pageMap.get(progressivoModulo) != null) {
				byte[] pdfBytesPage = entry.getValue();
				try (
						PDDocument docMerged = Loader.loadPDF(pdfMergedBytes);
						ByteArrayOutputStream baosMerged = new ByteArrayOutputStream();
						PDDocument docPage = Loader.loadPDF(pdfBytesPage);
						) {
					// The same page is removed from the module, so both documents share the page
					// layout.
					deleteSomePages(docPage);
					List<Integer> pagesToCopy = new ArrayList<Integer>(pageMap.get(progressivoModulo));
					// Sorted so the copies keep form order and the last element is the highest
					// page used.
					Collections.sort(pagesToCopy);
					int lastPage = ListUtils.getLast(pagesToCopy);
					// Insertion goes after the last occurrence of that page number; with list
					// [1,2,3,4,…] and pages {2,3}, lastIndexOf(3)=2 gives 3, and the list becomes
					// [1,2,3,2,3,4,…]. A third module with {2,3} then finds 3 at index 4 and lands
					// after the second module's copy.
					int index = linkedList.lastIndexOf(lastPage);
					int insertAfterPage = index + 1;
					try {
						PdfBox.mergePages(docMerged, docPage, pagesToCopy, insertAfterPage);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// The list mirrors the insertion so the next module's lastIndexOf sees these
					// copies.
					int insertIndex = insertAfterPage;
					for (Integer pageToCopy : pagesToCopy) {
						linkedList.add(insertIndex, pageToCopy);
						insertIndex++;
					}
					docMerged.save(baosMerged);
					pdfMergedBytes = baosMerged.toByteArray();
					put(progressivoModulo, docPage);
				}
			}
		}
		return pdfMergedBytes;
	}

	/**
	 * True only for a non-null value other than ASSENTE.
	 */
	protected static boolean isQuadroCt(Cu.QUADRO_CT quadroCt) {
		boolean b = false;
		if ((quadroCt != null) && (quadroCt != Cu.QUADRO_CT.ASSENTE)) {
			b = true;
		}
		return b;
	}

	@Override
	protected void deleteSomePages(PDDocument doc1) {
		PdfBox.deletePage(doc1, CU_SINT_PAGE_LAV_AUTONOMO);
	}

	/**
	 * Module 1 keeps the plain name; for example module 3 appends "3" to it.
	 */
	private String getTempFullFileName(int progressivoModulo) {
		String fullFileName = getFullFileName();
		if (progressivoModulo > 1) {
			return fullFileName + progressivoModulo;
		} else {
			return fullFileName;
		}
	}
	
	@Override
	protected void creaDoc(int progressivoModulo, Cu.TipoCu tipoCu) throws ClassNotFoundException, IOException {
		try (PDDocument doc = getDoc(); ByteArrayOutputStream baos = new ByteArrayOutputStream()){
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
			if (set.contains(pageNum)) {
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
	public byte[] go_real() throws IOException, ClassNotFoundException {
		Cuimpresa cuImpresa = this.getCuImpresa();
		Cugruppo cuGruppo = cuImpresa.getToCuGruppo();
		int annoFirma = cuGruppo.getAnno();
		byte[] pdfBytes = null;
		// Module 1 must exist before its fixed pages are filled.
		creaDoc(1, Cu.TipoCu.SEMPLIFICATO);
		pdfBytes = formsMap.get(1);
		try (
			PDDocument doc = Loader.loadPDF(pdfBytes);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
		){
			PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
			Cu_2022 cu = (Cu_2022) this.getDocDataObj();
			Map<AeRecordKey, String> map = cu.createMap();
			fillPaginaDatiAnagrafici(af, 1);
			fillAnnotazioniSuPaginaSeparata(af, 6);
			fillPaginaOttoPerMille(af, 8);
			fillPaginaCinquePerMille(af, 9);
			doc.save(baos);
			// Saved back before fillPagineCertLavDip, which reloads module 1 from formsMap; saving
			// afterwards would overwrite the record data it adds.
			formsMap.put(1, baos.toByteArray());
			fillPagineCertLavDip(map);
		}
		// merge runs last because it needs every module and pageMap complete.
		return merge();
	}
	
	private void fillIntestazioni(PDAcroForm af, int progressivoModulo, Cu.TipoCu tipoCu) {
		// Simplified forms get headers on pages 2–8, ordinary forms on pages 4–13.
		if (tipoCu != Cu.TipoCu.ORDINARIO) {
			fillIntestazione2(af, 2, progressivoModulo);
			fillIntestazione2(af, 3, progressivoModulo);
		}
		fillIntestazione2(af, 4, progressivoModulo);
		fillIntestazione2(af, 5, progressivoModulo);
		fillIntestazione2(af, 6, progressivoModulo);
		fillIntestazione2(af, 7, progressivoModulo);
		fillIntestazione2(af, 8, progressivoModulo);
		if (tipoCu == Cu.TipoCu.ORDINARIO) {
			fillIntestazione2(af, 9, progressivoModulo);
			fillIntestazione2(af, 10, progressivoModulo);
			fillIntestazione2(af, 11, progressivoModulo);
			fillIntestazione2(af, 12, progressivoModulo);
			fillIntestazione2(af, 13, progressivoModulo);
		}
	}

	@Override
	protected void fillAnnotazioniSuPaginaSeparata(PDAcroForm af, int page) {
		getFormFieldPrefix(page);
		PdfDataDocument cu =  this.getDocDataObj();
		Cu_2022 cu2022 = (Cu_2022) cu;
		// All workers' annotations are gathered into the single annotations field of the page.
		String annotazioni = cu2022.getAnnotazioni(getCuLavoratori());
		setField(af, page, "annotazioni[0]", annotazioni);
	}
	
	private void fillPagine234(PDAcroForm af, int page, int idRecord, String value, int progressivoModulo) {
		final String FIELD_PREFIX = FIELD_PREFIX_A;
		// Records 10 and 472 hold booleans, stored as the 1-or-zero value of to1orZero.
		if ((idRecord == 10) || (idRecord == 472)) { // caselle di spunta
			value = to1orZero(StringUtils.string2Boolean(value));
			setField(af, page, FIELD_PREFIX + idRecord + "[0]", value); //$NON-NLS-1$ //$NON-NLS-2$
		} else if ((idRecord == 8) || (idRecord == 9 ) || (idRecord == 415)) { // date
			// Dates get the bare field name without the "[0]" index, which setFieldDate takes as
			// its base.
			setFieldDate(af, page, FIELD_PREFIX + idRecord, value); //$NON-NLS-1$
		} else {
			setField(af, page, FIELD_PREFIX + idRecord + "[0]", value); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	@Override
	protected void fillPaginaInps(PDAcroForm af, int page, int idSezione, int idRecord, String value, int progressivoModulo) {
		String FIELD_PREFIX = FIELD_PREFIX_C;
		// Section 28 uses the A fields even though it is on the INPS page.
		if (idSezione == 28) {
			FIELD_PREFIX = FIELD_PREFIX_A;
		}
		if ((idRecord == 2 ) || (idRecord == 3 ) || (idRecord == 76 )) { // caselle di spunta
			value = to1orZero(StringUtils.string2Boolean(value));
			setField(af, page, FIELD_PREFIX + idRecord + "[0]", value); //$NON-NLS-1$ //$NON-NLS-2$
		} else if ((idRecord == 7 ) || (idRecord == 37 ) || (idRecord == 49 )) {
			setField(af, page, FIELD_PREFIX + idRecord + "[0]", value); //$NON-NLS-1$ //$NON-NLS-2$
		} else if ((idRecord == 8 ) || (idRecord == 38 ) || (idRecord == 40) || (idRecord == 44) || (idRecord == 50 )) {
			// Twelve zeros counts as no value and leaves the boxes empty.
			if ((value != null) && (!value.equals("000000000000"))) {
				// Un campo del modulo per ogni carattere del valore
				char[] cArray = value.toCharArray();
				for (int i = 0; i < cArray.length; i++) {
					// The box suffix comes from the character position, so a value "12" fills the
					// boxes for positions 0 and 1.
					String suffix = String.valueOf(Conversion.getCharForNumber(i));
					value = String.valueOf(cArray[i]);
					setField(af, page, FIELD_PREFIX + idRecord + suffix + "[0]", value); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		} else if ((idRecord == 53 ) || (idRecord == 54)) { // "da mese: ... al mese: ..."
			// Records 53 and 54 are month and year, records 73 and 74 full dates.
			setFieldMonthYear(af, page, FIELD_PREFIX + idRecord, value); //$NON-NLS-1$
		} else if ((idRecord == 73 ) || (idRecord == 74 )) { // da   / al
			setFieldDate(af, page, FIELD_PREFIX + idRecord, value); //$NON-NLS-1$
		} else {
			setField(af, page, FIELD_PREFIX + idRecord + "[0]", value); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	@Override
	protected void fillConiuge0(PDAcroForm af, int page, int j, Personafisica pf, int annoDenuncia) {
		Lavoratore lav = getFirstLavoratore();
		Parentela coniuge = Parentela.getPrimoConiuge(pf);
		if (coniuge != null) {
			// The spouse comes from pf, but the monthly map is built for the first worker and the
			// report's denunciation year.
			Map<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> mapConiuge = Lavoratore.createMapFamiliarePerAnnoOld(lav, coniuge, getAnnoDenuncia());
			for (java.util.Map.Entry<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> entry : mapConiuge.entrySet()) {
				Personafisica coniugeAsPf = entry.getKey();
				Map<BigDecimal,Map<Integer,Boolean>> map2 = entry.getValue();
				int mesiConiuge = 0;
				for (java.util.Map.Entry<BigDecimal, Map<Integer, Boolean>> entry2 : map2.entrySet()) {
					BigDecimal percDetraz = entry2.getKey();
					Map<Integer, Boolean> map3 = entry2.getValue();
					// Every month key is counted, whatever its Boolean and across all percentages;
					// for example 4 months at one percentage plus 8 at another give 12.
					for (java.util.Map.Entry<Integer, Boolean> entry3: map3.entrySet()) {
						Integer mese = entry3.getKey();
						mesiConiuge++;
					}
				}
				fillConiuge(af, page, j, coniugeAsPf, mesiConiuge);
			}
		}
	}	
}
