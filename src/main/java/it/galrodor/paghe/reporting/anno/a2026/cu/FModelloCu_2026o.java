/*
 * Fills the ordinary CU 2026 PDF form. go_real builds module 1 from the base form and fills its
 * opening pages. It then walks the record map from Cu_2026.createMap and sends each value to a
 * page of the module numbered by the record's progressivoRecord, creating more modules on demand
 * through creaDocOld. Module PDFs are kept as bytes in formsMap, keyed by module number, and each
 * filled document is written back with put before merge joins them. Relatives go on page 8, either
 * per worker module or all together in module 1.
 */
package it.galrodor.paghe.reporting.anno.a2026.cu;

import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey;
import it.galrodor.paghe.logic.anno.a2026.Cu_2026;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.cu.FModelloCu;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavoratore;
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

public class FModelloCu_2026o extends FModelloCu_2026s {

	private static final Logger LOGGER = Logger.getLogger(FModelloCu_2026o.class.getName());

	private static final int paginaFamiliari = 8;
	
    protected final String formFileName = "/it/galrodor/paghe/reporting/anno/a2026/cu/CU2026o.pdf";
	
	private static final Cu.TipoCu tipoCu = Cu.TipoCu.ORDINARIO;

	@Override
	public byte[] go_real() throws ClassNotFoundException, IOException {
		Cuimpresa cuImpresa = getCuImpresa();

		// Crea il primo modulo

		int progressivoModulo = 1;

		// Module 1's bytes must be in formsMap after this call, since the next line reads them;
		// fillPagineCertLavDipOrd uses the same call to add later modules.
		creaDocOld(progressivoModulo, tipoCu);

		byte[] pdfBytes = formsMap.get(progressivoModulo);

		try (PDDocument doc = Loader.loadPDF(pdfBytes);) {

			PDAcroForm af = doc.getDocumentCatalog().getAcroForm();

			Cu_2026 cu = (Cu_2026)getDocDataObj();

			Map<AeRecordKey, String> map = cu.createMap();

			// PAGINA 1
			fillPagina1(af, cuImpresa, 1);

			// PAGINA 2
			fillPagine2(af, 2);

			// PAGINA 3 (Dati anagrafici)
			fillPaginaDatiAnagrafici(af, 3);

			// PAGINE 4,5,6,7,8,9,10,11,12
			fillPagineCertLavDipOrd(af, map); // Inserisce i dati del certificato (tranne le pagine dedicate ai parenti che e' fatto dopo)

			// PAGINA 13 (Annotazioni)
			fillAnnotazioni(af, 13);

			// Writes the filled document back to formsMap under module 1 so that merge sees the
			// changes; it has to run inside the try, before the document is closed.
			put(progressivoModulo, doc);
		}
		return this.merge();
	}

	@Override
	protected byte[] merge() throws IOException {
		byte[] pdfMergedBytes = super.merge();

		// Page 2 stays only when isQuadroCt accepts quadroCt. The deletion runs on the already
		// merged bytes, so it removes page 2 of the whole output only, not page 2 of later
		// modules.
		if(!isQuadroCt(quadroCt)) {
			// Elimina la pagina 2
			List<Integer> pagesToDelete = new ArrayList<>();
			pagesToDelete.add(2); 
			pdfMergedBytes = FModelloCu.delPage(pdfMergedBytes, pagesToDelete);
		}	
		return pdfMergedBytes;
	}

	@Override
	protected void deleteSomePages(PDDocument doc) {
		PdfBox.deletePage(doc, 13);
	}

	@Override
	public String getFormFileName() {
		return formFileName;
	}

