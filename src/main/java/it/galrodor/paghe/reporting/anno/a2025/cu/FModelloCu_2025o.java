/*
 * Produces the ordinary-type 2025 CU as PDF bytes from the CU2025o form template. go_real fills
 * the company, page 2, personal-data and annotation pages of module 1. It then routes each record
 * of the Cu_2025 map to a page of the form for that record's module number, adds dependant family
 * members on page 8, and returns the merged result. All modules share formsMap, keyed by module
 * number: creaDocOld creates a blank form there and put stores a filled document back. merge then
 * drops page 2 when there is no CT section.
 */
package it.galrodor.paghe.reporting.anno.a2025.cu;

import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey;
import it.galrodor.paghe.logic.anno.a2025.Cu_2025;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.cu.FModelloCu;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavannotaz;
import it.galrodor.util.pdf.pdfbox.PdfBox;
import it.galrodor.util.string.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;

/**
 * Reuses the FModelloCu_2025s filling helpers and overrides the template path, the merging step
 * and page deletion for the ordinary CU.
 */
public class FModelloCu_2025o extends FModelloCu_2025s {

	private static final Logger LOGGER = Logger.getLogger(FModelloCu_2025o.class.getName());

	/**
	 * Page that receives family members, either per module or aggregated in module 1; countPages
	 * on this page decides which of the two is used.
	 */
	private final static int paginaFamiliari = 8;
	
	/**
	 * Classpath resource of the form template, returned by getFormFileName.
	 */
	protected final String formFileName = "/it/galrodor/paghe/reporting/anno/a2025/cu/CU2025o.pdf";

	/**
	 * Passed to creaDocOld whenever a module form is created, so every module built here uses the
	 * ordinary type.
	 */
	private static final Cu.TipoCu tipoCu = Cu.TipoCu.ORDINARIO;
	
	@Override
	public byte[] go_real() throws ClassNotFoundException, IOException {
		Cuimpresa cuImpresa = this.getCuImpresa();
		creaDocOld(1, tipoCu);
		byte[] pdfBytes = formsMap.get(1);
		// fillPagineCertLavDipOrd, called inside this block, reloads module 1 from formsMap
		// instead of using this doc.
		try (PDDocument doc = Loader.loadPDF(pdfBytes)) {
			PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
			Cu_2025 cu = (Cu_2025) this.getDocDataObj();
			// Each key carries the section, record number and module number of a value; the values
			// become form field text.
			Map<AeRecordKey, String > map = cu.createMap();
			this.fillPagina1(af, cuImpresa, 1);
			this.fillPagine2(af, 2);
			this.fillPaginaDatiAnagrafici(af, 3);			
			this.fillAnnotazioni(af, 13);
			// Stores the filled first module before the worker and family pages are filled into
			// the stored modules and merge() combines all modules.
			this.put(1, doc);
			this.fillPagineCertLavDipOrd(af, map);
		}
		return this.merge();
	}

	/**
	 * Page 2 is removed from the merged output only when there is no CT section. delPage receives
	 * the merged bytes and its result is returned in their place.
	 */
	@Override
	protected byte[] merge() throws IOException {
		byte[] pdfMergedBytes = super.merge();
		if (!isQuadroCt(quadroCt)) {
			List<Integer> pagesToDelete = new ArrayList<>();
			pagesToDelete.add(Integer.valueOf(2));
			pdfMergedBytes = FModelloCu.delPage(pdfMergedBytes, pagesToDelete);
		}
		return pdfMergedBytes;
	}
	
	@Override
	protected void deleteSomePages(PDDocument doc) {
		// Removes page 13, the page go_real fills through fillAnnotazioni.
		PdfBox.deletePage(doc, 13);
	}

	/**
	 * Writes one record to field A<n> on the given page, choosing the format by record number. The
	 * listed flag records become 1 or zero via string2Boolean. The listed date records go to
	 * setFieldDate with the bare name. Every other record is written as text to A<n>[0]. For
	 * example, n = 52 with a true value writes to A52[0] the result of to1orZero(true).
	 */
	private void fillPagine45678(PDAcroForm af, int page, int n, String value, int progressivoModulo) throws IOException {
		final String FIELD_PREFIX = "A";
		if (n == 10 || n == 52 || n == 123 || n == 128 || n == 323 || n == 328 || n == 472 || n == 682 || n == 706 || n == 713) {
			value = this.to1orZero(StringUtils.string2Boolean(value));
			this.setField(af, page, FIELD_PREFIX + n + "[0]", value);
		} else  if (n == 8 || n == 9 || n == 415 || n == 493 || n == 494) {
			this.setFieldDate(af, page, FIELD_PREFIX + n, value);
		} else {
			this.setField(af, page, FIELD_PREFIX + n + "[0]", value);
		}
	}

