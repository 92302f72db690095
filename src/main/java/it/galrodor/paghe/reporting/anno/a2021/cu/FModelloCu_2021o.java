/*
 * Fills the AcroForm fields of the ordinary 2021 CU PDF template and returns the bytes of the
 * merged document. go_real creates module 1 from the template and fills its fixed pages. It then
 * passes the record map of Cu_2021 to fillPagineCertLavDipOrd, which routes each record by section
 * to a page and to one of the typed field writers. Each module is kept as PDF bytes in formsMap
 * under its progressive number; extra modules are created on demand, loaded once while being
 * filled and written back with put. Family data for page 7 are added last, and merge drops page 2
 * unless isQuadroCt accepts quadroCt.
 */
package it.galrodor.paghe.reporting.anno.a2021.cu;

import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey;
import it.galrodor.paghe.logic.anno.a2021.Cu_2021;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.cu.FModelloCu;
import it.galrodor.paghe.logic.paghe.Cugruppo;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavannotaz;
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

/**
 * Compila il modulo pdf della CU 2021 ordinaria con i dati della certificazione.
 *
 */
public class FModelloCu_2021o extends FModelloCu_2021s {

	private final static Logger LOGGER = Logger.getLogger(FModelloCu_2021o.class.getName());

	/**
	 * Page of each module that holds family member data, filled only after all certification
	 * records are written.
	 */
	private static final int paginaFamiliari = 7;
	
	private final String nameReport = "Cu 2021 Ordinario";
	
	/**
	 * Classpath resource of the template, returned by getFormFileName.
	 */
	protected final String formFileName = "/it/galrodor/paghe/reporting/anno/a2021/cu/CU2021o.pdf";
	
	/**
	 * creaDocOld must run first so that module 1 exists in formsMap before it is loaded. The
	 * document stays open while every fill step writes into its form, including the module 1
	 * records from fillPagineCertLavDipOrd, and put stores it back before merge builds the result.
	 */
	@Override
	public byte[] go_real() throws ClassNotFoundException, IOException {
		
		final Cuimpresa cuImpresa = getCuImpresa();
		final Cugruppo cuGruppo = cuImpresa.getToCuGruppo();
		final int anno = cuGruppo.getAnno().intValue();

		creaDocOld(1, Cu.TipoCu.ORDINARIO); // crea il pdf a partire dal template e lo mette nella mappa a chiave 1 
		byte[] pdfBytes = formsMap.get(Integer.valueOf(1));
		try (PDDocument doc = Loader.loadPDF(pdfBytes)) {
			PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
			final Cu_2021 cu = (Cu_2021)getDocDataObj();
			final Map<AeRecordKey, String> map = cu.createMap();
			// Pages 1, 2, 3 and 12 are fixed page numbers of module 1, while the certification
			// pages take their numbers from the section of each record.
			fillPagina1(af, cuImpresa, 1);
			fillPagine2(af, 2);
			fillPaginaDatiAnagrafici(af, 3);
			fillPagineCertLavDipOrd(af, map);
			fillAnnotazioni(af, 12);
			put(1, doc);
		}
		return merge();
	}
	
	/**
	 * After super.merge has combined the modules, page 2 of the combined output is removed when
	 * isQuadroCt rejects quadroCt.
	 */
	protected byte[] merge() throws IOException {
		byte[] pdfMergedBytes = super.merge();
		if (!isQuadroCt(quadroCt)) {
			List<Integer> pagesToDelete = new ArrayList<Integer>();
			pagesToDelete.add(Integer.valueOf(2));
			pdfMergedBytes = FModelloCu.delPage(pdfMergedBytes, pagesToDelete);
		}
		return pdfMergedBytes;
	}

	/**
	 * Removes page 13 from the given document, using the page numbering of PdfBox.deletePage.
	 */
	protected void deleteSomePages(final PDDocument doc) {
		PdfBox.deletePage(doc, 13);
	}

	/**
	 * Writes one record of pages 4 to 8 into field A<id>. Listed checkbox ids get their value
	 * turned by string2Boolean and to1orZero. Date ids go to setFieldDate under the bare name,
	 * such as A8. Any other id is written as text, so record 200 lands in A200[0].
	 */
	private void fillPagine45678(final PDAcroForm af, final int page, int id, String value, int progressivoModulo) throws IOException {
		final String FIELD_PREFIX  = "A";
		if (id == 10
		||	  id == 52
		||	  id == 123
		||	  id == 128
		||	  id == 323 
		||	  id == 328 
		||	  id == 472 
		||	  id == 478 
		||	  id == 642 
		||	  id == 643 
		||	  id == 706 
		||	  id == 713 ) { // è un checkbox
			   value = to1orZero(StringUtils.string2Boolean(value));
			   setField(af, page, FIELD_PREFIX + id + "[0]", value);
		} else if (id == 8
				||	  id == 9
				||	  id == 415
				||	  id == 493	
				||	  id == 494 ) { // è una data
				   setFieldDate(af, page, FIELD_PREFIX + id, value);
		} else {
			   setField(af, page, FIELD_PREFIX + id + "[0]", value);
		}
	}

