/*
 * Fills the ordinary 2022 CU PDF form. Module 1 is built from the template and kept open while
 * pages 1 to 3, the employee certification sections, the family page and the annotations are
 * written into its AcroForm. Data for higher module numbers goes into further copies of the form,
 * kept as bytes in formsMap; each copy is loaded, filled and saved back. After all filling, module
 * 1 is stored back into the map and the modules are merged, with page 2 dropped when isQuadroCt
 * rejects quadroCt.
 */
package it.galrodor.paghe.reporting.anno.a2022.cu;

import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey;
import it.galrodor.paghe.logic.anno.a2022.Cu_2022;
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

public class FModelloCu_2022o extends FModelloCu_2022s {

	private static final Logger LOGGER = Logger.getLogger(FModelloCu_2022o.class.getName());
	/**
	 * Page of each module that holds the family table; page 7 also takes the records above 526 of
	 * sections 9 to 17.
	 */
	private static final int paginaFamiliari = 7;
	private final String nameReport = "Cu 2022 Ordinario";
	protected final String formFileName = "/it/galrodor/paghe/reporting/anno/a2022/cu/CU2022o.pdf";

	@Override
	public byte[] go_real() throws ClassNotFoundException, IOException {		
		final Cuimpresa cuImpresa = getCuImpresa();
		// Module 1 must be in formsMap under key 1 before it is read back on the next line.
		creaDocOld(1, Cu.TipoCu.ORDINARIO);
		byte[] pdfBytes = formsMap.get(1);
		try (PDDocument doc = Loader.loadPDF(pdfBytes)) {
			PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
			Cu_2022 cu = (Cu_2022) getDocDataObj();
			// Each key carries a section, a record number and a module number, and each value is
			// the string to write.
			final Map<AeRecordKey, String> map = cu.createMap();
			fillPagina1(af, cuImpresa, 1);
			fillPagine2(af, 2);
			fillPaginaDatiAnagrafici(af, 3);
			fillPagineCertLavDipOrd(af, map); // Crea eventualmente i nuovi modelli e compila i modelli a pag. 4,5,6,7,8,9,10,11
			fillAnnotazioni(af, 12); // FIXME: bisogna capire qual è la pagina con la lista delle annotazioni.
			
			put(1, doc);  // Aggiorno la mappa. Logicamente questa chiamata aggiorna(sostituisce) la pagina 1 (number - 1).
		}
		return merge();
	}

	@Override
	protected byte[] merge() throws IOException {
		byte[] pdfMergedBytes = super.merge();
		// The deletion runs on the merged output, so page 2 here is a page of the merged PDF.
		if (!isQuadroCt(quadroCt)) { 
			List<Integer> pagesToDelete = new ArrayList<>();
			pagesToDelete.add(Integer.valueOf(2));
			pdfMergedBytes = FModelloCu.delPage(pdfMergedBytes, pagesToDelete); // Le cancello a posteriori
		}
		return pdfMergedBytes;
	}
	
	@Override
	protected void deleteSomePages(PDDocument doc1) {
		PdfBox.deletePage(doc1, 13); // Cancello la pagina 13
	}
	
	private void fillPagine45678(PDAcroForm af, int page, int n, String value, int progressivoModulo) throws IOException {
		String FIELD_PREFIX = "A";
		// These record numbers are checkboxes: the string is read as a boolean and written through
		// to1orZero.
		if ( (n == 10) || (n == 52) || (n == 123) || (n == 128) || (n == 323) || (n == 328) || (n == 472) || (n == 478) || (n == 642) || (n == 643) || (n == 706) || (n == 713) ) {
			value = to1orZero(StringUtils.string2Boolean(value)); // è un checkbox
			setField(af, page, FIELD_PREFIX + n + "[0]", value);
		} else if ( (n == 8) || (n == 9) || (n == 415) || (n == 493) || (n == 494) ) { // è una data
			setFieldDate(af, page, FIELD_PREFIX + n, value);
		} else {
			setField(af, page, FIELD_PREFIX + n + "[0]", value);
		}
	}
	
	private void fillPagine1011(PDAcroForm af, int page, int n, String value, int progressivoModulo) throws IOException {
		String FIELD_PREFIX = "A";
		// The checkbox and date record numbers here differ from those on pages 4 to 8, because
		// pages 10 and 11 use their own numbering.
		if ( (n == 818) || (n == 854) || (n == 855) || (n == 889) || (n == 895) ) {
			value = to1orZero(StringUtils.string2Boolean(value)); // è un checkbox
			setField(af, page, FIELD_PREFIX + n + "[0]", value);
		} else if ( (n == 814) || (n == 815) ) { // è una data
			setFieldDate(af, page, FIELD_PREFIX + n, value);
		} else if ( (n == 820) || (n == 821) || (n == 822) || (n == 835) || (n == 836) || (n == 837) || (n == 857) || (n == 858) || (n == 859) || (n == 875) || (n == 883) ) { // è formato anni/mesi
			setFieldYearsMonths(af, page, FIELD_PREFIX + n, value);
		} else if ( (n == 896) || (n == 897) ) { // è formato numero/lettera
			setFieldAliquota(af, page, FIELD_PREFIX + n, value);
		} else {
			setField(af, page, FIELD_PREFIX + n + "[0]", value);
		}
	}
	
	private void setFieldAliquota(PDAcroForm af, int page, String fieldPrefix, String value) {
		if (StringUtils.isNotEmpty(value)) {
			// Java's split drops trailing empty parts, so "10/A" gives ["10","A"] and is written
			// as "10A", while "10/" gives one part and raises the warning. An empty value writes
			// nothing.
			String[] parts = value.split("/");
			if (parts.length != 2) {
				Global.showWarning(FModelloCu.getErrorMsgAliquote(fieldPrefix));
			} else {
				String perc = parts[0];
				String lastCharUpperCase = parts[1];
				setField(af, page, fieldPrefix + "[0]", perc + lastCharUpperCase);
			}
		}
	}
	