	/**
	 * Same scheme for section 34 records on pages 11 and 12, adding year and month fields handled
	 * by setFieldYearsMonths and the combined fields A896 and A897.
	 */
	private void fillPagine1112(PDAcroForm af, int page, int n, String value, int progressivoModulo) throws IOException {
		final String FIELD_PREFIX = "A";
		if (n == 818 || n == 854 || n == 855 || n == 889 || n == 895) {
			value = this.to1orZero(StringUtils.string2Boolean(value));
			this.setField(af, page, FIELD_PREFIX + n + "[0]", value);
		} else  if (n == 814 || n == 815) {
			this.setFieldDate(af, page, FIELD_PREFIX + n, value);
		} else if (n == 820 || n == 821 || n == 822 || n == 835 || n == 836 || n == 837 || n == 857 || n == 858 || n == 859 || n == 875 || n == 883) {
			this.setFieldYearsMonths(af, page, FIELD_PREFIX + n, value);
		} else if (n == 896 || n == 897) {
			this.setFieldAliquotaEClausola(af, page, FIELD_PREFIX + n, value);
		} else {
			this.setField(af, page, FIELD_PREFIX + n + "[0]", value);
		}
	}

	/**
	 * Expects two parts separated by a slash and writes them joined without it, so "23/A" becomes
	 * "23A" in field name[0]. An empty value writes nothing, and any other part count, such as
	 * "23" or "23/A/B", only shows a warning. split drops trailing empty parts, so "23/" also
	 * counts as one part.
	 */
	private void setFieldAliquotaEClausola(PDAcroForm af, int page, String fieldNanme, String value) {
		if (StringUtils.isNotEmpty(value)) {
			String[] parts = value.split("/");
			if (parts.length != 2) {
				Global.showWarning(FModelloCu.getErrorMsgAliquote(fieldNanme));
			} else {
				String perc = parts[0];
				String lastCharUpperCase = parts[1];
				this.setField(af, page, fieldNanme + "[0]", perc + lastCharUpperCase);
			}
		}
	}

