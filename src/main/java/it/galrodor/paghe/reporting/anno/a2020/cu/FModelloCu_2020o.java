/*
 * Fills the ordinary 2020 CU PDF form from company, worker and certification-record data, keeping
 * one form copy per module number in formsMap, and returns the merged PDF bytes. go_real builds
 * module 1, fills its front pages and annotations, and stores it with put. It then sends each
 * record-map entry to a page chosen by section id. The page helpers pick a field format by record
 * number: 1/0 checkbox, date, years-months, rate or plain text. Every edit loads a module's bytes
 * from formsMap, changes the form and calls put. merge later drops page 2 when quadroCt does not
 * qualify.
 */
package it.galrodor.paghe.reporting.anno.a2020.cu;

import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey;
import it.galrodor.paghe.logic.anno.a2020.Cu_2020;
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

public class FModelloCu_2020o extends FModelloCu_2020s {
	
	private static final Logger LOGGER = Logger.getLogger(FModelloCu_2020o.class.getName());
	
	/**
	 * Page that receives family-member fields. countPages on this page decides between filling
	 * family members per worker and filling them aggregated on module 1.
	 */
	private final static int paginaFamiliari = 7;
	
	private final String nameReport = "Cu 2020 Ordinario";
	
	/**
	 * Classpath resource of the blank form template, returned by getFormFileName.
	 */
	protected final String formFileName = "/it/galrodor/paghe/reporting/anno/a2020/cu/CU2020o.pdf";

	@Override
	public String getFormFileName() {
		return this.formFileName;
	}
		
	@Override
	public byte[] go_real() throws ClassNotFoundException, IOException {
		final Cuimpresa cuImpresa = getCuImpresa();
		// Module 1 must exist before the next line reads its bytes from formsMap.
		creaDocOld(1, Cu.TipoCu.ORDINARIO);
		byte[] pdfBytes = formsMap.get(1);
		try (PDDocument doc = Loader.loadPDF(pdfBytes)) {
			PDAcroForm af = doc.getDocumentCatalog().getAcroForm();	
			Cu_2020 cu = (Cu_2020)getDocDataObj();
			Map<AeRecordKey, String> map = cu.createMap();
			this.fillPagina1(af, cuImpresa, 1);
			this.fillPagine2(af, 2);
			this.fillPaginaDatiAnagrafici(af, 3);
			this.fillAnnotazioni(af, 12);
			// Stores the filled front pages before fillPagineCertLavDipOrd, which loads module 1
			// again from formsMap to add record fields.
			this.put(1, doc);
			this.fillPagineCertLavDipOrd(map);
		}
		return merge();
	}

	@Override
	protected void deleteSomePages(PDDocument doc) {
		// Removes page 13 of the template.
		PdfBox.deletePage(doc, 13);
	}

	
	
	@Override
	protected byte[] merge() throws IOException {
		byte[] pdfMergedBytes = super.merge();		
		// If quadroCt fails isQuadroCt, page 2 is removed from the merged bytes; otherwise the
		// merge result is returned as is.
		if(!isQuadroCt(this.quadroCt)) {
			List<Integer> pagesToDelete = new ArrayList<Integer>();
			pagesToDelete.add(2);
			pdfMergedBytes = FModelloCu.delPage(pdfMergedBytes, pagesToDelete);
		}
		return pdfMergedBytes;
		
	}
	
