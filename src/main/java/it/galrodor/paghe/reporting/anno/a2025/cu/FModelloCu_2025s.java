/*
 * Builds the simplified CU 2025 certificate as one PDF by filling copies of a single AcroForm
 * template and merging them. go_real creates module 1 with creaDoc and fills its personal-data,
 * barcode, certificate, annotation and tax-choice pages. It then stores module 1 with put and
 * calls merge. Each data map entry names a module, so fillPagineCertLavDip creates further modules
 * on demand in formsMap. Through updateInfo it also records in pageMap which template pages each
 * module filled. merge starts from module 1 and inserts only the recorded pages of each later
 * module, placing them after the last copy of the highest such page.
 */
package it.galrodor.paghe.reporting.anno.a2025.cu;

import it.galrodor.common.logic.PdfDataDocument;
import it.galrodor.paghe.logic.Consts;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.anno.a2016.Percipiente;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey;
import it.galrodor.paghe.logic.anno.a2025.Cu_2025;
import it.galrodor.paghe.logic.cedolino.forms.FPagheM0;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Cugruppo;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.reporting.anno.a2024.cu.FModelloCu_2024s;
import it.galrodor.swing.Global;
import it.galrodor.swing.beans.Config;
import it.galrodor.util.enc.MyHexUtil;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.pdf.pdfbox.PdfBox;
import it.galrodor.util.string.StringUtils;

import jakarta.json.Json;
import jakarta.json.JsonObjectBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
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

public class FModelloCu_2025s extends FModelloCu_2024s {

    public static final int CU_ORD_PAGE_QUADRO_CT = 2;

    protected final String FIELD_PREFIX_A = "A";
    protected final String FIELD_PREFIX_C = "C";

    /**
     * Classpath path of the PDF template, handed out by getFormFileName.
     */
    protected final String formFileName = "/it/galrodor/paghe/reporting/anno/a2025/cu/CU2025s.pdf";

    /**
     * Maps a module number to the template pages filled in that module. updateInfo fills it, merge
     * copies only these pages for modules after the first, and countPages counts over it.
     */
    protected Map<Integer, Set<Integer>> pageMap = new HashMap<Integer, Set<Integer>>();
    
    private static final Logger LOGGER = Logger.getLogger(FModelloCu_2025s.class.getName());

    /**
     * Page that fillParentiAggregati fills with the first worker's dependants.
     */
    private static final int paginaFamiliari = 4;

    /**
     * Passed to creaDoc for every module, so fillIntestazioni fills the headers of pages 2 to 8.
     */
    private static final Cu.TipoCu tipoCu = Cu.TipoCu.SEMPLIFICATO;

