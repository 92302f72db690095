/*
 * Fills the 2023 simplified CU PDF form, keeping one copy of the form per module number as bytes
 * in formsMap, while pageMap records which pages each module filled. go_real creates module 1 and
 * builds a record map from the data object. It routes each record to a page by its section number,
 * creating further modules as needed, then fills the family, personal-data, annotation and
 * per-mille pages on module 1. Every edit loads the stored bytes, changes the AcroForm and saves
 * back through put, so the byte arrays are the only state kept between steps. merge then starts
 * from module 1's pages and splices in each later module's filled pages.
 */
package it.galrodor.paghe.reporting.anno.a2023.cu;

import it.galrodor.common.logic.PdfDataDocument;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey;
import it.galrodor.paghe.logic.anno.a2023.Cu_2023;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Cugruppo;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.reporting.anno.a2022.cu.FModelloCu_2022s;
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

public class FModelloCu_2023s extends FModelloCu_2022s {

	public static final int CU_ORD_PAGE_QUADRO_CT = 2;

	public static final int CU_ORD_PAGE_LAV_AUTONOMO = 13;
	
	/**
	 * Page removed by deleteSomePages from every module copy before merging; its number is above
	 * the pages 2–5 that modules fill, so those keep their numbers after the removal.
	 */
	private static final int CU_SINT_PAGE_LAV_AUTONOMO = 7;

	/**
	 * Prefix for fields on pages 2–4 and for section 28 on page 5; FIELD_PREFIX_C covers the other
	 * page 5 sections.
	 */
	protected final String FIELD_PREFIX_A = "A";
	protected final String FIELD_PREFIX_C = "C";

	/**
	 * Returned by getFormFileName in place of the parent's value.
	 */
	protected final String formFileName = "/it/galrodor/paghe/reporting/anno/a2023/cu/CU2023s.pdf"; // sottocartella specifica

	private static final Logger LOGGER = Logger.getLogger(FModelloCu_2023s.class.getName());

	/**
	 * Page of family members; the number of modules that filled it decides between per-worker and
	 * aggregated family filling.
	 */
	private static final int paginaFamiliari = 4;



