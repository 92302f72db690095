/*
 * Builds the filled simplified CU 2020 PDF. One copy of the form for each module number is kept as
 * serialized bytes in formsMap. Each copy is filled field by field from the record map of Cu_2020,
 * and the copies are then merged into one document. go_real fills the modules through
 * fillPagineCertLavDip, which creates missing modules with creaDocOld and records in pageMap, via
 * updateInfo, which pages of each module received data. Module 1 then gets the personal data,
 * notes and per-mille pages, and merge stitches it together with the recorded pages of the other
 * modules, so pageMap must be complete before merge runs.
 */
package it.galrodor.paghe.reporting.anno.a2020.cu;

import it.galrodor.common.logic.PdfDataDocument;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey;
import it.galrodor.paghe.logic.anno.a2020.Cu_2020;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Cugruppo;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.reporting.anno.a2019.cu.FModelloCu_2019s;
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

/**
 * Each edit reloads a module from its bytes in formsMap and hands the edited document to put,
 * instead of keeping PDDocument objects open between steps.
 */
public class FModelloCu_2020s extends FModelloCu_2019s {

	// CU O. 2020
	public static final int CU_ORD_PAGE_QUADRO_CT = 2; 
	public static final int CU_ORD_PAGE_LAV_AUTONOMO = 13; // Lavoro autonomo e provvigioni
	public static final int CU_ORD_PAGE_LOCAZIONI = 14;

	private static final int CU_SINT_PAGE_LAV_AUTONOMO = 7;
	private static final int CU_SINT_PAGE_LOCAZIONI = 8;

	/**
	 * Report name for this simplified variant.
	 */
	private final String nameReport = "Cu 2020 Sintetico";

	/**
	 * Classpath location of the blank template PDF, returned by getFormFileName.
	 */
	protected final String formFileName = "/it/galrodor/paghe/reporting/anno/a2020/cu/CU2020s.pdf"; // TODO: renderlo costante

	private static final Logger LOGGER = Logger.getLogger(FModelloCu_2020s.class.getName());

	/**
	 * Template page that holds the family members; countPages on this page decides between
	 * per-worker and aggregated filling.
	 */
	private static final int paginaFamiliari = 4;
	
	/**
	 * Walks every record of the map and writes it into the module named by the key's
	 * progressivoRecord, creating that module first if formsMap has no bytes for it. Then it fills
	 * the family page, either in each module or only in module 1.
	 */
	private void fillPagineCertLavDip(Map<AeRecordKey,String> map) throws ClassNotFoundException, IOException {
		
		for (final Map.Entry<AeRecordKey,String> entry : map.entrySet()) {
			final AeRecordKey key = entry.getKey(); // idSezione, idRecord, progressivoModulo
			final int idSezione = key.idSezione;
			final int idRecord = key.idRecord;
			final int progressivoModulo =  key.progressivoRecord;
			byte[] pdfBytes = formsMap.get(progressivoModulo);
			if (pdfBytes == null) {
				// A new module gets only its page headers here; the record's own field is written
				// below.
				this.creaDocOld(progressivoModulo, Cu.TipoCu.SEMPLIFICATO);	
				pdfBytes = this.formsMap.get(progressivoModulo); 
			}
			try (PDDocument doc = Loader.loadPDF(pdfBytes)) {									
				final PDAcroForm af = doc.getDocumentCatalog().getAcroForm();			
				final String value = entry.getValue();
				// A null value leaves the module untouched and adds no page to pageMap, so that
				// page is not copied for this module at merge time.
				if (value != null) {
					// Section ranges map to template pages: 1 to 8 go to page 2, 9 to 15 to page
					// 3, 17 to 21 to page 4, and 22 to 27 to the INPS page 5. Section 16 and
					// anything outside these ranges is only logged.
					if (idSezione >= 1 && idSezione <= 8) {
						final int page = 2;
						this.fillPagine234(af, page, idRecord, value, progressivoModulo);
						updateInfo(progressivoModulo, page);
					} else if (idSezione >= 9 && idSezione <= 15) {
						final int page = 3;
						this.fillPagine234(af, page, idRecord, value, progressivoModulo);
						updateInfo(progressivoModulo, page);
					} else if (idSezione >= 17 && idSezione <= 21) {
						final int page = 4;
						this.fillPagine234(af, page, idRecord, value, progressivoModulo);
						updateInfo(progressivoModulo, page);
					} else if  (idSezione >= 22 && idSezione <= 27) {
						final int page = 5;
						this.fillPaginaInps(af, page, idSezione, idRecord, value, progressivoModulo);
						updateInfo(progressivoModulo, page);
					} else {
						LOGGER.log(Level.WARNING, "Situazione imprevista: idrecord = " + idRecord + " progressivo " + progressivoModulo);
					}
					this.put(progressivoModulo, doc);
				}
			}
		}
		// Family members are filled per worker only when more than one module recorded page 4;
		// otherwise the aggregated data of the first worker go into module 1 alone.
		if (this.countPages(paginaFamiliari) > 1) { // Se ho più di un lavoratore compilo la pagina familiari personalmente					
			// CompilaParentiELavoratore: Compilo i parenti:
			for (Map.Entry<Integer,byte[]> entry : this.formsMap.entrySet()) {
			    final int progressivoModulo = entry.getKey();				    
				byte[] pdfBytes = this.formsMap.get(progressivoModulo);
				try (PDDocument doc = Loader.loadPDF(pdfBytes);
						final ByteArrayOutputStream baos = new ByteArrayOutputStream();) {
					final PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
					// Module numbers start at 1, so module N is filled for the worker at index N-1
					// of getCuLavoratori; this needs one worker for each module in formsMap.
					final int idx = progressivoModulo-1;
					final List<Culavoratore> list = this.getCuLavoratori();
					final Culavoratore cuLav = list.get(idx);
					final Lavoratore lav = cuLav.getLavoratore();
					this.fillParentiPerLav(af, paginaFamiliari, lav);
					this.put(progressivoModulo, doc);						
				}								
			}
		} else {// Compilo i parenti in modo aggregato:
			byte[] pdfBytes = this.formsMap.get(1);
			try (final PDDocument doc = Loader.loadPDF(pdfBytes);
				final ByteArrayOutputStream baos = new ByteArrayOutputStream();
				) {
				final PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
				this.fillParentiAggregati(af, paginaFamiliari, this.getFirstLavoratore().getToPersonafisica(), this.getFirstLavoratore().getToImpresa());	
				this.put(1, doc);
			}	
		}		
	}

