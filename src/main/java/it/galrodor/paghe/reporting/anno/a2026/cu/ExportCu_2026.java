/*
 * Writes the fixed-width CU26 telematic file as a sequence of numbered records: one A header, then
 * for each company a B record, optional C records, and for each person a D record group followed
 * by G record groups, closed by a Z record with per-type counts. Every record is built through
 * formatField calls keyed by the shared recordIndex, which each record method except goRecordA
 * raises before writing, so the call order in exportToFile fixes the record order. The tot_rec
 * counters rise once per written record and feed the Z totals. Coded values are laid out as pairs
 * of an 8-character code and a 16-character value, at most 75 per record, spilling into extra
 * records of the same type.
 */
package it.galrodor.paghe.reporting.anno.a2026.cu;

import it.galrodor.common.logic.AeUtils;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anno.a2016.FirmatarioAe;
import it.galrodor.paghe.logic.anno.a2016.Incaricato;
import it.galrodor.paghe.logic.anno.a2016.Sostituto;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey2;
import it.galrodor.paghe.logic.anno.a2026.Cu_2026;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Cugruppo;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.Culavrecord;
import it.galrodor.paghe.reporting.export.cu.ValoriRecordC_CU;
import it.galrodor.paghe.reporting.export.cu.ValoriRecordD_CU;
import it.galrodor.paghe.reporting.export.cu.ValoriRecordG_CU;
import it.galrodor.paghe.reporting.export.m770.AeFieldType;
import it.galrodor.swing.Global;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Adds to the inherited export the record layout for the CU26 file, while field formatting and the
 * lists of coded values come from the superclass.
 */
public class ExportCu_2026 extends ExportCu_2026_NonPos {

    private static final Logger LOGGER = java.util.logging.Logger.getLogger(ExportCu_2026.class.getName());

    /**
     * Index of the record the next formatField calls write to. It starts at 0 for the A record and
     * is raised by B, C, D, G and Z before they write.
     */
    private int recordIndex = 0;

    /**
     * Record counters written into the Z record. Each one is raised once per record of its type
     * actually written, including continuation records.
     */
    private int tot_rec_b = 0;
    private int tot_rec_c = 0;
    private int tot_rec_d = 0;
    private int tot_rec_g = 0;
    private int tot_rec_h = 0;
    private int tot_rec_l = 0;

    /**
     * Fixes the output naming, so the file is called CU26.txt.
     */
    public ExportCu_2026() {
        super();
        this.setExtension(".txt");
        this.setName("CU26");
        this.setFileNameWithoutPath("CU26" + this.getExtension());
    }

    @Override
    public void exportToFile() throws InterruptedException {

        // Clears the current company, worker and abort flag left by any earlier run before records
        // are written.
        this.setImpresaCorrente(null);
        this.setLavoratoreCorrente(null);
        this.aborted = false;

        Cugruppo cuGruppo = this.getCuGruppo();
        this.goRecordA(cuGruppo);

        List<Cuimpresa> cuImprese = cuGruppo.getCuImpresaArray();
        if (cuImprese != null) {

            for (Cuimpresa cuImpresa : cuImprese) {

                this.setImpresaCorrente(cuImpresa.getImpresa());

                Sostituto sostituto = new Sostituto(cuImpresa);

                // Groups the company's Culavoratore entries by physical person, so one person with
                // several entries yields one D group and one G group.
                Map<Personafisica, List<Culavoratore>> mapLavoratori = Culavoratore.getCuLavMap(cuImpresa);
                // The B record receives the number of distinct persons, which is the size of the
                // map, as its employee count.
                this.goRecordB(cuImpresa, mapLavoratori.size(), 0);

                // C records are written only for an ordinary transmission with quadro CT enabled.
                // Substitution and annulment show the warning instead, once per company, and write
                // no C record.
                if (this.isQuadroCt() && tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ORDINARIA) {
                    this.goRecordC(sostituto, cuImpresa);
                } else if (tipoTrasmissione == Cu.TIPO_TRASMISSIONE.SOSTITUZIONE) {
                    String msg = "Verrà elaborato un file telematico con le sole certificazione per le quali è stato indicato un progressivo" + Consts.NEW_LINE + "(vedi linguetta \"Dati Lavoro Dipendente)\"";
                    Global.showWarning(msg);
                } else if (tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ANNULLAMENTO) {
                    String msg = "Verrà elaborato un file telematico con le sole certificazione per le quali è stato indicato un progressivo" + Consts.NEW_LINE + "(vedi linguetta \"Dati Lavoro Dipendente)\"";
                    Global.showWarning(msg);
                }

                if (mapLavoratori != null) {

                    // Certificate progressive restarts at 1 for each company and rises by one per
                    // person whether or not that person's G records are written; three persons
                    // give 1, 2 and 3.
                    int progressCert = 1;

                    for (Map.Entry<Personafisica, List<Culavoratore>> entry : mapLavoratori.entrySet()) {

                        List<Culavoratore> listCuLavPerPf = entry.getValue();

                        // May ask the user and set aborted. In that case the break below leaves
                        // only this company's person loop, so later companies still get their B
                        // records and Z is still written.
                        this.checkCulav(listCuLavPerPf);

                        if (this.aborted) {
                            break; // forzatura per interrompere ogni operazione
                        }
                        Culavoratore firstCuLav = ListUtils.getFirst(listCuLavPerPf);
                        // The current worker is set before writing D and G, so the length warning
                        // in dummy19 can name the worker.
                        this.setLavoratoreCorrente(firstCuLav.getLavoratore());

                        // addRecordD receives the first entry only, and its boolean result decides
                        // whether the person's G records follow.
                        boolean bContinue = this.addRecordD(firstCuLav, progressCert);

                        // Annulment writes D records only, since the G records are skipped.
                        if (bContinue && tipoTrasmissione != Cu.TIPO_TRASMISSIONE.ANNULLAMENTO) {
                            this.goRecordG(sostituto, listCuLavPerPf, progressCert);
                        }
                        progressCert++;

                    }
                }
            }

        }

        // Written after all companies, so its counters include every B, C, D and G record written
        // above.
        this.goRecordZ(cuGruppo);

    }