	/**
	 * Writes each data map entry into the module given by the key's progressivoRecord and picks
	 * the page by section: 1–8 page 2, 9–14 page 3, 15–24 page 4, 26–30 page 5, 31–34 page 6. Any
	 * other section, such as 25, is only logged. Module 1 is written through af, the form of the
	 * document go_real later stores. An entry with a null value creates its module but fills
	 * nothing and records no page.
	 */
	private void fillPagineCertLavDip(PDAcroForm af, Map<AeRecordKey, String> map)
			throws ClassNotFoundException, IOException {
		for (Map.Entry<AeRecordKey, String> entry : map.entrySet()) {
		    AeRecordKey key = entry.getKey();
		    int idSezione = key.idSezione;
		    int idRecord = key.idRecord;
		    int progressivoModulo = key.progressivoRecord;
		
		    // A module seen for the first time is created from the template with its headers, so
		    // its bytes exist before filling.
		    byte[] pdfBytes = formsMap.get(progressivoModulo);
		    if (pdfBytes == null) {
		        creaDoc(progressivoModulo, tipoCu);
		        pdfBytes = formsMap.get(progressivoModulo);        
		    }            
		    String value = entry.getValue();
		    if (value != null) {
		        // Module copies after the first are filled in their own form and saved back.
		        PDDocument docModulo = progressivoModulo > 1 ? Loader.loadPDF(pdfBytes) : null;
		        PDAcroForm afModulo = docModulo != null ? docModulo.getDocumentCatalog().getAcroForm() : af;
		        if( idSezione >= 1 && idSezione <= 8) {
		            int page = 2; // NB: numerata col sistema P2DAF (parte da 1)
		            fillPagine234(afModulo, page, idRecord, value, progressivoModulo);
		            // Records the page so that merge copies it for this module.
		            updateInfo(progressivoModulo, page);
		        } else if (idSezione >= 9 && idSezione <= 14) {
		            int page = 3; // NB: numerata col sistema P2DAF (parte da 1)
		            fillPagine234(afModulo, page, idRecord, value, progressivoModulo);
		            updateInfo(progressivoModulo, page);
		        } else if( idSezione >= 15 && idSezione <=24) {
		            //////////////////////////////////////
		            // PAGINA 4 - FAMIGLIARI A CARICO
		            //////////////////////////////////////
		            int page = 4; // NB: numerata col sistema P2DAF (parte da 1)
		            fillPagine234(afModulo, page, idRecord, value, progressivoModulo);
		            updateInfo(progressivoModulo, page);                    
		        } else if( idSezione >= 26  && idSezione <=  30) {
		            int page = 5; // NB: numerata col sistema P2DAF // INPS (parte da 1)
		            fillPaginaInps(afModulo, page, idSezione, idRecord, value, progressivoModulo);
		            updateInfo(progressivoModulo, page);
		        } else if( idSezione >= 31  && idSezione <=  34) {
		            int page = 6; // NB: numerata col sistema P2DAF // INPS (parte da 1)
		            fillPaginaInps(afModulo, page, idSezione, idRecord, value, progressivoModulo);
		            updateInfo(progressivoModulo, page);
		        } else {
		            LOGGER.log(Level.WARNING, "Situazione imprevista: idrecord = " + idRecord + " progressivo " +progressivoModulo); 
		        }
		        if (docModulo != null) {
		            // Saving back is required because merge reads modules after the first only
		            // from formsMap; the try also closes the loaded copy.
		            try (PDDocument d = docModulo; ByteArrayOutputStream baosModulo = new ByteArrayOutputStream()) {
		                d.save(baosModulo);
		                formsMap.put(progressivoModulo, baosModulo.toByteArray());
		            }
		        }
		    }
		}
		{ // INIZIO FM-PT-DATI
		    // Dependants are filled once, on module 1's form, from the first worker.
		    Lavoratore lav = getFirstLavoratore();
		    fillParentiAggregati(af, paginaFamiliari, lav.getToPersonafisica(), lav.getToImpresa()); // form moduli multipli pag 4
		} // FINE FM-PT-DATI
	}

	/**
	 * Prints the size in the largest unit it reaches, e.g. 1536 bytes gives 1.50 KB, then the page
	 * count.
	 */
	private void debugOut(byte[] pdfBytes, PDDocument doc) {
		long bytes = pdfBytes.length;
		String readableSize;
		if (bytes < 1024L) {
		    readableSize = bytes + " " + "B";
		} else if (bytes < 1024L * 1024) {
		    readableSize = String.format("%.2f KB", bytes / 1024.0d);
		} else if (bytes < 1024L * 1024 * 1024) {
		    readableSize = String.format("%.2f MB", bytes / 1024.0d / 1024);
		} else {
		    readableSize = String.format("%.2f GB", bytes / 1024.0d / 1024 / 1024);
		}
		System.out.println("Dimensione approssimate del PDF: " + readableSize);
		int numeroPagine = doc.getNumberOfPages();
		System.out.println("Il PDF contiene " + numeroPagine + " pagine.");
	}
    
