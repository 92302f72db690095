/*
 * Builds one filled PDF of the simplified certificate for a worker by filling several copies of
 * the same form, called modules, and then merging them. go_real creates module 1 with creaDoc,
 * which stores its bytes in formsMap, and fills its personal-data page, barcode, annotations and
 * closing pages. fillPagineCertLavDip sends each record of the data map to a page of the module
 * named by the record's progressive number, loading later modules only when needed, and records
 * each filled page in pageMap through updateInfo. merge then keeps module 1 whole and copies in
 * only the recorded pages of later modules, so module 1 must be stored with put before merge runs.
 */
package it.galrodor.paghe.reporting.anno.a2026.cu;

import it.galrodor.common.logic.PdfDataDocument;
import it.galrodor.paghe.logic.Consts;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.anno.a2016.Percipiente;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey;
import it.galrodor.paghe.logic.anno.a2026.Cu_2026;
import it.galrodor.paghe.logic.cedolino.forms.FPagheM0;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Cugruppo;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.reporting.anno.a2025.cu.FModelloCu_2025s;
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
import java.util.Map.Entry;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;

/**
 * Overrides the layout, form, merge and barcode steps of FModelloCu_2025s; helpers such as
 * setField, put, formsMap, getDoc and fillIntestazione2 are inherited.
 */
public class FModelloCu_2026s extends FModelloCu_2025s {

    public static final int CU_ORD_PAGE_QUADRO_CT = 2;

    /**
     * Field-name prefixes: fillPagine234 always uses A, while fillPaginaInps uses A only for
     * section 34 and C for every other section.
     */
    protected final String FIELD_PREFIX_A = "A";
    protected final String FIELD_PREFIX_C = "C";

    /**
     * Template path returned by getFormFileName.
     */
    protected final String formFileName = "/it/galrodor/paghe/reporting/anno/a2026/cu/CU2026s.pdf";

    /**
     * Filled by updateInfo and read by merge and countPages; merge copies module 1 whole whatever
     * its entry holds, so only the entries of later modules decide which pages get copied.
     */
    protected Map<Integer, Set<Integer>> pageMap = new HashMap<>(); // Mappa di insiemi. La chiave è il progressivoModulo (1, 2, ...), il valore è l'elenco delle pagine che devono essere migrate dal relativo modulo verso il documento unico complessivo

    private static final Logger LOGGER = Logger.getLogger( FModelloCu_2026s.class.getName() );

    /**
     * Page of module 1 that fillPagineCertLavDip gives to fillParentiAggregati for the
     * family-member data.
     */
    private static final int paginaFamiliari = 4;

    private static final Cu.TipoCu tipoCu = Cu.TipoCu.SEMPLIFICATO;

    /**
     * The form that a record of module progressivoModulo fills: module 1 is af, the form open in
     * go_real; any other module is loaded once from pdfBytes into docsModuli, for putModuli.
     */
    protected PDAcroForm getAcroFormModulo(PDAcroForm af, Map<Integer, PDDocument> docsModuli, int progressivoModulo, byte[] pdfBytes) throws IOException {
        if (progressivoModulo == 1) {
            return af;
        }
        PDDocument docModulo = docsModuli.get(progressivoModulo);
        // Caching the loaded document means every record of the same module writes into one
        // document; loading it again for each record would lose the fields set by earlier records.
        if (docModulo == null) {
            docModulo = Loader.loadPDF(pdfBytes);
            docsModuli.put(progressivoModulo, docModulo);
        }
        return docModulo.getDocumentCatalog().getAcroForm();
    }

    /** Stores and closes the modules that getAcroFormModulo loaded. */
    protected void putModuli(Map<Integer, PDDocument> docsModuli) throws IOException {
        for (Entry<Integer, PDDocument> entryModulo : docsModuli.entrySet()) {
            // put receives the document while it is still open, and the try closes it straight
            // after, so the documents in docsModuli cannot be used once this method returns.
            try (PDDocument docModulo = entryModulo.getValue()) {
                put(entryModulo.getKey(), docModulo);
            }
        }
    }