    /**
     * Asks at most once per run whether to stop on an unfilled entry. Answering no sets
     * continueWithWarnings, which silences later checks, while answering yes sets aborted and
     * stops scanning this list.
     */
    private void checkCulav(List<Culavoratore> listCuLavPerPf) {
        for (Culavoratore cuLav : listCuLavPerPf) {
            if (!this.isCuLavOk(cuLav) && !this.continueWithWarnings) {
                String question = "Attenzione: non è stata compilata la CU per alcuni lavoratori" + Consts.NEW_LINE + "Verificare dal pannello \"Lavoratore\" di aver cliccato su \"Compila\".";
                question += Consts.NEW_LINE + "Vuoi interrompere la generazione della CU ?";
                if (it.galrodor.swing.beans.Global.showConfirm(question)) {
                    this.aborted = true;
                    break; // forzatura per interrompere ogni operazione
                } else {
                    this.continueWithWarnings = true;
                }
            }
        }
    }

    /**
     * Collects the values of sections 1 to 19 keyed by record id, where a later record with the
     * same id overwrites an earlier one. The entry counts as filled only when record 8 holds a
     * non-empty value, and no records at all gives false.
     */
    private boolean isCuLavOk(Culavoratore cuLav) {

        Map<Integer, String> map = new LinkedHashMap<>();
        List<Culavrecord> records = Culavrecord.getList(cuLav);
        if (records != null) {
            for (Culavrecord record : records) {
                int idsezione = record.getIdcusezione().intValue();
                if (idsezione >= 1 && idsezione <= 19) {
                    map.put(record.getIdcurecord().intValue(), record.getValore());
                }
            }
        }

        String strDal = map.get(8);
        if (StringUtils.isNotEmpty(strDal)) {  // DAL
            return true;
        }

        return false;

    }

