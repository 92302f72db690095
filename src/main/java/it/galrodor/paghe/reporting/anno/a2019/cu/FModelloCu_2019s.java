/*
 * Produces the short-form 2019 certificate as one PDF by filling one copy of a form template per
 * worker and splicing the copies together. go_real creates module 1, turns each worker's stored
 * records into a (section, record, module) map, fills pages 2 to 4 of each module from it, adds
 * the family, notes and allocation pages, and then merges. Each module is kept as PDF bytes in
 * formsMap and is reloaded, changed and written back through put at every step, so a change not
 * followed by put is lost. pageMap records which template pages each module filled, and merge
 * copies only those pages of later modules into the first one.
 */
package it.galrodor.paghe.reporting.anno.a2019.cu;

import it.galrodor.common.logic.PdfDataDocument;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anno.a2019.Cu_2019;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Cugruppo;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.Culavrecord;
import it.galrodor.paghe.reporting.anno.a2018.cu.FModelloCu_2018s;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.pdf.pdfbox.PdfBox;
import it.galrodor.util.string.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;

public class FModelloCu_2019s extends FModelloCu_2018s {

    public static final int CU_ORD_PAGE_QUADRO_CT = 2;

    public static final int CU_ORD_PAGE_LAV_AUTONOMO = 12;

    private static final int CU_ORD_PAGE_LOCAZIONI = 13;

    private static final int CU_SINT_PAGE_LAV_AUTONOMO = 6;

    private static final int CU_SINT_PAGE_LOCAZIONI = 7;

    private final String nameReport = "Cu 2019 Sintetico";

    protected final String formFileName = "/it/galrodor/paghe/reporting/anno/a2019/cu/CU2019s.pdf";

	/**
	 * Maps a module number to its serialized PDF bytes; numbers start at 1 and follow the order of
	 * getCuLavoratori, so module n belongs to the worker at index n-1 of that list.
	 */
	protected Map<Integer, byte[]> formsMap = new HashMap<Integer, byte[]>();
    /**
     * Maps a module number to the template pages filled for it; a module with no entry here is
     * left out of the merged document.
     */
    protected Map<Integer, Set<Integer>> pageMap = new HashMap<Integer, Set<Integer>>();
    private static final Logger LOGGER = Logger.getLogger(FModelloCu_2019s.class.getName());

	/**
	 * Template page for family members; countPages on this page decides between per-worker and
	 * aggregated family filling.
	 */
	private static final int paginaFamiliari = 3;