	/**
	 * Uses the same scheme for pages 10 and 11, with two extra kinds: ids such as 820 go to
	 * setFieldYearsMonths as years plus months, and 896 and 897 are rates handled by
	 * setFieldAliquota.
	 */
	private void fillPagine1011(final PDAcroForm af, final int page, int id, String value, int progressivoModulo) throws IOException {
		final String FIELD_PREFIX  = "A";
		if (id == 818 // è un checkbox
				||	  id == 854 
				||	  id == 855 
				||	  id == 889 
				||	  id == 895 ) { 
			
			value = to1orZero(StringUtils.string2Boolean(value));
			setField(af, page, FIELD_PREFIX + id + "[0]", value);
		} else if (id == 814
				||	  id == 815  ) { // è una data
			setFieldDate(af, page, FIELD_PREFIX + id, value);
		} else if (id == 820
				||	  id == 821 
				||	  id == 822 
				||	  id == 835 
				||	  id == 836 
				||	  id == 837 
				||	  id == 857 
				||	  id == 858 
				||	  id == 859
				||	  id == 875
				||	  id == 883 ) { // anni + mesi
			setFieldYearsMonths(af, page, FIELD_PREFIX + id, value);
		} else if (id == 896 
				|| id == 897) { // aliquote A896 e A897
			setFieldAliquota(af, page, FIELD_PREFIX + id, value);
		} else {
			setField(af, page, FIELD_PREFIX + id + "[0]", value);
		}
	}