    /**
     * Header record written at the current recordIndex without raising it. Start and length pairs
     * chain contiguously, for example 2+14=16 and 16+5=21, and the record ends with the
     * one-character field at 1898.
     */
    private void goRecordA(Cugruppo cu_group) {
        this.dummy2();
        int anno_mod = this.getAnnoModello();
        // Takes the last two digits of a four-digit model year, so 2026 gives 26 and the field
        // becomes CUR26. The substring needs at least four characters.
        String fornitura_anno = String.valueOf(anno_mod).substring(2, 4);
        formatField(this.recordIndex, AeFieldType.AN_POS, 1, 1, "A");
        formatField(this.recordIndex, AeFieldType.AN_POS, 2, 14, ""); // spazio bianco
        formatField(this.recordIndex, AeFieldType.AN_POS, 16, 5, "CUR" + fornitura_anno);
        formatField(this.recordIndex, AeFieldType.NU_POS, 21, 2, String.valueOf(this.id_tipo_fornitore_cu));
        formatField(this.recordIndex, AeFieldType.AN_POS, 23, 16, this.cf_fornitore);
        formatField(this.recordIndex, AeFieldType.AN_POS, 39, 483, ""); // roba Fornitori competenze (da studiarla)
        formatField(this.recordIndex, AeFieldType.AN_POS, 522, 4, ""); // 522, 4   (spazio bianco)
        formatField(this.recordIndex, AeFieldType.AN_POS, 526, 4, ""); // 526, 4   (spazio bianco)
        formatField(this.recordIndex, AeFieldType.AN_POS, 530, 100, ""); // 530, 100  spazio bianco
        formatField(this.recordIndex, AeFieldType.AN_POS, 630, 1068, ""); // 630, 1068 spazio bianco
        formatField(this.recordIndex, AeFieldType.AN_POS, 1698, 200, ""); // 1698, 200 spazio bianco
        formatField(this.recordIndex, AeFieldType.AN_POS, 1898, 1, "A");
    }