	/**
	 * Routes each record by idSezione: 1–8 to page 2, 9–15 to page 3, 17–21 to page 4 and 22–28 to
	 * page 5, the INPS page. Any other section, including 16, is only logged. Entries with a null
	 * value are skipped entirely. Each entry reloads and resaves the whole PDF of its module.
	 */
	private void fillPagineCertLavDip(Map<AeRecordKey, String> map) throws ClassNotFoundException, IOException {		
		// ***** Pagine del certificato */		
		{
			for (Map.Entry<AeRecordKey, String> entry : map.entrySet()) {
				AeRecordKey key = entry.getKey();
				int idSezione = key.idSezione;
				int idRecord = key.idRecord;
				int progressivoModulo = key.progressivoRecord;
				//
				byte[] pdfBytes = formsMap.get(progressivoModulo);
				// Modules are created lazily, the first time a record with that progressive
				// appears; creaDoc stores the header-filled bytes, which are read back here.
				if (pdfBytes == null) { // Modulo non ancora creato per questo progressivo
					this.creaDoc(progressivoModulo, Cu.TipoCu.SEMPLIFICATO);
					pdfBytes = formsMap.get(progressivoModulo);
				}
				try(PDDocument doc = Loader.loadPDF(pdfBytes)){
					//				
					PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
					String value = entry.getValue();
					if (value != null) {				
						// Example: a record with idSezione 12 and progressive 2 fills page 3 of
						// module 2 and adds 3 to module 2's page set.
						if (idSezione >= 1 && idSezione <= 8) {
							int page = 2;
							fillPagine234(af, page, idRecord, value, progressivoModulo);
							updateInfo(progressivoModulo, page);
						} else if (idSezione >= 9 && idSezione <= 15) {
							int page = 3;
							fillPagine234(af, page, idRecord, value, progressivoModulo);
							updateInfo(progressivoModulo, page);
						} else if (idSezione >= 17 && idSezione <= 21) {
							int page = 4;
							fillPagine234(af, page, idRecord, value, progressivoModulo);
							updateInfo(progressivoModulo, page);
						} else if (idSezione >= 22 && idSezione <= 28) {
							int page = 5;
							fillPaginaInps(af, page, idSezione, idRecord, value, progressivoModulo);
							updateInfo(progressivoModulo, page);
						} else {
							LOGGER.log(Level.WARNING, "Situazione imprevista: idrecord = "+idRecord+" progressivo "+progressivoModulo);
						}					
						// Runs even after the warning branch, so the module is saved back
						// unchanged in that case.
						put(progressivoModulo, doc);
					}				
				}
			}			
			// Fill the accumulated info into the corresponding pages				
			if (countPages(paginaFamiliari) > 1) {
				// Pagina dei Familiari contiene piu' di un modulo. Fill the accumulated info into the 'Agg. familiari' page					
				for (Map.Entry<Integer, byte[]> entry : formsMap.entrySet()) {
					// The worker is taken at index progressivoModulo-1, so module 1 maps to the
					// first entry of getCuLavoratori().
					int progressivoModulo = entry.getKey(); // progressivoModuloCU e progressivoLavoratore SONO lo stesso valore
					byte[] pdfBytes = formsMap.get(progressivoModulo);
					try (PDDocument doc = Loader.loadPDF(pdfBytes); ByteArrayOutputStream baos = new ByteArrayOutputStream()){
						//
						PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
						Lavoratore lav = getCuLavoratori().get(progressivoModulo-1).getLavoratore();
						fillParentiPerLav(af, paginaFamiliari, lav);
						//
						put(progressivoModulo, doc);
					}					
				}							
			} else {
				// Pagina dei Familiari contiene un modulo solo. Fill the accumulated info into the 'Agg. familiari' page 					
				int progressivoModulo = 1;
				// Only module 1 receives the aggregated family data, built from the first worker's
				// person and company.
				byte[] pdfBytes = formsMap.get(progressivoModulo);
				try (PDDocument doc = Loader.loadPDF(pdfBytes); ByteArrayOutputStream baos = new ByteArrayOutputStream()){
					PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
					fillParentiAggregati(af, paginaFamiliari, this.getFirstLavoratore().getToPersonafisica(), this.getFirstLavoratore().getToImpresa());
					//
					put(progressivoModulo, doc);
				}				
			}
		}
	}
	
	@Override
	protected void updateInfo(int progressivoModulo, int pageNum) {
		// Page sets accumulate per module; a page filled several times is recorded once.
		Set<Integer> set = pageMap.get(progressivoModulo);
		if (set == null) {
			set = new HashSet<>();
		}
		set.add(pageNum);
		pageMap.put(progressivoModulo, set);
	}

	@Override
	public byte[] go() throws InterruptedException, ClassNotFoundException, IOException {
		byte[] pdfBytes = this.go_real();
		return pdfBytes;
	}