    /**
     * Routes each record by section: sections 1–8 go to page 2, 9–14 to page 3 and 15–24 to page 4
     * through fillPagine234; 26–30 go to page 5 and 31–34 to page 6 through fillPaginaInps; any
     * other section, 25 included, only logs a warning. Records with a null value are skipped
     * without a warning. For example, the key (section 12, record 5, progressive 2) fills field
     * "A5[0]" on page 3 of module 2 and adds 3 to pageMap's set for module 2.
     */
    private void fillPagineCertLavDip(PDAcroForm af, Map<AeRecordKey, String> map) throws ClassNotFoundException, IOException {
        Map<Integer, PDDocument> docsModuli = new HashMap<>();
        for (Entry<AeRecordKey, String> entry : map.entrySet()) {
            AeRecordKey key = entry.getKey();
            int idSezione = key.idSezione;
            int idRecord = key.idRecord;
            int progressivoModulo = key.progressivoRecord;

            // Module 1 already exists because go_real creates it first; a later module gets a
            // fresh template with its headings the first time one of its records appears.
            byte[] pdfBytes = formsMap.get(progressivoModulo);
            if (pdfBytes == null) {
                creaDoc(progressivoModulo, Cu.TipoCu.SEMPLIFICATO);
                pdfBytes = formsMap.get(progressivoModulo);
            }
            PDAcroForm afModulo = getAcroFormModulo(af, docsModuli, progressivoModulo, pdfBytes);

            String value = entry.getValue();
            if (value != null) {
                // La sezione determina la pagina del modulo da compilare
                if (idSezione >= 1 && idSezione <= 8) {
                    int page = 2;
                    fillPagine234(afModulo, page, idRecord, value, progressivoModulo);
                    updateInfo(progressivoModulo, page);
                    continue;
                } else if (idSezione >= 9 && idSezione <= 14) {
                    int page = 3;
                    fillPagine234(afModulo, page, idRecord, value, progressivoModulo);
                    updateInfo(progressivoModulo, page);
                    continue;
                } else if (idSezione >= 15 && idSezione <= 24) {
                    int page = 4;
                    fillPagine234(afModulo, page, idRecord, value, progressivoModulo);
                    updateInfo(progressivoModulo, page);
                    continue;
                }
                else if (idSezione >= 26 && idSezione <= 30) {
                    int page = 5;
                    fillPaginaInps(afModulo, page, idSezione, idRecord, value, progressivoModulo);
                    updateInfo(progressivoModulo, page);
                    continue;
                } else if (idSezione >= 31 && idSezione <= 34) {
                    int page = 6;
                    fillPaginaInps(afModulo, page, idSezione, idRecord, value, progressivoModulo);
                    updateInfo(progressivoModulo, page);
                    continue;
                } else {
                    LOGGER.log(Level.WARNING, "Situazione imprevista: idrecord = " + idRecord + " progressivo " + progressivoModulo);
                }
            }
        }
        // Runs only after the loop, so each later module is stored once with all of its fields.
        // Module 1 is not in docsModuli, because its form is the one go_real saves itself.
        putModuli(docsModuli);


        // La mappa dei familiari si aggiunge nella pagina 4 del documento
        // ==========================
        fillParentiAggregati(af, paginaFamiliari, getFirstLavoratore().getToPersonafisica(), getFirstLavoratore().getToImpresa());
        // ==========================
    }

    /**
     * Diagnostic output: for example, 2500000 bytes is at least 1024*1024, so it takes the MB
     * branch and prints about 2.38; String.format uses the default locale, so the decimal
     * separator can vary.
     */
    @SuppressWarnings("unused")
    private void debugOut(byte[] pdfBytes, PDDocument doc) {
        // Dimensione del PDF
        long bytes = pdfBytes.length;
        String readableSize;
        if (bytes < 1024) {
            readableSize = bytes + " B";
        } else if (bytes < 1024 * 1024) {
            readableSize = String.format("%.2f KB", bytes / 1024.0);
        } else if (bytes < 1024 * 1024 * 1024) {
            readableSize = String.format("%.2f MB", bytes / (1024.0 * 1024));
        } else {
            readableSize = String.format("%.2f GB", bytes / (1024.0 * 1024 * 1024));
        }
        System.out.println("Dimensione approssimate del PDF: " + readableSize);

        // Numero di pagine nel PDF
        int numeroPagine = doc.getNumberOfPages();
        System.out.println("Il PDF contiene " + numeroPagine + " pagine.");

    }

