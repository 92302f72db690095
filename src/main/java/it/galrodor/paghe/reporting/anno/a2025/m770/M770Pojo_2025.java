package it.galrodor.paghe.reporting.anno.a2025.m770;

import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Regione;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anno.a2016.Sostituto;
import it.galrodor.paghe.logic.main.TfrAzienda;
import it.galrodor.paghe.logic.main.TfrFondo;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.Culavrecord;
import it.galrodor.paghe.logic.paghe.Curecord;
import it.galrodor.paghe.logic.paghe.IrpefAddizionaleregionale;
import it.galrodor.paghe.logic.paghe.M730anno;
import it.galrodor.paghe.logic.paghe.M730mese;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionefiscaledetraz;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.reporting.export.m770.AeFieldType;
import it.galrodor.paghe.reporting.export.m770.ExportM770;
import it.galrodor.paghe.reporting.export.m770.ValoriRecordD_770S;
import it.galrodor.paghe.reporting.export.m770.ValoriRecordI_770S;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.MeseAnno;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Campi non posizionali:
 * a differenza di quelli posizionali, non sono legati alla posizione nella quale si trovano.
 *
 *
 */
@Deprecated
public abstract class M770Pojo_2025 extends ExportM770 {

    /**
     * Used only by getCrediti, to log a position that has no deductions record.
     */
    private static final Logger LOGGER = Logger.getLogger(M770Pojo_2025.class.getName());

    ///////////////////////////////////////////////////////////////////////////////////////////////

    private static final List<String> F24_FIELDS = Arrays.asList("SX001006", "SX002002", "SX003005", "SX004002", "SX035002", "SX036002", "SX037004", "SX040007", "SX041007", "SX042007", "SX046007", "SX047004", "SX049006");

    private static final boolean GESTIONE_MANUALE_NON_SOVRASCRIVERE_DATI = false;

    ///////////////////////////////////////////////////////////////////////////////////////////////

    private BigDecimal importoCod6781; // per utilzzarlo nella sezione SX

    ///////////////////////////////////////////////////////////////////////////////////////////////

    public Map<Integer, List<ValoriRecordD_770S>> getValoriNonPosizionaliRecordD(final boolean auto) throws Exception {
        // Sections are merged into one map in the order they are computed, so the module lists of
        // ST come first, then SV, SX and DI.
        Map<Integer, List<ValoriRecordD_770S>> map_all = new LinkedHashMap<>();
        // Must run before addSezioneSX. ST assigns importoCod6781 while it handles the 6781
        // credit, and SX reads that field for SX001002 and SX004004. If the order were swapped, SX
        // would read null on a first call, or the value left by an earlier call.
        Map<Integer, List<ValoriRecordD_770S>> map1 = addSezioneST(auto);
        Map<Integer, List<ValoriRecordD_770S>> map2 = addSezioneSV(auto);
        Map<Integer, List<ValoriRecordD_770S>> map3 = addSezioneSX(auto);
        Map<Integer, List<ValoriRecordD_770S>> map4 = addSezioneDI();
        // Each section map is folded into the running map with the inherited merge, one section at
        // a time, in the order computed above.
        map_all = merge(map_all, map1);
        map_all = merge(map_all, map2);
        map_all = merge(map_all, map3);
        map_all = merge(map_all, map4);
        return map_all;
    }