	@Override
	protected void updateInfo(int progressivoModulo, int pageNum) {
		Set<Integer> set = this.pageMap.get(progressivoModulo);
		if (set == null) {
			set = new HashSet<>();
		}
		set.add(pageNum);
		this.pageMap.put(progressivoModulo, set);
	}
	
	@Override
	public byte[] go() throws InterruptedException, ClassNotFoundException, IOException {
		final byte[] pdfBytes = go_real();		
		return pdfBytes;
	}
	
	@Override
	protected byte[] merge() throws IOException {
		LinkedList<Integer> linkedList = new LinkedList<Integer>(); // Lista di interi
		// Unisce i pdf tutew le volte che ce ne sono più di uno:
		byte[] pdfMergedBytes = null;
		for (Map.Entry<Integer,byte[]> entry : this.formsMap.entrySet()) {
			int progressivoModulo = entry.getKey(); // se progressivo è 1, prendo la prima pagina
			if (progressivoModulo == 1) {
				byte[] pdfBytes = entry.getValue();
				try (final PDDocument docFirst = Loader.loadPDF(pdfBytes);
						ByteArrayOutputStream baosFirst = new ByteArrayOutputStream();) {					
					// Elimina le pagine:
					this.deleteSomePages(docFirst);
					final int count = docFirst.getNumberOfPages();
					// After deleteSomePages, positions 1 to count are labelled with their own
					// numbers, so later modules can look up where a page number last appears.
					for (int i=1; i<=count; i++) {
						linkedList.add(i); // Aggiungo tutte le pagine una ad una                                    
					}							
					// Aggiorno la mappa:
					this.put(progressivoModulo, docFirst);
					pdfMergedBytes = formsMap.get(progressivoModulo).clone();
				}
			} else if (progressivoModulo > 1 && this.pageMap.get(progressivoModulo) != null) {
				final byte[] pdfBytesOther = entry.getValue();
				try (PDDocument docMerged = Loader.loadPDF(pdfMergedBytes);
						ByteArrayOutputStream baosMerged = new ByteArrayOutputStream();
						PDDocument docOther = Loader.loadPDF(pdfBytesOther);
					) {
					// Elimina le pagine:
					this.deleteSomePages(docOther);
					List<Integer> pagesToCopy = new ArrayList<Integer>(this.pageMap.get(progressivoModulo)); // Converte il Set in un ArrayList
					// pagesToCopy deve essere ordinato numericamente:
					Collections.sort(pagesToCopy);
					int lastPage = ListUtils.getLast(pagesToCopy);
					int index = linkedList.lastIndexOf(lastPage);
					// Example: module 1 lists [1..8] and module 2 filled {2,3}. The last 3 is at
					// index 2, so the pages go in at 3 and the list becomes [1,2,3,2,3,4,...].
					// Module 3 with {2,3} then starts at 5, after module 2's copies.
					int startPage = index + 1; // Aggiungi dopo la pagina corrispondente. O ultima pagina + 1 (in coda).
					try {
						PdfBox.mergePages(docMerged, docOther, pagesToCopy, startPage);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Compila la linked list che serve per la gestione dell'eliminazione delle pagine vuote alla fine:
					int targetPage = startPage;
					// The list is updated with the same positions given to mergePages, keeping it
					// aligned with the merged document for the next module.
					for (Integer page : pagesToCopy) {
						linkedList.add(targetPage, page);
						targetPage++;
					}
					docMerged.save(baosMerged);
					pdfMergedBytes = baosMerged.toByteArray();
					this.put(progressivoModulo, docOther);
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
		if (quadroCt != null) {
			if (quadroCt != Cu.QUADRO_CT.ASSENTE) {
				b = true;
			}	
		}
		return b;
	}

	@Override
	protected void deleteSomePages(PDDocument doc1) {
		PdfBox.deletePage(doc1, CU_SINT_PAGE_LAV_AUTONOMO);
	}
	
	/**
	 * Module 1 keeps the base name and later modules get the number appended directly: base "X"
	 * with module 3 gives "X3".
	 */
	private String getTempFullFileName(int progressivoModulo) {
		String s = this.getFullFileName(); // e.g.: "CUS_2019_01_00001_000000001"
		if (progressivoModulo > 1) {
			return s + progressivoModulo;
		} else {
			return s;	
		}		
	}
			
	@Override
	protected void creaDocOld(int progressivoModulo, Cu.TipoCu tipoCu) throws ClassNotFoundException, IOException  {
		try (final PDDocument doc = this.getDoc();
			 final ByteArrayOutputStream baos = new ByteArrayOutputStream();
			 ) {
			final PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
			this.fillIntestazioni(af, progressivoModulo, tipoCu); // Compila le intestazioni delle pagine
			doc.save(baos);
			final byte[] pdfBytes = baos.toByteArray();
			this.formsMap.put(progressivoModulo, pdfBytes);
		}
	}

	@Override
	protected int countPages(int pageNum) {
		int n = 0;
		for (final Map.Entry<Integer, Set<Integer>> entry : this.pageMap.entrySet()) {	
			final Set<Integer> set = entry.getValue();
			if (set.contains(pageNum)) { 
				n++;
			}	
		}
		return n;
	}

	@Override
	public String getFormFileName() {
		return this.formFileName;
	}
	
	@Override
	public byte[] go_real() throws ClassNotFoundException, IOException {
		PDDocument docMerged = null;
		String anno_denuncia = null;

		final Cuimpresa cuImpresa = this.getCuImpresa();
		final Cugruppo cuGruppo = cuImpresa.getToCuGruppo();
		// Year of the CU group that owns the company CU.
		final int annoDenuncia = cuGruppo.getAnno();
		anno_denuncia = String.valueOf(annoDenuncia);	
		
			// Module 1 is created before the records are walked, so it exists even when no record
			// refers to it, and both the family-page fallback and merge can read it.
			this.creaDoc(1, Cu.TipoCu.SEMPLIFICATO);
			final Cu_2020 cu = (Cu_2020) (Object) this.getDocDataObj();
			final Map<AeRecordKey,String> map = cu.createMap();
			this.fillPagineCertLavDip(map); // Compila le pagine 2, 3, 4 e 5
		
			byte[] pdfBytes = this.formsMap.get(1);
			// Module 1 is reloaded after fillPagineCertLavDip so these pages are written over the
			// records and family data it already holds.
			try (final PDDocument doc = Loader.loadPDF(pdfBytes);
				final ByteArrayOutputStream baos = new ByteArrayOutputStream();) {
				
				final PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
	
				// CertLavDip
				this.fillPaginaDatiAnagrafici(af, 1);

				// Annotazioni
				this.fillAnnotazioniSuPaginaSeparata(af, 6);
				this.fillPaginaOttoPerMille(af, 8);
				this.fillPaginaCinquePerMille(af, 9);

				this.put(1, doc);
			}
		
		// The merge reads the final bytes of every module, so it must come after all filling.
		byte[] pdfBytes2 = this.merge();
		return pdfBytes2;
	}

	/**
	 * Pages 4 to 8 always get the header. Pages 2 and 3 get it for every type but ORDINARIO, and
	 * pages 9 to 13 only for ORDINARIO.
	 */
	private void fillIntestazioni(PDAcroForm af, int progreessivoModulo, Cu.TipoCu tipoCu) {
		if (tipoCu != Cu.TipoCu.ORDINARIO) {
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
		final String baseName = this.getFormFieldPrefix(page);
		final PdfDataDocument cu = this.getDocDataObj();
		final Cu_2020 cu2020 = (Cu_2020) (Object) cu;
		String annotazioni = cu2020.getAnnotazioni(this.getCuLavoratori());
		this.setField(af, page, "annotazioni[0]", annotazioni);
	}
	
	/**
	 *  Pagine 2, 3 e 4.
	 */
	private void fillPagine234(PDAcroForm af, int page, int idRecord, String value, int progressivoModluo) {
		// Field names are "A" plus the record number plus "[0]"; for example, record 5 writes
		// "A5[0]".
		String FIELD_PREFIX = "A";
		// These records are flags: the text is read as a boolean and turned into the checkbox
		// value by to1orZero.
		if ((idRecord == 10) || (idRecord == 53)  || (idRecord == 472) || (idRecord == 478)) {
			value = this.to1orZero(StringUtils.string2Boolean(value));
			this.setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
		} else if ((idRecord == 8) || (idRecord == 9) || (idRecord == 415)) {
			// Date records pass the name without "[0]" and leave the field layout to setFieldDate.
			this.setFieldDate(af, page, FIELD_PREFIX + idRecord, value);				
		} else {
			this.setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);			
		}

	}

	@Override
	protected void fillPaginaInps(PDAcroForm af, int page, int idSezione, int idRecord, String value, int progressivoModulo) {
		// Section 27 uses the "A" prefix, and every other INPS section uses "C".
		String FIELD_PREFIX = "C";
		if (idSezione == 27) {
			FIELD_PREFIX = "A";
		}
		if ((idRecord == 2) || (idRecord == 3)) {
			value = this.to1orZero(StringUtils.string2Boolean(value));
			this.setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
		} else if ((idRecord == 7) || (idRecord == 35) || (idRecord == 47)) {
			this.setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
		} else if ((idRecord == 8) || (idRecord == 36) || (idRecord == 38) || (idRecord == 42) || (idRecord == 48)) { // un carattere per ciascuna casella
			// These records fill one box per character. A null value or the twelve-zero string
			// leaves all boxes blank.
			if ((value != null) && (!value.equals("000000000000"))) {
				char[] cArray = value.toCharArray();
				for (int i=0; i<cArray.length; i++) {
					// The box suffix comes from Conversion.getCharForNumber of the character
					// position, so the field name is prefix, record, suffix, "[0]".
					String m = String.valueOf(Conversion.getCharForNumber(i));
					value = String.valueOf(cArray[i]);
					this.setField(af, page, FIELD_PREFIX + idRecord + m + "[0]", value);
				}	
			}									
		} else if (idRecord == 73 || idRecord == 74) {
			this.setFieldDate(af, page, FIELD_PREFIX + idRecord, value);	
		} else {
			this.setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
		}
	}
	
	@Override
	protected void fillConiuge0(PDAcroForm af, int page, int j, Personafisica pf, int annoDenuncia) {
		
		Lavoratore lav = this.getFirstLavoratore();

		// Calcola i dati da compilare per gli eventuali familiari e li memorizza in memoria:
		 // TODO: Questa conversiona profonda uno a molti andrebbe fatta una volta sola e riutilizzata ed è separabile dal resto del codice: serve solo per compilare i moduli.
			Parentela coniuge = Parentela.getPrimoConiuge(pf);
			if (coniuge != null) {
				Map<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> mapConiuge = Lavoratore.createMapFamiliarePerAnnoOld(lav, coniuge, this.getAnnoDenuncia());
				for (Map.Entry<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> entry : mapConiuge.entrySet()) {
					Personafisica coniugeAsPf = entry.getKey();
					Map<BigDecimal, Map<Integer, Boolean>> map2 = entry.getValue();
					int mesiConiuge = 0;
					for (Map.Entry<BigDecimal, Map<Integer, Boolean>> entry2 : map2.entrySet()) {
						BigDecimal percDetraz = entry2.getKey();					
						Map<Integer, Boolean> map3 = entry2.getValue();
						// Every month entry is counted whatever its Boolean. Example: months 1 to
						// 6 at one percentage and 7 to 12 at another give 12, and a month listed
						// under two percentages counts twice.
						for (Map.Entry<Integer, Boolean> entry3 : map3.entrySet()) {
							Integer mese = entry3.getKey();
							mesiConiuge++;
						}						
					}
					fillConiuge(af, page, j, coniugeAsPf, mesiConiuge); // TODO sia per il compilatore che per il merge il risultato va bene ma forse va utilizzato il valore booleano interno alla annidata mappa entry3, anche se fa casino perchè se non ho lo stesso schema il valore va sostituito col l'or: if (colonna is false) colonna = colonna OR valoreIn...
				}
			}
	}
	
}
