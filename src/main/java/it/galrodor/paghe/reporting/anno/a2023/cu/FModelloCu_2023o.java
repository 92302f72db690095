package it.galrodor.paghe.reporting.anno.a2023.cu;

import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey;
import it.galrodor.paghe.logic.anno.a2023.Cu_2023;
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

/**
 * Fills the ordinary variant of the CU form and builds on FModelloCu_2023s. go_real creates module
 * 1 from the template and fills its pages, and the certification records can add more modules to
 * formsMap. merge then joins all modules into one PDF.
 */
public class FModelloCu_2023o extends FModelloCu_2023s {
    private static final Logger LOGGER = Logger.getLogger(FModelloCu_2023o.class.getName());

    /**
     * Used both to count how many modules carry this page and as the target page for the
     * dependent-family block. Section 9–17 records with idRecord above 526 also land on this page.
     */
    private static final int paginaFamiliari = 7; // Pagina contenente i quadri <Anagrafici dei Familiari a Carico e/o Detrazioni d'imposta e Lavoratori Dipendenti>

    protected final String formFileName = "/it/galrodor/paghe/reporting/anno/a2023/cu/CU2023o.pdf";

    @SuppressWarnings("resource")
    @Override
    public byte[] go_real() throws ClassNotFoundException, IOException {
        Cuimpresa cuImpresa = getCuImpresa();
        creaDocOld(1, Cu.TipoCu.ORDINARIO);
        byte[] pdfBytes = this.formsMap.get(1);
        try (PDDocument doc = Loader.loadPDF(pdfBytes)) {
            PDAcroForm af = doc.getDocumentCatalog().getAcroForm();
            Cu_2023 cu = (Cu_2023) this.getDocDataObj();
            // Each key carries the section, the record id and the module number that routes the
            // value in fillPagineCertLavDipOrd.
            Map<AeRecordKey, String> map = cu.createMap();
            // Compilazione:
            fillPagina1(af, cuImpresa, 1);
            fillPagine2(af, 2);
            fillPaginaDatiAnagrafici(af, 3);
            fillPagineCertLavDipOrd(af, map); // Pagine 4, 5, 6, 7, 8, 9, 10, 11
            fillAnnotazioni(af, 12);
            // Salvataggio del nuovo doc in <formsMap>:
            this.put(1, doc);
        }
        // Runs after the try block, so formsMap already holds the saved bytes of module 1 and of
        // any extra modules.
        return this.merge();
    }

    @Override
    protected byte[] merge() throws IOException {
        // When isQuadroCt rejects quadroCt, page 2 of the merged bytes is removed, which is the
        // page fillPagine2 wrote.
        byte[] pdfMergedBytes = super.merge();
        if (!isQuadroCt(this.quadroCt)) {
            List<Integer> pagesToDelete = new ArrayList<>();
            pagesToDelete.add(2);
            pdfMergedBytes = FModelloCu.delPage(pdfMergedBytes, pagesToDelete);
        }
        return pdfMergedBytes;
    }

    @Override
    protected void deleteSomePages(PDDocument doc) {
        // Drops page 13 from the given document, the page after the annotations page 12.
        PdfBox.deletePage(doc, 13);
    }

    /**
     * Picks the field type from idRecord. Listed flag records become "1" or "0" through
     * to1orZero(string2Boolean). Listed date records go to setFieldDate with the bare name. Every
     * other record is a plain text field. For example, record 10 with a true value writes "1" to
     * field "A10[0]".
     */
    private void fillPagine45678(PDAcroForm af, int page, int idRecord, String value, int progressivoModulo) throws IOException {
        final String FIELD_PREFIX = "A";
        if (idRecord == 10 || idRecord == 52 || idRecord == 123 || idRecord == 128 || idRecord == 323 || idRecord == 328 || idRecord == 472 || idRecord == 478 || idRecord == 642 || idRecord == 643
                || idRecord == 706 || idRecord == 713) {
            value = to1orZero(StringUtils.string2Boolean(value));
            setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
        } else {
            if (idRecord == 8 || idRecord == 9 || idRecord == 415 || idRecord == 493 || idRecord == 494) {
                setFieldDate(af, page, FIELD_PREFIX + idRecord, value);
            } else {
                setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
            }
        }
    }