    /**
     * Company header record. num_com_dip is the person count passed from exportToFile.
     */
    private void goRecordB(Cuimpresa cu_impresa, int num_com_dip, int num_com_aut) {

        this.recordIndex++;

        Incaricato incaricato = new Incaricato(cu_impresa);
        Sostituto sostituto = new Sostituto(cu_impresa);
        FirmatarioAe firmatario = new FirmatarioAe(cu_impresa);

        formatField(this.recordIndex, AeFieldType.AN_POS, 1, 1, "B");
        this.tot_rec_b++;
        formatField(this.recordIndex, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva);
        // The B progressive is fixed at 1 for every company, and the C and D records below repeat
        // the same value.
        formatField(this.recordIndex, AeFieldType.NU_POS, 18, 8, "1"); // progressivo
        formatField(this.recordIndex, AeFieldType.AN_POS, 26, 1, ""); // obbligatorio solo in caso di rettifica (controllo formato non bloccante)
        formatField(this.recordIndex, AeFieldType.AN_POS, 27, 8, ""); // obbligatorio solo in caso di rettifica (controllo formato non bloccante)
        formatField(this.recordIndex, AeFieldType.AN_POS, 35, 25, ""); // spazio bianco
        String tipoProcSw = GalrodorApp.appinfo.getAppNameAndVersionShort();
        formatField(this.recordIndex, AeFieldType.AN_POS, 60, 14, tipoProcSw);
        formatField(this.recordIndex, AeFieldType.AN_POS, 74, 16, "02037540412"); // codice fiscale software house (fisso).
        // controllo formato obbligatorio solo in caso di valorizzazione del campo 93
        formatField(this.recordIndex, AeFieldType.AN_POS, 90, 1, ""); // spazio bianco
        // Fields 91 and 92 are mutually exclusive flags set to 1 only for annulment or
        // substitution respectively, and left empty for an ordinary transmission.
        String annullamento = "";
        if (tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ANNULLAMENTO) {
            annullamento = "1";
        }
        formatField(this.recordIndex, AeFieldType.CB_POS, 91, 1, annullamento); // Indicare il flag presente in modello " Annullamento" )
        String sostituzione = "";
        if (tipoTrasmissione == Cu.TIPO_TRASMISSIONE.SOSTITUZIONE) {
            sostituzione = "1";
        }
        formatField(this.recordIndex, AeFieldType.CB_POS, 92, 1, sostituzione); // Indicare il flag presente in modello " Sostituzione" )

        // A physical person gets surname and name at 93 and 117. Any other subject gets the
        // escaped denomination at 137, leaving the other area blank.
        if (sostituto.isPersonaFisica()) {
            formatField(this.recordIndex, AeFieldType.AN_POS, 93, 24, sostituto.getCognomeODenominaz()); // radio ditta individuale
            formatField(this.recordIndex, AeFieldType.AN_POS, 117, 20, sostituto.nome); // radio ditta individuale
        } else {
            formatField(this.recordIndex, AeFieldType.AN_POS, 137, 60, escapeString2(sostituto.getCognomeODenominaz())); // denominazione
        }

        formatField(this.recordIndex, AeFieldType.AN_POS, 197, 100, sostituto.email); // da studiare come va impostata
        formatField(this.recordIndex, AeFieldType.AN_POS, 297, 12, sostituto.tel); // da studiare come va impostata
        formatField(this.recordIndex, AeFieldType.NU_POS, 309, 2, null);  // campo non gestito
        // Signatory tax code, name and company VAT fields are filled only for a legal person, and
        // otherwise only the office code is written.
        if (sostituto.isPersonaGiuridica()) {
            formatField(this.recordIndex, AeFieldType.CF_POS, 311, 16, firmatario.firm_cf); // codice fiscale (se valorizzato ===> Persona Giuridica) // codice fiscale// byte 311
            formatField(this.recordIndex, AeFieldType.NU_POS, 327, 2, firmatario.firm_cod_carica); // codice carica a def esse andrebbe preso da sostituto
            formatField(this.recordIndex, AeFieldType.AN_POS, 329, 24, firmatario.firm_cogn);
            formatField(this.recordIndex, AeFieldType.AN_POS, 353, 20, firmatario.firm_nome);
            formatField(this.recordIndex, AeFieldType.CN_POS, 373, 11, firmatario.rappr_piva_ente_societa);
        } else {
            formatField(this.recordIndex, AeFieldType.NU_POS, 327, 2, firmatario.firm_cod_carica); // codice carica a def esse andrebbe preso da sostituto
            formatField(this.recordIndex, AeFieldType.CN_POS, 373, 11, ""); // rappresentante PartitaIva
        }

        formatField(this.recordIndex, AeFieldType.NU_POS, 384, 18, "");
        // byte 384, 18  spazio bianco (la seconda parte era usata per gli assegni familiari)

        formatField(this.recordIndex, AeFieldType.NU_POS, 402, 8, String.valueOf(num_com_dip));
        // The quadro CT flag is converted from boolean through Conversion into the one-character
        // field, matching the condition that decides whether C records are written.
        formatField(this.recordIndex, AeFieldType.CB_POS, 410, 1, Conversion.toString(Conversion.toShort(this.isQuadroCt())));
        formatField(this.recordIndex, AeFieldType.CB_POS, 411, 1, "1");  // dichiarazione di responsabilità

        // When the supplier is not the withholding agent itself, the intermediary's tax code,
        // commitment and date are written with flag 437 set. Otherwise the numeric fields are
        // zero-filled and the flag is 0.
        if (!tipo_fornitore.equals(AeUtils.TIPO_FORNITORE.SOSTITUTO)) {
            formatField(this.recordIndex, AeFieldType.CF_POS, 412, 16, incaricato.incaricato_cf);
            formatField(this.recordIndex, AeFieldType.NU_POS, 428, 1, incaricato.int_impegno);
            formatField(this.recordIndex, AeFieldType.DATA_POS, 429, 8, incaricato.getDataImpegnoAsString());
            formatField(this.recordIndex, AeFieldType.CB_POS, 437, 1, "1");
        } else {
            formatField(this.recordIndex, AeFieldType.NU_POS, 428, 1, "0");
            formatField(this.recordIndex, AeFieldType.DATA_POS, 429, 8, "00000000");
            formatField(this.recordIndex, AeFieldType.CB_POS, 437, 1, "0");
        }

        formatField(this.recordIndex, AeFieldType.AN_POS, 438, 1, ""); // 438, 1 flag di innovazione (non si mandano i dati sull'innovazione)
        formatField(this.recordIndex, AeFieldType.AN_POS, 439, 40, ""); // spazi bianchi
        formatField(this.recordIndex, AeFieldType.AN_POS, 479, 2, ""); // spazi bianchi
        formatField(this.recordIndex, AeFieldType.AN_POS, 481, 5, ""); // spazi bianchi
        formatField(this.recordIndex, AeFieldType.AN_POS, 486, 35, ""); // spazi bianchi
        formatField(this.recordIndex, AeFieldType.AN_POS, 521, 6, ""); // spazi bianchi
        formatField(this.recordIndex, AeFieldType.CB_POS, 527, 1, ""); // byte 527, 1 annotazioni (non si mandano)
        formatField(this.recordIndex, AeFieldType.AN_POS, 528, 11, ""); // rappresentante data rappresentante<br><br>dove andrebbe questa data? per adesso lascio vuoti i byte 528, 11
        formatField(this.recordIndex, AeFieldType.AN_POS, 539, 16, ""); // rappresentante codice fiscale trasmittente
        formatField(this.recordIndex, AeFieldType.AN_POS, 555, 1289, ""); // 555, 1289  byte 555, 1289 spazio bianco (la seconda parte era usata per gli assegni familiari)
        formatField(this.recordIndex, AeFieldType.AN_POS, 1844, 20, ""); // spazio bianco
        formatField(this.recordIndex, AeFieldType.AN_POS, 1864, 7, ""); // spazio bianco
        formatField(this.recordIndex, AeFieldType.AN_POS, 1871, 3, ""); // spazio bianco

        formatField(this.recordIndex, AeFieldType.AN_POS, 1874, 3, ""); // ---- informazioni solo se soggetto esterno: tipo soggetto (emittente CU o CUR ) e tipo accredito
        formatField(this.recordIndex, AeFieldType.AN_POS, 1877, 1, ""); // dati fornitura struttura
        formatField(this.recordIndex, AeFieldType.AN_POS, 1878, 1, ""); // dati fornitura struttura
        formatField(this.recordIndex, AeFieldType.AN_POS, 1879, 1, ""); // dati fornitura struttura
        formatField(this.recordIndex, AeFieldType.AN_POS, 1880, 1, ""); // dati fornitura struttura
        formatField(this.recordIndex, AeFieldType.AN_POS, 1881, 1, ""); // dati fornitura struttura
        formatField(this.recordIndex, AeFieldType.AN_POS, 1882, 1, ""); // dati fornitura struttura

        formatField(this.recordIndex, AeFieldType.AN_POS, 1883, 15, ""); // spazio bianco
        formatField(this.recordIndex, AeFieldType.AN_POS, 1898, 1, "A");
    }

