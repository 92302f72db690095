/*
 * Builds the ordinary-type CU PDF by filling AcroForm fields in one or more modules. Each module
 * is kept as bytes in formsMap, keyed by its progressive number, and creaDocOld creates it the
 * first time that number is needed. go_real fills the company, personal-data and annotation pages
 * of module 1, then sends each record of the Cu_2024 map to a worker page of the module named by
 * the record key. Family-member pages are filled last, either per worker or in aggregate, and
 * merge then joins the modules.
 */
package it.galrodor.paghe.reporting.anno.a2024.cu;

import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey;
import it.galrodor.paghe.logic.anno.a2024.Cu_2024;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.cu.FModelloCu;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavannotaz;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.util.pdf.pdfbox.PdfBox;
import it.galrodor.util.string.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;

public class FModelloCu_2024o extends FModelloCu_2024s {

	private static final Logger LOGGER = Logger.getLogger(FModelloCu_2024o.class.getName());

	/**
	 * Page holding family-member fields. Records of sections 19 to 23 are written here, and how
	 * many such pages countPages reports decides how relatives are filled.
	 */
	private static final int paginaFamiliari = 8;

	@Override
	public byte[] go_real() throws ClassNotFoundException, IOException {
		Cuimpresa cuImpresa = getCuImpresa();
		int progressivoModulo = 1;
		creaDocOld(progressivoModulo, Cu.TipoCu.ORDINARIO);
		byte[] pdfBytes = formsMap.get(progressivoModulo);
		try (final PDDocument doc = Loader.loadPDF(pdfBytes)) {
			final PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
			final Cu_2024 cu = (Cu_2024) super.getDocDataObj();
			Map<AeRecordKey, String> map = cu.createMap();
			fillPagina1(af, cuImpresa, 1);
			fillPagine2(af, 2);
			fillPaginaDatiAnagrafici(af, 3);
			fillAnnotazioni(af, 13);
			// Module 1 is stored after pages 1, 2, 3 and 13 are filled, so the worker pages below
			// start from bytes that include those fields.
			put(progressivoModulo, doc);
			fillPagineCertLavDipOrd(af, map);
		}
		return this.merge();
	}
	
	@Override
	protected byte[] merge() throws IOException {
		byte[] pdfMergedBytes = super.merge();
		if (!isQuadroCt(this.quadroCt)) {
			List<Integer> pagesToDelete = new ArrayList<Integer>();
			pagesToDelete.add(2);
			pdfMergedBytes = FModelloCu.delPage(pdfMergedBytes, pagesToDelete);
		}
		return pdfMergedBytes;
		
	}

	@Override
	protected void deleteSomePages(PDDocument doc1) {
		PdfBox.deletePage(doc1, 13);
		
	}

	// Pagine 4, 5, 6, 7, 8
	private void fillPagine45678(PDAcroForm af, int page, int n, String value, int progressivoModulo) throws IOException {
		final String FIELD_PREFIX = "A";

		if (n == 10 || n == 52 || n == 123 || n == 128 || n == 323 || n == 328 || n == 472 || n == 478 || n == 682
				|| n == 706 || n == 713) {
			boolean myBool = StringUtils.string2Boolean(value);
			value = to1orZero(myBool);
			setField(af, page, FIELD_PREFIX + n + "[0]", value);
		} else if (n == 8 || n == 9 || n == 415 || n == 493 || n == 494) {
			setFieldDate(af, page, FIELD_PREFIX + n, value);
		} else {
			setField(af, page, FIELD_PREFIX + n + "[0]", value);
		}
	}

	// Pagina 11 e 12
	private void fillPagine1112(PDAcroForm af, int page, int n, String value, int progressivoModulo) throws IOException {
		final String FIELD_PREFIX = "A";

		if (n == 818 || n == 854 || n == 855 || n == 889 || n == 895) {
			boolean myBool = StringUtils.string2Boolean(value);
			value = to1orZero(myBool);
			setField(af, page, FIELD_PREFIX + n + "[0]", value);
		} else if (n == 814 || n == 815) {
			setFieldDate(af, page, FIELD_PREFIX + n, value);
		} else if (n == 820 || n == 821 || n == 822 || n == 835 || n == 836 || n == 837 || n == 857 || n == 858
				|| n == 859 || n == 875 || n == 883) {
			setFieldYearsMonths(af, page, FIELD_PREFIX + n, value);
		} else if (n == 896 || n == 897) {
			setFieldAliquota(af, page, FIELD_PREFIX + n, value);
		} else {
			setField(af, page, FIELD_PREFIX + n + "[0]", value);
		}
	}

	/**
	 * Skips empty values. Otherwise the value must split on "/" into exactly two parts, which are
	 * joined without the slash: "23/A" sets the field to "23A". "23/" yields one part because
	 * String.split drops trailing empty strings, so it only warns.
	 */
	private void setFieldAliquota(PDAcroForm af, int page, String string, String value) {
		if (StringUtils.isNotEmpty(value)) {
			// formato atteso: percentuale/carattere
			final String[] parts = value.split("/");
			if (parts.length != 2) {
				Global.showWarning(FModelloCu.getErrorMsgAliquote(string));
			} else {
				String perc = parts[0];
				String lastCharUpperCase = parts[1];
				setField(af, page, string + "[0]", perc + lastCharUpperCase);
			}
		}
	}