    private void fillPagine1011(PDAcroForm af, int page, int idRecord, String value, int progressivoModulo) throws IOException {
        final String FIELD_PREFIX = "A";
        // These are the flag records of section 28, written as "1"/"0" like in fillPagine45678.
        if (idRecord == 818 || idRecord == 854 || idRecord == 855 || idRecord == 889 || idRecord == 895) {
            value = to1orZero(StringUtils.string2Boolean(value));
            setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
        } else {
            if (idRecord == 814 || idRecord == 815) {
                setFieldDate(af, page, FIELD_PREFIX + idRecord, value); // 2 date
            } else {
                // These records hold a years-and-months duration, so setFieldYearsMonths gets the
                // bare field name rather than the "[0]" one.
                if (idRecord == 820 || idRecord == 821 || idRecord == 822 || idRecord == 835 || idRecord == 836 || idRecord == 837 || idRecord == 857 || idRecord == 858 || idRecord == 859
                        || idRecord == 875 || idRecord == 883) {
                    setFieldYearsMonths(af, page, FIELD_PREFIX + idRecord, value); // anni mesi
                } else {
                    if (idRecord == 896 || idRecord == 897) {
                        setFieldAliquota(af, page, FIELD_PREFIX + idRecord, value);
                    } else {
                        setField(af, page, FIELD_PREFIX + idRecord + "[0]", value);
                    }
                }
            }
        }
    }

    /**
     * Expects a value shaped as percentage/letter and writes the two parts joined without the
     * slash. For example, "23/A" becomes "23A" in field "A896[0]". An empty value writes nothing.
     * Any split that does not give exactly two parts shows a warning and leaves the field unset.
     */
    private void setFieldAliquota(PDAcroForm af, int page, String fieldName, String value) {
        String perc;
        if (StringUtils.isNotEmpty(value)) {
            String[] parts = value.split("/");
            if(parts.length!=2) {
                Global.showWarning(FModelloCu.getErrorMsgAliquote(fieldName));
            }else {
                perc=parts[0];
                String lastCharUpperCase=parts[1];
                setField(af, page, fieldName+"[0]", perc + lastCharUpperCase);
            }
        }
    }