    /**
     * Writes one or more C records from the company's coded values, or nothing when getRecordC
     * returns null.
     */
    private void goRecordC(Sostituto sostituto, Cuimpresa cu_impresa) {

        List<ValoriRecordC_CU> valori_non_posizionali = this.getRecordC(cu_impresa);
        if (valori_non_posizionali != null) {

            int size = valori_non_posizionali.size();
            // Integer division of size-1 gives the number of 75-pair blocks after the first. The
            // loop bound below is inclusive, so a record is always written even when the list is
            // empty.
            int rows = ((size - 1) / 75);

            // The loop runs rows+1 times with rows = (size - 1) / 75. With 80 values that makes
            // two records (75 pairs, then 5). With exactly 75 it makes one. With zero values it
            // still writes one record holding only the fixed part.
            // Each written record raises tot_rec_c, so the Z totals match the record count.
            for (int r = 0; r <= rows; r++) {

                this.recordIndex++;

                formatField(this.recordIndex, AeFieldType.AN_POS, 1, 1, "C");
                this.tot_rec_c++;
                formatField(this.recordIndex, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva);
                formatField(this.recordIndex, AeFieldType.NU_POS, 18, 8, "1");

                formatField(this.recordIndex, AeFieldType.AN_POS, 26, 16, ""); // obbligatorio solo in caso di rettifica (controllo formato non bloccante)
                formatField(this.recordIndex, AeFieldType.AN_POS, 42, 8, "");
                formatField(this.recordIndex, AeFieldType.AN_POS, 50, 17, "");
                formatField(this.recordIndex, AeFieldType.AN_POS, 67, 6, "");
                formatField(this.recordIndex, AeFieldType.AN_POS, 73, 14, "");
                formatField(this.recordIndex, AeFieldType.AN_POS, 87, 1, "");
                formatField(this.recordIndex, AeFieldType.AN_POS, 88, 1, "");
                formatField(this.recordIndex, AeFieldType.AN_POS, 89, 1, "");

                // Pairs start at 90 and take 24 characters each, so 75 pairs fill 90+75*24=1890,
                // exactly where the 8-character filler begins.
                int start = 90;

                for (int t = 0; t < 75; t++) {
                    // Maps the slot to the list position, for example record r=1 slot t=4 reads
                    // index 79. Slots past the list end are left unwritten.
                    int index = t + (r * 75);
                    if (size > index) {

                        ValoriRecordC_CU coppia = valori_non_posizionali.get(index);
                        formatField(this.recordIndex, AeFieldType.AN_NON_POS, start, 8, coppia.cod);
                        // The code is always written as AN_NON_POS, while the value uses the type
                        // carried by the pair.
                        formatField(this.recordIndex, coppia.type, start + 8, 16, coppia.value);
                        start = start + 8 + 16;
                    }

                }
                formatField(this.recordIndex, AeFieldType.AN_POS, 1890, 8, ""); // 1890, 8 spazio bianco
                formatField(this.recordIndex, AeFieldType.AN_POS, 1898, 1, "A");
            }

        }
    }

