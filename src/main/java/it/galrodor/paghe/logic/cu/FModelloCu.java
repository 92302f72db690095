/*
 * Builds the CU form as a PDF and supplies the shared steps that year-specific subclasses use. The
 * static factory finds the subclass for a given year and CU type by reflection, then sets its
 * year, quadro CT flag and transmission type. The worker, company, group and intermediary all come
 * from the first Culavoratore of the Cu held as the document data object, so that object must be
 * set before any filling or naming method runs. The fill helpers write values into AcroForm fields
 * named by page, and the date helpers split "/"-separated strings so that each part goes into its
 * own field.
 */
package it.galrodor.paghe.logic.cu;

import it.galrodor.paghe.logic.PdfForm2bis;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.anno.a2016.Percipiente;
import it.galrodor.paghe.logic.paghe.Cugruppo;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.pdf.pdfbox.PdfBox;
import it.galrodor.util.string.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;

/**
 * Subclasses implement go() and fillConiuge0; everything else here is shared by all years and both
 * CU types.
 */
public abstract class FModelloCu extends PdfForm2bis {

    /**
     * The constructor passes this name to setFormName.
     */
    protected static final String nameReport = "CU";

    /**
     * Stays 0 until setAnnoModello is called, which factory always does; getFornituraAnno needs a
     * four-digit year here.
     */
    private int annoModello = 0;

    /**
     * Flag per definire il tipo di quadro da riportare nel report
     */
    protected Cu.QUADRO_CT quadroCt = Cu.QUADRO_CT.ASSENTE;

    /**
     * Tipo di trasmissione
     */
    protected Cu.TIPO_TRASMISSIONE tipoTrasm = Cu.TIPO_TRASMISSIONE.ORDINARIA;

    /**
     * Restituisce il documento pdf
     */
    public abstract byte[] go() throws InterruptedException, IOException, ClassNotFoundException;

    public FModelloCu() {
        setFormName(FModelloCu.nameReport);
    }

    /**
     * Takes the third and fourth digits of the model year, so 2016 gives "16"; a year with fewer
     * than four digits makes substring throw.
     */
    protected String getFornituraAnno() {
        int anno_mod = getAnnoModello();
        String fornitura_anno = String.valueOf(anno_mod).substring(2, 4);
        return fornitura_anno;
    }

    /**
     * Both null and an empty map count as empty.
     */
    public static boolean isEmpty(Map map) {
        boolean ret = false;
        if (map == null || map.size() == 0) {
            ret = true;
        }
        return ret;
    }

    public void setAnnoModello(int annoModello) {
        this.annoModello = annoModello;
    }

    public int getAnnoModello() {
        return annoModello;
    }

    public Lavoratore getFirstLavoratore() {
        // Reads from the first Culavoratore only, so on a merged CU every later worker is ignored
        // here.
        return this.getFirstCuLavoratore().getLavoratore();
    }

    public Cuimpresa getCuImpresa() {
        return this.getFirstCuLavoratore().getToCuImpresa();
    }