    /**
     * Computes the SX section, all of it in module 1. For each worker it totals, over all
     * positions of the year, the IRPEF credit (element 9601), the credits returned by getCrediti
     * and, when bF24FieldsAuto is set, the payslip credit elements. It checks the 730 credits
     * shown in payslips against the M730 tables of the previous year. It writes lines SX1 to SX4,
     * SX47 and SX49, then cross-checks three SX49 totals against the CU data.
     */
    public Map<Integer, List<ValoriRecordD_770S>> addSezioneSX(final boolean auto) {

        // progre is never changed in this method, so every SX field lands in the list under key 1.
        Map<Integer, List<ValoriRecordD_770S>> mapSX = new LinkedHashMap<>();

        BigDecimal detraz_fam_num_tot = null;
        // The gross figure adds the monthly credit and the credit adjustment. The debit adjustment
        // is kept apart so that the net amount paid in F24 can be derived later as gross minus
        // debit.
        BigDecimal credito_renzi_lordo_tot = null;
        BigDecimal credito_renzi_conguaglio_a_debito_tot = null;
        // Assigned only when bF24FieldsAuto is set. Otherwise it stays null and SX047004 is
        // written from null.
        BigDecimal credito_renzi_tot_in_f24 = null;
        BigDecimal credito_1001_irpef_tot = null;

        /* NUOVA GESTIONE DETRAZIONI RICHIESTE CON 730 */

        BigDecimal bd2001TotDaTabella = null;
        // Sum of the month-0 rows of M730mese. This total is compared with the payslip total and
        // exported as SX002001. The annual total above is used only for the debug consistency
        // check.
        BigDecimal bd2001TotDaTabellaMese = null; // MESE 0
        BigDecimal bd2001TotDaCedolino = null;

        // Running totals across all workers for the seven columns of line SX049, in order: column
        // 1 residue from the previous year, column 2 accrued, column 3 recovered this year, column
        // 4 still to recover, column 5 recovered on amounts paid in the previous year, column 6
        // used in F24, column 7 residue at year end.
        BigDecimal tiTotCreditoResiduoAnnoPrec = null;
        BigDecimal tiTotCreditoMaturatoAnno = null;
        BigDecimal tiTotCreditoRecuperatoAnnoCorr = null;
        BigDecimal tiTotCreditoDaReCuperare = null;
        BigDecimal tiTotCreditoRecuperatoErogatoAnnoPrec = null;
        BigDecimal tiTotCreditoUtilizzatoInF24 = null;
        BigDecimal tiTotCreditoResiduoAnnoCorr = null;

        // The M730 tables are read for anno - 1 and the 4529 instalments for anno + 1; everything
        // else uses the reference year itself.
        final int anno = getAnnoRiferimento();

        // Positions are grouped by worker so that per-worker subtotals can be built. If the map is
        // null, every total keeps its initial null value and the fields are written from null.
        Map<Lavoratore, List<Posizionelavoratore>> map = Posizionelavoratore.getMap(getImpresa(), anno, Parasubordinato.OpzioneReportParasub.UNDEFINED);
        if (map != null) {
            for (final Entry<Lavoratore, List<Posizionelavoratore>> entry : map.entrySet()) {
                final Lavoratore lav = entry.getKey();
                // Per-worker accumulators. They are reset for each worker and folded into the
                // overall totals after that worker's positions and M730 rows have been read.
                BigDecimal bd2001TotDaTabellaLav = null;
                BigDecimal bd2001TotDaTabellaMeseLav = null; // MESE 0
                BigDecimal bd2001TotDaCedolinotLav = null;
                BigDecimal tiConguaglioADebitoLav = null;
                BigDecimal tiConguaglioADebitoRateAnnoSuccLav = null;
                BigDecimal tiCreditoF24Lav = null;

                final List<Posizionelavoratore> posizionilavoratore = entry.getValue();

                for (final Posizionelavoratore posizionelavoratore : posizionilavoratore) {

                    // getCrediti returns five values in a fixed order: 0 family deduction, 1
                    // monthly credit (1121), 2 credit adjustment (1129), 3 debit adjustment
                    // (4512), 4 balance. The indexes here must follow that order.
                    List<Money> list = this.getCrediti(posizionelavoratore);
                    Money detraz_fam_num = list.get(0);
                    Money credito_renzi_lordo = list.get(1);
                    Money conguaglio_a_credito = list.get(2);
                    Money conguaglio_a_debito = list.get(3);
                    Money saldo_credito_renzi_tot = list.get(4);

                    // The 9601 total feeds SX001001, SX001008 and SX004004, and SX001006 as well
                    // when bF24FieldsAuto is set.
                    Money credito_1001_irpef = CedolinoElemento.getTot(posizionelavoratore, 9601, 1);
                    credito_1001_irpef_tot = MathUtils.sumWithNull(credito_1001_irpef_tot, Money.getValue(credito_1001_irpef));

                    detraz_fam_num_tot = MathUtils.sumWithNull(detraz_fam_num_tot, Money.getValue(detraz_fam_num));

                    // Worked example: monthly credit 100, credit adjustment 20 and debit
                    // adjustment 30 give a gross of 120 and a debit of 30, so SX047004 later
                    // receives 90.
                    credito_renzi_lordo_tot = MathUtils.sumWithNull(credito_renzi_lordo_tot, Money.getValue(credito_renzi_lordo), Money.getValue(conguaglio_a_credito));
                    credito_renzi_conguaglio_a_debito_tot = MathUtils.sumWithNull(credito_renzi_conguaglio_a_debito_tot, Money.getValue(conguaglio_a_debito));

                    // The payslip-side amounts are gathered only in automatic F24 mode. When the
                    // flag is off, bd2001TotDaCedolino stays null, the payslip/table warning
                    // cannot fire, and the SX049 sources other than the zero constants stay null.
                    if (bF24FieldsAuto) {
                        // The sum of these four elements is the payslip-side total of 730 credits.
                        // It is exported as SX002002 and compared with the month-0 table total.
                        List<Integer> idElementi = new ArrayList<>();
                        idElementi.add(97111);
                        idElementi.add(97121);
                        idElementi.add(97131);
                        idElementi.add(97359);
                        final BigDecimal sx2002 = Money.getValue(CedolinoElemento.getTot(posizionelavoratore, idElementi));
                        bd2001TotDaCedolinotLav = MathUtils.sumWithNull(bd2001TotDaCedolinotLav, sx2002);

                        // Conguaglio a debito (elemento 4528) nell'anno
                        BigDecimal ti_conguaglio_a_debito_pos = Money.getValue(CedolinoElemento.getTot(posizionelavoratore, 4528));
                        // The debit adjustments of the year make up the "recovered this year"
                        // amount of column 3.
                        tiConguaglioADebitoLav = MathUtils.sumWithNull(tiConguaglioADebitoLav, ti_conguaglio_a_debito_pos);

                        // Rate recuperate nell'anno successivo (elemento 4529)
                        BigDecimal ti_conguaglio_a_debito_rate_anno_succ_pos = Money.getValue(CedolinoElemento.getTot(lav, 1, 12, anno + 1, 4529, false));
                        // The 4529 query covers the whole worker for months 1 to 12 of the
                        // following year, not a single position. Its result is therefore assigned
                        // rather than added, so repeating it for each position does not count it
                        // more than once.
                        tiConguaglioADebitoRateAnnoSuccLav = ti_conguaglio_a_debito_rate_anno_succ_pos;

                        // Credito erogato (elementi 1182 e 1183)
                        List<Integer> idElementi2 = new ArrayList<>();
                        // Elements 1182 and 1183 together give the credit paid out. That amount
                        // feeds both column 2 (accrued) and column 6 (used in F24) of SX049.
                        idElementi2.add(1182);
                        idElementi2.add(1183);
                        BigDecimal ti_inF24_pos = Money.getValue(CedolinoElemento.getTot(posizionelavoratore, idElementi2));
                        tiCreditoF24Lav = MathUtils.sumWithNull(tiCreditoF24Lav, ti_inF24_pos);

                    }

                }

                //////////////////////////////////////////////////////////////////////////////////////////////

                Posizionefiscaleanno posFiscAnno = Posizionefiscaleanno.get(lav, anno - 1);
                // The M730 rows belong to the worker's fiscal position of the previous year. Each
                // row's credit is added to the annual table total, and only its month-0 rows are
                // added to the monthly total.
                List<M730anno> m730annoList = M730anno.getAll(posFiscAnno);
                if (m730annoList != null) {
                    for (M730anno m730anno : m730annoList) {
                        BigDecimal sx2001 = m730anno.getCredito();
                        bd2001TotDaTabellaLav = MathUtils.sumWithNull(bd2001TotDaTabellaLav, sx2001);
                        // Month 0 is the only month read; rows for other months do not contribute
                        // to the comparison or to SX002001.
                        List<M730mese> m730meseList = M730mese.getList(m730anno, 0);
                        if (m730meseList != null) {
                            for (M730mese m730mese : m730meseList) {
                                BigDecimal sx2001mese = m730mese.getCredito();
                                bd2001TotDaTabellaMeseLav = MathUtils.sumWithNull(bd2001TotDaTabellaMeseLav, sx2001mese);
                            }
                        }
                    }
                }

                // Worker subtotals are folded into the overall totals only after all positions and
                // M730 rows of that worker have been read.
                bd2001TotDaTabellaMese = MathUtils.sumWithNull(bd2001TotDaTabellaMese, bd2001TotDaTabellaMeseLav);
                bd2001TotDaTabella = MathUtils.sumWithNull(bd2001TotDaTabella, bd2001TotDaTabellaLav);
                bd2001TotDaCedolino = MathUtils.sumWithNull(bd2001TotDaCedolino, bd2001TotDaCedolinotLav);

                // ------------------------------ simuliamo ...
                BigDecimal tiCreditoResiduoAnnoPrec = Consts.BD_ZERO;
                // The residue from the previous year and the amount still to recover are set to
                // zero for every worker. The other columns come straight from the payslip totals
                // gathered above.
                BigDecimal tiCreditoRecuperatoAnnoCorr = tiConguaglioADebitoLav;
                BigDecimal tiCreditoDaReCuperare = Consts.BD_ZERO;
                BigDecimal tiCreditoRecuperatoErogatoAnnoPrec = tiConguaglioADebitoRateAnnoSuccLav;
                BigDecimal tiCreditoErogato = tiCreditoF24Lav;

                tiTotCreditoResiduoAnnoPrec = MathUtils.sumWithNull(tiTotCreditoResiduoAnnoPrec, tiCreditoResiduoAnnoPrec);
                // Columns 2 and 6 receive the same per-worker amount, so their running totals grow
                // in step.
                tiTotCreditoMaturatoAnno = MathUtils.sumWithNull(tiTotCreditoMaturatoAnno, tiCreditoErogato);
                tiTotCreditoRecuperatoAnnoCorr = MathUtils.sumWithNull(tiTotCreditoRecuperatoAnnoCorr, tiCreditoRecuperatoAnnoCorr);
                tiTotCreditoDaReCuperare = MathUtils.sumWithNull(tiTotCreditoDaReCuperare, tiCreditoDaReCuperare);
                tiTotCreditoRecuperatoErogatoAnnoPrec = MathUtils.sumWithNull(tiTotCreditoRecuperatoErogatoAnnoPrec, tiCreditoRecuperatoErogatoAnnoPrec);
                tiTotCreditoUtilizzatoInF24 = MathUtils.sumWithNull(tiTotCreditoUtilizzatoInF24, tiCreditoErogato);
                // The column-7 total adds the difference between the accrued and used running
                // totals after each worker. Because those two totals grow by the same amounts,
                // each worker contributes that difference of equal totals.
                tiTotCreditoResiduoAnnoCorr = MathUtils.sumWithNull(tiTotCreditoResiduoAnnoCorr, MathUtils.subtractWithNull(tiTotCreditoMaturatoAnno, tiTotCreditoUtilizzatoInF24));

            }

        }

        if (bF24FieldsAuto) {
            // Net credit paid in F24 is the gross credit minus the debit adjustments. For example,
            // 120 minus 30 gives 90, which goes to SX047004.
            credito_renzi_tot_in_f24 = MathUtils.subtractWithNull(credito_renzi_lordo_tot, credito_renzi_conguaglio_a_debito_tot);
        }

        // SX001001 and SX001008 both carry the 9601 total. SX001002 carries the 6781 credit left
        // in importoCod6781 by addSezioneST.
        BigDecimal bd1001 = credito_1001_irpef_tot;
        BigDecimal bd1002 = importoCod6781;
        BigDecimal bd1008 = bd1001;
        String sx1001 = toString(bd1001); // field
        String sx1002 = toString(bd1002); // field
        String sx1008 = toString(bd1008); // field
        // SX001006 and its amount are set only in automatic F24 mode. bd1007 is never assigned and
        // enters the SX004004 formula as null.
        String sx1006 = null;
        BigDecimal bd1006 = null;
        BigDecimal bd1007 = null;

        // SX2001
        BigDecimal bd2001 = bd2001TotDaTabellaMese;
        // SX002001 takes the table total for month 0 and SX002002 the payslip total. The two are
        // compared just below.
        BigDecimal bd2002 = bd2001TotDaCedolino;

        // The warning fires only when amounts appear in payslips. If bd2001TotDaTabellaMese is
        // null while the payslip total is not, the warning is also shown.
        if (bd2001TotDaCedolino != null) {
            // For example, a payslip total of 150 against a table total of 120 raises the warning
            // and shows both amounts; a payslip total of 150 with no month-0 rows raises it too.
            if (bd2001TotDaTabellaMese == null || bd2001TotDaCedolino.compareTo(bd2001TotDaTabellaMese) != 0) {
                String message = "Non c'è corrispondenza di crediti 730 tra quelli esposti in busta paga e quelli inseriti in tabella." + Consts.NEW_LINE;
                message = message + Money.formatAsStringDefaultZero(bd2001TotDaCedolino) + " <> " + Money.formatAsStringDefaultZero(bd2001TotDaTabellaMese) + Consts.NEW_LINE;
                message = message + "Contattare l'assistenza per chiarimenti.";
                Global.showWarning(message);
            }
        }

        // Verifica coerenza importi inseriti in M730anno e M730mese
        if (Config.isDebug() && bd2001TotDaTabella != null) {
            // Runs only in debug mode. It checks that the annual M730 totals match the sum of
            // their month-0 rows, and it also warns when the annual total exists but no month-0
            // row does.
            if (bd2001TotDaTabellaMese == null || bd2001TotDaTabella.compareTo(bd2001TotDaTabellaMese) != 0) {
                String message = "Non c'è corrispondenza di crediti 730 tra quelli esposti in tabella M730anno e quelli inseriti in tabella M730mese." + Consts.NEW_LINE;
                message = message + Money.formatAsStringDefaultZero(bd2001TotDaTabella) + " <> " + Money.formatAsStringDefaultZero(bd2001TotDaTabellaMese) + Consts.NEW_LINE;
                Global.showWarning(message);
            }
        }

        // SX3001
        BigDecimal bd3001 = null; // TODO
        BigDecimal bd3002 = null; // TODO
        // bd3001 and bd3002 are always null here, so SX003001 and SX003002 are written from null,
        // and in automatic mode sx3005 is the sum of two nulls.
        String sx2001 = toString(bd2001); // field
        String sx3001 = toString(bd3001); // field
        String sx3002 = toString(bd3002); // field

        String sx2002 = null;
        String sx3005 = null;
        // In automatic F24 mode SX001006 repeats the 9601 total and SX002002 carries the payslip
        // total. Both field names are in F24_FIELDS, so writing them also adds an F24 warning.
        if (bF24FieldsAuto) {
            bd1006 = bd1001;

            sx1006 = toString(bd1006); // field

            // SX2002
            sx2002 = toString(bd2002);

            // SX3005
            final BigDecimal bd3005 = MathUtils.sumWithNull(bd3001, bd3002);
            sx3005 = toString(bd3005);

        }

        // These three zero constants take part in the SX004004 formula as columns 1 to 3 of line
        // SX4.
        final BigDecimal bd4001 = Consts.BD_ZERO;
        final BigDecimal bd4002 = Consts.BD_ZERO;
        final BigDecimal bd4003 = Consts.BD_ZERO;

        String sx4004 = null;
        // SX004004 is computed only when auto is set; otherwise both it and SX004006 are written
        // from null.
        if (auto) {

            // SX004004
            BigDecimal bd4004 = MathUtils.sumWithNull(credito_1001_irpef_tot);

            bd4004 = MathUtils.sumWithNull(bd4004, bd1006);
            bd4004 = MathUtils.sumWithNull(bd4004, bd1002);
            bd4004 = MathUtils.subtractWithNull(bd4004, bd1007);
            bd4004 = MathUtils.sumWithNull(bd4004, bd4001);
            bd4004 = MathUtils.subtractWithNull(bd4004, bd4002);
            bd4004 = MathUtils.sumWithNull(bd4004, bd4003);
            sx4004 = toString(bd4004);

        }

        // SX004005 is always written from null.
        final String sx4005 = null;

        // SX004006
        final String sx4006 = sx4004;

        // Every SX field is written to module 1.
        int progre = 1;
        addToRecordList("SX001001", sx1001, AeFieldType.VP_NON_POS, progre, mapSX);

        addToRecordList("SX001002", sx1002, AeFieldType.VP_NON_POS, progre, mapSX);

        // SX001006
        addToRecordList("SX001006", sx1006, AeFieldType.VP_NON_POS, progre, mapSX);
        // SX001006 null va bene

        addToRecordList("SX001007", "", AeFieldType.VP_NON_POS, progre, mapSX);

        // From here on, each SX field is appended to the module-1 list in the order written, which
        // is the order the fields keep in the output list.
        this.addToRecordList("SX001008", sx1008, AeFieldType.VP_NON_POS, progre, mapSX);

        this.addToRecordList("SX002001", sx2001, AeFieldType.VP_NON_POS, progre, mapSX);

        // SX002002 is in F24_FIELDS, so in automatic F24 mode this write is also reported through
        // exportLogger.addWarningF24.
        this.addToRecordList("SX002002", sx2002, AeFieldType.VP_NON_POS, progre, mapSX);

        // SX3001
        this.addToRecordList("SX003001", sx3001, AeFieldType.VP_NON_POS, progre, mapSX);

        // SX003002
        this.addToRecordList("SX003002", sx3002, AeFieldType.VP_NON_POS, progre, mapSX);

        // Empty strings mark these fields as present but blank, unlike the null-valued fields
        // above.
        this.addToRecordList("SX003003", "", AeFieldType.VP_NON_POS, progre, mapSX);
        this.addToRecordList("SX003004", "", AeFieldType.VP_NON_POS, progre, mapSX);

        this.addToRecordList("SX004001", "", AeFieldType.VP_NON_POS, progre, mapSX);
        this.addToRecordList("SX004002", "", AeFieldType.VP_NON_POS, progre, mapSX);
        this.addToRecordList("SX004003", "", AeFieldType.VP_NON_POS, progre, mapSX);

        // SX004004 carries the computed total only in auto mode.
        this.addToRecordList("SX004004", sx4004, AeFieldType.VP_NON_POS, progre, mapSX);
        this.addToRecordList("SX004005", sx4005, AeFieldType.VP_NON_POS, progre, mapSX);

        this.addToRecordList("SX004006", sx4006, AeFieldType.VP_NON_POS, progre, mapSX);

        final BigDecimal bd4007 = credito_renzi_tot_in_f24;
        // SX047004 receives the net F24 credit. It is in F24_FIELDS, so it is flagged when
        // bF24FieldsAuto is set; in that mode it is also the only time the value is not null.
        this.addToRecordList("SX047004", toString(bd4007), AeFieldType.VP_NON_POS, progre, mapSX);

        // -------------------------------------------------------------------------
        // Quadro SA
        // -------------------------------------------------------------------------

        this.addToRecordList("SX049001", toString(tiTotCreditoResiduoAnnoPrec), AeFieldType.VP_NON_POS, progre, mapSX);
        // Column 2 and column 6 hold the same totals, because both are built from the credit-paid
        // elements 1182 and 1183.
        this.addToRecordList("SX049002", toString(tiTotCreditoMaturatoAnno), AeFieldType.VP_NON_POS, progre, mapSX);
        this.addToRecordList("SX049003", toString(tiTotCreditoRecuperatoAnnoCorr), AeFieldType.VP_NON_POS, progre, mapSX);
        this.addToRecordList("SX049004", toString(tiTotCreditoDaReCuperare), AeFieldType.VP_NON_POS, progre, mapSX);
        this.addToRecordList("SX049005", toString(tiTotCreditoRecuperatoErogatoAnnoPrec), AeFieldType.VP_NON_POS, progre, mapSX);
        this.addToRecordList("SX049006", toString(tiTotCreditoUtilizzatoInF24), AeFieldType.VP_NON_POS, progre, mapSX);
        this.addToRecordList("SX049007", toString(tiTotCreditoResiduoAnnoCorr), AeFieldType.VP_NON_POS, progre, mapSX);

        // -------------------------------------------------------------------------

        final List<BigDecimal> valoriDiControllo = Arrays.asList(tiTotCreditoRecuperatoAnnoCorr, tiTotCreditoDaReCuperare, tiTotCreditoRecuperatoErogatoAnnoPrec);
        this.controlloIncrociatoConCu(valoriDiControllo);

        return mapSX;

    }