	// PAGINE 4, 5, 6, 7, 8
	private void fillPagine45678(PDAcroForm af, int page, int n, String value, int progressivoModulo) throws IOException {
		final String FIELD_PREFIX = "A";
		// These record numbers are flag fields: the text is read as a boolean and written as 1 or
		// zero through to1orZero.
		if (n==10 || n==52 || n==123 || n==128 || n==323 || n==328 || n==472 || n==682 || n==706 || n==713) {
			value = to1orZero(StringUtils.string2Boolean(value));
			setField(af, page, FIELD_PREFIX + n + "[0]", value);
		} else if (!(n==8 || n==9 || n==415 || n==493 || n==494)) {
			setField(af, page, FIELD_PREFIX + n + "[0]", value);
		} else {
			setFieldDate(af, page, FIELD_PREFIX + n, value);
		}
	} 

	// PAGINE 11, 12
	private void fillPagine1112(PDAcroForm af, int page, int n, String value, int progressivoModulo) throws IOException {
		final String FIELD_PREFIX = "A";
		if (n==818 || n==854 || n==855 || n==889 || n==895) {
			value = to1orZero(StringUtils.string2Boolean(value));
			setField(af, page, FIELD_PREFIX + n + "[0]", value);
		} else if (n==814 || n==815) {
			setFieldDate(af, page, FIELD_PREFIX + n, value);
		} else if (n==820 || n==821 || n==822 || n==835 || n==836 || n==837 ||
				n==857 || n==858 || n==859 || n==875 || n==883 ) {
			setFieldYearsMonths(af, page, FIELD_PREFIX + n, value);
		} else if (n==896 || n==897) {
			setFieldAliquotaEClausola(af, page, FIELD_PREFIX + n, value);
		} else {
			setField(af, page, FIELD_PREFIX + n + "[0]", value);
		}
	}
	
	// Il valore atteso e' nella forma "aliquota/clausola"
	private void setFieldAliquotaEClausola(PDAcroForm af, int page, String fieldNanme, String value) {
		// An empty value leaves the field untouched. For "23/A" the parts are "23" and "A" and the
		// field gets "23A". Any other count of parts, such as "23" or "23/A/B", only shows the
		// warning.
		if(StringUtils.isNotEmpty(value)) {
            String[] parts = value.split("/");
            if (parts.length != 2) {
                Global.showWarning(FModelloCu.getErrorMsgAliquote(fieldNanme));
            } else {
            	String perc = parts[0];
            	String lastCharUpperCase = parts[1];
            	setField(af, page, fieldNanme + "[0]", perc + lastCharUpperCase);
            }
		}		
	}