    @SuppressWarnings("resource")
    private void fillPagineCertLavDipOrd(PDAcroForm af, Map<AeRecordKey, String> map) throws IOException, ClassNotFoundException {
        for (Map.Entry<AeRecordKey, String> entry : map.entrySet()) {
            AeRecordKey key = entry.getKey();
            int idSezione = key.idSezione;
            int idRecord = key.idRecord;
            int progressivoModulo = key.progressivoRecord;
            byte[] pdfBytes = this.formsMap.get(progressivoModulo);
            // A module is created the first time one of its records appears, so module numbers can
            // exceed 1 only through the map keys.
            if (pdfBytes == null) {
                this.creaDocOld(progressivoModulo, Cu.TipoCu.ORDINARIO);
                pdfBytes = this.formsMap.get(progressivoModulo);
            }
            PDAcroForm afModulo = af;
            PDDocument docModulo = null;
            // Module 1 is not reloaded, because its fields must go into the document go_real holds
            // open. go_real stores that document last, which would overwrite a separately saved
            // copy.
            if (progressivoModulo != 1) {
                docModulo = Loader.loadPDF(pdfBytes);
                afModulo = docModulo.getDocumentCatalog().getAcroForm();
            }
            String value = entry.getValue();
            // A null value writes nothing and is only logged. The module is still saved below.
            if (value != null) {
                if ((idSezione >= 1) && (idSezione <= 5)) {
                    int page = 4;
                    fillPagine45678(afModulo, page, idRecord, value, progressivoModulo);
                    updateInfo(progressivoModulo, page);
                } else {
                    if ((idSezione >= 6) && (idSezione <= 8)) {
                        int page = 5;
                        fillPagine45678(afModulo, page, idRecord, value, progressivoModulo);
                        updateInfo(progressivoModulo, page);
                    } else {
                        if ((idSezione >= 9) && (idSezione <= 17)) {
                            int page = -1;
                            if(idRecord<=526) {
                                page = 6;
                            }else {
                                page = 7;
                            }
                            fillPagine45678(afModulo, page, idRecord, value, progressivoModulo);
                            updateInfo(progressivoModulo, page);
                        } else {
                            if ((idSezione >= 18) && (idSezione <= 21)) {
                                int page = 8;
                                fillPagine45678(afModulo, page, idRecord, value, progressivoModulo);
                                updateInfo(progressivoModulo, page);
                            } else {
                                if ((idSezione >= 22) && (idSezione <= 27)) {
                                    int page = 9;
                                    fillPaginaInps(afModulo, page, idSezione, idRecord, value, progressivoModulo);
                                    updateInfo(progressivoModulo, page);
                                } else {
                                    if (idSezione == 28) {
                                        int page=-1;
                                        // Pagine 10-11
                                        if(idRecord<=893) {
                                            page = 10;
                                        }else {
                                            page = 11;
                                        }
                                        fillPagine1011(afModulo, page, idRecord, value, progressivoModulo);
                                        updateInfo(progressivoModulo, page);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                LOGGER.log(Level.WARNING, "Situazione imprevista: idrecord = " + idRecord + " progressivo " + progressivoModulo);
            }
            // Each non-first module is loaded, saved and closed once per entry, so every record
            // costs a full PDF load and save.
            if (docModulo != null) {
                this.put(progressivoModulo, docModulo);
                docModulo.close();
            }
        }
        // Quadro dei familiari a carico - Pagina 7
        if (countPages(FModelloCu_2023o.paginaFamiliari) > 1) { // più moduli
            for (Map.Entry<Integer, byte[]> entry : formsMap.entrySet()) {
                int progressivo = entry.getKey();
                byte[] pdfBytes = this.formsMap.get(progressivo);
                try (PDDocument doc = Loader.loadPDF(pdfBytes);
                     ByteArrayOutputStream baos = new ByteArrayOutputStream();) {
                    // For module 1 the family fields go into go_real's open form, which go_real
                    // stores afterwards.
                    PDAcroForm af2 = progressivo == 1 ? af : doc.getDocumentCatalog().getAcroForm();
                    // Module number n is paired with worker n‑1 of getCuLavoratori, so module
                    // numbers starting at 1 must follow the order of that list.
                    Lavoratore lav = getCuLavoratori().get(progressivo - 1).getLavoratore();
                    fillParentiPerLav(af2, FModelloCu_2023o.paginaFamiliari, lav);
                    // Salvataggio del nuovo doc in <formsMap>:
                    this.put(progressivo, doc);
                }
            }
        } else { // modulo singolo
            // With a single module, the aggregated family data of the first worker's person and
            // company fill page 7 of module 1.
            fillParentiAggregati(af, FModelloCu_2023o.paginaFamiliari, getFirstLavoratore().getToPersonafisica(), getFirstLavoratore().getToImpresa());
        }
    }

    /**
     * Writes the annotation ids of the first CU worker into fields C1[0], C2[0] and so on, in list
     * order. A null list writes nothing. Only the given form, which is module 1 in go_real,
     * receives them.
     */
    protected void fillAnnotazioni(PDAcroForm af, int page) throws IOException {
        List<Culavannotaz> annotazioni = Culavannotaz.getList(this.getFirstCuLavoratore());
        if (annotazioni != null) {
            int n = 1;
            for (Culavannotaz annotaz : annotazioni) {
                setField(af, page, "C" + n + "[0]", annotaz.getIdcuannotaz());
                n++;
            }
        }
    }

    @Override
    public String getFormFileName() {
        return this.formFileName;
    }

}