    /**
     * Returns an empty map, so merging it into the D record adds nothing.
     */
    public Map<Integer, List<ValoriRecordD_770S>> addSezioneDI() {
        Map<Integer, List<ValoriRecordD_770S>> mapDi = new LinkedHashMap<>();
        // Non ancora gestiti
        return mapDi;
    }

    /**
     * Returns five Money values per position: the family deduction from the first
     * Posizionefiscaledetraz, elements 1121 (monthly credit), 1129 (credit adjustment) and 4512
     * (debit adjustment), and the balance 1121 + 1129 - 4512. For example, 80, 20 and 30 give a
     * balance of 70. Callers read the values by index, so the order of list.add must not change.
     */
    private List<Money> getCrediti(Posizionelavoratore posizionelavoratore) {
        List<Money> list = new ArrayList<>();
        Money saldo_credito_renzi_tot = null;
        Money detraz_fam_num_tot = null;
        Posizionefiscaledetraz pfd = Posizionefiscaledetraz.getFirst(posizionelavoratore);
        // With no deduction record, the first value stays null and the problem is only logged;
        // processing of the position continues.
        if (pfd != null) {
            final BigDecimal detraz_fam_num = pfd.getDetrazfamiglianumerosa();
            detraz_fam_num_tot = Money.sumWithNull(detraz_fam_num_tot, Money.euro(detraz_fam_num));
        } else {
            String msg = "Situazione imprevista: detrazioni non calcolate per la posizione di " + posizionelavoratore.toString();
            LOGGER.log(Level.SEVERE, msg);
        }

        Money credito_mese = CedolinoElemento.getTot(posizionelavoratore, 1121, 1);
        Money conguaglio_a_debito = CedolinoElemento.getTot(posizionelavoratore, 4512, 1);
        Money conguaglio_a_credito = CedolinoElemento.getTot(posizionelavoratore, 1129, 1);

        // Methods are called on the totals returned by getTot, so a null result from getTot would
        // throw a NullPointerException here.
        saldo_credito_renzi_tot = MathUtils.sumWithNull(saldo_credito_renzi_tot, credito_mese.addWithNull(conguaglio_a_credito.subtractWithNull(conguaglio_a_debito)));

        list.add(detraz_fam_num_tot);
        list.add(credito_mese);
        list.add(conguaglio_a_credito);
        list.add(conguaglio_a_debito);
        list.add(saldo_credito_renzi_tot);
        return list;
    }

