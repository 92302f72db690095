/*
 * Fills the ordinary 2019 CU PDF form, one copy per progressive module number, with each copy kept
 * as bytes in formsMap. go_real builds module 1 and fills its first pages and annotations. It then
 * walks the value map from createMap, sending each entry to a module by its progressive number and
 * to a page by its section id, and creates missing modules on demand. Dependants are then filled
 * per module or aggregated on module 1, and merge joins the stored modules into the returned
 * bytes.
 */
package it.galrodor.paghe.reporting.anno.a2019.cu;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Cugruppo;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavannotaz;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.util.string.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;

public class FModelloCu_2019o extends FModelloCu_2019s {

	private static final Logger LOGGER = Logger.getLogger(FModelloCu_2019o.class.getName());
	/**
	 * Page of the form that holds the dependants; countPages on it chooses between filling them
	 * per module or aggregated on module 1.
	 */
	private static final int paginaFamiliari = 7;
	private final String nameReport = "Cu 2019 Ordinario";
	/**
	 * Classpath resource of the blank form, returned by getFormFileName.
	 */
	protected final String formFileName = "/it/galrodor/paghe/reporting/anno/a2019/cu/CU2019o.pdf";

	@Override
	public String getFormFileName() {
		return formFileName;
	}

	@Override
	public byte[] go_real() throws ClassNotFoundException, IOException {
		PDDocument docMerged = null;
		// Module 1 must be in formsMap before it is loaded on the next line.
		creaDocOld(1, Cu.TipoCu.ORDINARIO);
		PDDocument doc = Loader.loadPDF(formsMap.get(1));
		String anno_denuncia = null;

		Cuimpresa cuImpresa = getCuImpresa();
		Cugruppo cuGruppo = cuImpresa.getToCuGruppo();
		int annoDenuncia = cuGruppo.getAnno();
		anno_denuncia = String.valueOf(annoDenuncia);

		cuImpresa.getToCuGruppo().getFornitore();

		PDAcroForm af = doc.getDocumentCatalog().getAcroForm();

		// Keys are [section id (Short), record id (Short), progressive module (Integer)], as
		// unpacked in fillPagineCertLavDipOrd.
		Map<List<Number>, String> map = createMap();

		fillPagina1(af, cuImpresa, 1);
		fillPagine2(af, 2);
		fillPaginaDatiAnagrafici(af, 3);
		fillAnnotazioni(af, 11);
		// Hands module 1 to put with pages 1 to 3 and 11 filled, before the value map is
		// processed.
		put(1, doc);
		fillPagineCertLavDipOrd(af, map);
		return merge();
	}

	// I campi booleani vengono scritti come 1 o 0, le date con setFieldDate
	private void fillPagine4567(PDAcroForm af, int page, int n, String value, int progressivoModulo) throws IOException {
		final String FIELD_PREFIX = "A";
		// These record ids are check boxes, e.g. record 10 goes to field A10[0].
		if (n == 10 || n == 52 || n == 53 || n == 123 || n == 128 || n == 323 || n == 328 || n == 444 || n == 476
				|| n == 612 || n == 613 || n == 706 || n == 713) {
			value = to1orZero(StringUtils.string2Boolean(value));
			setField(af, page, FIELD_PREFIX + n + "[0]", value);
		} else {
			if (n == 8 || n == 9 || n == 415) {
				// Date fields are passed by their bare name, e.g. A8, without the [0] suffix.
				setFieldDate(af, page, FIELD_PREFIX + n, value);
			} else {
				// Any other record is written as given to field A<n>[0].
				setField(af, page, FIELD_PREFIX + n + "[0]", value);
			}
		}
	}

	// A818 e' booleano, A814 - A815 sono date, gli altri campi elencati sono periodi in anni/mesi
	private void fillPagine910(PDAcroForm af, int page, int n, String value, int progressivoModulo) throws IOException {
		final String FIELD_PREFIX = "A";

		if (n == 818) {
			value = to1orZero(StringUtils.string2Boolean(value));
			setField(af, page, "A" + n + "[0]", value);
		} else {
			if (n == 814 || n == 815) {
				setFieldDate(af, page, "A" + n, value);
			} else {
				// Passed by bare name, e.g. A820, like the dates.
				if (n == 820 || n == 821 || n == 822 || //
						n == 835 || n == 836 || n == 837 || //
						n == 857 || n == 858 || n == 859 || //
						n == 875 || n == 883) {
					setFieldYearsMonths(af, page, "A" + n, value);
				} else {
					// A896 and A897 are also written as years and months.
					if (n == 896 || n == 897) {
						setFieldYearsMonths(af, page, "A" + n, value);
					} else {
						setField(af, page, "A" + n + "[0]", value);
					}
				}
			}
		}
	}

	/**
	 * Header fields go on pages 1 to 5, 8 and 9 of each module; pages 6, 7, 10 and 11 get none
	 * here.
	 */
	private void fillIntestazioni(PDAcroForm af, int progreessivoModulo) {

		fillIntestazione2(af, 1, progreessivoModulo);
		fillIntestazione2(af, 2, progreessivoModulo);
		fillIntestazione2(af, 3, progreessivoModulo);
		fillIntestazione2(af, 4, progreessivoModulo);
		fillIntestazione2(af, 5, progreessivoModulo);
		fillIntestazione2(af, 8, progreessivoModulo);
		fillIntestazione2(af, 9, progreessivoModulo);
	}