	/**
	 * @param fieldName nome dell' Acroform Field
	 * @param value il dato da inserire, nella forma "percentuale/suffisso"
	 */
	private void setFieldAliquota(PDAcroForm af, final int page, final String fieldName, final String value) {
		// An empty value writes nothing. Otherwise the value must split on "/" into exactly two
		// parts, or a warning is shown and the field is left untouched; for "23/A" the field gets
		// "23A".
		if (StringUtils.isNotEmpty(value)) {
			String[] parts = value.split("/");
			if (parts.length != 2) {
				Global.showWarning(FModelloCu.getErrorMsgAliquote(fieldName)); 
			} else {
				String perc = parts[0];
				String lastCharUpperCase = parts[1];
				setField(af, page, fieldName + "[0]", perc + lastCharUpperCase);
			}
		}
	}		
	
	
	/**
	 * Routes each entry of the record map to its module and page. The module number comes from
	 * progressivoRecord. A missing template is created with creaDocOld before the null check, so
	 * even a key whose value is null gets its module into formsMap.
	 */
	private void fillPagineCertLavDipOrd(final PDAcroForm af, final Map<AeRecordKey, String> map) throws IOException, ClassNotFoundException {
				
		int idSezione;
		int idRecord;
		int progressivoModulo; // 1, 2, 3 ...
		int page;
		byte[] pdfBytes;
		String value;
		// Open documents of modules other than 1, kept so each is parsed once and all of its
		// records go into the same form; they are saved and closed after the loop.
		final Map<Integer, PDDocument> moduli = new HashMap<Integer, PDDocument>();

		for (Map.Entry<AeRecordKey,String> entry : map.entrySet()) {
			
			AeRecordKey key = entry.getKey();
			idSezione = key.idSezione;
			idRecord = key.idRecord;
			progressivoModulo = key.progressivoRecord;

			pdfBytes = formsMap.get(Integer.valueOf(progressivoModulo));
			if (pdfBytes == null) { 
				creaDocOld(progressivoModulo, Cu.TipoCu.ORDINARIO);
				pdfBytes = formsMap.get(Integer.valueOf(progressivoModulo));
			}

			value = entry.getValue();			
			if (value == null) {
		        // The key is present in the Map but its value is null.
				continue;
			}
			
			// Module 1 is the form open in go_real; any other module is loaded once and kept open.
			PDAcroForm afModulo = af;
			if (progressivoModulo != 1) {
				PDDocument docModulo = moduli.get(Integer.valueOf(progressivoModulo));
				if (docModulo == null) {
					docModulo = Loader.loadPDF(pdfBytes);
					moduli.put(Integer.valueOf(progressivoModulo), docModulo);
				}
				afModulo = docModulo.getDocumentCatalog().getAcroForm();
			}

			// Sections 1-5 go to page 4 and 6-8 to page 5. Sections 9-17 go to page 6 or 7, split
			// at record 526, and 18-21 to page 8. Sections 22-27 go to page 9 through
			// fillPaginaInps, and section 28 goes to page 10 or 11, split at record 893. For
			// example, section 12 with record 530 goes to page 7.
			if (idSezione >= 1 && idSezione <= 5 ) {
				page = 4;
				fillPagine45678(afModulo, page, idRecord, value, progressivoModulo);
				updateInfo(progressivoModulo, page);
				continue;
			} else if (idSezione >= 6 && idSezione <= 8 ) {
				page = 5;
				fillPagine45678(afModulo, page, idRecord, value, progressivoModulo);
				updateInfo(progressivoModulo, page);				
				continue;
			} else if (idSezione >= 9 && idSezione <= 17 ) {
				page = -1;
				if (idRecord <= 526) { // fino al campo 526 si compila la pagina 6
					page = 6;	
				} else {
					page = 7;
				}
				fillPagine45678(afModulo, page, idRecord, value, progressivoModulo);
				updateInfo(progressivoModulo, page);				
				continue;
			} else if (idSezione >= 18 && idSezione <= 21) {
				page = 8;
				fillPagine45678(afModulo, page, idRecord, value, progressivoModulo);
				updateInfo(progressivoModulo, page);				
				continue;
			} else if (idSezione >= 22 && idSezione <= 27) {
				page = 9;
				fillPaginaInps(afModulo, page, idSezione, idRecord, value, progressivoModulo);
				updateInfo(progressivoModulo, page);				
				continue;
			} else if (idSezione == 28 ) {
				page = -1;
				if (idRecord <= 893  ) { // fino al campo 893 si compila la pagina 10
					page = 10;	
				} else {
					page = 11;
				}
				fillPagine1011(afModulo, page, idRecord, value, progressivoModulo);
				updateInfo(progressivoModulo, page);				
				continue;
			}
			// Reached only for sections outside 1-28, whose record is skipped and logged.
			LOGGER.log(Level.WARNING, "Situazione imprevista: idrecord = " + idRecord + " progressivo " + progressivoModulo);
		}

		// Each module is stored into formsMap with put before its document is closed, so the
		// family pass below loads the filled bytes.
		for (Map.Entry<Integer, PDDocument> modulo : moduli.entrySet()) {
			put(modulo.getKey().intValue(), modulo.getValue());
			modulo.getValue().close();
		}

		/*
		 * Fino a qui i CU sono accorpati, ma nella pagina 7 vanno ancora inseriti
		 * i dati relativi ai familiari
		 */
		
		if (countPages(paginaFamiliari) > 1) { // se i lavoratori sono più di 1
			// Module n takes the worker at index n - 1 of getCuLavoratori, so that list needs an
			// entry for every module number in formsMap.
			for (Map.Entry<Integer,byte[]> entry : formsMap.entrySet()) {
				progressivoModulo = entry.getKey().intValue();
				if (progressivoModulo == 1) {
					// Module 1 is the form open in go_real, which writes it back to formsMap.
					fillParentiPerLav(af, paginaFamiliari, getCuLavoratori().get(0).getLavoratore());
					continue;
				}
				pdfBytes = formsMap.get(Integer.valueOf(progressivoModulo));
				try (	PDDocument doc = Loader.loadPDF(pdfBytes); 
						ByteArrayOutputStream baos = new ByteArrayOutputStream()) { 
					PDAcroForm af2 = doc.getDocumentCatalog().getAcroForm();
					int ll = progressivoModulo - 1;
					Culavoratore culav = getCuLavoratori().get(ll);
					Lavoratore lav = culav.getLavoratore();
					fillParentiPerLav(af2, paginaFamiliari, lav);			
					put(progressivoModulo, doc); // aggiorno la mappa con il modulo riempito con i familiari
				}
			}
		} else {
			// se il lavoratore è uno solo
			// With a single module, the family data come from the first worker alone and are
			// written into module 1.
			fillParentiAggregati(af, paginaFamiliari, getFirstLavoratore().getToPersonafisica(), getFirstLavoratore().getToImpresa());
		}
	}	

	/**
	 * Writes the annotation codes of the first worker only, in list order, into fields C1[0],
	 * C2[0] and so on; a null list leaves these fields empty.
	 */
	protected void fillAnnotazioni(final PDAcroForm af, final int page) throws IOException {
		
		final List<Culavannotaz> annotazioni = Culavannotaz.getList(getFirstCuLavoratore());
		if (annotazioni != null) {
			int n = 1;
			for (Culavannotaz annotaz : annotazioni) {
				setField(af, page, "C" + n + "[0]", annotaz.getIdcuannotaz());
				n++;			
			}
		}
	}

	/**
	 * Returns the template path of the ordinary 2021 model, which the template-loading code reads.
	 */
	@Override
	public String getFormFileName() {
		return formFileName;
	}
}