    public static FModelloCu factory(int annoModello, Cu.TipoCu tipoCu, Cu.QUADRO_CT quadroCt, Cu.TIPO_TRASMISSIONE tipoTrasm) {
        // The form class is found by reflection from the year and type, e.g. year 2016 ORDINARIO
        // gives "it.galrodor.paghe.reporting.anno.a2016.cu.FModelloCu_2016o".
        String classname = "it.galrodor.paghe.reporting.anno.a" + annoModello + ".cu." + "FModelloCu" + "_" + annoModello;
        // Only ORDINARIO and SEMPLIFICATO add a suffix; any other type leaves the name without
        // one.
        switch (tipoCu) {
            case ORDINARIO:
                classname += "o";
                break;
            case SEMPLIFICATO:
                classname += "s";
                break;
        }
        FModelloCu cudform = null;
        try {
            Class cCurrent = Class.forName(classname);
            cudform = (FModelloCu) cCurrent.newInstance();
            cudform.setAnnoModello(annoModello);
            cudform.setQuadroCt(quadroCt);
            cudform.setTipoTrasmissione(tipoTrasm);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Global.showWarning("Stampa non ancora disponibile." + Consts.NEW_LINE
                    + "Contattare l'assistenza per chiarimenti (info@assistenza.example).");
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return cudform;
    }

    public void initFullFilename(Cu.TipoCu tipoCU, boolean merge) {
        String filename = "";
        int anno_modello = this.getAnnoModello();
        Lavoratore l = getFirstCuLavoratore().getLavoratore();
        String cognome = l.getCognome();
        String nome = l.getNome();
        String piva_o_cf = null;
        // A legal person is identified by getCfOrPiva, any other company by its tax code.
        Impresa impresa = l.getToImpresa_2();
        if (impresa.isPersonaGiuridica()) {
            piva_o_cf = impresa.getCfOrPiva();
        } else {
            piva_o_cf = impresa.getCf();
        }
        filename = "CU ";
        filename += anno_modello;

        // For example, year 2016, ORDINARIO and merge false give "CU 2016o <code> <surname>
        // <name>_lav_<id>.pdf", saved in the CU directory.
        if (tipoCU != null && tipoCU == Cu.TipoCu.ORDINARIO) {
            filename += "o";
        } else if (tipoCU != null && tipoCU == Cu.TipoCu.SEMPLIFICATO) {
            filename += "s";
        }
        filename += " ";
        filename += piva_o_cf;
        filename += " ";
        filename += cognome;
        filename += " ";
        filename += nome;
        // A merged file covers several workers, so only an unmerged file gets the worker id to
        // keep each file name distinct.
        if (!merge) {
            filename += "_lav_" + l.getIdlavoratore();
        }
        filename += ".pdf";
        String path = Global.getCuDirFullName();
        setPath(path);
        setFileNameWithoutPath(filename);

    }

    protected Culavoratore getFirstCuLavoratore() {
        // Every getter that depends on the worker or company goes through this first element.
        return ListUtils.getFirst(getCuLavoratori());
    }

    public int getAnnoDenuncia() {
        return getFirstCuLavoratore().getAnno();
    }

    public List<Culavoratore> getCuLavoratori() {
        return getCu().getCuLavoratori();
    }

    private Cu getCu() {
        // Casts the document data object, so it must be a Cu or a ClassCastException follows.
        return (Cu) getDocDataObj();
    }

    public static void delPage(PDDocument doc, List<Integer> pagesToDelete) {
        // Pages are deleted in list order; a null or empty list leaves the document as it is.
        if (ListUtils.isNotEmpty(pagesToDelete)) {
            for (Integer pageNumber : pagesToDelete) {
                PdfBox.deletePage(doc, pageNumber);
            }
        }
    }

    /**
     * The caller's array is left unchanged; the bytes without the deleted pages are returned.
     */
    public static byte[] delPage(byte[] pdfBytes, List<Integer> pagesToDelete) throws IOException {
        // On a null or empty list the same array is returned without loading the PDF.
        if (ListUtils.isNotEmpty(pagesToDelete)) {
            try (PDDocument doc = Loader.loadPDF(pdfBytes); ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
                for (Integer pageNumber : pagesToDelete) {
                    PdfBox.deletePage(doc, pageNumber);
                }
                doc.save(baos);
                // The saved document replaces the local reference only; try-with-resources closes
                // the document and the stream once it is saved.
                pdfBytes = baos.toByteArray();
            }
        }
        return pdfBytes;
    }

    public static String toString(BigDecimal bd) {
        String str = "";
        if (bd != null) {
            // Zero becomes the bare "0" and null becomes an empty string; any other value is
            // rounded by roundAsEuro and formatted with grouping and two decimals.
            if (MathUtils.isZero(bd)) {
                str = "0";
            } else {
                MathUtils.roundDecimalToUnitAsEuro(bd);
                BigDecimal bdRounded3 = MathUtils.roundAsEuro(bd);
                // The separators follow the default locale, so 1234.5 gives "1.234,50" in an
                // Italian locale and "1,234.50" in a US locale.
                DecimalFormat df = new DecimalFormat("###,##0.00");
                str = df.format(bdRounded3);
            }
        }
        return str;
    }

    public String toTwoDigits(int n) {
        // Accepts only 0 to 99, which covers the two-character field it fills; anything else
        // throws.
        if (n < 0 || n > 99) {
            throw new RuntimeException("Parametro non valido: " + n);
        }
        String str = String.valueOf(n);
        if (n < 10) {
            str = "0" + str; // Es. da 5 a 05
        }
        return str;
    }

    public String to1orZero(boolean b) { // TODO: spostare in util
        String str = "0";
        if (b) {
            str = "1";
        }
        return str;
    }

    public static String to1orNull(boolean b) {  // TODO: spostare in util
        // Returns null rather than "0" for false, unlike to1orZero.
        String str = null;
        if (b) {
            str = "1";
        }
        return str;
    }

    public void setQuadroCt(Cu.QUADRO_CT quadroCt) {
        this.quadroCt = quadroCt;
    }

    public Cu.QUADRO_CT getQuadroCt() {
        return quadroCt;
    }

    public void setTipoTrasmissione(Cu.TIPO_TRASMISSIONE tipoTrasm) {
        this.tipoTrasm = tipoTrasm;
    }

    public Cu.TIPO_TRASMISSIONE getTipoTrasmissione() {
        return tipoTrasm;
    }

    public Titolaredati getIntermediario() {
        return getCuImpresa().getToCuGruppo().getIntermediario();
    }

    @Override
    protected String getFormFieldPrefix(int page) {
        // For page 3 the prefix is "topmostSubform[0].Page3[0].".
        String str = "topmostSubform[0].Page" + page + "[0].";
        return str;
    }

    protected PDDocument getDoc() throws ClassNotFoundException, IOException {

        Cuimpresa cuImpresa = getCuImpresa();
        Cugruppo cuGruppo = cuImpresa.getToCuGruppo();
        // The year comes from the group, not from annoModello.
        int annoModello = cuGruppo.getAnnoModello();

        String classname = "it.galrodor.paghe.reporting.anno.a";
        // The form file is always read as a resource next to the class ending in "s" for that
        // year, whatever the CU type.
        classname = classname + annoModello + ".cu." + "FModelloCu" + "_" + annoModello + "s";

        Class cCurrent = Class.forName(classname);
        InputStream is = cCurrent.getResourceAsStream(getFormFileName());
        PDDocument doc = PdfBox.loadPDF(is);
        return doc;
    }

    protected void fillIntestazione(PDAcroForm af, int page, int progressivoModulo, Cu.TipoCu tipoCu) {
        // ORDINARIO has no header on pages 2 and 3, and SEMPLIFICATO has none from page 9 on; any
        // other type, or null, always gets one.
        if (tipoCu == Cu.TipoCu.ORDINARIO) {
            if (page == 2 || page == 3) {
                return;
            }
        } else if (tipoCu == Cu.TipoCu.SEMPLIFICATO) {
            if (page >= 9) {
                return;
            }
        }
        fillIntestazione2(af, page, progressivoModulo);
    }

    /**
     * Intestazione
     */
    protected void fillIntestazione2(PDAcroForm af, int page, int progressivoModulo) {
        Lavoratore lav = getFirstLavoratore();
        String lavCf = lav.getCf();
        setField(af, page, "codfisc[0]", lavCf);
        // A progressivoModulo above 99 makes toTwoDigits throw.
        setField(af, page, "numero[0]", toTwoDigits(progressivoModulo));
    }

    /**
     * Riempi i campi della pagina contenente le informazioni "Modulo Cinque Per Mille"
     */
    protected void fillPaginaCinquePerMille(PDAcroForm af, int page) { // FIXME: implementare
    }

    /**
     * Riempi i campi della pagina contenente le informazioni "Modulo Otto Per Mille"
     */
    protected void fillPaginaOttoPerMille(PDAcroForm af, int page) {
        Lavoratore lav = getFirstLavoratore();
        Percipiente percipiente = new Percipiente(lav, getAnnoDenuncia());
        Impresa sostituto = getCuImpresa().getImpresa();
        // The substitute is identified by getCfOrPiva, whatever kind of company it is.
        String sost_cf = sostituto.getCfOrPiva();
        setField(af, page, "codfisc[0]", percipiente.cf);
        setField(af, page, "annodenuncia[0]", String.valueOf(getAnnoDenuncia()));
        setField(af, page, "E1[0]", sost_cf);
        setField(af, page, "E2[0]", percipiente.cf);
        setField(af, page, "E3[0]", percipiente.cognome);
        setField(af, page, "E4[0]", percipiente.nome);
        setField(af, page, "E5[0]", percipiente.sesso);
        // The birth date is split on "/", and each part is written to its own field starting with
        // E6.
        setFieldDate(af, page, "E6", percipiente.lav_nascita);
        setField(af, page, "E9[0]", percipiente.nascita_com);
        setField(af, page, "E10[0]", percipiente.nascita_prov);
    }

    // Scrive ogni parte del valore (separata da "/") in un campo distinto
    protected void setFieldDate(PDAcroForm af, int page, String prefix, String value) { // TODO: spostare in util
        // A null or empty value writes nothing.
        if (StringUtils.isNotEmpty(value)) {
            String[] str_array = value.split("/");
            for (int i = 0; i < str_array.length; i++) {
                // The field suffix comes from the part's position, so "13/05/2015" fills three
                // fields, one for each part.
                String m = String.valueOf(Conversion.getCharForNumber(i));
                value = String.valueOf(str_array[i]);
                String fieldName = prefix + m + "[0]";
                setField(af, page, fieldName, value);
            }
        }
    }

    // Setta i campi mese/anno, senza giorno
    protected void setFieldMonthYear(PDAcroForm af, int page, String prefix, String value) { // TODO: spostare in util
        // Rimuove il giorno
        String[] str_array = value.split("/");
        // The value must not be null, because split is called before any check; with any part
        // count other than 2 or 3, nothing is written.
        if (str_array.length == 3) { // Ad esempio value = "13/05/2015"
            String value2 = str_array[1] + "/" + str_array[2];
            setFieldDate(af, page, prefix, value2);
        } else if (str_array.length == 2) { // Ad esempio value = "05/2015"
            setFieldDate(af, page, prefix, value);
        }
    }

    // Setta i campi giorno/mese, senza anno
    protected void setFieldDayMonth(PDAcroForm af, int page, String prefix, String value) {
        // Rimuove l'anno
        String[] str_array = value.split("/");
        // With three parts the year is dropped, so "13/05/2015" writes "13" and "05".
        if (str_array.length == 3) { // Ad esempio value = "13/05/2015"
            String value2 = str_array[0] + "/" + str_array[1];
            setFieldDate(af, page, prefix, value2);
        } else if (str_array.length == 2) { // Ad esempio value = "13/05"
            setFieldDate(af, page, prefix, value);
        }
    }

    // Setta i campi anni/mesi
    protected void setFieldYearsMonths(PDAcroForm af, int page, String prefix, String value) {
        if (StringUtils.isNotEmpty(value)) {
            // A value with no "/" writes no field and shows the periods format message, with "3/2"
            // as the example.
            if (value.indexOf("/") == -1) {
                it.galrodor.paghe.logic.Global.showWarning(getErrorMsgPeriodi(value));
            } else {
                String[] str_array = value.split("/");
                for (int i = 0; i < str_array.length; i++) {
                    String m = String.valueOf(Conversion.getCharForNumber(i));
                    value = String.valueOf(str_array[i]);
                    String fieldName = prefix + m + "[0]";
                    setField(af, page, fieldName, value);
                }
            }
        }
    }

    // Setta i campi in senso Italiano (es: mese/anno)
    protected void setFieldMonthYear(PDAcroForm af, int page, String prefix, Date date) {
        if (date != null) {
            // Formatting with leading zeros gives a two-digit month, so 13 May 2015 writes "05" to
            // prefix0 and "2015" to prefix1.
            String dateAsString = DateUtils.date2String(date, "dd/MM/yyyy");

            String[] str_array = dateAsString.split("/");
            String valueM = String.valueOf(str_array[1]);
            String fieldName2 = prefix + "0" + "[0]";
            setField(af, page, fieldName2, valueM);
            String valueY = String.valueOf(str_array[2]);
            String fieldName1 = prefix + "1" + "[0]";
            setField(af, page, fieldName1, valueY);
        }
    }

    protected abstract void fillConiuge0(PDAcroForm af, int page, int progressivoModulo, Personafisica coniuge, int progressivoConiuge);

    public static String getErrorMsgAliquote(String value) {
        // The message ends with an example value in the form rate/letter.
        String msg = "Il valore del campo " + "\"" + value + "\"" + " è stato indicato in modo errato." + Consts.NEW_LINE
                + "(esempio di valore ammesso: " + "\"" + "1,75" + "/" + "A" + "\"";
        return msg;
    }

    public static String getErrorMsgPeriodi(String value) {
        // Used by setFieldYearsMonths when a period has no "/" separator.
        String msg = "Il valore del campo " + "\"" + value + "\"" + " è stato indicato in modo errato." + Consts.NEW_LINE
                + "I periodi vanno indicati nel formato " + "\"" + "anni" + "/" + "mesi" + "\""
                + " (ad esempio 3" + "/" + "2)";
        return msg;
    }

}