    /**
     * Computes the SV section for municipal surcharge payments in months 1 to 11. For each month
     * it sums the balance (saldo) and advance (acconto) over every fiscal position of every worker
     * position, plus the positive totals of elements 4524 and 4522 (balance) and 4521 (advance).
     * It emits one row for code 3847 (advance) and one for 3848 (balance) whenever the amount is
     * positive.
     */
    public Map<Integer, List<ValoriRecordD_770S>> addSezioneSV(final boolean auto) {
        Map<Integer, List<ValoriRecordD_770S>> mapSV = new LinkedHashMap<>();

        int progre = 1;

        // Rows use r from 2 to 13, twelve rows per module. After the row with r = 13 is written, r
        // returns to 2 and progre moves to the next module, so the 13th row overall opens module
        // 2.
        int r = 2;

        // When extraordinary operations apply, SV001001 carries the substitute's fiscal code or
        // VAT number as a CN field, while ST uses the CF type for the same value.
        if (operazioni_straordinarie) {
            Sostituto sostituto = getSostituto();
            addToRecordList("SV001001", sostituto.cf_piva, AeFieldType.CN_NON_POS, progre, mapSV);
        }

        addToRecordList("SV001002", "", AeFieldType.N2_NON_POS, progre, mapSV);

        final int anno = getAnnoRiferimento();

        // The loop covers months 1 to 11 only.
        for (int mese = 1; mese <= 11; mese++) {

            // A LinkedHashMap keeps code 3847 ahead of 3848, so within a month the advance row is
            // always written before the balance row.
            Map<String, RecordF24Tributo> map = new LinkedHashMap<>();

            final MeseAnno periodoRifMeseAnno = new MeseAnno(mese, anno);

            final List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(this.getImpresa(), mese, anno);

            if (posizioni != null) {

                // -----------------------------------------------------------------------------------------
                BigDecimal saldo_tot = null;
                BigDecimal acconto_tot = null;

                for (final Posizionelavoratore posLav : posizioni) {

                    // Per-worker monthly subtotals. They start at null for each position and are
                    // added to the month totals once the position's fiscal records and elements
                    // have been read.
                    BigDecimal saldoLavMese = null;
                    BigDecimal accontoLavMese = null;

                    List<Posizionefiscale> posFiscali = posLav.getPosizionefiscaleArray();
                    if (posFiscali != null) {
                        // The saldo and acconto of every fiscal position are added together.
                        for (Posizionefiscale posizionefiscale : posFiscali) {
                            saldoLavMese = MathUtils.sumWithNull(saldoLavMese, posizionefiscale.getAddizcomunaleSaldo());
                            accontoLavMese = MathUtils.sumWithNull(accontoLavMese, posizionefiscale.getAddizcomunaleAnticipo());
                        }
                    }

                    // Each element total is added only when greater than zero, so negative or zero
                    // totals of 4524, 4522 or 4521 never reduce the month amount.
                    List<CedolinoElemento> el4524Sal = CedolinoElemento.get(posLav, 4524, -1);
                    Money totEl4524SalAp = CedolinoElemento.getTot(el4524Sal);
                    if (totEl4524SalAp.isGreaterThanZero()) {
                        saldoLavMese = MathUtils.sumWithNull(saldoLavMese, totEl4524SalAp.getValue());
                    }

                    List<CedolinoElemento> el4522Sal = CedolinoElemento.get(posLav, 4522, -1);
                    Money totEl4522SalAc = CedolinoElemento.getTot(el4522Sal);
                    if (totEl4522SalAc.isGreaterThanZero()) {
                        saldoLavMese = MathUtils.sumWithNull(saldoLavMese, totEl4522SalAc.getValue());
                    }

                    saldo_tot = MathUtils.sumWithNull(saldo_tot, saldoLavMese);

                    List<CedolinoElemento> el4521Acc = CedolinoElemento.get(posLav, 4521, -1);
                    Money totEl4521Acc = CedolinoElemento.getTot(el4521Acc);
                    if (totEl4521Acc.isGreaterThanZero()) {
                        accontoLavMese = MathUtils.sumWithNull(accontoLavMese, totEl4521Acc.getValue());
                    }
                    acconto_tot = MathUtils.sumWithNull(acconto_tot, accontoLavMese);

                }

                // SV: Acconto

                if (mese >= 3) { // MARZO
                    // From March on, a 3847 entry is created even when the advance total is null
                    // or zero. Such entries are dropped later by the positive-amount check before
                    // any row is written.
                    map.put("3847", new RecordF24Tributo(periodoRifMeseAnno, acconto_tot));
                } else if (MathUtils.isGreaterThanZero(acconto_tot)) {
                    // A positive advance in January or February is treated as an error. The
                    // message is shown, and the RuntimeException aborts the whole SV computation
                    // and the export that called it.
                    String msg = "Situazione imprevista. L'acconto per il mese di " + DateUtils.monthToString(mese) + " vale " + acconto_tot;
                    Global.showError(msg);
                    throw new RuntimeException(msg);
                }

                // SV: Saldo
                if (mese != 12) {
                    // Within months 1 to 11 this branch is always taken, so the 3848 entry is
                    // created every month and filtered later by amount.
                    map.put("3848", new RecordF24Tributo(periodoRifMeseAnno, saldo_tot));
                } else if (MathUtils.isGreaterThanZero(saldo_tot)) {
                    String msg = "Situazione imprevista. Il saldo per il mese di " + DateUtils.monthToString(mese) + " vale " + saldo_tot;
                    Global.showError(msg);
                    throw new RuntimeException(msg);
                }

                // -----------------------------------------------------------------------------------------

                for (final Entry<String, RecordF24Tributo> entry : map.entrySet()) {
                    final String cod_tributo = entry.getKey();
                    final RecordF24Tributo recordTributo = entry.getValue();
                    BigDecimal ritenute_operate = recordTributo.getRitenuteOperate(); // May be BigDecimal.zero
                    final String periodo_rif = recordTributo.getPeriodoAsString();

                    BigDecimal importo_versato = null;

                    // In auto mode the amount paid equals the amount withheld. Otherwise it stays
                    // null, so field 007 and the payment date are both derived from null.
                    if (auto) {
                        importo_versato = ritenute_operate;
                    }

                    // Only positive amounts produce rows, and only rows that are written advance
                    // the r/progre counters.
                    if (MathUtils.isGreaterThanZero(ritenute_operate)) {

                        // SV0xx001
                        this.addToRecordList("SV0" + toString(r, "0") + "001", periodo_rif, AeFieldType.D6_NON_POS, progre, mapSV);

                        // SV0xx002
                        this.addToRecordList("SV0" + toString(r, "0") + "002", toString(ritenute_operate), AeFieldType.VP_NON_POS, progre, mapSV);

                        // SV0xx006
                        this.addToRecordList("SV0" + toString(r, "0") + "006", "", AeFieldType.VP_NON_POS, progre, mapSV);

                        // SV0xx007
                        this.addToRecordList("SV0" + toString(r, "0") + "007", toString(importo_versato), AeFieldType.VP_NON_POS, progre, mapSV);

                        // SV0xx008
                        this.addToRecordList("SV0" + toString(r, "0") + "008", "", AeFieldType.VP_NON_POS, progre, mapSV);

                        // SV0xx009
                        this.addToRecordList("SV0" + toString(r, "0") + "009", "", AeFieldType.CB_NON_POS, progre, mapSV);

                        // SV0xx011
                        this.addToRecordList("SV0" + toString(r, "0") + "011", cod_tributo, AeFieldType.AN_NON_POS, progre, mapSV);

                        // SV0xx014
                        this.addToRecordList("SV0" + toString(r, "0") + "014", getStrDataVersamento(importo_versato, mese, anno, auto), AeFieldType.DATA_NON_POS, progre, mapSV);

                        // Advances to the next row slot and wraps after slot 13, opening a new
                        // module.
                        if (++r > 13) { // inizio ed eventuale reset
                            r = 2;
                            progre++;
                        }

                    }

                }

            }

        }

        // Returns the SV rows keyed by module number, with each list in the order written.
        return mapSV;

    }