	/**
	 * Fills pages 2 to 4 of each module from the record map, then the family page. Sections 1-10
	 * and 34-37 go to page 2, sections 11-18 to page 3, and sections 19-24 to page 4 as INPS
	 * fields; any other section, such as 25 or 30, is only logged.
	 */
	private void fillPagineCertLavDip(Map<List<Number>, String> map) throws ClassNotFoundException, IOException {
    	int pagina2 = 2; // Pagina Dati anagrafici fiscali 
    	int pagina3 = 3;
    	int pagina4 = 4;

		// Scan della mappa
		for (Map.Entry<List<Number>, String> entry : map.entrySet()) {
			List<Number> key = entry.getKey();
			Short chiave1_idSezione = (Short) key.get(0);
			Short chiave2_idRecord = (Short) key.get(1);
			int chiave3_progressivoModulo = (Integer) key.get(2);
			byte[] pdf = formsMap.get(chiave3_progressivoModulo);
			
			// A module number not seen before gets a fresh template with headers, so every module
			// number in the map ends up in formsMap.
			if (pdf == null) {
				creaDoc(chiave3_progressivoModulo, Cu.TipoCu.SEMPLIFICATO);
				pdf = formsMap.get(chiave3_progressivoModulo);
			}
		    // The filled fields are saved back into formsMap for this module after each entry.
		    try (PDDocument doc = Loader.loadPDF(pdf)) {
		    	PDAcroForm af = doc.getDocumentCatalog().getAcroForm();

		    	String value = entry.getValue();
		    	// A null value fills nothing and records no page, but the document is still
		    	// written back.
		    	if (value != null) {
		    		if ((chiave1_idSezione >= 1 && chiave1_idSezione <= 10) || (chiave1_idSezione >= 34 && chiave1_idSezione <= 37)) {
		    			// Dati anagrafici fiscali
		    			fillPagine23(af, pagina2, chiave2_idRecord, value, chiave3_progressivoModulo);
		    			updateInfo(chiave3_progressivoModulo, pagina2);
		    		} else if (chiave1_idSezione >= 11 && chiave1_idSezione <= 18) {
						fillPagine23(af, pagina3, chiave2_idRecord, value, chiave3_progressivoModulo);
		    			updateInfo(chiave3_progressivoModulo, pagina3);
		    		} else if (chiave1_idSezione >= 19 && chiave1_idSezione <= 24) {
		    			// Dati Previdenziali
						fillPaginaInps(af, pagina4, chiave1_idSezione, chiave2_idRecord, value, chiave3_progressivoModulo);
		    			updateInfo(chiave3_progressivoModulo, pagina4);
		    		} else {
		    			LOGGER.log(Level.WARNING,"Situazione imprevista: idrecord = " + chiave2_idRecord + " progressivo " + chiave3_progressivoModulo);
		    		}
		    	}
		    	// The next entry reloads the module from its bytes, so without this save the field
		    	// just set would be lost.
		    	put(chiave3_progressivoModulo, doc);
		    }
		
		}

		// Se si sono generate più copie di alcune pagine, le pagine successive (Pagina Dati impresa, addizionali regionali etc.) saranno presenti in più copie.
		// Pertanto dobbiamo avere un documento con queste pagine per ciascun lavoratore.
		if (countPages(FModelloCu_2019s.paginaFamiliari) > 1) { // Se il numero dei lavoratori non è uno
			for (Map.Entry<Integer, byte[]> entry : formsMap.entrySet()) {
				// Scan della mappa
				int progressivoModulo = entry.getKey().intValue();
				byte[] pdf = formsMap.get(progressivoModulo);
				try (PDDocument doc = Loader.loadPDF(pdf); ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
					PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
					// progressivoModulo-1 maps back to the list index because createMap numbers
					// workers from 1 in the same list order.
					Lavoratore lav = getCuLavoratori().get(progressivoModulo-1).getLavoratore();

					fillParentiPerLav(af, FModelloCu_2019s.paginaFamiliari, lav);
					put(progressivoModulo, doc);
				}
			}
		} else {
			// Se il numero dei lavoratori è uno
			byte[] pdf = formsMap.get(1);
			try (PDDocument doc = Loader.loadPDF(pdf); ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
			    PDAcroForm af = doc.getDocumentCatalog().getAcroForm();

				fillParentiAggregati(af, FModelloCu_2019s.paginaFamiliari, this.getFirstLavoratore().getToPersonafisica(), this.getFirstLavoratore().getToImpresa());
				put(1, doc);
			}
		}
    }

    /**
     * Aggiorna la mappa delle pagine in cui e' stato stampato ogni singolo dipendente.
     * Viene utilizzato successivamente per le operazione di merge.
     * 
     * @param progressivo progressivo del modulo
     * @param i numero di pagina
     */
	protected void updateInfo(int progressivo, int i) {
		// Sets are created on first use and stored again each time; recording the same page twice
		// leaves a single entry.
		Set<Integer> pagine = pageMap.get(progressivo);
		if (pagine == null) {
			pagine = new HashSet<Integer>();
		}
		pagine.add(i);
		pageMap.put(progressivo, pagine);
	}

	@Override
	public byte[] go() throws InterruptedException, ClassNotFoundException, IOException {
		byte[] pdf = go_real();
		return pdf;
	}