    /**
     * Writes one or more D records for a person from getRecordD, with the same 75-pair layout as
     * C. A null list writes nothing and leaves tot_rec_d unchanged.
     */
    @Override
    protected void goRecordD(Culavoratore cuLav, int progressivoComunicazione) {

        Cuimpresa cuImpresa = cuLav.getToCuImpresa();
        Sostituto sostituto = new Sostituto(cuImpresa);
        Personafisica pf = cuLav.getLavoratore().getToPersonafisica();

        // Stays null when the worker has no physical person, and formatField then receives null
        // for the tax code.
        String perc_cf = null;

        if (pf != null) {
            perc_cf = pf.getCf();
        }

        List<ValoriRecordD_CU> valori_non_posizionali = this.getRecordD(cuLav);
        if (valori_non_posizionali != null) {
            int size = valori_non_posizionali.size();
            int rows = ((size - 1) / 75);

            for (int r = 0; r <= rows; r++) {

                this.recordIndex++;

                formatField(this.recordIndex, AeFieldType.AN_POS, 1, 1, "D");
                this.tot_rec_d++;

                formatField(this.recordIndex, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva);
                formatField(this.recordIndex, AeFieldType.NU_POS, 18, 8, "1"); // progressivo

                formatField(this.recordIndex, AeFieldType.AN_POS, 26, 16, perc_cf); // codice fiscale

                // Five-digit field holding the per-company certificate number passed in from
                // exportToFile.
                formatField(this.recordIndex, AeFieldType.NU_POS, 42, 5, String.valueOf(progressivoComunicazione));

                // Both identifiers default to 0. They are replaced only for annulment or
                // substitution and only when non-empty, the protocol coming from the group and the
                // progressive from the entry.
                String protocolloAe = "0";
                String progressivoAe = "0";

                if (this.tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ANNULLAMENTO || this.tipoTrasmissione == Cu.TIPO_TRASMISSIONE.SOSTITUZIONE) {   // facoltativo in caso di annullamento e sostituzione
                    String id1 = this.getCuGruppo().getIdannullamento();
                    if (StringUtils.isNotEmpty(id1)) {
                        protocolloAe = id1;
                    }
                    String id2 = cuLav.getProgressivoae();
                    if (StringUtils.isNotEmpty(id2)) {
                        progressivoAe = id2;
                    }
                }
                formatField(this.recordIndex, AeFieldType.NU_POS, 47, 17, protocolloAe);
                formatField(this.recordIndex, AeFieldType.NU_POS, 64, 6, progressivoAe);

                formatField(this.recordIndex, AeFieldType.AN_POS, 70, 14, ""); // non usato sostituto

                // Transmission type letter: S for substitution, A for annulment, blank for
                // ordinary.
                String strTipoTrasm = "";
                if (this.tipoTrasmissione == Cu.TIPO_TRASMISSIONE.SOSTITUZIONE) {
                    strTipoTrasm = "S";
                } else if (this.tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ANNULLAMENTO) {
                    strTipoTrasm = "A";
                }
                formatField(this.recordIndex, AeFieldType.AN_POS, 84, 1, strTipoTrasm); // tipo trasmissione
                formatField(this.recordIndex, AeFieldType.AN_POS, 85, 4, ""); // modulo di continuazione
                formatField(this.recordIndex, AeFieldType.CB_POS, 89, 1, ""); // flag certificazione

                int start = 90; // posisizione di partenza

                for (int t = 0; t < 75; t++) {

                    int index = t + (r * 75);
                    if (size > index) {
                        ValoriRecordD_CU coppia = valori_non_posizionali.get(index);

                        formatField(this.recordIndex, AeFieldType.AN_NON_POS, start, 8, coppia.cod);
                        formatField(this.recordIndex, coppia.type, start + 8, 16, coppia.value);
                        start = start + 8 + 16;
                    }

                }

                formatField(this.recordIndex, AeFieldType.AN_POS, 1890, 8, ""); // spazio bianco
                formatField(this.recordIndex, AeFieldType.AN_POS, 1898, 1, "A");
            }

        }

    }