    /**
     * Computes the ST section in two passes. The first pass covers months 1 to 12 and writes rows
     * in slots 2 to 13 for codes 1001, 1002, 1012, 1053, 1655, 1712 and 1713. It also handles
     * 6781, which it stores in importoCod6781 instead of writing a row. The second pass covers
     * months 1 to 11 and writes regional surcharge rows (3802) in slots 14 to 25, restarting
     * module numbering at 1.
     */
    public Map<Integer, List<ValoriRecordD_770S>> addSezioneST(final boolean auto) throws Exception {

        Map<Integer, List<ValoriRecordD_770S>> mapST = new LinkedHashMap<>();

        int progre = 1;

        // First-pass slots run from 2 to 13; the second pass reuses the same modules with slots 14
        // to 25.
        int r = 2;

        if (operazioni_straordinarie) {
            Sostituto sostituto = getSostituto();
            // Unlike SV001001, this field is typed CF_NON_POS.
            addToRecordList("ST001001", sostituto.cf_piva, AeFieldType.CF_NON_POS, progre, mapST);
        }

        addToRecordList("ST001002", "", AeFieldType.N2_NON_POS, progre, mapST);

        final int anno = this.getAnnoRiferimento();

        // All twelve months are processed here, while the SV section and the regional pass stop at
        // month 11.
        for (int mese = 1; mese <= 12; mese++) {

            final MeseAnno periodoRifMeseAnno = new MeseAnno(mese, anno);

            Map<String, RecordF24Tributo> map = new LinkedHashMap<>();

            final List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(this.getImpresa(), mese, anno);

            if (posizioni != null) {

                // Monthly totals per tax code. They start at null for each month, and a code gets
                // an entry only if its total ends up positive.
                BigDecimal debito_1001_tot_dovuto = null;
                BigDecimal debito_1002_tot_dovuto = null;
                BigDecimal debito_1012_tot_dovuto = null;
                BigDecimal debito_1053_tot_dovuto = null;
                BigDecimal debito_1655_tot_dovuto = null;

                for (final Posizionelavoratore posizionelavoratore : posizioni) {

                    // Code 1001 is the sum of the debit adjustment (element 4504) and the net tax
                    // of every fiscal position of the position.
                    Money conguaglio_a_debito = CedolinoElemento.getTot(posizionelavoratore, 4504, 1);
                    // Conguaglio detrazioni a debito
                    debito_1001_tot_dovuto = MathUtils.sumWithNull(debito_1001_tot_dovuto, Money.getValue(conguaglio_a_debito));

                    List<Money> list = this.getCrediti(posizionelavoratore);
                    // Index 3 of getCrediti is the 4512 debit adjustment, which is reported under
                    // code 1655.
                    final Money credito_renzi_conguaglio_a_debito = list.get(3);
                    debito_1655_tot_dovuto = MathUtils.sumWithNull(debito_1655_tot_dovuto, Money.getValue(credito_renzi_conguaglio_a_debito));

                    List<Posizionefiscale> posFiscali = posizionelavoratore.getPosizionefiscaleArray();
                    if (posFiscali != null) {
                        for (Posizionefiscale posizionefiscale : posFiscali) {
                            BigDecimal imposta = posizionefiscale.getImpostanetta();
                            debito_1001_tot_dovuto = MathUtils.sumWithNull(debito_1001_tot_dovuto, imposta);
                        }
                    }

                    // Code 1012 comes from the worker-position total used for severance handling;
                    // codes 1002 and 1053 come from getDebitoIrpefTsAltroTot with the matching
                    // code string.
                    BigDecimal cessaz_ts = posizionelavoratore.getDebitoIrpefTsTotPerGestioneTfr();
                    debito_1012_tot_dovuto = MathUtils.sumWithNull(debito_1012_tot_dovuto, cessaz_ts);

                    BigDecimal altro_ts = posizionelavoratore.getDebitoIrpefTsAltroTot("1002", -1);
                    debito_1002_tot_dovuto = MathUtils.sumWithNull(debito_1002_tot_dovuto, altro_ts);

                    BigDecimal altro2_ts = posizionelavoratore.getDebitoIrpefTsAltroTot("1053", -1);
                    debito_1053_tot_dovuto = MathUtils.sumWithNull(debito_1053_tot_dovuto, altro2_ts);

                }

                // The severance advance (1712), the severance balance (1713) and the 6781 credit
                // are computed only in December.
                BigDecimal debito_1712_tot_dovuto = null;
                BigDecimal debito_1713_tot_dovuto = null;
                BigDecimal credito_tot_6781 = null;

                // Workers in force are fetched every month but are used only in December. A null
                // list would make the December loop throw a NullPointerException.
                final List<Lavoratore> lavoratori = this.getImpresa().getLavoratoriInForzaPerMese(mese, anno);

                // Only subordinate workers contribute 1712, 1713 and 6781 amounts.
                if (mese == 12) {
                    for (final Lavoratore lavoratore : lavoratori) {

                        if (lavoratore.isSubordinato()) {

                            Subordinato sub = lavoratore.getToSubordinato();

                            Calendar cal3112 = TfrFondo.getCalTfrEnd(lavoratore, anno);

                            // The 1712 advance is added for every subordinate worker, whatever the
                            // sign of that worker's 1713 amount.
                            BigDecimal debito_1712_dovuto = TfrAzienda.calcAcconto1712PerSub(cal3112, sub, anno);
                            debito_1712_tot_dovuto = MathUtils.sumWithNull(debito_1712_tot_dovuto, debito_1712_dovuto);

                            BigDecimal debito_1713_dovuto = TfrAzienda.calcSaldo1713DovutoPer770(cal3112, sub, anno);

                            // The test reads this worker's own 1713 amount. When it is negative,
                            // its absolute value is counted toward the 6781 credit instead of the
                            // 1713 total.
                            if (MathUtils.isLessThanZero(debito_1713_dovuto)) {
                                BigDecimal credito_6781 = MathUtils.abs(debito_1713_dovuto);
                                credito_tot_6781 = MathUtils.sumWithNull(credito_tot_6781, credito_6781);
                            } else {
                                // For example, worker A with a 1713 amount of 40 and worker B with
                                // -15 give a 1713 total of 40 and a 6781 credit of 15.
                                debito_1713_tot_dovuto = MathUtils.sumWithNull(debito_1713_tot_dovuto, debito_1713_dovuto);
                            }

                        }

                    }
                }

                // Consistency warnings are shown only outside batch mode and do not stop the
                // computation.
                if (!isBatchMode()) {

                    final String WARN_MSG_1 = "Incongruenza per il mese " + DateUtils.monthToString(mese) + " " + anno + ": non risultano posizioni di lavoro";
                    // When subordinates are in force but there is no position for the month, the
                    // first warning is shown. The same check follows for parasubordinates only if
                    // no subordinates are in force.
                    if (this.getImpresa().isSubordinatiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.UNDEFINED)) {
                        if (ListUtils.getSize(posizioni) == 0) {
                            Global.showWarning(WARN_MSG_1);
                        }
                    } else if (this.getImpresa().isParasubordinatiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.UNDEFINED)) {
                        if (ListUtils.getSize(posizioni) == 0) {
                            Global.showWarning(WARN_MSG_1);
                        }
                    } else {

                        // Reached when neither group is reported in force. It then compares the
                        // number of subordinates plus parasubordinates with the number of
                        // positions and warns if they differ.
                        final int forza_lav = ListUtils.getSize(this.getImpresa().getSubiInForza(mese, anno)) + ListUtils.getSize(this.getImpresa().getParasubiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.UNDEFINED));
                        final int num_pos_tot = ListUtils.getSize(posizioni);
                        final String WARN_MSG_2 = "Incongruenza per il mese " + DateUtils.monthToString(mese) + " " + anno + ": la forza lavoro è pari a " + forza_lav + Consts.NEW_LINE + "ma il numero di posizioni di lavoro elaborate è " + num_pos_tot;
                        if (forza_lav != num_pos_tot) {
                            Global.showWarning(WARN_MSG_2);
                        }
                    }

                }