	/**
	 * Field names are "A" plus the record number. For example, n = 10 writes to1orZero of the
	 * parsed boolean into "A10[0]". n = 8 passes the base name "A8" to setFieldDate, without the
	 * "[0]" suffix. Any other n writes the raw value into "A<n>[0]".
	 */
	private void fillPagine45678(final PDAcroForm af, final int page, final int n, String value, final int progressivoModulo) throws IOException {
		final String FIELD_PREFIX = "A";
		// Campi booleani: valorizzati con 1 o 0
		if(n == 10  ||
				n == 52  ||
				n == 53  ||
				n == 123 ||
				n == 128 ||
				n == 323 ||
				n == 328 ||
				n == 472 ||
				n == 478 ||
				n == 642 ||
				n == 643 ||
				n == 706 ||
				n == 713
				) {
			value = to1orZero(StringUtils.string2Boolean(value));
			setField(af, page, FIELD_PREFIX + n + "[0]", value);
		} else if(n == 8   ||
				n == 9 ||
				n == 415 ||
				n == 493 ||
				n == 494
				) {
			setFieldDate(af, page, FIELD_PREFIX + n, value);
		}else {
			setField(af, page, FIELD_PREFIX + n + "[0]", value);
		}
	}
	
	/**
	 * Same naming scheme as fillPagine45678, for section 27 records on pages 10 and 11. It adds
	 * years-months formatting and the slash-separated rate format.
	 */
	private void fillPagine1011(final PDAcroForm af, final int page, final int n, final String value, final int progressivoModulo) throws IOException {
		final String FIELD_PREFIX = "A";
		// Campi booleani: valorizzati con 1 o 0
		if(
				n == 818
				|| n == 854
				|| n == 855
				|| n == 889
				|| n == 895
				) {
			String value2 = to1orZero(StringUtils.string2Boolean(value));
			setField(af, page, FIELD_PREFIX + n + "[0]", value2);
		} else if(n == 814 ||
				n == 815
				) { 
			setFieldDate(af, page, FIELD_PREFIX + n, value);
		} else if(
				n == 820 ||
				n == 821 ||
				n == 822 ||
				n == 835 ||
				n == 836 ||
				n == 837 ||
				n == 857 ||
				n == 858 ||
				n == 859 ||
				n == 875 ||
				n == 883
				) {
			setFieldYearsMonths(af, page, FIELD_PREFIX + n, value);
		} else if(
				n == 896
				|| n == 897
				) {
			setFieldAliquota(af, page, FIELD_PREFIX + n, value);
		} else {
			setField(af, page, FIELD_PREFIX + n + "[0]", value);
		}

	}
	