    /**
     * Builds the G values per progressive from all of the person's entries and writes them under
     * the tax code of the first entry.
     */
    private void goRecordG(Sostituto sostituto, List<Culavoratore> cuLavList, int progressivoCert) {

        Map<Integer, List<ValoriRecordG_CU>> valori_non_posizionali_per_persona = this.creaExportCu(cuLavList);
        Culavoratore cuLav = ListUtils.getFirst(cuLavList);
        String cfPercipiente = cuLav.getLavoratore().getToPersonafisica().getCf();
        dummy19(valori_non_posizionali_per_persona, progressivoCert, sostituto, cfPercipiente);
    }

    /**
     * Returns the first record whose cod equals that of recodG, or null when the list is null or
     * nothing matches.
     */
    private ValoriRecordG_CU searchSameCod(List<ValoriRecordG_CU> records, ValoriRecordG_CU recodG) {
        if (records != null) {
            for (ValoriRecordG_CU _record : records) {
                if (_record.cod.equals(recodG.cod)) {
                    return _record;
                }
            }
        }
        return null;
    }

    /**
     * Writes one group of G records per map entry in map order. Unlike B, C and D, field 18
     * carries the entry's progressive key instead of a fixed 1.
     */
    private void dummy19(Map<Integer, List<ValoriRecordG_CU>> valori_non_posizionali_per_cf, int progressivoCert, Sostituto sostituto, String cfPercipiente) {

        for (Map.Entry<Integer, List<ValoriRecordG_CU>> entry : valori_non_posizionali_per_cf.entrySet()) {

            Integer progvo = entry.getKey();
            List<ValoriRecordG_CU> valori_non_posizionali_list = entry.getValue();

            int size = valori_non_posizionali_list.size();

            // Same continuation rule as C and D: (size-1)/75+1 records, so 150 values give two
            // records and an empty list still gives one.
            int rows = ((size - 1) / 75);

            for (int r = 0; r <= rows; r++) {

                this.recordIndex++;

                formatField(this.recordIndex, AeFieldType.AN_POS, 1, 1, "G");
                this.tot_rec_g++;
                formatField(this.recordIndex, AeFieldType.AN_POS, 2, 16, sostituto.cf_piva);
                formatField(this.recordIndex, AeFieldType.NU_POS, 18, 8, String.valueOf(progvo)); // progressivo sostituto percipiente
                formatField(this.recordIndex, AeFieldType.AN_POS, 26, 16, cfPercipiente);

                formatField(this.recordIndex, AeFieldType.NU_POS, 42, 5, String.valueOf(progressivoCert));

                // -----------------------------------------------------------------------------------------------------------------------------------
                formatField(this.recordIndex, AeFieldType.NU_POS, 47, 17, ""); // il record_o andrebbe preso dal record_e del record_a e poi buttato qui
                formatField(this.recordIndex, AeFieldType.NU_POS, 64, 6, ""); // il record_n andrebbe preso dal record_e del record_a e poi buttato qui
                formatField(this.recordIndex, AeFieldType.AN_POS, 70, 14, ""); // 70, 14 vuoti solo il n84 viene usato
                // -----------------------------------------------------------------------------------------------------------------------------------
                formatField(this.recordIndex, AeFieldType.AN_POS, 84, 1, ""); // tipo trasmissione
                formatField(this.recordIndex, AeFieldType.AN_POS, 85, 4, ""); // numero modulo di continuazione
                formatField(this.recordIndex, AeFieldType.NU_POS, 89, 1, ""); // gestito a livello record di tipo z
                int start = 90; // posisizione di partenza

                for (int t = 0; t < 75; t++) {
                    int index = t + (r * 75);
                    if (size > index) {
                        ValoriRecordG_CU coppia = valori_non_posizionali_list.get(index);
                        formatField(this.recordIndex, AeFieldType.AN_NON_POS, start, 8, coppia.cod);
                        // Values longer than 10 characters are only logged with the current
                        // worker's surname, and are still written in the 16-character field.
                        if (coppia.value != null && coppia.value.length() > 10) {
                            String msg = "lav: " + this.getLavoratoreCorrente().getCognome() + " valore : " + coppia.value + " cod : " + coppia.cod;
                            LOGGER.log(Level.WARNING, msg);
                        }
                        formatField(this.recordIndex, coppia.type, start + 8, 16, coppia.value);
                        start = start + 8 + 16;
                    }
                }

                formatField(this.recordIndex, AeFieldType.AN_POS, 1890, 8, ""); // spazio bianco
                formatField(this.recordIndex, AeFieldType.AN_POS, 1898, 1, "A");
            }

        }
    }