                // 1001
                if (debito_1001_tot_dovuto != null && MathUtils.isPositive(debito_1001_tot_dovuto)) {
                    // Only strictly positive totals get an entry. Insertion order sets the row
                    // order: 1001, 1002, 1012, 1053, 1655, 1712, 1713, then 6781.
                    map.put("1001", new RecordF24Tributo(periodoRifMeseAnno, debito_1001_tot_dovuto));
                }

                // 1002
                if (debito_1002_tot_dovuto != null && MathUtils.isPositive(debito_1002_tot_dovuto)) {
                    map.put("1002", new RecordF24Tributo(periodoRifMeseAnno, debito_1002_tot_dovuto));
                }

                // 1012
                if (debito_1012_tot_dovuto != null && MathUtils.isPositive(debito_1012_tot_dovuto)) {
                    map.put("1012", new RecordF24Tributo(periodoRifMeseAnno, debito_1012_tot_dovuto));
                }

                // 1053
                if (debito_1053_tot_dovuto != null && MathUtils.isPositive(debito_1053_tot_dovuto)) {
                    map.put("1053", new RecordF24Tributo(periodoRifMeseAnno, debito_1053_tot_dovuto));
                }

                // 1655
                if (debito_1655_tot_dovuto != null && MathUtils.isPositive(debito_1655_tot_dovuto)) {
                    map.put("1655", new RecordF24Tributo(periodoRifMeseAnno, debito_1655_tot_dovuto));
                }

                // 1712
                if (debito_1712_tot_dovuto != null && MathUtils.isPositive(debito_1712_tot_dovuto)) {
                    map.put("1712", new RecordF24Tributo(periodoRifMeseAnno, debito_1712_tot_dovuto));
                }

                // 1713
                if (debito_1713_tot_dovuto != null && MathUtils.isPositive(debito_1713_tot_dovuto)) {
                    map.put("1713", new RecordF24Tributo(periodoRifMeseAnno, debito_1713_tot_dovuto));
                }

                // 6781
                if (MathUtils.isGreaterThanZero(credito_tot_6781)) {
                    // 6781 is inserted after 1712, so by the time its entry is reached the 1712
                    // row has already been reduced by the same credit.
                    map.put("6781", new RecordF24Tributo(periodoRifMeseAnno, credito_tot_6781));
                }