	private void fillPagineCertLavDipOrd(PDAcroForm af, Map<AeRecordKey, String> map) throws IOException, ClassNotFoundException {		
		for (Map.Entry<AeRecordKey, String> entry : map.entrySet()) {
			AeRecordKey key = entry.getKey();
			int idSezione = key.idSezione;
			int idRecord = key.idRecord;			
			int progressivoModulo = key.progressivoRecord;
			// Module number 1 is the document opened in go_real. Any other number whose bytes are
			// missing is created from the template first.
			byte[] pdfBytes = formsMap.get(progressivoModulo);
			if (pdfBytes == null) {
				creaDocOld(progressivoModulo, Cu.TipoCu.ORDINARIO);
				pdfBytes = formsMap.get(progressivoModulo);
			}			
			String value = entry.getValue();
			// A null value writes nothing, but the module may already have been created above.
			if (value != null) {										
				// Module 1 is not reloaded, so its fields go into the open AcroForm and are not
				// lost when go_real saves that document.
				PDDocument docModulo = (progressivoModulo == 1) ? null : Loader.loadPDF(pdfBytes);
				PDAcroForm afModulo = (docModulo == null) ? af : docModulo.getDocumentCatalog().getAcroForm();
				if ((idSezione >= 1) && (idSezione <= 5)) {					
					int page = 4;
					fillPagine45678(afModulo, page, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page);
				} else if ((idSezione >= 6) && (idSezione <= 8)) {
					int page = 5;
					fillPagine45678(afModulo, page, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page);
				} else if ((idSezione >= 9) && (idSezione <= 17)) {
					int page = -1;
					// Sections 9 to 17 span two pages: record 526 lands on page 6 and record 527
					// on page 7.
					if (idRecord <= 526) {
						page = 6;
					} else {
						page = 7;
					}
					fillPagine45678(afModulo, page, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page);
				} else if ((idSezione >= 18) && (idSezione <= 21)) {
					int page = 8;
					fillPagine45678(afModulo, page, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page);
				} else if ((idSezione >= 22) && (idSezione <= 27)) {
					int page = 9;
					fillPaginaInps(afModulo, page, idSezione, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page);
				} else if ((idSezione == 28)) {
					int page = -1;
					// Section 28 splits the same way: record 893 goes on page 10 and record 894 on
					// page 11.
					if (idRecord <= 893) {
						page = 10;
					} else {
						page = 11;
					}
					fillPagine1011(afModulo, page, idRecord, value, progressivoModulo);
					updateInfo(progressivoModulo, page);
				} else {
					// A reloaded module for an unknown section is still saved back, unchanged.
					LOGGER.log(Level.WARNING, "Situazione imprevista: idrecord = " + idRecord + " progressivo " + progressivoModulo);
				}
				// Only reloaded modules are serialised back into formsMap. Module 1 is saved by
				// go_real.
				if (docModulo != null) {
					try (PDDocument docDaSalvare = docModulo;
							ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
						docDaSalvare.save(baos);
						formsMap.put(progressivoModulo, baos.toByteArray());
					}
				}
			}			
		}
		// If the family page repeats across modules, each module gets its own worker's relatives.
		// Otherwise a single page gets aggregate flags taken from the first worker.
		if (countPages(paginaFamiliari) > 1) { // Modello per riquadro parenti da compilare per ciascun lavoratore
			for (Map.Entry<Integer, byte[]> entry : formsMap.entrySet()) {
				int progressivo = entry.getKey().intValue();
				byte[] pdfBytes = formsMap.get(progressivo);
				try (PDDocument doc = Loader.loadPDF(pdfBytes);
						ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
					PDAcroForm af2 = doc.getDocumentCatalog().getAcroForm();
					// Module numbers start at 1 and the worker list at 0, so module 2 takes the
					// second worker.
					Lavoratore lav = getCuLavoratori().get(progressivo - 1).getLavoratore(); // FIXME: check sul lav != null!!!
					// For module 1 the fields go into the open form. The reload saved under key 1
					// here is replaced later by put(1, doc) in go_real.
					fillParentiPerLav(progressivo == 1 ? af : af2, paginaFamiliari, lav);
					doc.save(baos);
					byte[] pdfChangedBytes = baos.toByteArray();
					formsMap.put(progressivo, pdfChangedBytes);
				}
			}
		} else {
			// Devo compilare false/true a seconda dei check
			fillParentiAggregati(af, paginaFamiliari, getFirstLavoratore().getToPersonafisica(), getFirstLavoratore().getToImpresa());
		}
	}
	
	//FIXME mettere sotto la classe modello cu o qualche classe simile della libreria condivisa?
	protected void fillAnnotazioni(PDAcroForm af, int page) throws IOException {		
		// Annotations fill C1[0], C2[0] and onward in list order, each with the annotation id. A
		// null list writes nothing.
		List<Culavannotaz> annotazioni = Culavannotaz.getList(getFirstCuLavoratore());
		if (annotazioni != null) {
			int n = 1;
    		for (Culavannotaz annotaz : annotazioni) {
    			setField(af, page, "C" + n + "[0]", annotaz.getIdcuannotaz()); // lettera C
    			n++;
    		}
		}
	}
	
	@Override
	public String getFormFileName() {
		// Classpath path of the PDF template that the modules are built from.
		return formFileName;	
	}
	
}