    /**
     * Turns the person's CU data into lists of G pairs keyed by record progressive. Section and
     * record decide which half of the G record a value belongs to.
     */
    private Map<Integer, List<ValoriRecordG_CU>> creaExportCu(List<Culavoratore> cuLavList) {
        Cu_2026 cu = (Cu_2026) (Object) Cu_2026.factory(cuLavList, false);
        cu.setBatchMode(this.isBatchMode());
        Map<AeRecordKey, String> map = cu.createMap();
        Map<AeRecordKey2, String> map2 = new LinkedHashMap<>();
        Map<AeRecordKey2, String> map3 = new LinkedHashMap<>();
        // Distinct progressives in first-seen order, which becomes the order of the G record
        // groups.
        List<Integer> progressivi = new LinkedList<>();
        for (Map.Entry<AeRecordKey, String> entry : map.entrySet()) {
            AeRecordKey key = entry.getKey();
            String value = entry.getValue();
            int idSezione = key.idSezione;
            int idRecord = key.idRecord;
            int progressivoRecord = key.progressivoRecord;
            // The second key drops the section, so two sections sharing record id and progressive
            // in the same half overwrite each other, and the later one wins.
            AeRecordKey2 key2 = new AeRecordKey2(idRecord, progressivoRecord);
            if (!progressivi.contains(progressivoRecord)) {
                progressivi.add(Integer.valueOf(progressivoRecord));
            }
            // sezioni della prima parte del record G
            if (idSezione >= 1 && idSezione <= 24) {
                map2.put(key2, value);
            }
            // sezioni della seconda parte del record G
            if (idSezione >= 26 && idSezione <= 33 || idSezione == 34) {
                map3.put(key2, value);
            }
        }
        Map<Integer, List<ValoriRecordG_CU>> map5 = new LinkedHashMap<>();
        for (Integer progressivo : progressivi) {
            List<ValoriRecordG_CU> listParte1 = this.getRecordGparte1(map2, progressivo);
            List<ValoriRecordG_CU> listParte2 = this.getRecordGparte2(map3, progressivo);
            // Part one values come before part two in each progressive's list, and the
            // LinkedHashMap keeps progressives in first-seen order.
            List<ValoriRecordG_CU> list = ListUtils.merge(listParte1, listParte2);
            map5.put(progressivo, list);
        }
        return map5;
    }

    /**
     * Trailer record with six 9-digit counters at 16, 25, 34, 43, 52 and 61, each starting 9 after
     * the previous one.
     */
    private void goRecordZ(Cugruppo cuGroup) {

        this.recordIndex++;

        formatField(this.recordIndex, AeFieldType.AN_POS, 1, 1, "Z");
        formatField(this.recordIndex, AeFieldType.AN_POS, 2, 14, "");
        formatField(this.recordIndex, AeFieldType.NU_POS, 16, 9, String.valueOf(this.tot_rec_b));
        formatField(this.recordIndex, AeFieldType.NU_POS, 25, 9, String.valueOf(this.tot_rec_c));
        formatField(this.recordIndex, AeFieldType.NU_POS, 34, 9, String.valueOf(this.tot_rec_d));
        formatField(this.recordIndex, AeFieldType.NU_POS, 43, 9, String.valueOf(this.tot_rec_g));       // goRecordG
        formatField(this.recordIndex, AeFieldType.NU_POS, 52, 9, String.valueOf(this.tot_rec_h));       // goRecordH
        formatField(this.recordIndex, AeFieldType.NU_POS, 61, 9, String.valueOf(this.tot_rec_l));       // goRecordL

        formatField(this.recordIndex, AeFieldType.AN_POS, 70, 9, ""); // byte 70, 9  spazio bianco
        formatField(this.recordIndex, AeFieldType.AN_POS, 79, 9, ""); // byte 79, 9 spazio bianco

        // Filler from 88 for 1810 characters ends at 1897, leaving 1898 for the closing field as
        // in every other record.
        formatField(this.recordIndex, AeFieldType.AN_POS, 88, 1810, ""); // 88, 1810

        formatField(this.recordIndex, AeFieldType.AN_POS, 1898, 1, "A");
    }



}