    /**
     * Keeps module 1 whole and, for each later module with recorded pages, inserts copies of those
     * pages right after the latest copy of its highest page. copia mirrors the merged document
     * page by page, using template page numbers, so that position can be found. Example: if module
     * 1 leaves seven pages, copia is [1..7]; module 2 with {2,3,4} finds 4 at index 3 and inserts
     * at 4, giving [1,2,3,4,2,3,4,5,6,7]; module 3 with {2,4} then finds the last 4 at index 6 and
     * inserts at 7.
     */
    protected byte[] merge() throws IOException {
    	LinkedList<Integer> copia = new LinkedList<Integer>(); // Ordine attuale delle pagine (numero di pagina originale) all'interno del documento unito
    	byte[] merge = null;
		for (Map.Entry<Integer, byte[]> entry : formsMap.entrySet()) {
			int progressivo = entry.getKey();

			// Module 1 is the base: once it has been read, merge holds its bytes, and later
			// modules are inserted into those bytes.
			if (progressivo == 1) {
				byte[] pdfBytes = entry.getValue();
				try (PDDocument doc = Loader.loadPDF(pdfBytes); ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
					// The page removed here comes after pages 2 to 4, the only pages updateInfo
					// records, so the numbers stored in pageMap still point at the right pages.
					deleteSomePages(doc);
					int numPages = doc.getNumberOfPages();
					for (int i = 1; i <= numPages; i++) {
						copia.add(new Integer(i));
					}
					put(progressivo, doc);
					merge = formsMap.get(progressivo).clone();
				}
			} else if (progressivo > 1 && pageMap.get(progressivo) != null) {
				byte[] pdfBytes = entry.getValue();
    			try (PDDocument docMerge = Loader.loadPDF(merge); ByteArrayOutputStream baosMerge = new ByteArrayOutputStream()) {
			    	try (PDDocument docToMerge = Loader.loadPDF(pdfBytes)) {
						deleteSomePages(docToMerge);
			    		
			    		// Only the pages recorded for this module in pageMap are copied; a module
			    		// with no entry in pageMap is not merged.
			    		List<Integer> ordinePagineAttuale = new ArrayList<Integer>(pageMap.get(progressivo));
			    		
			    		Collections.sort(ordinePagineAttuale);
			    		// The highest recorded page of this module anchors its insertion point in
			    		// the merged document.
			    		int ultimaPagina = ListUtils.getLast(ordinePagineAttuale);
			    		// lastIndexOf picks the most recent copy of that page, so each module's
			    		// pages follow those of the module inserted before it, not those of module
			    		// 1.
			    		int ultimaPagina_idx = copia.lastIndexOf(ultimaPagina);
			    		int pos = ultimaPagina_idx + 1;
			    		
						try {
			    			// Vuole l'indice base 1
							PdfBox.mergePages(docMerge, docToMerge, ordinePagineAttuale, pos); // Inserisce ma non salva
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						int countReInsert = 0;
						// copia receives the same pages at the same position as the document,
						// which keeps it aligned for the modules that follow.
						for (Integer pd : ordinePagineAttuale) {
							copia.add(pos + countReInsert, pd); 
							countReInsert++;
						}

			    		docMerge.save(baosMerge);
						merge = baosMerge.toByteArray();
			    		// Writes the module, with its page removed, back to formsMap.
			    		put(progressivo, docToMerge);
			    	}
				}
			}
		}
		return merge;
    }

	/**
	 * Restituisce true se nel record in input c'è un contenuto diverso da null o ASSENTE,
	 * cioè se il record deve comparire sul Cu.
	 * @param record
	 * @return true se il quadro CT e' presente
	 */
	protected static boolean isQuadroCt(Cu.QUADRO_CT record) {
		boolean ret = false;
		// Null and ASSENTE both count as absent; any other constant counts as present.
		if (record != null) {
			if (record != Cu.QUADRO_CT.ASSENTE) {
				ret = true;
			}
		}
		return ret;
	}

	protected void deleteSomePages(PDDocument doc) {
		// Removes the page that PdfBox.deletePage addresses as 6 from a module before it joins the
		// merge.
		PdfBox.deletePage(doc, 6);
	}

	private String getTempFullFileName(int progressivo) {
		// Module 1 uses the plain file name and later modules append their number; for example,
		// module 3 gets the name followed by 3.
		String retval = getFullFileName();
		if (progressivo > 1) {
			retval += progressivo;
		}
		return retval;
	}

	/**
	 * Fills the header on pages 2 to 8 of one module of the short form.
	 */
	private void fillIntestazioni(PDAcroForm af, int progressivoModulo) {
		for (int page = 2; page <= 8; page++) {
			fillIntestazione2(af, page, progressivoModulo);
		}
	}

	protected void creaDocOld(int progressivo, Cu.TipoCu tipo) throws ClassNotFoundException, IOException {
		// Loads a fresh template, fills its headers and stores it under the module number,
		// replacing any bytes already held for it.
		try (PDDocument doc = getDoc(); ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
			PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
			fillIntestazioni(af, progressivo);
			doc.save(baos);
			byte[] pdf_byte = baos.toByteArray();
			formsMap.put(progressivo, pdf_byte);
		}
	}

	protected void creaDoc(int progressivo, Cu.TipoCu tipo) throws ClassNotFoundException, IOException {
		
		// Builds a new module from the template with headers on pages 2 to 8 and stores it,
		// replacing any bytes already held for that number.
		try (PDDocument doc = getDoc(); ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
			PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
			fillIntestazioni(af, progressivo);
			doc.save(baos);
			byte[] pdf = baos.toByteArray();
			formsMap.put(progressivo, pdf);
		}
    	
    }

	/**
	 * Conta i moduli che contengono la pagina indicata.
	 * @return numero di moduli
	 */
	protected int countPages(int numPage) {
		int count = 0;
		// Each module counts at most once, because its pages are kept in a set.
		for (Map.Entry<Integer, Set<Integer>> entry : pageMap.entrySet()) {
			Set<Integer> pagine = entry.getValue();
			if (pagine.contains(numPage)) {
				count++;
			}
		}
		return count;
	}

	@Override
	public String getFormFileName() {
		return formFileName;
	}
    
    @Override
    public byte[] go_real() throws IOException, ClassNotFoundException {
		PDDocument docMerge = null;

		Cuimpresa cuImpresa = getCuImpresa();
		Cugruppo cuGruppo = cuImpresa.getToCuGruppo();
		int annoDenuncia = cuGruppo.getAnno().intValue();
    	
    	// Module 1 must exist before the map is processed, because the family page and the final
    	// pages are written on it.
    	creaDoc(1, Cu.TipoCu.SEMPLIFICATO);

    	byte[] merge = null;
    	// 1 / 2: PARTE 1
		Map<List<Number>, String> map = createMap(); // Utilita' per il recupero dei dati memorizzati nelle righe (Culavrecord)
	    fillPagineCertLavDip(map);  // Dati Anagrafici, Altri Dati Fiscali
		// Loaded after fillPagineCertLavDip, so it already holds the data and family pages written
		// to module 1.
		byte[] pdf = formsMap.get(1);
		// Fields filled on this document (pages 1, 5, 7, 8) are saved back to module 1 before
		// the merge.
		try (PDDocument doc = Loader.loadPDF(pdf); ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
			PDAcroForm af = doc.getDocumentCatalog().getAcroForm();

			fillPaginaDatiAnagrafici(af, 1);

			this.fillAnnotazioniSuPaginaSeparata(af, 5);

			fillPaginaOttoPerMille(af, 7);

			fillPaginaCinquePerMille(af, 8);
			// Saved before merge so that merge reads the finished module 1.
			put(1, doc);

			// 2 / 2: MERGE	    		
			merge = merge();
		}

    	return merge;
    }

    /**
     * Crea un identificativo per il recupero dei dati memorizzati nelle righe.
     * 
     * In particolare per ogni terna (sezione, record, progressivo modulo) associa il valore memorizzato.
     * 
     * @return mappa (sezione, record, progressivo modulo) -> valore
     */
    protected Map<List<Number>, String> createMap() {
		Culavoratore culav = null;
        // Insertion order is kept: workers in list order, then their records in the order returned
        // by Culavrecord.getList.
        Map<List<Number>, String> ret = new LinkedHashMap<List<Number>, String>();
		int progressivo = 1;
		Short idSezione = null;
		Short idRecord = null;
		
		// Costruisco la lista dei riceventi
		Cu_2019 cu = (Cu_2019)getDocDataObj();
		List<Culavoratore> culavoratori = getCuLavoratori();

		// Scansione dei lavoratori
		for (Culavoratore culavoratore_tmp : culavoratori) {
			culav = culavoratore_tmp;
			
			List<Culavrecord> culavRecords = Culavrecord.getList(culav);

			// Scansione dei records
			for (Culavrecord culavrecord_tmp : culavRecords) {
				// A LinkedList key compares by its contents, so equal triples from different
				// records find the same entry.
				List<Number> key = new LinkedList<Number>();
				idSezione = culavrecord_tmp.getIdcusezione();
				idRecord = culavrecord_tmp.getIdcurecord();
				// A record missing its section or record id stops the whole report with an
				// exception.
				if (idSezione == null || idRecord == null) {
					throw new RuntimeException("Situazione imprevista: idSezione: " + idSezione + "idRecord: " + idRecord);
				}
				key.add(idSezione);
				key.add(idRecord);
				key.add(progressivo);
				
				// Only the first value of a repeated triple is kept; a stored null counts as
				// missing, so a later value replaces it.
				if (ret.get(key) == null) {
					// Example: section 25 record 1 is dropped, while section 25 record 2 is kept
					// and later only logged by fillPagineCertLavDip.
					if (!(culavrecord_tmp.getIdcurecord() == 1 && culavrecord_tmp.getIdcusezione() == 25)) { // Si esclude il record 1 della sezione 25
						String value = culavrecord_tmp.getValore();
						ret.put(key, value);
					}
				}
			}
            // Incremented for every worker, even one with no records, so module numbers stay equal
            // to the list index plus one.
            progressivo++;
		}
        return ret;
    }

	protected void fillAnnotazioniSuPaginaSeparata(PDAcroForm af, int cu_sintetico_page) {    	
        final String FIELD_PREFIX = getFormFieldPrefix(cu_sintetico_page);
        PdfDataDocument cu = getDocDataObj();
        Cu_2019 cu2019 = (Cu_2019)cu;
        // The notes are computed over all workers and written only on the page passed in, which
        // go_real sets to page 5 of module 1.
        String annotazioni = cu2019.getAnnotazioni(getCuLavoratori());
        setField(af, cu_sintetico_page, "annotazioni" + "[0]", annotazioni);
	}

	/**
	 * Builds each field name as A plus the record id; for example, record 12 goes to A12[0] on the
	 * given page.
	 */
	private void fillPagine23(PDAcroForm af, int pagina, int idRecord, String value, int progressivoModluo) {
        final String FIELD_PREFIX = "A";

        // These records are flags and are stored as 1 or 0 after the string-to-boolean conversion.
        if (idRecord == 10 || idRecord == 53 || idRecord == 54 || idRecord == 55 || idRecord == 444) {
    		value = to1orZero(StringUtils.string2Boolean(value));
	    	setField(af, pagina, FIELD_PREFIX + idRecord + "[0]", value);
        } else if (idRecord == 8 || idRecord == 8 || idRecord == 9 || idRecord == 415) {
	    	// Dates are written by setFieldDate, which receives the field name without the [0]
	    	// suffix.
	    	setFieldDate(af, pagina, FIELD_PREFIX + idRecord, value);
        } else {
        	setField(af, pagina, FIELD_PREFIX + idRecord + "[0]", value);
        }
	}

	protected void fillPaginaInps(PDAcroForm af, int pagina, int idSezione, int idRecord, String value, int progressivoModulo) {
        // Section 24 uses the A prefix and other sections use C; for example, section 20 record 7
        // goes to C7[0].
        String FIELD_PREFIX = "C";
        if (idSezione == 24) {
        	FIELD_PREFIX = "A";
        }

        if (idRecord == 2 || idRecord == 3) {
    		value = to1orZero(StringUtils.string2Boolean(value));
    		setField(af, pagina, FIELD_PREFIX + idRecord + "[0]", value);
    	} else if (idRecord == 7 || idRecord == 35 || idRecord == 47) {
    		setField(af, pagina, FIELD_PREFIX + idRecord + "[0]", value);
    	} else if (idRecord == 8 || idRecord == 36 || idRecord == 48) {
			// A null value or a value of twelve zeros leaves the per-character fields blank.
			if (value != null && !value.equals("000000000000")) {
    			// Un campo per ogni carattere
	    		char[] chars = value.toCharArray();
	    		// Each character goes to its own field, whose suffix is
	    		// Conversion.getCharForNumber of the character's position, starting at 0.
	    		for(int num=0; num < chars.length; num++) {
	    			String suffisso = String.valueOf(Conversion.getCharForNumber(num));
	    			value = String.valueOf(chars[num]);
	    			setField(af, pagina, FIELD_PREFIX + idRecord + suffisso + "[0]", value);
	    		}
	    	}
    	} else if (idRecord == 73 || idRecord == 74) {
	    	setFieldDate(af, pagina, FIELD_PREFIX + idRecord, value);
    	} else {
    		// Caso generico di IdRecord
        	setField(af, pagina, FIELD_PREFIX + idRecord + "[0]", value);
    	}
	}

    @Override
	protected void fillConiuge0(PDAcroForm af, int chiave2_idRecord, int progressivo, Personafisica coniuge, int annoDenuncia) {
		// The family data comes from the first worker, and the year comes from getAnnoDenuncia.
		Lavoratore lav = getFirstLavoratore();
		Parentela primoConiuge = Parentela.getPrimoConiuge(coniuge);
		// Without a first spouse, nothing is filled.
		if (primoConiuge != null) {
			Map<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> mapConiuge = Lavoratore.createMapFamiliarePerAnnoOld(lav, primoConiuge, getAnnoDenuncia());
			
			for (Map.Entry<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> entryConiuge : mapConiuge.entrySet()) {
				Personafisica coniuge1 = entryConiuge.getKey();
				Map<BigDecimal, Map<Integer, Boolean>> map2 = entryConiuge.getValue();
				int totMesi = 0;
				// totMesi counts the month entries across all amount groups; for example, two
				// amounts with three months each give 6.
				for (Map.Entry<BigDecimal, Map<Integer, Boolean>> entry2 : map2.entrySet()) {
					BigDecimal k2 = entry2.getKey();
					Map<Integer, Boolean> map3 = entry2.getValue();
					for (Map.Entry<Integer, Boolean> entry3 : map3.entrySet()) {
						Integer k3 = entry3.getKey();
						totMesi++;
					}
				}
				
				fillConiuge(af, chiave2_idRecord, progressivo, coniuge1, totMesi);
			}
		}
	}

	protected void put(int progressivo, PDDocument doc) throws IOException {		
		// Replaces the module's stored bytes with the current state of the document; the caller
		// still owns doc and closes it.
		try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
			doc.save(baos);
			byte[] pdf_modified = baos.toByteArray();
			formsMap.put(progressivo, pdf_modified);
		}
	}
}