                for (final Entry<String, RecordF24Tributo> entry : map.entrySet()) {

                    final String cod_tributo = entry.getKey();

                    final RecordF24Tributo record = entry.getValue();

                    BigDecimal bd0xx002 = record.getRitenuteOperate(); // May be BigDecimal.zero
                    final String _periodo_rif = record.getPeriodoAsString();

                    BigDecimal importo_versato = null;

                    // importo_versato is copied here, before the 1712 reduction below. In auto
                    // mode, field 007 of the 1712 row therefore keeps the unreduced amount.
                    if (auto) {
                        importo_versato = bd0xx002;
                    }

                    // L'acconto 1712 viene ridotto del credito 6781
                    if (cod_tributo.equals("1712")) {
                        // For example, an advance of 100 and a 6781 credit of 15 give an ST amount
                        // of 85. If the credit equals or exceeds the advance, the result is not
                        // positive and no 1712 row is written.
                        bd0xx002 = MathUtils.subtractWithNull(bd0xx002, credito_tot_6781);
                    }

                    // Il credito 6781 non va nei righi ST ma viene riportato nella sezione SX
                    if (cod_tributo.equals("6781")) {
                        // The 6781 credit is stored in the instance field for SX001002 and
                        // SX004004, and no ST row is written for it. The field is assigned only
                        // when a December credit exists; otherwise it keeps its previous value.
                        importoCod6781 = MathUtils.sumWithNull(bd0xx002);
                        continue;
                    }

                    // Only positive amounts produce rows and advance the slot counter.
                    if (MathUtils.isGreaterThanZero(bd0xx002)) {

                        // ST0xx001
                        this.addToRecordList("ST0" + toString(r, "0") + "001", _periodo_rif, AeFieldType.D6_NON_POS, progre, mapST);

                        // ST0xx002
                        this.addToRecordList("ST0" + toString(r, "0") + "002", toString(bd0xx002), AeFieldType.VP_NON_POS, progre, mapST);

                        // ST0xx006
                        this.addToRecordList("ST0" + toString(r, "0") + "006", "", AeFieldType.VP_NON_POS, progre, mapST);

                        // ST0xx007
                        this.addToRecordList("ST0" + toString(r, "0") + "007", toString(importo_versato), AeFieldType.VP_NON_POS, progre, mapST);

                        // ST0xx008
                        this.addToRecordList("ST0" + toString(r, "0") + "008", "", AeFieldType.VP_NON_POS, progre, mapST);

                        // ST0xx009
                        this.addToRecordList("ST0" + toString(r, "0") + "009", "", AeFieldType.CB_NON_POS, progre, mapST);

                        // ST0xx011
                        this.addToRecordList("ST0" + toString(r, "0") + "011", cod_tributo, AeFieldType.AN_NON_POS, progre, mapST);

                        // ST0xx014
                        this.addToRecordList("ST0" + toString(r, "0") + "014", getStrDataVersamento(importo_versato, mese, anno, auto), AeFieldType.DATA_NON_POS, progre, mapST);

                        // After slot 13 the row counter wraps to 2 and the next module begins.
                        if (++r > 13) {
                            r = 2;
                            progre++;
                        }

                    }
                }

            }
        }

        // ----------------------------------------------------------------------------------

        progre = 1;

        // The regional pass starts again from module 1 with slots 14 to 25, so its rows share
        // modules with the first-pass rows. For example, the 13th regional row wraps to slot 14 of
        // module 2.
        r = 14;

        // Regional surcharge rows cover months 1 to 11 only.
        for (int mese = 1; mese <= 11; mese++) {

            // Groups the month's regional surcharge by region. Each region's inner map holds a
            // single 3802 entry with the running sum.
            Map<Regione, Map<String, RecordF24Tributo>> mapRegioni = new LinkedHashMap<>();

            List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(this.getImpresa(), mese, anno);

            if (posizioni != null) {

                for (Posizionelavoratore posizionelavoratore : posizioni) {

                    List<Posizionefiscale> posFiscali = posizionelavoratore.getPosizionefiscaleArray();

                    if (posFiscali != null) {

                        for (Posizionefiscale posizionefiscale : posFiscali) {

                            BigDecimal addiz_reg = posizionefiscale.getAddizregionale();

                            // The region is resolved from the worker and the year before the
                            // reference year, so every fiscal position of a position falls under
                            // the same region.
                            Regione regione = getRegione(posizionelavoratore);
                            Map<String, RecordF24Tributo> map = mapRegioni.get(regione);

                            // A new map is created the first time a region appears. Every map
                            // stored in mapRegioni gets a 3802 entry immediately, so
                            // map.get("3802") in the else branch always finds one.
                            if (map == null) {
                                map = new LinkedHashMap<>();
                            } else {

                                RecordF24Tributo record = map.get("3802");

                                // somma
                                BigDecimal addiz_reg_old = record.getRitenuteOperate();
                                addiz_reg = MathUtils.sumWithNull(addiz_reg_old, addiz_reg);
                            }

                            final MeseAnno periodoRifMeseAnno = new MeseAnno(mese, anno);
                            // Replaces the 3802 record with one that holds the running sum for the
                            // region.
                            map.put("3802", new RecordF24Tributo(periodoRifMeseAnno, addiz_reg));

                            mapRegioni.put(regione, map);
                        }

                    }

                }

                for (final Entry<Regione, Map<String, RecordF24Tributo>> entry : mapRegioni.entrySet()) {

                    final Regione regione = entry.getKey();
                    final Map<String, RecordF24Tributo> mapTributi = entry.getValue();

                    regione.getCodagenziaentrate();

                    for (final Entry<String, RecordF24Tributo> entry2 : mapTributi.entrySet()) {

                        final String cod_tributo = entry2.getKey();
                        final RecordF24Tributo record = entry2.getValue();
                        BigDecimal bd0xx002 = record.getRitenuteOperate(); // May be BigDecimal.zero
                        final String _periodo_rif = record.getPeriodoAsString(); // field

                        BigDecimal importo_versato = null; // field
                        if (auto) {
                            importo_versato = bd0xx002;
                        }

                        // Zero, negative or null regional totals produce no row.
                        if (MathUtils.isGreaterThanZero(bd0xx002)) {

                            // ST0xx001
                            this.addToRecordList("ST0" + toString(r, "0") + "001", _periodo_rif, AeFieldType.D6_NON_POS, progre, mapST);

                            // ST0xx002
                            this.addToRecordList("ST0" + toString(r, "0") + "002", toString(bd0xx002), AeFieldType.VP_NON_POS, progre, mapST);

                            // ST0xx006
                            this.addToRecordList("ST0" + toString(r, "0") + "006", "", AeFieldType.VP_NON_POS, progre, mapST);

                            // ST0xx007
                            this.addToRecordList("ST0" + toString(r, "0") + "007", toString(importo_versato), AeFieldType.VP_NON_POS, progre, mapST);

                            // ST0xx008
                            this.addToRecordList("ST0" + toString(r, "0") + "008", "", AeFieldType.VP_NON_POS, progre, mapST);

                            // ST0xx009
                            this.addToRecordList("ST0" + toString(r, "0") + "009", "", AeFieldType.CB_NON_POS, progre, mapST);

                            // ST0xx011
                            this.addToRecordList("ST0" + toString(r, "0") + "011", cod_tributo, AeFieldType.AN_NON_POS, progre, mapST);

                            // ST0xx014
                            this.addToRecordList("ST0" + toString(r, "0") + "014", getStrDataVersamento(importo_versato, mese, anno, auto), AeFieldType.DATA_NON_POS, progre, mapST);

                            // Regional slots run from 14 to 25. After slot 25 the counter returns
                            // to 14 in the next module.
                            if (++r > 25) { // inizio
                                r = 14;
                                progre++;
                            }
                        }
                    }
                }
            }
        }

        return mapST;

    }


    /**
     * Resolves the surcharge region for the position's worker using the year before the reference
     * year, the same offset used for the M730 tables in SX.
     */
    private Regione getRegione(Posizionelavoratore posizionelavoratore) {
        return IrpefAddizionaleregionale.getRegioneAddizionale(posizionelavoratore.getToLavoratore(), this.getAnnoRiferimento() - 1);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////

    public List<ValoriRecordI_770S> getValoriNonPosizionaliRecordI() {
        List<ValoriRecordI_770S> list = new ArrayList<>();
        if (operazioni_straordinarie) {
            Sostituto sostituto = getSostituto();
            addToRecordList("SY001001", sostituto.cf_piva, AeFieldType.CF_NON_POS, list);
        }
        // Lines SY002 to SY006 each hold a CF field followed by ten AN fields, all blank.
        addToRecordList("SY001002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY002001", "", AeFieldType.CF_NON_POS, list);
        addToRecordList("SY002002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY002003", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY002004", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY002005", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY002006", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY002007", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY002008", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY002009", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY002010", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY002011", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY003001", "", AeFieldType.CF_NON_POS, list);
        addToRecordList("SY003002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY003003", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY003004", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY003005", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY003006", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY003007", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY003008", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY003009", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY003010", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY003011", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY004001", "", AeFieldType.CF_NON_POS, list);
        addToRecordList("SY004002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY004003", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY004004", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY004005", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY004006", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY004007", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY004008", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY004009", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY004010", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY004011", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY005001", "", AeFieldType.CF_NON_POS, list);
        addToRecordList("SY005002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY005003", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY005004", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY005005", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY005006", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY005007", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY005008", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY005009", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY005010", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY005011", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY006001", "", AeFieldType.CF_NON_POS, list);
        addToRecordList("SY006002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY006003", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY006004", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY006005", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY006006", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY006007", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY006008", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY006009", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY006010", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY006011", "", AeFieldType.AN_NON_POS, list);
        // Lines SY007 to SY015 each hold a CF field and two AN fields, all blank.
        addToRecordList("SY007001", "", AeFieldType.CF_NON_POS, list);
        addToRecordList("SY007002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY007003", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY008001", "", AeFieldType.CF_NON_POS, list);
        addToRecordList("SY008002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY008003", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY009001", "", AeFieldType.CF_NON_POS, list);
        addToRecordList("SY009002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY009003", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY010001", "", AeFieldType.CF_NON_POS, list);
        addToRecordList("SY010002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY010003", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY011001", "", AeFieldType.CF_NON_POS, list);
        addToRecordList("SY011002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY011003", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY012001", "", AeFieldType.CF_NON_POS, list);
        addToRecordList("SY012002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY012003", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY013001", "", AeFieldType.CF_NON_POS, list);
        addToRecordList("SY013002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY013003", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY014001", "", AeFieldType.CF_NON_POS, list);
        addToRecordList("SY014002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY014003", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY015001", "", AeFieldType.CF_NON_POS, list);
        addToRecordList("SY015002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY015003", "", AeFieldType.AN_NON_POS, list);
        // Lines SY016 to SY020 share one layout of fifteen columns: AN in columns 1 to 3, DATA in
        // column 4, AN in columns 5 to 7, N3 in column 8, AN in column 9 and VP in columns 10 to
        // 15.
        addToRecordList("SY016001", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY016002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY016003", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY016004", "", AeFieldType.DATA_NON_POS, list);
        addToRecordList("SY016005", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY016006", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY016007", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY016008", "", AeFieldType.N3_NON_POS, list);
        addToRecordList("SY016009", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY016010", "", AeFieldType.VP_NON_POS, list);
        addToRecordList("SY016011", "", AeFieldType.VP_NON_POS, list);
        addToRecordList("SY016012", "", AeFieldType.VP_NON_POS, list);
        addToRecordList("SY016013", "", AeFieldType.VP_NON_POS, list);
        addToRecordList("SY016014", "", AeFieldType.VP_NON_POS, list);
        addToRecordList("SY016015", "", AeFieldType.VP_NON_POS, list);
        addToRecordList("SY017001", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY017002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY017003", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY017004", "", AeFieldType.DATA_NON_POS, list);
        addToRecordList("SY017005", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY017006", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY017007", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY017008", "", AeFieldType.N3_NON_POS, list);
        addToRecordList("SY017009", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY017010", "", AeFieldType.VP_NON_POS, list);
        addToRecordList("SY017011", "", AeFieldType.VP_NON_POS, list);
        addToRecordList("SY017012", "", AeFieldType.VP_NON_POS, list);
        addToRecordList("SY017013", "", AeFieldType.VP_NON_POS, list);
        addToRecordList("SY017014", "", AeFieldType.VP_NON_POS, list);
        addToRecordList("SY017015", "", AeFieldType.VP_NON_POS, list);
        addToRecordList("SY018001", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY018002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY018003", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY018004", "", AeFieldType.DATA_NON_POS, list);
        addToRecordList("SY018005", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY018006", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY018007", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY018008", "", AeFieldType.N3_NON_POS, list);
        addToRecordList("SY018009", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY018010", "", AeFieldType.VP_NON_POS, list);
        addToRecordList("SY018011", "", AeFieldType.VP_NON_POS, list);
        addToRecordList("SY018012", "", AeFieldType.VP_NON_POS, list);
        addToRecordList("SY018013", "", AeFieldType.VP_NON_POS, list);
        addToRecordList("SY018014", "", AeFieldType.VP_NON_POS, list);
        addToRecordList("SY018015", "", AeFieldType.VP_NON_POS, list);
        addToRecordList("SY019001", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY019002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY019003", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY019004", "", AeFieldType.DATA_NON_POS, list);
        addToRecordList("SY019005", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY019006", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY019007", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY019008", "", AeFieldType.N3_NON_POS, list);
        addToRecordList("SY019009", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY019010", "", AeFieldType.VP_NON_POS, list);
        addToRecordList("SY019011", "", AeFieldType.VP_NON_POS, list);
        addToRecordList("SY019012", "", AeFieldType.VP_NON_POS, list);
        addToRecordList("SY019013", "", AeFieldType.VP_NON_POS, list);
        addToRecordList("SY019014", "", AeFieldType.VP_NON_POS, list);
        addToRecordList("SY019015", "", AeFieldType.VP_NON_POS, list);
        addToRecordList("SY020001", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY020002", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY020003", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY020004", "", AeFieldType.DATA_NON_POS, list);
        addToRecordList("SY020005", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY020006", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY020007", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY020008", "", AeFieldType.N3_NON_POS, list);
        addToRecordList("SY020009", "", AeFieldType.AN_NON_POS, list);
        addToRecordList("SY020010", "", AeFieldType.VP_NON_POS, list);
        addToRecordList("SY020011", "", AeFieldType.VP_NON_POS, list);
        addToRecordList("SY020012", "", AeFieldType.VP_NON_POS, list);
        addToRecordList("SY020013", "", AeFieldType.VP_NON_POS, list);
        addToRecordList("SY020014", "", AeFieldType.VP_NON_POS, list);
        addToRecordList("SY020015", "", AeFieldType.VP_NON_POS, list);
        return list;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////

    private <T> void addToRecordList(String fieldName, String str, AeFieldType type, int progre, Map<Integer, List<ValoriRecordD_770S>> map) {

        // Builds the record D values for one field with the inherited addToRecord, passing the
        // fully qualified name of ValoriRecordD_770S and the module number.
        String classname = null;

        classname = "ValoriRecordD_770S";

        List<ValoriRecordD_770S> actual_value = addToRecord(fieldName, str, type, "it.galrodor.paghe.reporting.export.m770." + classname, progre);

        // A new list is built from the old one plus the new values, so the map entry for progre is
        // replaced rather than mutated. Values keep the order in which their fields were written.
        List<ValoriRecordD_770S> list = new ArrayList<>();

        List<ValoriRecordD_770S> old_value = map.get(progre);

        if (old_value != null) {
            list.addAll(old_value);
        }

        list.addAll(actual_value);

        map.put(progre, list);

        // In automatic F24 mode, each write of a field named in F24_FIELDS adds one F24 warning,
        // even when the value written is null.
        if (bF24FieldsAuto) {
            if (ListUtils.isNotEmpty(F24_FIELDS)) {
                if (F24_FIELDS.contains(fieldName)) {
                    exportLogger.addWarningF24(fieldName);
                }
            }
        }

    }

    private static void addToRecordList(String string, String str, AeFieldType type, List<ValoriRecordI_770S> list) {
        String classname = null;
        String record_id = string.substring(0, 2);
        if (record_id.equals("SY")) {
            classname = "ValoriRecordI_770S";
            List<ValoriRecordI_770S> list2 = addToRecord(string, str, type, "it.galrodor.paghe.reporting.export.m770." + classname);
            list.addAll(list2);
        } else {
            throw new RuntimeException("Error");
        }
    }

    /**
     * Compares columns 3, 4 and 5 of SX049 with the sums of CU records 393, 394 and 395 over every
     * CU worker of the company for the reference year. Mismatches are only logged through
     * exportLogger.addMessage; nothing is thrown.
     */
    public void controlloIncrociatoConCu(List<BigDecimal> valoriDiControllo) {

        // The three CU record definitions are looked up by form year, the value 8 and the record
        // number.
        Curecord cuRecord393 = Curecord.get(getAnnoModello(), 8, 393);
        Curecord cuRecord394 = Curecord.get(getAnnoModello(), 8, 394);
        Curecord cuRecord395 = Curecord.get(getAnnoModello(), 8, 395);

        BigDecimal m770Sx49c3 = valoriDiControllo.get(0);
        BigDecimal m770Sx49c4 = valoriDiControllo.get(1);
        BigDecimal m770Sx49c5 = valoriDiControllo.get(2);

        BigDecimal cuTot393 = null;
        BigDecimal cuTot394 = null;
        BigDecimal cuTot395 = null;

        Impresa contribuente1 = getImpresa();
        getImpresaCorrente();
        Cuimpresa cuImpresa = Cuimpresa.getFirst(getAnnoRiferimento(), contribuente1);
        // The check runs only when a CU company record exists and has at least one worker.
        // Otherwise no comparison or message is produced.
        if (cuImpresa != null) {
            Map<Personafisica, List<Culavoratore>> mapLavoratori = Culavoratore.getCuLavMap(cuImpresa);
            if (mapLavoratori.size() > 0) {
                for (Entry<Personafisica, List<Culavoratore>> entry : mapLavoratori.entrySet()) {
                    Personafisica pf = entry.getKey();
                    List<Culavoratore> listCuLavPerPf = entry.getValue();
                    // Values are summed across all CU workers of all persons into a single company
                    // total per record.
                    for (Culavoratore cuLav : listCuLavPerPf) {
                        Culavrecord cuLavRecord393 = Culavrecord.get(cuLav, cuRecord393);
                        Culavrecord cuLavRecord394 = Culavrecord.get(cuLav, cuRecord394);
                        Culavrecord cuLavRecord395 = Culavrecord.get(cuLav, cuRecord395);
                        cuTot393 = MathUtils.sumWithNull(cuTot393, Culavrecord.getValoreAsBd(cuLavRecord393));
                        cuTot394 = MathUtils.sumWithNull(cuTot394, Culavrecord.getValoreAsBd(cuLavRecord394));
                        cuTot395 = MathUtils.sumWithNull(cuTot395, Culavrecord.getValoreAsBd(cuLavRecord395));
                    }
                }

                // Arrotondamento arbitrario ...
                BigDecimal m770Sx49c3Rounded = MathUtils.roundAsEuro(m770Sx49c3);
                // Only the 770 side is rounded before comparing; each CU total is compared as
                // summed from its record values.
                if (!MathUtils.areEqual(m770Sx49c3Rounded, cuTot393)) {
                    exportLogger.addMessage("Il totale estratto dal campo 393 delle CU, non è quivalente al campo SX49 colonna 3 del 770: " + m770Sx49c3Rounded + " <> " + cuTot393);
                }

                // Arrotondamento arbitrario ...
                BigDecimal m770Sx49c4Rounded = MathUtils.roundAsEuro(m770Sx49c4);
                if (!MathUtils.areEqual(m770Sx49c4Rounded, cuTot394)) {
                    exportLogger.addMessage("Il totale estratto dal campo 394 delle CU, non è quivalente al campo SX49 colonna 4 del 770: " + m770Sx49c4Rounded + " <> " + cuTot394);
                }

                // Arrotondamento arbitrario ...
                BigDecimal m770Sx49c5Rounded = MathUtils.roundAsEuro(m770Sx49c5);
                if (!MathUtils.areEqual(m770Sx49c5Rounded, cuTot395)) {
                    exportLogger.addMessage("Il totale estratto dal campo 395 delle CU, non è quivalente al campo SX49 colonna 5 del 770: " + m770Sx49c5Rounded + " <> " + cuTot395);
                }

            }

        }

    }

}