	/**
	 * Expects exactly one slash. For example, "23/A" writes "23A" into fieldName + "[0]". An empty
	 * value writes nothing. Since split drops trailing empty parts, "23/" gives one part and only
	 * shows the warning.
	 */
	private void setFieldAliquota(final PDAcroForm af, final int page, final String fieldName, final String value) {
		if(StringUtils.isNotEmpty(value)) {
			String[] parts = value.split("/");
			if(parts.length != 2) {
				Global.showWarning(FModelloCu.getErrorMsgAliquote(fieldName));
			} else {
				String perc = parts[0];
				String lastCharUpperCase = parts[1];
				setField(af, page, fieldName + "[0]", perc + lastCharUpperCase);			
			}
		}
	}
	
	
	/**
	 * Each entry loads its module's bytes, edits one field and stores the document back with put.
	 * A module is created the first time its progressive number appears. Section ranges map to
	 * pages: 1–5 → 4, 6–9 → 5, 10–18 → 6 or 7, 19–21 → 8, 22–26 → 9 through fillPaginaInps, and 27
	 * → 10 or 11.
	 */
	private void fillPagineCertLavDipOrd(Map<AeRecordKey,String> map) throws IOException, ClassNotFoundException {		
		for(Map.Entry<AeRecordKey, String> entry: map.entrySet()) {
			AeRecordKey key = entry.getKey(); 
			int idSezione = key.idSezione;
			int idRecord = key.idRecord;
			int progressivoModulo = key.progressivoRecord;
			byte[] pdfBytes = formsMap.get(progressivoModulo);
			if(pdfBytes == null) {
				creaDocOld(progressivoModulo, Cu.TipoCu.ORDINARIO);
				pdfBytes = formsMap.get(progressivoModulo);
			}
			try (PDDocument doc = Loader.loadPDF(pdfBytes)) {
				try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
					PDAcroForm af = doc.getDocumentCatalog().getAcroForm();	
					String value = entry.getValue();
					// A null value skips filling, but the unchanged document is still stored with
					// put.
					if(value != null) {
						if (idSezione >= 1 && idSezione <= 5) {
							int page = 4;
							this.fillPagine45678(af, page, idRecord, value, progressivoModulo);
							updateInfo(progressivoModulo, page);
						} else if (idSezione >= 6 && idSezione <= 9) {
							int page = 5;
							this.fillPagine45678(af, page, idRecord, value, progressivoModulo);
							updateInfo(progressivoModulo, page);							
						} else if (idSezione >= 10 && idSezione <= 18) {
							int page = -1;
							// Record 550 lands on page 6 and record 551 on page 7.
							if (idRecord <= 550) {
								page = 6;
							} else {
								page = 7;
							}
							this.fillPagine45678(af, page, idRecord, value, progressivoModulo);
							updateInfo(progressivoModulo, page);							
						} else if (idSezione >= 19 && idSezione <= 21) {
							int page = 8;
							this.fillPagine45678(af, page, idRecord, value, progressivoModulo);
							updateInfo(progressivoModulo, page);							
						} else if(idSezione >= 22 && idSezione <= 26) {
							int page = 9;
							this.fillPaginaInps(af, page, idSezione, idRecord, value, progressivoModulo);
							updateInfo(progressivoModulo, page);							
						} else if (idSezione == 27) {
							int page = -1;
							// Record 893 stays on page 10 and 894 goes to page 11.
							if (idRecord <= 893) {
								page = 10;
							} else {
								page = 11;
							}
							this.fillPagine1011(af, page, idRecord, value, progressivoModulo);
							updateInfo(progressivoModulo, page);							
						} else {
							// A section outside 1–27 is only logged, and the document is still put
							// back unchanged.
							LOGGER.log(Level.WARNING, "Situazione imprevista: idrecord = " + idRecord + " progressivo " + progressivoModulo);
						}		
					}									
					put(progressivoModulo, doc);
				}
			}				
			
		}
		// With more than one family page, each module gets the family members of the worker at
		// index progressivo - 1 of getCuLavoratori. Module numbers must therefore start at 1 and
		// follow that list's order.
		if(countPages(paginaFamiliari) > 1) {
			for(Map.Entry<Integer,byte[]> entry: formsMap.entrySet()) {
				 int progressivo = entry.getKey();
				 byte[] pdfBytes = formsMap.get(progressivo);
				 try (PDDocument doc = Loader.loadPDF(pdfBytes)) {
					try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
						PDAcroForm af = doc.getDocumentCatalog().getAcroForm();			
						Lavoratore lav = getCuLavoratori().get(progressivo-1).getLavoratore();
						this.fillParentiPerLav(af, paginaFamiliari, lav);
						put(progressivo, doc);
					}
				}
			}
		} else {
			// Otherwise all family members are written aggregated onto module 1, using the first
			// worker's person and company.
			byte[] pdfBytes = formsMap.get(1);
			try (PDDocument doc = Loader.loadPDF(pdfBytes)) {
				try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
					PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
					this.fillParentiAggregati(af, paginaFamiliari, getFirstLavoratore().getToPersonafisica(), getFirstLavoratore().getToImpresa());
					put(1, doc);
				}
			}
		}			
	}
	

	
	protected void fillAnnotazioni(PDAcroForm af, final int page ) throws IOException {
		// Annotation codes of the first CU worker go into fields C1[0], C2[0] and onward, in list
		// order. A null list leaves the page untouched.
		List<Culavannotaz> annotazioni = Culavannotaz.getList(getFirstCuLavoratore());
		if (annotazioni != null) {
			int n = 1;
			for (Culavannotaz annotaz : annotazioni) {
				setField(af, page, "C" +  n + "[0]", annotaz.getIdcuannotaz());
				n++;
			}
		}
	}

}