    /**
     * Returns null when reading the catalog throws a RuntimeException, so a caller has to check
     * for null.
     */
    private PDAcroForm load(PDDocument doc) {
        PDAcroForm af = null;
        try {
            af = doc.getDocumentCatalog().getAcroForm();
        } catch (RuntimeException e) {
            e.printStackTrace(); // FIXME: occorre gestire l'errore meglio
        }
        return af;
    }

    /**
     * Creates the set the first time a module is seen; because it is a set, filling the same page
     * many times records it once.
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

    @Override
    public byte[] go() throws InterruptedException, ClassNotFoundException, IOException {
        byte[] pdfBytes = go_real();
        return pdfBytes;
    }

    /**
     * linkedList holds the source page number at each position of the merged document. For
     * example, if module 1 has 10 pages, the list is [1..10]. If module 2 then has pages {2,3},
     * lastIndexOf(3) is 2, so insertAfterPage is 3 and the list becomes [1,2,3,2,3,4,...]. A
     * module 3 with {2,3} is then placed at 5, after the last copies, so copies of a page stay
     * grouped. Module 1 must be visited before any later module, because the later branch loads
     * pdfMergedBytes.
     */
    @Override
    protected byte[] merge() throws IOException {
        LinkedList<Integer> linkedList = new LinkedList<>(); // linkedList contiene l'elenco delle pagine man mano accodate nel documento unito
        byte[] pdfMergedBytes = null;
        for (Entry<Integer, byte[]> entry : formsMap.entrySet()) {
            int progressivoModulo = entry.getKey();
            if (progressivoModulo == 1) {
                // Il primo documento è completo
                byte[] pdfBytes = entry.getValue();

                try (
                        final PDDocument docFirst = Loader.loadPDF(pdfBytes);
                        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ) {
                    // deleteSomePages does nothing in this class, so module 1 keeps every template
                    // page.
                    deleteSomePages(docFirst);

                    int count = docFirst.getNumberOfPages();
                    for (int i = 1; i <= count; i++) {
                        linkedList.add(i);
                    }
                    // formsMap is read back after put, so the merged result starts from module 1
                    // as put left it.
                    put(progressivoModulo, docFirst);
                    pdfMergedBytes = formsMap.get(progressivoModulo).clone();
                }
            } else if (progressivoModulo > 1 && pageMap.containsKey(progressivoModulo)) {
                // Dai moduli successivi al primo copio solo le pagine compilate
                byte[] pdfBytesModulo = entry.getValue();
                try (
                        final PDDocument docMerged = Loader.loadPDF(pdfMergedBytes);
                        final ByteArrayOutputStream baosMerged = new ByteArrayOutputStream();
                        final PDDocument docPages = Loader.loadPDF(pdfBytesModulo);
                ) {
                    deleteSomePages(docPages);
                    // Pages are sorted so they are inserted in ascending order, and the highest
                    // one fixes where they go.
                    List<Integer> pagesToCopy = new ArrayList<>(pageMap.get(progressivoModulo));
                    Collections.sort(pagesToCopy);
                    int lastPage = ListUtils.getLast(pagesToCopy);
                    int index = linkedList.lastIndexOf(lastPage);
                    int insertAfterPage = index + 1;
                    try {
                        PdfBox.mergePages(docMerged, docPages, pagesToCopy, insertAfterPage);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    int nextInsertPage = insertAfterPage;
                    for (Integer pageToCopy : pagesToCopy) {
                        linkedList.add(nextInsertPage, pageToCopy);
                        ++nextInsertPage;
                    }
                    // The saved bytes become the base that the next module is merged into.
                    docMerged.save(baosMerged);
                    pdfMergedBytes = baosMerged.toByteArray();
                    put(progressivoModulo, docPages);
                }
            }
        }
        return pdfMergedBytes;
    }

    /**
     * True only when the value is neither null nor ASSENTE.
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

    /**
     * Keeps every page, both in module 1 and in the modules merged after it.
     */
    @Override
    protected void deleteSomePages(PDDocument doc) {
    }

    /**
     * Module 1 uses the base name; any later module gets its number added, so module 2 of base
     * name "x" is "x2".
     */
    private String getTempFullFileName(int progressivoModulo) {
        String s = getFullFileName();
        if (progressivoModulo > 1) {
            return s + progressivoModulo;
        }
        return s;
    }

    /**
     * The parameter, not the static field with the same name, decides which headings
     * fillIntestazioni writes. Calling this again for the same module replaces its stored bytes
     * with a blank headed template.
     */
    @Override
    protected void creaDoc(int progressivoModulo, Cu.TipoCu tipoCu) throws ClassNotFoundException, IOException {
        try (PDDocument doc = getDoc();
             final ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
            fillIntestazioni(af, progressivoModulo, tipoCu);
            doc.save(baos);
            byte[] pdfBytes = baos.toByteArray();
            formsMap.put(progressivoModulo, pdfBytes);

        }
    }

    /**
     * Counts the modules whose recorded pages include pageNum. For example, pageMap {1:{2,5},
     * 2:{2}} gives 2 for page 2 and 1 for page 5.
     */
    @Override
    protected int countPages(int pageNum) {
        int n = 0;
        final Set<Entry<Integer, Set<Integer>>> entrySet = pageMap.entrySet();
        for (Entry<Integer, Set<Integer>> entry : entrySet) {
            Set<Integer> set = entry.getValue();
            if (set.contains(pageNum)) {
                ++n;
            }
        }
        return n;
    }

    @Override
    public String getFormFileName() {
        return this.formFileName;
    }

    /**
     * The order matters: creaDoc(1) must come first so formsMap holds module 1, the pages are
     * filled on that loaded copy, and put(1, doc) must run before merge, which reads module 1 back
     * from formsMap. Records of module 1 are written into this same form by fillPagineCertLavDip.
     */
    @Override
    public byte[] go_real() throws ClassNotFoundException, IOException {
        final Cuimpresa cuImpresa = getCuImpresa();
        final Cugruppo cuGruppo = cuImpresa.getToCuGruppo();
        final int annoDenuncia = cuGruppo.getAnno();
        final String docAnno = String.valueOf(annoDenuncia);
        creaDoc(1, Cu.TipoCu.SEMPLIFICATO);
        byte[] pdfBytes = formsMap.get(1);
        try (
                PDDocument doc = Loader.loadPDF(pdfBytes);
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ) {
            PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
            // getDocDataObj must return a Cu_2026, or the cast throws ClassCastException.
            final Cu_2026 cu = (Cu_2026) getDocDataObj();
            Map<AeRecordKey, String> map = cu.createMap();

            // ========================
            fillPaginaDatiAnagrafici(af, 1);
            // ========================

            // ========================
            // Codice a barre firmato sulla prima pagina
            fillBarCode(doc, 1, map);
            // ========================

            fillPagineCertLavDip(af, map);


            // ===========================
            fillAnnotazioniSuPaginaSeparata(af, 7);
            // ===========================


            // ================================
            // ========================
            // Assegno l'Otto per mille alla fine
            fillPaginaOttoPerMille(af, 9);
            // ========================

            // ========================
            // Assegno il Cinque per mille alla fine
            fillPaginaCinquePerMille(af, 10);
            // ========================


            put(1, doc);
        }

        return merge();
    }

    @Override
    protected void fillPaginaCinquePerMille(PDAcroForm af, int page) {
        final Lavoratore lav = getFirstLavoratore();
        final Percipiente percipiente = new Percipiente(lav, this.getAnnoDenuncia());
        final Impresa impresa = getCuImpresa().getImpresa();
        setField(af, page, "codfisc[0]", percipiente.cf);
    }

    @Override
    protected void fillBarCode(PDDocument doc, int page, Map<AeRecordKey, String> map) {
        // ==============================
        final Cuimpresa cuImpresa = getCuImpresa();
        final Titolaredati titolare = cuImpresa.getImpresa().getToTitolaredati();
        if (titolare != null) {
            final Impresa impresa = cuImpresa.getImpresa();
            final boolean debug = Config.isDebug();
            if (Titolaredati.wantStamp(impresa) || debug) {
                final Cugruppo cuGruppo = cuImpresa.getToCuGruppo();
                final int annoDenuncia = cuGruppo.getAnno();
                final int annoModello = cuGruppo.getAnnoModello();
                final String docAnno = String.valueOf(annoDenuncia);
                final Cu_2026 cu = (Cu_2026) getDocDataObj();
                //=============
                AeRecordKey key1 = AeRecordKey.factoryKey(1, 1, 1);
                AeRecordKey key2 = AeRecordKey.factoryKey(1, 2, 1);
                AeRecordKey key6 = AeRecordKey.factoryKey(2, 6, 1);
                // ============
                String redditoAsItString = map.get(key1);
                // When the first income record is missing, empty, "0,00" or "0", the second income
                // record is used instead.
                if (redditoAsItString == null || redditoAsItString.equals("") || redditoAsItString.equals("0,00") || redditoAsItString.equals("0")) {
                    redditoAsItString = map.get(key2);
                }
                String redditoAsUsString = "";
                if (redditoAsItString != null) {
                    // Turns an Italian-format amount into dot-decimal form: "12.345,67" loses its
                    // thousands dots to give "12345,67" and then becomes "12345.67".
                    redditoAsUsString = redditoAsItString.replaceAll("\\.", "");
                    redditoAsUsString = redditoAsUsString.replaceAll(",", ".");
                }
                String ggIrpefAsString = map.get(key6);
                // ==============

                final Lavoratore l = cu.getFirstLavoratore();
                final String cfLav = l.getCf();
                final String docModel = "CU" + String.valueOf(annoModello);

                final String cfTit = titolare.getCf();
                final String pivaTit = titolare.getPiva();
                final String emailTit = titolare.getEmailindirizzo();

                // This is only a warning: the barcode is still built, with an empty tit object.
                if (StringUtils.isEmpty(cfTit)) {
                    String msg = "Codice fiscale del titolare dati non impostato.";
                    msg = msg + Consts.NEW_LINE + "Valorizzarlo nella maschera Configurazione -> Titolare trattamento dati -> Generale";
                    msg = msg + Consts.NEW_LINE + "e ripetere l'operazione";
                    Global.showWarning(msg);
                }

                // =============
                final String txt = cfLav + docModel + docAnno + redditoAsUsString + ggIrpefAsString + cfTit;
                String sha1 = MyHexUtil.toSHA1(txt.getBytes(Charset.forName("UTF-8"))); // Calcolo il SHA1 del testo delle variabili che devono comparire nella busta
                // Only the first 15 hex characters of the hash are signed.
                sha1 = sha1.substring(0, 15); // Uso solo i primi 15 caratteri dell'hash
                String sha1Signed = FPagheM0.sign(sha1);

                JsonObjectBuilder builderLav = Json.createObjectBuilder().add("cf", cfLav);
                JsonObjectBuilder builderRetrib = Json.createObjectBuilder();
                if (redditoAsUsString != null) {
                    builderRetrib = builderRetrib
                            .add("reddito", redditoAsUsString);
                } else {
                    LOGGER.log(Level.WARNING, l.getCognomeNome() + " : reddito non valorizzato");
                }
                if (ggIrpefAsString != null) {
                    builderRetrib = builderRetrib
                            .add("giornilavoro", ggIrpefAsString);
                } else {
                    LOGGER.log(Level.WARNING, l.getCognomeNome() + " : giornilavoro non valorizzati");
                }

                JsonObjectBuilder builderTit = Json.createObjectBuilder();
                if (StringUtils.isNotEmpty(cfTit)) {
                    builderTit = builderTit
                            .add("cf", cfTit);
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
                final String json = objectBuilder.build().toString();
                // =============
                super.addBarCode(doc, json);
            }
        }
        // ==============================
    }

    /**
     * For any type other than ORDINARIO, such as SEMPLIFICATO, headings go on pages 2 to 8; for
     * ORDINARIO they go on pages 4 to 13.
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

    @Override
    protected void fillAnnotazioniSuPaginaSeparata(PDAcroForm af, int page) {
        final String pre = getFormFieldPrefix(page);
        final PdfDataDocument cu = getDocDataObj();
        Cu_2026 cu2026 = (Cu_2026) cu;
        String annotazioni = cu2026.getAnnotazioni(getCuLavoratori());
        setField(af, page, "annotazioni[0]", annotazioni);
    }

    /**
     * Field names are A plus the record number, so record 5 goes to "A5[0]". Records 10 and 472
     * are turned into the to1orZero value of string2Boolean. Records 8, 9 and 415 are passed to
     * setFieldDate with the bare name, without "[0]".
     */
    private void fillPagine234(PDAcroForm af, int page, int idRecord, String value, int progressivoModluo) {
        final String FIELD_PREFIX = FIELD_PREFIX_A;
        //=====
        if (idRecord == 10 || idRecord == 472) { // campi booleani
            value = to1orZero(StringUtils.string2Boolean(value));
            setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
        } else if (idRecord == 8 || idRecord == 9 || idRecord == 415) { // campi data
            setFieldDate(af, page, FIELD_PREFIX + idRecord , value);
        } else {
            setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
        }
    }



    @Override
    protected void fillPaginaInps(PDAcroForm af, int page, int idSezione, int idRecord, String value, int progressivoModulo) {
        final String FIELD_PREFIX = (idSezione == 34) ? FIELD_PREFIX_A : FIELD_PREFIX_C;
            if (idRecord == 2 || idRecord == 3 || idRecord == 96) {
                value = to1orZero(StringUtils.string2Boolean(value));
                setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
            } else if (idRecord == 7 || idRecord == 37 || idRecord == 49 || idRecord == 61 || idRecord == 71) {
                setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
            } else if (idRecord == 8 || idRecord == 38 || idRecord == 40 || idRecord == 44 || idRecord == 50 || idRecord == 62 || idRecord == 72) {
                // Un campo per ciascun carattere del valore
                if (value != null && !value.equals("000000000000")) {
                    char[] cArray = value.toCharArray();
                    for (int i=0; i < cArray.length; i++) {
                        String m = String.valueOf(Conversion.getUkCharForNumber(i));
                        value = String.valueOf(cArray[i]);
                        setField(af, page, FIELD_PREFIX + idRecord + m + "[0]", value);
                    }
                }
            } else if (idRecord == 76 || idRecord == 77) {
                setFieldMonthYear(af, page, FIELD_PREFIX + idRecord , value);
            } else if (idRecord == 93 || idRecord == 94) {
                setFieldDayMonth(af, page, FIELD_PREFIX + idRecord , value);
            } else {
                setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
            }
    }

    @Override
    protected void fillConiuge0(PDAcroForm af, int page, int j, Personafisica pf, int annoDenuncia) {
        final Lavoratore lav = getFirstLavoratore();
        final Parentela coniuge = Parentela.getPrimoConiuge(pf);
        if (coniuge != null) {
            // Conto i mesi del coniuge nell'anno della denuncia
            Map<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> mapConiuge = Lavoratore.createMapFamiliarePerAnnoOld(lav, coniuge, this.getAnnoDenuncia());

            for (Entry<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> entry : mapConiuge.entrySet()) {
                Personafisica coniugeAsPf = entry.getKey();
                Map<BigDecimal, Map<Integer, Boolean>> mapPercDetraz =  entry.getValue();
                int mesiConiuge = 0;
                for (Entry<BigDecimal, Map<Integer, Boolean>> entryPerc : mapPercDetraz.entrySet()) {
                    BigDecimal percDetraz = entryPerc.getKey();
                    Map<Integer, Boolean> mapMesi = entryPerc.getValue(); // Le chiavi di questa mappa sono i mesi
                    final Set<Entry<Integer,Boolean>> set = mapMesi.entrySet();
                    for (Entry<Integer, Boolean> entryMese : set) {
                        Integer mese = entryMese.getKey();

                        mesiConiuge++;
                    }
                }

                fillConiuge(af, page, j, coniugeAsPf, mesiConiuge);
            }

        }
    }

}