	@Override
	protected byte[] merge() throws IOException { // NOTA non lancia InterruptedException!
		
		// Stays null until module 1 is processed; later modules load it, so key 1 must be visited
		// before any other key.
		byte[] pdfMergedBytes = null;		
		// Mirrors the merged document: each element is the source page number of the merged page
		// at that position.
		LinkedList<Integer> linkedList = new LinkedList<Integer>();
		// NOTA il valore di progressivoModulo === progressivoLavoratore
		for (Map.Entry<Integer, byte[]> entry : formsMap.entrySet()) {
			int progressivoModulo = entry.getKey();
			
			if (progressivoModulo == 1) {
				byte[] pdfBytes = entry.getValue();
				try(PDDocument firstDoc = Loader.loadPDF(pdfBytes); ByteArrayOutputStream baos = new ByteArrayOutputStream()){					
					deleteSomePages(firstDoc);
					// Counted after the page deletion; for example 8 remaining pages give a list
					// of 1 to 8.
					final int count = firstDoc.getNumberOfPages();
					for (int i = 1; i <= count; i++) {
						linkedList.add(i);
					} // 1...n
					put(progressivoModulo, firstDoc);					
					// Copied so the merged buffer does not share the array stored for module 1.
					pdfMergedBytes = formsMap.get(progressivoModulo).clone();
				}				
			} else if (progressivoModulo > 1 && pageMap.get(progressivoModulo) != null) {
				byte[] pageBytes = entry.getValue();
				try(PDDocument docMerged = Loader.loadPDF(pdfMergedBytes); ByteArrayOutputStream mergedOut = new ByteArrayOutputStream();					
					PDDocument pageDoc = Loader.loadPDF(pageBytes)
				      ){
					//
					deleteSomePages(pageDoc);					
					// pageMap holds every page this module filled; only those pages are copied, and
					// a module with no filled pages has no entry here and is skipped.
					List<Integer> pagesToCopy = new ArrayList<Integer>(pageMap.get(progressivoModulo));
					Collections.sort(pagesToCopy);
					// Example: list 1..8 and module 2 filled {2,3}: lastPage 3 is at index 2, so
					// insertAfterPage is 3 and the copies land after merged page 3, giving
					// 1,2,3,2,3,4,… A later module that also filled page 3 then finds index 4 and
					// goes after module 2's copies.
					int lastPage = ListUtils.getLast(pagesToCopy);
					int index = linkedList.lastIndexOf(lastPage);
					// If lastPage is not in the list, lastIndexOf gives -1 and the copies are
					// inserted at position 0.
					int insertAfterPage = index + 1;
					try {
						PdfBox.mergePages(docMerged, pageDoc, pagesToCopy, insertAfterPage);
					} catch (IOException e) {
						e.printStackTrace();
					}					
					// Keeps the list aligned with the merged document by inserting the copied page
					// numbers at the same position, in sorted order.
					int nextInsertIndex = insertAfterPage;
					for (int pageToCopy : pagesToCopy) {
						linkedList.add(nextInsertIndex, pageToCopy);
						nextInsertIndex++;
					}					
					docMerged.save(mergedOut);
					pdfMergedBytes = mergedOut.toByteArray();					
					// Stores the module copy without the deleted page back into formsMap.
					put(progressivoModulo, pageDoc);
				}				
			} 			
		}		
		return pdfMergedBytes; // Merged file!
	}


	/**
	 * True for any non-null value other than ASSENTE.
	 */
	protected static boolean isQuadroCt(Cu.QUADRO_CT quadroCt) {
		boolean b = false;
		if (quadroCt != null && quadroCt != Cu.QUADRO_CT.ASSENTE) {
			b = true;
		}
		return b;
	}

	@Override
	protected void deleteSomePages(PDDocument doc1) {		
		PdfBox.deletePage(doc1, CU_SINT_PAGE_LAV_AUTONOMO);
	}