	// Crea il modulo con le intestazioni compilate e lo salva in formsMap
	@Override
	protected void creaDoc(int progressivoModulo, Cu.TipoCu tipoCu) throws ClassNotFoundException, IOException {
		// The blank form from getDoc is filled in memory and saved as bytes, because formsMap
		// holds byte arrays; both resources are closed on exit, even when saving fails.
		try (PDDocument doc = getDoc(); //
				ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
			PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
			fillIntestazioni(af, progressivoModulo);
			doc.save(baos);
			byte[] pdfBytes = baos.toByteArray();
			formsMap.put(progressivoModulo, pdfBytes);
		}
	}

	/**
	 * For each entry, loads its module from formsMap, writes the value on the page chosen by the
	 * section id, records the page with updateInfo, hands the document to put and closes it.
	 * Sections 1-5 go to page 4, 6-8 to page 5, 9-12 to page 6, 13-18 to page 7, 19-23 to page 8
	 * through fillPaginaInps, and 24 to page 9 or 10. Other ids write nothing, but the module is
	 * still passed to put.
	 */
	private void fillPagineCertLavDipOrd(PDAcroForm af, Map<List<Number>, String> map) throws IOException, ClassNotFoundException {
		int page4 = 4;
		int page5 = 5;
		int page6 = 6;
		int page7 = 7;
		int page8 = 8;
		for (Map.Entry<List<Number>, String> entry : map.entrySet()) {
			List<Number> key = entry.getKey();
			// The casts rely on the key layout built by createMap; any other boxed type throws
			// ClassCastException.
			Short idSezione = (Short) key.get(0);
			Short idRecord = (Short) key.get(1);
			int progressivoModulo = (Integer) key.get(2);
			byte[] pdfBytes = formsMap.get(progressivoModulo);
			if (pdfBytes == null) {
				// Il modulo non e' ancora stato creato: lo creo ora
				creaDocOld(progressivoModulo, Cu.TipoCu.ORDINARIO);
				pdfBytes = formsMap.get(progressivoModulo);
			}
			// A fresh document is loaded for every entry, even when consecutive entries share the
			// same module.
			final PDDocument modDoc = Loader.loadPDF(pdfBytes);
			af = modDoc.getDocumentCatalog().getAcroForm();
			String value = entry.getValue();
			// I valori null vengono saltati
			if (value != null) {
				// Scriminare in base a idSezione uguale a 1..5 per la scrittura nella pagina 4 del pdf
				if (idSezione >= 1 && idSezione <= 5) {
					fillPagine4567(af, page4, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page4);
				} else // Scriminare in base a idSezione >= 6 && idSezione <= 8 per la scrittura nella pagina 5 del pdf
				if (idSezione >= 6 && idSezione <= 8) {
					fillPagine4567(af, page5, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page5);
				} else if (idSezione >= 9 && idSezione <= 12) {
					fillPagine4567(af, page6, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page6);
				} else if (idSezione >= 13 && idSezione <= 18) {
					fillPagine4567(af, page7, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page7);
				} else if (idSezione >= 19 && idSezione <= 23) {
					fillPaginaInps(af, page8, idSezione, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page8);
				} else if (idSezione == 24) {
					// Fino al record 893 nella pagina 9, oltre nella pagina 10
					int page910 = -1;
					if (idRecord <= 893) {
						page910 = 9;
					} else {
						page910 = 10;
					}
					fillPagine910(af, page910, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page910);
				}
			}
			put(progressivoModulo, modDoc);
			modDoc.close();
		}

		// Se i familiari a carico richiedono piu' di una pagina li compilo per ciascun modulo, altrimenti in forma aggregata sul primo
		if (countPages(paginaFamiliari) > 1) {
			// Goes over every stored module, module 1 included.
			for (Map.Entry<Integer, byte[]> entry : formsMap.entrySet()) {
				int progressivo = entry.getKey();
				byte[] pdfBytes = formsMap.get(progressivo);
				try (PDDocument doc = Loader.loadPDF(pdfBytes); ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
					PDAcroForm af2 = doc.getDocumentCatalog().getAcroForm();
					// Progressive numbers start at 1, so module n takes the worker at index n-1 of
					// getCuLavoratori; every stored module needs a matching worker.
					Lavoratore lav = getCuLavoratori().get(progressivo - 1).getLavoratore();
					fillParentiPerLav(af2, 7, lav);
					put(progressivo, doc);
				}
			}
		} else {
			byte[] pdfBytes = formsMap.get(1);
			try (PDDocument doc = Loader.loadPDF(pdfBytes); ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
				PDAcroForm af2 = doc.getDocumentCatalog().getAcroForm();
				// The aggregated form uses the first worker's person and company and is written
				// only on page 7 of module 1.
				fillParentiAggregati(af2, 7, getFirstLavoratore().getToPersonafisica(), getFirstLavoratore().getToImpresa());
				put(1, doc);
			}
		}
	}

	/**
	 * Writes each annotation id in list order into C1[0], C2[0] and so on, on the given page; e.g.
	 * the third annotation fills C3[0]. A null list writes nothing.
	 */
	protected void fillAnnotazioni(PDAcroForm af, int page) throws IOException {
		// Le annotazioni vengono lette dal primo lavoratore
		List<Culavannotaz> annotazioni = Culavannotaz.getList(getFirstCuLavoratore());
		if (annotazioni != null) {
			// Nei modelli ordinari bisogna inizializzare n a 1.
			int n = 1;
			for (Culavannotaz annotaz : annotazioni) {
				setField(af, page, "C" + n + "[0]", annotaz.getIdcuannotaz());
				n++;
			}
		}

	}

}