	private void fillPagineCertLavDipOrd(PDAcroForm af, Map<AeRecordKey, String> map) throws IOException, ClassNotFoundException {
		// Loaded documents per module number, so each module form is parsed once however many
		// records it has, and all edits of one module land in the same document.
		Map<Integer, PDDocument> docsModulo = new HashMap<>();
		for (Map.Entry<AeRecordKey, String> entry : map.entrySet()) {
			AeRecordKey key = entry.getKey();
			int idSezione = key.idSezione;
			int idRecord = key.idRecord;
			int progressivoModulo = key.progressivoRecord;
			// Each module number has its own form in formsMap, and a missing one is created on
			// first use. The fill calls below write into that module's form, which is stored
			// back once all records are filled.
			byte[] pdfBytes = formsMap.get(progressivoModulo);
			if (pdfBytes == null) {
				this.creaDocOld(progressivoModulo, this.tipoCu);
				pdfBytes = formsMap.get(progressivoModulo);
			}			
			PDDocument docModulo = docsModulo.get(progressivoModulo);
			if (docModulo == null) {
				docModulo = Loader.loadPDF(pdfBytes);
				docsModulo.put(progressivoModulo, docModulo);
			}
			PDAcroForm afModulo = docModulo.getDocumentCatalog().getAcroForm();
			String value = entry.getValue();
			// A null value writes nothing, though its module form has already been created and
			// loaded above and is still stored back below.
			if (value != null) {
				// Sections map to fixed pages: 1-5 to page 4, 6-8 to page 5, 9-17 to pages 6-7,
				// 18-25 to page 8, 26-30 to page 9, 31-33 to page 10 and 34 to pages 11-12.
				// Sections 26-33 go through fillPaginaInps, which also receives the section id.
				if (idSezione >= 1 && idSezione <= 5) {
					int page = 4;
					this.fillPagine45678(afModulo, page, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page);
				} else if (idSezione >= 6 && idSezione <= 8) {
					int page = 5;
					this.fillPagine45678(afModulo, page, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page);
				} else if (idSezione >= 9 && idSezione <= 17) {
					int page = 6;
					// Section 9 to 17 spans two pages and is split by record number: records up to
					// 526 go on page 6, higher ones on page 7.
					if (idRecord > 526) {
						page = 7;
					}
					this.fillPagine45678(afModulo, page, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page);
				} else if (idSezione >= 18 && idSezione <= 25) {
					int page = 8;
					this.fillPagine45678(afModulo, page, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page);
				} else if (idSezione >= 26 && idSezione <= 30) {
					int page = 9;
					this.fillPaginaInps(afModulo, page, idSezione, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page);
				} else if (idSezione >= 31 && idSezione <= 33) {
					int page = 10;
					this.fillPaginaInps(afModulo, page, idSezione, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page);
				} else if (idSezione == 34) {
					int page = 11;
					// Section 34 records above 873 go on page 12, so record 875 lands on page 12
					// and record 818 on page 11.
					if (idRecord > 873) {
						page = 12;
					}
					this.fillPagine1112(afModulo, page, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page);
				} else {
					// Sections outside 1-34 are only logged and their value is dropped.
					LOGGER.log(Level.WARNING, "Situazione imprevista: idrecord = " + idRecord + " progressivo " +  progressivoModulo);
				}
			}
		}
		for (Map.Entry<Integer, PDDocument> entryModulo : docsModulo.entrySet()) {
			// Each cached document is stored under its module number and then closed by this try
			// block.
			try (PDDocument docModulo = entryModulo.getValue()) {
				this.put(entryModulo.getKey(), docModulo);
			}
		}

		// When more than one page 8 is counted, each module gets its own worker's family members;
		// otherwise only module 1 gets the aggregated family members of all workers.
		if (this.countPages(FModelloCu_2025o.paginaFamiliari) > 1) {
			for (Map.Entry<Integer, byte[]> entry : formsMap.entrySet()) {
				int progressivo = entry.getKey().intValue();

				byte[] pdfBytes = formsMap.get(progressivo);
				try (PDDocument doc = Loader.loadPDF(pdfBytes)) {
					try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
						PDAcroForm af2 = doc.getDocumentCatalog().getAcroForm();
						// Module numbers start at 1 while the list is zero-based, so module 2
						// takes the worker at index 1.
						Lavoratore lav = this.getCuLavoratori().get(progressivo - 1).getLavoratore();
						this.fillParentiPerLav(af2, FModelloCu_2025o.paginaFamiliari, lav);
						this.put(progressivo, doc);
					}
				}
			}
		} else {
			byte[] pdfBytes = formsMap.get(1);
			try (PDDocument doc = Loader.loadPDF(pdfBytes)) {
				try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
					PDAcroForm af2 = doc.getDocumentCatalog().getAcroForm();
					// il capostipite è riuscito a caricare tutti i familiari dei lavoratori
					// sta a lui riportare nel documento tutti i familiari a carico di tutti i lavoratori
					this.fillParentiAggregati(af2, FModelloCu_2025o.paginaFamiliari, getFirstLavoratore().getToPersonafisica(), this.getFirstLavoratore().getToImpresa());
					this.put(1, doc);
				}
			}
		}
	}

	/**
	 * Writes the annotation codes of the first worker's CU record in list order to fields C1[0],
	 * C2[0] and onward, so three annotations fill C1 to C3. A null list leaves the page untouched.
	 */
	protected void fillAnnotazioni(PDAcroForm af, int page) throws IOException {
		List<Culavannotaz> annotazioni = Culavannotaz.getList(this.getFirstCuLavoratore());
		if (annotazioni != null) {
			int n = 1;
			for (Culavannotaz annotaz : annotazioni) {
				this.setField(af, page, "C" + n + "[0]", annotaz.getIdcuannotaz());
				n++;
			}
		}
	}

	@Override
	public String getFormFileName() {
		return formFileName;
	}
}