	/**
	 * Example: module 3 gives the base name followed by "3"; module 1 and lower keep the base
	 * name.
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
		// Starts from a fresh form from getDoc and overwrites any bytes already stored for this
		// module.
		try(
				PDDocument doc = this.getDoc();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				){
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
		for (Map.Entry<Integer, Set<Integer>> entry : this.pageMap.entrySet()) {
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
	public byte[] go_real() throws ClassNotFoundException, IOException { // NOTA non lancia InterruptedException!
		final Cuimpresa cuImpresa =  this.getCuImpresa();
		
		final Cugruppo cuGruppo = cuImpresa.getToCuGruppo();
		final int annoRedditi = cuGruppo.getAnno();
		
		// Module 1 must exist before fillPagineCertLavDip, whose single-module family branch reads
		// formsMap entry 1 directly.
		int progressivoModulo = 1;
		this.creaDoc(progressivoModulo, Cu.TipoCu.SEMPLIFICATO);
		final Cu_2023 cu = (Cu_2023) this.getDocDataObj();
		Map<AeRecordKey, String> map = cu.createMap();
		// *** Lettura dalla mappa delle pagine 'Certificazione dei dati' degli LAVORATORI DIPENDENTI
		fillPagineCertLavDip(map);
		// Reloaded because fillPagineCertLavDip left its changes only in the stored bytes.
		byte[] pdfBytes = formsMap.get(progressivoModulo);
		try(PDDocument doc = Loader.loadPDF(pdfBytes); ByteArrayOutputStream baos = new ByteArrayOutputStream()){			
			PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
			//
			fillPaginaDatiAnagrafici(af, 1);
			//			
			// *** Annotazioni su pagina separata
			fillAnnotazioniSuPaginaSeparata(af, 6);						
			// *** Otto Per Mille
			fillPaginaOttoPerMille(af, 8);
			// *** Cinque Per Mille
			fillPaginaCinquePerMille(af, 9);
			//
			put(progressivoModulo, doc);
		}

		// merge takes formsMap and pageMap as they stand after all fills.
		return merge();
	}

	/**
	 * Any type other than ORDINARIO gets headers on pages 2 to 8; ORDINARIO gets them on pages 4
	 * to 13.
	 */
	private void fillIntestazioni(PDAcroForm af, int progreessivoModulo, Cu.TipoCu tipoCu) { // NOTA progreessivoModulo = progressivoModuloCU	

		if (tipoCu != Cu.TipoCu.ORDINARIO) { // = SEMPLIFICATO
			this.fillIntestazione2(af, 2, progreessivoModulo);
			this.fillIntestazione2(af, 3, progreessivoModulo);
		}

		this.fillIntestazione2(af, 4, progreessivoModulo);
		this.fillIntestazione2(af, 5, progreessivoModulo);
		this.fillIntestazione2(af, 6, progreessivoModulo);
		this.fillIntestazione2(af, 7, progreessivoModulo);
		this.fillIntestazione2(af, 8, progreessivoModulo);
		
		if (tipoCu == Cu.TipoCu.ORDINARIO) {
			this.fillIntestazione2(af, 9, progreessivoModulo);
			this.fillIntestazione2(af, 10, progreessivoModulo);
			this.fillIntestazione2(af, 11, progreessivoModulo);
			this.fillIntestazione2(af, 12, progreessivoModulo);
			this.fillIntestazione2(af, 13, progreessivoModulo);
			
		}
	}

	@Override
	protected void fillAnnotazioniSuPaginaSeparata(PDAcroForm af, int page) {
		final String FIELD_PREFIX = this.getFormFieldPrefix(page);	
		PdfDataDocument cu = this.getDocDataObj();		
		Cu_2023 cu2023 = (Cu_2023) cu;
		List<Culavoratore> lavs = this.getCuLavoratori();
		// Annotations for all workers of the certificate go into a single field.
		String annotazioni = cu2023.getAnnotazioni(lavs);
		setField(af, page, "annotazioni[0]", annotazioni);		
	}

	/**
	 * Checkbox records 10 and 472 are turned into 1 or 0. Records 8, 9 and 415 go through
	 * setFieldDate with a base name without the "[0]" suffix. Everything else is written as is.
	 */
	private void fillPagine234(PDAcroForm af, int page, int idRecord, String value, int progressivoModluo) {
		
		final String FIELD_PREFIX = this.FIELD_PREFIX_A;	
		
		if (idRecord == 10) {
			value = to1orZero(StringUtils.string2Boolean(value)); // Mutazione! Per allineare a standard comune per caselle di spunta
			setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
		} else if (idRecord == 472) {
			value = to1orZero(StringUtils.string2Boolean(value)); // Mutazione! Per allineare a standard comune per caselle di spunta
			setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
		} else if (idRecord == 8 || idRecord == 9 || idRecord == 415) {
			setFieldDate(af, page, FIELD_PREFIX + idRecord, value);
		} else {
			super.setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
		}
	}