	// ************************ TODO SE AGGIUNGO SEZIONI AL FORM BISOGNA AGGIORNARE SQUESTO METODO PER SPAZZARE I NUOVI SLOT *************************
	// PAGINE 4,5,6,7, 8,9,10,11,12
	private void fillPagineCertLavDipOrd(PDAcroForm af, Map<AeRecordKey, String> map) throws IOException, ClassNotFoundException {

		Map<Integer, PDDocument> docsModuli = new HashMap<>();

		for (Map.Entry<AeRecordKey, String> entry: map.entrySet()) {

			AeRecordKey key = entry.getKey();
			int idSezione = key.idSezione;
			int idRecord = key.idRecord;
			int progressivoModulo = key.progressivoRecord; // numero del lavoratore a partire da 1

			byte[] pdfBytes = formsMap.get(progressivoModulo);
			if(pdfBytes == null) {
				creaDocOld(progressivoModulo, tipoCu);
				pdfBytes = formsMap.get(progressivoModulo);
			}
			// Il modulo 1 e' il documento di go_real; gli altri moduli sono caricati una volta e salvati dopo il ciclo
			PDAcroForm afModulo = getAcroFormModulo(af, docsModuli, progressivoModulo, pdfBytes);
			String value = entry.getValue();
			if(value != null) {

				// Sections map to fixed pages: 1-5 to page 4, 6-8 to page 5, 9-17 to pages 6-7,
				// 18-25 to page 8, 26-33 through fillPaginaInps to pages 9-10, and 34 to pages
				// 11-12. updateInfo is told each module and page that got a value.
				if (idSezione >= 1 && idSezione <= 5) { // Pagina 4
					int page = 4;
					this.fillPagine45678(afModulo, page, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page);
				} else if (idSezione >= 6 && idSezione <= 8) { // Pagina 5
					int page = 5;
					this.fillPagine45678(afModulo, page, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page);
				} else if (idSezione >= 9 && idSezione <= 17) { //  Pagina 6 & 7
					int page = 6;
					// Sections 9 to 17 share two pages: records up to 526 go on page 6 and later
					// ones on page 7.
					if (idRecord>526) {
						page = 7;
					}
					this.fillPagine45678(afModulo, page, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page);
				} else if (idSezione >= 18 && idSezione <= 25) { // Pagina 8
					int page = 8;
					this.fillPagine45678(afModulo, page, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page);
				} else if (idSezione >= 26 && idSezione <= 30) { // Pagina 9
					int page = 9;
					this.fillPaginaInps(afModulo, page, idSezione, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page);
				} else if (idSezione >= 31 && idSezione <= 33) { // Pagina 10
					int page = 10;
					this.fillPaginaInps(afModulo, page, idSezione, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page);
				} else if (idSezione == 34) { // Pagine 11 & 12
					int page = 11;
					// Same kind of split for section 34: record 873 stays on page 11 and record
					// 874 moves to page 12.
					if (idRecord>873) {
						page = 12;
					}
					this.fillPagine1112(afModulo, page, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page);
				} else {
					// Sections outside 1-34, such as 0 or 35, are only logged and their value is
					// dropped.
					LOGGER.log(Level.WARNING, "Situazione imprevista: idrecord = " + idRecord + " progressivo " + progressivoModulo);
				}
			}
		}

		// Saves the modules collected in docsModuli back into formsMap. This must come before the
		// relatives loop, which reloads every module from formsMap.
		putModuli(docsModuli);

		int tot = this.countPages(paginaFamiliari);
		// With more than one, each module gets the relatives of its own worker; otherwise one
		// aggregated page is filled in module 1.
		if (tot > 1) { 
			for (Map.Entry<Integer, byte[]> entry: formsMap.entrySet()) {
				Integer i = entry.getKey();
				int progressivoMododulo = i.intValue(); 
				byte[] pdfBytes = formsMap.get(progressivoMododulo);
				try (
						PDDocument doc = Loader.loadPDF(pdfBytes);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						) {
					PDAcroForm af2 = doc.getDocumentCatalog().getAcroForm();
			
					// Module n belongs to the nth entry of getCuLavoratori, so module 1 maps to
					// index 0.
					Lavoratore lav = getCuLavoratori().get(progressivoMododulo-1).getLavoratore();
			
					int page = paginaFamiliari;
					// Module 1 is filled through af, the form of the document go_real still holds
					// open, because go_real stores that document again after this method returns;
					// other modules use their freshly loaded form.
					this.fillParentiPerLav(progressivoMododulo == 1 ? af : af2, page, lav);
			
					put(progressivoMododulo, doc);
				}
			}
		} else {
			// The aggregated page is built from the first worker's person and company.
			this.fillParentiAggregati(af, paginaFamiliari, getFirstLavoratore().getToPersonafisica(),  getFirstLavoratore().getToImpresa()); // riempio la pagina di tutti i parenti.
		}

	}

	// Annotazioni. Pagina 13
	protected void fillAnnotazioni(PDAcroForm af, int page) throws IOException {
		// Annotations come only from the first CU worker. Fields are numbered C1, C2 and so on in
		// list order, one per annotation, and a null list fills nothing.
		List<it.galrodor.paghe.logic.paghe.Culavannotaz> annotazioni = it.galrodor.paghe.logic.paghe.Culavannotaz.getList(getFirstCuLavoratore());
		if (annotazioni != null) {
			int n = 1;
			for (it.galrodor.paghe.logic.paghe.Culavannotaz annotaz : annotazioni) {
				setField(af, page, "C" + n + "[0]", annotaz.getIdcuannotaz());
				n++;
			}
		}
	}

}