	// Pagine 4-5-6-7-8-9-10-11-12
	private void fillPagineCertLavDipOrd(PDAcroForm af, Map<AeRecordKey, String> map) throws IOException, ClassNotFoundException {
		for (Map.Entry<AeRecordKey, String> entry : map.entrySet()) {
			final AeRecordKey key = entry.getKey();
			int idSezione = key.idSezione;
			int idRecord = key.idRecord;
			int progressivoModulo = key.progressivoRecord;
			byte[] pdfBytes = formsMap.get(progressivoModulo);
			if (pdfBytes == null) {
				// Creo il modulo solo se non esiste ancora
				creaDocOld(progressivoModulo, Cu.TipoCu.ORDINARIO); // crea un modulo vuoto
				pdfBytes = formsMap.get(progressivoModulo);
			}
			final PDDocument modDoc = Loader.loadPDF(pdfBytes);
			af = modDoc.getDocumentCatalog().getAcroForm();
			int page;
			final String value = entry.getValue();
			// An entry with a null value still stores its module, which keeps a newly created
			// empty module in formsMap.
			if (value != null) {
				// Sections map to pages as follows: 1-5 to page 4, 6-8 to page 5, 9-17 to page 6,
				// 19-23 to page 8, 24-28 to page 9, 29-31 to page 10 and 32 to page 11. Any other
				// section is only logged.
				if (idSezione >= 1 && idSezione <= 5) { // stessa pagina
					page = 4;
					fillPagine45678(af, page, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page);
				} else if (idSezione >= 6 && idSezione <= 8) { // stessa pagina
					page = 5;
					fillPagine45678(af, page, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page);
				} else if (idSezione >= 9 && idSezione < 18) { // le due pagine sono: da 6 a 7
					page = 6;
					// Records above 526 go on page 7, so section 10 record 530 lands on page 7 and
					// record 500 stays on page 6.
					if (idRecord > 526) {
						page = 7;
					}
					fillPagine45678(af, page, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page);
				} else if (idSezione >= 19 && idSezione <= 23) { // significa che sono nella pagina 8
					page = paginaFamiliari;
					fillPagine45678(af, page, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page);
				} else if (idSezione >= 24 && idSezione <= 28) {
					page = 9;
					fillPaginaInps(af, page, idSezione, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page);
				} else if (idSezione >= 29 && idSezione <= 31) {
					page = 10;
					fillPaginaInps(af, page, idSezione, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page);
				} else if (idSezione == 32) { // le due pagine sono: da 11 a 12
					page = 11;
					// Records above 873 go on page 12.
					if (idRecord > 873) {
						page = 12;
					}
					fillPagine1112(af, page, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page);
				} else {
					LOGGER.log(Level.WARNING, "Situazione imprevista: idrecord = " + idRecord + " progressivo " + progressivoModulo);
				}
			}
			put(progressivoModulo, modDoc);
			modDoc.close();
		}

		// Each module gets the relatives of the worker at list index progressive minus one, so
		// module 2 uses getCuLavoratori().get(1).
		if (countPages(paginaFamiliari) > 1) {
			// Piu' moduli: i familiari vengono compilati per ciascun lavoratore
			for (Map.Entry<Integer, byte[]> entry : formsMap.entrySet()) {
				int progressivo = entry.getKey().intValue();
				byte[] pdfBytes = formsMap.get(progressivo);
				try (final PDDocument doc = Loader.loadPDF(pdfBytes); ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
					final PDAcroForm af2 = doc.getDocumentCatalog().getAcroForm();
					Lavoratore lav = getCuLavoratori().get(progressivo-1).getLavoratore();
					fillParentiPerLav(af2, paginaFamiliari, lav);
					put(progressivo, doc);
				}
			}

		} else {
			// With a single family page, relatives are filled in aggregate into module 1 from the
			// first worker's natural person and company.
			byte[] pdfBytes = formsMap.get(1);
			try (final PDDocument doc = Loader.loadPDF(pdfBytes); ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
				final PDAcroForm af2 = doc.getDocumentCatalog().getAcroForm();
				fillParentiAggregati(af2, paginaFamiliari, getFirstLavoratore().getToPersonafisica(), getFirstLavoratore().getToImpresa());
				put(1, doc);
			}
		}
	}

	protected void fillAnnotazioni(PDAcroForm af, int page) throws IOException {
		// Writes the first CU worker's annotation codes into C1[0], C2[0] and so on, in list
		// order. A null list leaves the page unfilled.
		final List<Culavannotaz> annotazioni = Culavannotaz.getList(getFirstCuLavoratore());
		if (annotazioni != null) {
			int n = 1;
			for (Culavannotaz annotaz : annotazioni) {
				setField(af, page, "C" + n + "[0]", (annotaz.getIdcuannotaz()));
				n++;
			}
		}
	}
	
	@Override
	public String getFormFileName() {
		// Builds the form template's resource path from "CU20", getFornituraAnno() and "o.pdf".
		return "/it/galrodor/paghe/reporting/anno/a2024/cu/CU20" + getFornituraAnno() + "o.pdf";
	}

}