	@Override
	protected void fillPaginaInps(PDAcroForm af, int page, int idSezione, int idRecord, String value, int progressivoModulo) {
		
		String FIELD_PREFIX = this.FIELD_PREFIX_C;		
		// Section 28 sits on page 5 but uses the A field names.
		if (idSezione == 28) {
			FIELD_PREFIX = this.FIELD_PREFIX_A; // problema nel tracciato, nella sezione 28 A !
		}
		
		if (idRecord == 2 || idRecord == 3 || idRecord == 76) {
			value = to1orZero(StringUtils.string2Boolean(value)); // Mutazione! Per allineare a standard comune per caselle di spunta
			setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
		} else if (idRecord == 7 || idRecord == 37 || idRecord == 49) {
			setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
		} else if (idRecord == 8 || idRecord == 38 || idRecord == 40 || idRecord == 44 || idRecord == 50) {
			// A value of twelve zeros leaves the field empty. Otherwise each character goes into
			// its own field, with the suffix from Conversion.getCharForNumber(i) for position i.
			if (value != null && !value.equals("000000000000")) {
				char[] chars = value.toCharArray();
				for (int i = 0; i < chars.length; i++) {
					String suffix = String.valueOf(Conversion.getCharForNumber(i)); // es. "a", "b", "c",... 
					value = String.valueOf(chars[i]); // converte un singolo carattere in stringa
					setField(af, page, FIELD_PREFIX + idRecord + suffix + "[0]", value);
				}
			}
		} else if (idRecord == 53 || idRecord == 54) {
			// Month-year records take the base field name, like the date records below.
			setFieldMonthYear(af, page, FIELD_PREFIX + idRecord, value);
		} else if (idRecord == 73 || idRecord == 74) {
			setFieldDate(af, page, FIELD_PREFIX + idRecord, value);
			
		} else {
			this.setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
		}
	}

	/**
	 *	{@inheritDoc}
	 */	
	@Override
	protected void fillConiuge0(PDAcroForm af, int page, int j, Personafisica pf, int annoDenuncia) {
		// Months are counted as the total number of entries across the inner maps of each spouse.
		// For example, two amounts with 6 and 4 month entries give 10. The year comes from
		// getAnnoDenuncia() and the family data from the first worker.
		Lavoratore lav = this.getFirstLavoratore();
		Parentela coniuge = Parentela.getPrimoConiuge(pf);
		if (coniuge != null) {
			Map<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> mapConiuge = Lavoratore.createMapFamiliarePerAnnoOld(lav, coniuge, getAnnoDenuncia());
			for(Map.Entry<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> entry1: mapConiuge.entrySet()) {
				Personafisica coniugeAsPf = entry1.getKey();
				Map<BigDecimal, Map<Integer, Boolean>> map2 = entry1.getValue();
				int mesiConiuge = 0;
				for(Map.Entry<BigDecimal, Map<Integer, Boolean>> entry2: map2.entrySet()) {
					BigDecimal key2 = entry2.getKey();
					Map<Integer, Boolean> map3 = entry2.getValue();
					for(Map.Entry<Integer, Boolean> entry3: map3.entrySet()) {
						Integer key3 = entry3.getKey();
						mesiConiuge++;
					}
				}
				fillConiuge(af, page, j, coniugeAsPf, mesiConiuge);											
		    }
		}
	}


	@Override
	protected void put(int progressivo, PDDocument doc) throws IOException {
		try(ByteArrayOutputStream baos = new ByteArrayOutputStream()){
			doc.save(baos);
			byte[] pdfChangedBytes = baos.toByteArray();
			formsMap.put(progressivo, pdfChangedBytes);
		}		
	}

}