    /**
     * Returns the document's AcroForm, or null when reading it throws a RuntimeException, whose
     * trace is printed.
     */
    private PDAcroForm load(PDDocument doc) {
		PDAcroForm af = null;
		try {
			af = doc.getDocumentCatalog().getAcroForm();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return af;
	}

    /**
     * Adds the page to the module's set, creating the set on first use; a page filled several
     * times in one module is recorded once.
     */
    @Override
    protected void updateInfo(int progressivoModulo, int pageNum) {
    	Set<Integer> set = pageMap.get(progressivoModulo);
    	if (set == null) {
    		set = new HashSet<Integer>();
    	}
    	set.add(pageNum);
    	pageMap.put(progressivoModulo, set);
    }

	/**
	 * Delegates to go_real and returns its bytes unchanged.
	 */
	@Override
	public byte[] go() throws InterruptedException, ClassNotFoundException, IOException {
		byte[] pdfBytes = go_real();
		return pdfBytes;
	}

	/**
	 * Joins module 1 with the recorded pages of later modules and returns the merged PDF bytes.
	 * linkedList mirrors the merged document, holding at each position the template page number
	 * shown there. Only the module 1 entry sets pdfMergedBytes, so it must be visited first.
	 * Modules without a pageMap entry contribute nothing.
	 */
	@Override
	protected byte[] merge() throws IOException {
		LinkedList<Integer> linkedList = new LinkedList<Integer>();
		byte[] pdfMergedBytes = null;
		for (Map.Entry<Integer, byte[]> entry : formsMap.entrySet()) {
			int progressivoModulo = entry.getKey();
			if (progressivoModulo == 1) {
                byte[] pdfBytes = entry.getValue();
                try (PDDocument docSource = Loader.loadPDF(pdfBytes);
                     ByteArrayOutputStream baos = new ByteArrayOutputStream();) {
                	// No-op in this class, so every template page of module 1 is kept and counted.
                	deleteSomePages(docSource);
                	int count = docSource.getNumberOfPages();
					for (int i = 1; i <= count; i++) {
						linkedList.add(i);
					}
					// After put, the module 1 bytes in formsMap are copied as the start of the
					// merged file.
					put(progressivoModulo, docSource);
					pdfMergedBytes = formsMap.get(progressivoModulo).clone();
                }
			} else if (progressivoModulo > 1 && pageMap.containsKey(progressivoModulo)) {
				byte[] pdfBytesPage = entry.getValue();
                // Each pass loads the previous result and saves its own back into pdfMergedBytes,
                // so every insertion builds on the earlier ones.
                try (PDDocument docMerged = Loader.loadPDF(pdfMergedBytes); // NB: IMPORTANTE!! si ricalconola in ogni iterazione
                     ByteArrayOutputStream baosMerged = new ByteArrayOutputStream();
        		     PDDocument docPage = Loader.loadPDF(pdfBytesPage)) {
                	deleteSomePages(docPage);
                	// Modules for which updateInfo was never called have no pageMap entry and
                	// are skipped above.
                	List<Integer> pagesToCopy = new ArrayList<Integer>(pageMap.get(progressivoModulo)); // Uso ArrayList, e non LinkedList perche desidero l'ordinamento naturale (ascending)
					Collections.sort(pagesToCopy);
					// The insertion point is just after the last position showing the highest page
					// to copy. Example: module 1 has 10 pages, so linkedList is 1..10, and module
					// 2 filled {2, 4}. lastIndexOf(4) is 3, so insertion is at 4 and the list
					// becomes 1,2,3,4,2,4,5..10. A module 3 with {2, 4} then inserts at 6. A page
					// absent from the list gives index -1 and position 0.
					int lastPage = ListUtils.getLast(pagesToCopy);
					int index = linkedList.lastIndexOf(lastPage);
					int insertAfterPage = index + 1;
					try {
						PdfBox.mergePages(docMerged, docPage, pagesToCopy, insertAfterPage);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Inserts the same page numbers at the same positions, keeping linkedList in
					// step with the merged document for later modules.
					int nextInsertPage = insertAfterPage;
					for (Integer pageToCopy : pagesToCopy) {
						linkedList.add(nextInsertPage, pageToCopy);
						nextInsertPage++;
					}
					docMerged.save(baosMerged);
				    pdfMergedBytes = baosMerged.toByteArray();
					put(progressivoModulo, docPage);
                }
			}
		}
		return pdfMergedBytes;
	}



	/**
	 * True only for a non-null value other than ASSENTE.
	 */
	protected static boolean isQuadroCt(Cu.QUADRO_CT quadroCt) {
		boolean result = false;
		if(quadroCt !=null && quadroCt != Cu.QUADRO_CT.ASSENTE) {
			result = true;
		}
		return result;
	}

	/**
	 * Empty, so no template page is removed before merging.
	 */
	@Override
	protected void deleteSomePages(PDDocument doc1) {
	}

	/**
	 * Module 1 keeps the plain file name, and later modules get their number appended, e.g. module
	 * 2 gives the name followed by 2.
	 */
	private String getTempFullFileName(int progressivoModulo) {
		String fileName = getFullFileName();
		if (progressivoModulo > 1) {
			return fileName + progressivoModulo;
		} else {
			return fileName;
		}
	}

	/**
	 * Takes a document from getDoc, fills the page headers for the module, and stores the saved
	 * bytes in formsMap under its number, replacing any earlier entry.
	 */
	@Override
	protected void creaDoc(int progressivoModulo, Cu.TipoCu tipoCu) throws ClassNotFoundException, IOException {
        try (PDDocument doc = getDoc();
             ByteArrayOutputStream baos = new ByteArrayOutputStream();) {
        	PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
    		fillIntestazioni(af, progressivoModulo, tipoCu);
    		doc.save(baos);
            byte[] pdfBytes = baos.toByteArray();
            formsMap.put(progressivoModulo, pdfBytes);
        }
	}

	/**
	 * Counts the modules that filled the given page; e.g. if modules 1 and 2 both recorded page 4,
	 * the result is 2.
	 */
	@Override
    protected int countPages(int pageNum) {
		int count = 0;
		for (Map.Entry<Integer, Set<Integer>> entry : pageMap.entrySet()) {
			Set<Integer> set = entry.getValue();
			if (set.contains(pageNum)) {
				count++;
			}
		}
		return count;
	}

	@Override
	public String getFormFileName() {
		return formFileName;
	}

	/**
	 * The order of steps matters. Module 1 must be in formsMap before it is loaded. Every page
	 * must be filled before put stores module 1. merge needs formsMap and pageMap complete, and
	 * fillPagineCertLavDip may add modules while it runs.
	 */
	@Override
	public byte[] go_real() throws ClassNotFoundException, IOException {
		Cuimpresa cuImpresa = getCuImpresa();
		Cugruppo cuGruppo = cuImpresa.getToCuGruppo();
		int annoDenuncia = cuGruppo.getAnno();
		String docAnno = String.valueOf(annoDenuncia);
		
		creaDoc(1, tipoCu);
		byte[] pdfBytes = formsMap.get(1);

        try (PDDocument doc = Loader.loadPDF(pdfBytes);
             ByteArrayOutputStream baos = new ByteArrayOutputStream();) {
       	
        	PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
    		Cu_2025 cu = (Cu_2025) getDocDataObj();
    		Map<AeRecordKey, String> map = cu.createMap();
            fillPaginaDatiAnagrafici(af, 1);     // First index !!!
            fillBarCode(doc, 1, map);            // First index !!!
            fillPagineCertLavDip(af, map);
            fillAnnotazioniSuPaginaSeparata(af, 7);
            fillPaginaOttoPerMille(af, 9);
            fillPaginaCinquePerMille(af, 10);
            put(1, doc);
        }
        return merge();
	}
	
	/**
	 * Only the worker's tax code is written on this page.
	 */
	@Override
	protected void fillPaginaCinquePerMille(PDAcroForm af, int page) {
		Lavoratore lav = getFirstLavoratore();
		Percipiente percipiente = new Percipiente(lav, getAnnoDenuncia());
		Impresa impresa = getCuImpresa().getImpresa();
		setField(af, page, "codfisc[0]", percipiente.cf);
	}
	
	/**
	 * Adds a barcode only when a titolare dati exists and the impresa wants the stamp or debug
	 * mode is on. The payload is JSON holding the model, year, worker tax code, income, working
	 * days and titolare tax code. Its signature covers the first 15 hex characters of the SHA-1 of
	 * those values, joined in that order.
	 */
	@Override
	protected void fillBarCode(PDDocument doc, int page, Map<AeRecordKey, String> map) {
		Cuimpresa cuImpresa = getCuImpresa(); 
		Titolaredati titolare = cuImpresa.getImpresa().getToTitolaredati();
		if (titolare != null) {
			Impresa impresa = cuImpresa.getImpresa();
			boolean debug = Config.isDebug();
			if (Titolaredati.wantStamp(impresa) || debug) {
				Cugruppo cuGruppo = cuImpresa.getToCuGruppo();
				int annoDenuncia = cuGruppo.getAnno();
		        int annoModello = cuGruppo.getAnnoModello();
				String docAnno = String.valueOf(annoDenuncia);
		
				Cu_2025 cu = (Cu_2025) getDocDataObj();
				
				// Calcolo retribPrimoLav
				AeRecordKey key1 = AeRecordKey.factoryKey(1, 1, 1);
		        AeRecordKey key2 = AeRecordKey.factoryKey(1, 2, 1);
		        AeRecordKey key6 = AeRecordKey.factoryKey(2, 6, 1);
		        String redditoAsItString = map.get(key1);
		        // Income falls back to record (1,2,1) when (1,1,1) is missing, empty, 0 or 0,00.
		        if( redditoAsItString == null || redditoAsItString.equals("") || redditoAsItString.equals("0,00") || redditoAsItString.equals("0") ) {
		        	redditoAsItString = map.get(key2);
		        }
		        String redditoAsUsString = "";
		        if(redditoAsItString != null) { // NB: Potrebbe essere che il reddito per ilo barcode non sia valorizzato
		        	// Turns Italian number format into dot decimals, e.g. 1.234,56 becomes
		        	// 1234.56.
		        	redditoAsUsString = redditoAsItString.replaceAll("\\.", "");
		        	redditoAsUsString = redditoAsUsString.replaceAll(",", ".");
		        }
				String ggIrpefAsString = map.get(key6);
				Lavoratore l = cu.getFirstLavoratore(); // NB: per le info sul lavoratore si usa sempre il primo lavoratore
		        String cfLav = l.getCf();
				String docModel = "CU" + String.valueOf(annoModello);
		        String cfTit = titolare.getCf();
		        String pivaTit = titolare.getPiva();
		        String emailTit = titolare.getEmailindirizzo();
		        if(StringUtils.isEmpty(cfTit)) {
		        	String msg = "Codice fiscale del titolare dati non impostato.";
		        	msg += Consts.NEW_LINE + "Valorizzarlo nella maschera Configurazione -> Titolare trattamento dati -> Generale";
		        	msg += Consts.NEW_LINE + "e ripetere l'operazione";
		        	// Only a warning: the barcode is still built, with no tit cf in the JSON.
		        	Global.showWarning(msg);
		        }
		        // A null part, such as missing working days, is joined as the text null.
		        String txt = cfLav + docModel + docAnno + redditoAsUsString + ggIrpefAsString + cfTit;
		        String sha1 = MyHexUtil.toSHA1(txt.getBytes(Charset.forName("UTF-8")));
		        sha1 = sha1.substring(0, 15);
		        String sha1Signed = FPagheM0.sign(sha1);
		        
		        JsonObjectBuilder builderLav = Json.createObjectBuilder()
		    		.add("cf", cfLav);
		        JsonObjectBuilder builderRetrib = Json.createObjectBuilder();
		    	if(redditoAsUsString != null) {
		    		builderRetrib = builderRetrib.add("reddito", redditoAsUsString);
		    	} else {
		    		LOGGER.log(Level.WARNING, l.getCognomeNome() + " : reddito non valorizzato");
		    	}
		    	if(ggIrpefAsString != null) {
		    		builderRetrib = builderRetrib.add("giornilavoro", ggIrpefAsString);
		    	} else {
		    		LOGGER.log(Level.WARNING, l.getCognomeNome() + " : giornilavoro non valorizzati");
		    	}
		    	
		        JsonObjectBuilder builderTit = Json.createObjectBuilder();
		        if(StringUtils.isNotEmpty(cfTit)) {
		        	builderTit = builderTit.add("cf", cfTit);
		        }
		        JsonObjectBuilder builderBusta = Json.createObjectBuilder()
		    		.add("modello", docModel)
		    		.add("anno", docAnno)
		    		.add("lav", builderLav)
		    		.add("retrib", builderRetrib)
		    		.add("tit", builderTit);
		        JsonObjectBuilder objectBuilder = Json.createObjectBuilder()
	        		.add("doc", builderBusta)
	        		.add("sig", sha1Signed)
	        		.add("api", "v1");
		        // Resulting shape: doc holding modello, anno, lav, retrib and tit, then sig and
		        // api set to v1.
		        String json = objectBuilder.build().toString();
		        addBarCode(doc, json);
			}
		}
	}
	
	/**
	 * Pages 2 and 3 get headers only for types other than ORDINARIO, pages 4 to 8 always, and
	 * pages 9 to 13 only for ORDINARIO.
	 */
	private void fillIntestazioni(PDAcroForm af, int progreessivoModulo, Cu.TipoCu tipoCu) {
		if (tipoCu != Cu.TipoCu.ORDINARIO) {
			fillIntestazione2(af, 2, progreessivoModulo);
			fillIntestazione2(af, 3, progreessivoModulo);
		}
		fillIntestazione2(af, 4, progreessivoModulo);
		fillIntestazione2(af, 5, progreessivoModulo);        
		fillIntestazione2(af, 6, progreessivoModulo);        
		fillIntestazione2(af, 7, progreessivoModulo);
		fillIntestazione2(af, 8, progreessivoModulo);
		if (tipoCu == Cu.TipoCu.ORDINARIO) {
			fillIntestazione2(af, 9, progreessivoModulo);
			fillIntestazione2(af, 10, progreessivoModulo);
			fillIntestazione2(af, 11, progreessivoModulo);
			fillIntestazione2(af, 12, progreessivoModulo);
			fillIntestazione2(af, 13, progreessivoModulo);
		}
	}

	/**
	 * Writes the annotations text that Cu_2025 builds for the CU workers into the page's single
	 * annotazioni field.
	 */
	@Override
	protected void fillAnnotazioniSuPaginaSeparata(PDAcroForm af, int page) {
		String FIELD_PREFIX = getFormFieldPrefix(page);
		PdfDataDocument cu = getDocDataObj();
		Cu_2025 cu2025 = (Cu_2025) cu;
		String annotazioni = cu2025.getAnnotazioni(getCuLavoratori());
		setField(af, page, "annotazioni[0]", annotazioni);
	}

	/**
	 * Field names are A plus the record number. Records 10 and 472 are written as 1 or 0 from a
	 * boolean string. Records 8, 9 and 415 go through setFieldDate with the name without [0].
	 * Other records go into A<record>[0], e.g. record 12 into A12[0].
	 */
	private void fillPagine234(PDAcroForm af, int page, int idRecord, String value, int progressivoModluo) {
		String FIELD_PREFIX = "A";
		if( idRecord == 10 || idRecord == 472 ){
		    value = to1orZero(StringUtils.string2Boolean(value));
		    setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
		}else if( idRecord == 8 || idRecord == 9 || idRecord == 415){
		    setFieldDate(af, page, FIELD_PREFIX + idRecord, value) ;
		}else {
		    setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
		}
	}

	/**
	 * Uses prefix C, or A for section 34. Records 2, 3 and 96 are booleans written as 1 or 0,
	 * records 74 and 75 are month-year, and 93 and 94 are day-month. The remaining records go into
	 * <prefix><record>[0].
	 */
	@Override
	protected void fillPaginaInps(PDAcroForm af, int page, int idSezione, int idRecord, String value,
			int progressivoModulo) {
		String FIELD_PREFIX = "C";
		if(idSezione == 34) {
			FIELD_PREFIX = "A";
		}
		if( idRecord==2 || idRecord==3 || idRecord==96){
			value = to1orZero(StringUtils.string2Boolean(value));
		    setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
		}else if( idRecord==7 || idRecord==37 || idRecord==49 || idRecord==59 || idRecord==69 ){
		    setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
		}else if( idRecord==8 || idRecord==38 || idRecord==40 || idRecord==44 || idRecord==50 || idRecord==60  || idRecord==70 ){
		    // A null value or twelve zeros leaves these per-character fields blank.
		    if( value != null && ! value.equals("000000000000")){
		        // One field per character, suffixed with a letter for its position
		        char[] cArray = value.toCharArray();
		        for (int i = 0; i < cArray.length; i++) {
		            String m = String.valueOf(Conversion.getUkCharForNumber(i));
		            value = String.valueOf(cArray[i]);
		            setField(af, page, FIELD_PREFIX + idRecord + m + "[0]", value);
		        }
		    }
		} else if( idRecord == 74 || idRecord == 75 ){
		    setFieldMonthYear(af, page, FIELD_PREFIX + idRecord, value);
		}  else if( idRecord == 93 || idRecord == 94 ){
		    setFieldDayMonth(af, page, FIELD_PREFIX + idRecord, value);
		}else {
		    setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
		}
	}

	/**
	 * For each spouse entry, counts every month entry under every deduction percentage and passes
	 * the total to fillConiuge. E.g. 6 months at one percentage and 3 at another give 9. The
	 * worker is always the first one, while the spouse is looked up from pf.
	 */
	@Override
	protected void fillConiuge0(PDAcroForm af, int page, int j, Personafisica pf, int annoDenuncia) {
		Lavoratore lav = getFirstLavoratore();
		Parentela coniuge = Parentela.getPrimoConiuge(pf);
		if (coniuge != null) {
			Map<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> mapConiuge = Lavoratore.createMapFamiliarePerAnnoOld(lav, coniuge, getAnnoDenuncia());
			for (Map.Entry<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> entry : mapConiuge.entrySet()) {
				Personafisica coniugeAsPf = entry.getKey();
				Map<BigDecimal, Map<Integer, Boolean>> mapPerc = entry.getValue();
		    	int mesiConiuge = 0;
		        for (Map.Entry<BigDecimal, Map<Integer, Boolean>> entryPerc : mapPerc.entrySet()) {
		            BigDecimal percDetraz = entryPerc.getKey();
		            Map<Integer, Boolean> mapMesi = entryPerc.getValue();
		            for (Map.Entry<Integer, Boolean> entryMese : mapMesi.entrySet()) {
		                Integer mese = entryMese.getKey();
		                mesiConiuge++;
		            }   
		        }
				fillConiuge(af, page, j, coniugeAsPf, mesiConiuge);
			}
		}
	}
	
}
