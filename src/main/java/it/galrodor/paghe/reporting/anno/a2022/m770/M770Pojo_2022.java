/*
 * Builds the non-positional field values of a 770 return for one company and one reference year,
 * reading payroll positions, fiscal positions and payslip element totals.
 * getValoriNonPosizionaliRecordD runs the ST, SV and SX sections in turn. Each section returns a
 * map from module number (progre) to a list of ValoriRecordD_770S, and the three maps are merged
 * into one. getValoriNonPosizionaliRecordI emits the SY layout of record I, where nearly every
 * field is blank. Every section adds amounts per tributo code or per worker and writes rows
 * through addToRecordList, which appends each row to its module's list and logs an F24 warning for
 * the fields in F24_FIELDS. The company, the reference and model years, the flags bF24FieldsAuto
 * and operazioni_straordinarie, and exportLogger all come from the ExportM770 base class.
 */
package it.galrodor.paghe.reporting.anno.a2022.m770;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Regione;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anno.a2014.AltroRoot;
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
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract base for the 770 export of this model year. It holds no per-run state of its own and
 * reads everything through inherited members: getImpresa, getAnnoRiferimento, getAnnoModello,
 * getSostituto, isBatchMode, bF24FieldsAuto, operazioni_straordinarie and exportLogger.
 */
@Deprecated
public abstract class M770Pojo_2022 extends ExportM770 {

    /**
     * Field identifiers that raise an F24 warning in exportLogger when addToRecordList writes them
     * with bF24FieldsAuto set. Only SX002002, SX047004 and SX049006 among them are written in this
     * class, so only those three can trigger the warning here.
     */
    private static final List<String> F24_FIELDS = Arrays.asList(
            "SX001006",
            "SX002002",
            "SX003005",
            "SX004002",
            "SX035002",
            "SX036002",
            "SX037004",
            "SX040007",
            "SX041007",
            "SX042007",
            "SX046007",
            "SX047004",
            "SX049006");

    private static final boolean gestioneManualeNonSovrascrivereDati = false;

    /**
     * Sections run in the fixed order ST, SV, SX. Each call builds its own map keyed by module
     * number, and the inherited merge folds them into map_all one after another. The auto flag
     * goes to every section and decides whether paid amounts, and some SX fields, are prefilled
     * from the computed withholdings. A RuntimeException from getCrediti or from the SV acconto
     * check escapes from here and stops the whole record D build.
     */
    public Map<Integer, List<ValoriRecordD_770S>> getValoriNonPosizionaliRecordD(boolean auto) throws Exception {
        Map<Integer, List<ValoriRecordD_770S>> map_all = new LinkedHashMap<>();
        Map<Integer, List<ValoriRecordD_770S>> map1;
        Map<Integer, List<ValoriRecordD_770S>> map2;
        Map<Integer, List<ValoriRecordD_770S>> map3;
        map1 = addSezioneST(auto);
        map2 = addSezioneSV(auto);
        map3 = addSezioneSX(auto);
        addSezioneDI();
        // merge is inherited. The code here only relies on it returning the combined map, which is
        // reassigned to map_all after each section.
        map_all = merge(map_all, map1);
        map_all = merge(map_all, map2);
        map_all = merge(map_all, map3);
        return map_all;
    }

    //------------------------------------------------------------------------------------------------------------------------------
    /**
     * Quadro SX: crediti, rimborsi e trattamento integrativo (SX049), con controllo incrociato sulle CU.
     */
    public Map<Integer, List<ValoriRecordD_770S>> addSezioneSX(boolean auto) {
        // Every SX row goes under module 1, because progre is set once in this method and never
        // advanced.
        Map<Integer, List<ValoriRecordD_770S>> mapSX = new LinkedHashMap<>();

        // All company-wide accumulators start as null rather than zero. That is why every addition
        // goes through the MathUtils and Money *WithNull helpers instead of BigDecimal.add.
        BigDecimal detraz_fam_num_tot = null;
        BigDecimal credito_renzi_lordo_tot = null;
        BigDecimal credito_renzi_conguaglio_a_debito_tot = null;
        BigDecimal credito_renzi_tot_in_f24 = null;
        BigDecimal credito_1001_irpef_tot = null;

        BigDecimal sx2001Tot = null;
        BigDecimal sx2002Tot = null;

        // One accumulator for each of the seven SX049 columns, from 001 to 007. Each is summed
        // over workers once all of that worker's positions have been read.
        BigDecimal ti_credito_residuo_prec_tot = null; // TI_CREDITO_RESIDUO_PREC
        BigDecimal ti_maturato_tot = null;  // TI_MATURATO
        BigDecimal ti_conguaglio_a_debito_tot = null; // TI_CONGUAGLIO_A_DEBITO
        BigDecimal ti_debito_non_a_conguaglio_tot = null; // TI_DEBITO_NON_A_CONGUAGLIO
        BigDecimal ti_conguaglio_a_debito_rate_anno_succ_tot = null; // TI_CONGUAGLIO_A_DEBITO_RATE_ANNO_SUCC
        BigDecimal ti_inF24_tot = null; // TI_INF24_TOT
        BigDecimal ti_resiudo_tot = null; // TI_RESIDUO_TOT

        // anno is the reference year. SX002001 reads 730 data of anno - 1, and SX049 column 005
        // reads payslips of anno + 1.
        int anno = getAnnoRiferimento();

        // Positions are grouped per worker, with parasubordinates chosen by the PER_CASSA option.
        // If the map is null, no worker is processed and every total keeps its initial value.
        final Map<Lavoratore, List<Posizionelavoratore>> map = Posizionelavoratore.getMap(getImpresa(), anno, Parasubordinato.OpzioneReportParasub.PER_CASSA);

        // Se c'è uno o più impiegati
        if (map != null) {
            // Faccio una passata con gli impiegati (subordinati e parasubordinati) per calcolare i totali
            for (Map.Entry<Lavoratore, List<Posizionelavoratore>> entry : map.entrySet()) {
                // Per-worker partials are declared inside the loop, so they reset for each worker
                // before being folded into the company totals below.
                Lavoratore lav = entry.getKey();

                BigDecimal sx2001TotLav = null;
                BigDecimal sx2002TotLav = null;

                BigDecimal ti_conguaglio_a_debito_lav = null;
                BigDecimal ti_conguaglio_a_debito_rate_anno_succ_lav = null;
                BigDecimal ti_inF24_lav = null;

                List<Posizionelavoratore> posizionilavoratore = entry.getValue();

                // Faccio una passata con i totali delle posizioni
                for (Posizionelavoratore posizionelavoratore : posizionilavoratore) {

                    // getCrediti shows an error and throws when the position has no
                    // Posizionefiscaledetraz, so one incomplete position aborts the SX section.
                    // The indexes read here follow the fixed order in which getCrediti fills its
                    // list.
                    List<Money> list = getCrediti(posizionelavoratore);
                    Money detraz_fam_num = list.get(0);
                    Money credito_renzi_lordo = list.get(1);
                    Money conguaglio_a_credito = list.get(2);
                    Money conguaglio_a_debito = list.get(3);
                    Money saldo_credito_renzi_tot = list.get(4);

                    //---------------------------------------------------------------------------------
                    // SX001001
                    Money credito_1001_irpef = CedolinoElemento.getTot(posizionelavoratore, 9601, 1);
                    credito_1001_irpef_tot = MathUtils.sumWithNull(credito_1001_irpef_tot, Money.getValue(credito_1001_irpef));

                    //---------------------------------------------------------------------------------
                    detraz_fam_num_tot = MathUtils.sumWithNull(detraz_fam_num_tot, Money.getValue(detraz_fam_num));

                    // The gross credit total adds both the monthly credit and the credit
                    // adjustment of each position. For example, a position with a monthly credit
                    // of 1000 and a credit adjustment of 50 adds 1050 to SX047002.
                    credito_renzi_lordo_tot = MathUtils.sumWithNull(credito_renzi_lordo_tot, Money.getValue(credito_renzi_lordo),
                            Money.getValue(conguaglio_a_credito));

                    // Debit adjustments are kept apart from the gross total so that they can be
                    // subtracted from it to get SX047004.
                    credito_renzi_conguaglio_a_debito_tot = MathUtils.sumWithNull(credito_renzi_conguaglio_a_debito_tot, Money.getValue(conguaglio_a_debito));

                    // The F24-related element totals are read only with bF24FieldsAuto. Without
                    // it, the per-worker values for SX002002 and for SX049 columns 003, 005 and
                    // 006 stay null.
                    if (bF24FieldsAuto) {
                        //---------------------------------------------------------------------------------
                        List<Integer> idElementi = new ArrayList<>();
                        idElementi.add(97111);
                        idElementi.add(97121);
                        idElementi.add(97131);
                        idElementi.add(97359);
                        BigDecimal sx2002 = Money.getValue(CedolinoElemento.getTot(posizionelavoratore, idElementi));
                        sx2002TotLav = MathUtils.sumWithNull(sx2002TotLav, sx2002);

                        //---------------------------------------------------------------------------------
                        BigDecimal ti_conguaglio_a_debito_pos = Money.getValue(CedolinoElemento.getTot(posizionelavoratore, 4528));
                        ti_conguaglio_a_debito_lav = MathUtils.sumWithNull(ti_conguaglio_a_debito_lav, ti_conguaglio_a_debito_pos);


                        //---------------------------------------------------------------------------------
                        BigDecimal ti_conguaglio_a_debito_rate_anno_succ_pos = Money
                                .getValue(CedolinoElemento.getTot(lav, 1, 12, anno + 1, 4529, false));
                        ti_conguaglio_a_debito_rate_anno_succ_lav = ti_conguaglio_a_debito_rate_anno_succ_pos;

                        //---------------------------------------------------------------------------------
                        List<Integer> idElementi2 = new ArrayList<Integer>();
                        idElementi2.add(1182);
                        idElementi2.add(1183);
                        BigDecimal ti_inF24_pos = Money.getValue(CedolinoElemento.getTot(posizionelavoratore, idElementi2));
                        ti_inF24_lav = MathUtils.sumWithNull(ti_inF24_lav, ti_inF24_pos);
                    }
                }

                //---------------------------------------------------------------------------------
                // SX002001
                Posizionefiscaleanno posFiscAnno = Posizionefiscaleanno.get(lav, anno-1);
                List<M730anno> m730annoList = M730anno.getAll(posFiscAnno);
                if (m730annoList != null ) {
                    for (M730anno m730anno : m730annoList) {
                        BigDecimal sx2001 = m730anno.getCredito();
                        sx2001TotLav = MathUtils.sumWithNull(sx2001TotLav, sx2001);
                    }
                }

                //---------------------------------------------------------------------------------
                sx2001Tot = MathUtils.sumWithNull(sx2001Tot, sx2001TotLav);
                sx2002Tot = MathUtils.sumWithNull(sx2002Tot, sx2002TotLav);

                //---------------------------------------------------------------------------------
                AltroRoot irpefAltro = AltroRoot.factory(lav, anno);

                // SX49
                Money dovuto = irpefAltro.calcBonusCuneoFiscaleAnnoDovuto(); // SX49_c02
                // Columns 001 and 004 are fixed at zero for every worker. Their totals are
                // therefore zero whenever at least one worker is processed, and keep their initial
                // value when there are none.
                BigDecimal ti_credito_residuo_prec = Consts.BD_ZERO; // SX49_c01
                // getValue is called directly on the result, so calcBonusCuneoFiscaleAnnoDovuto
                // must return a non-null Money for each worker.
                BigDecimal ti_maturato = dovuto.getValue(); // SX49_c02
                BigDecimal ti_conguaglio_a_debito = ti_conguaglio_a_debito_lav; // SX49_c03
                BigDecimal ti_debito_non_a_conguaglio = Consts.BD_ZERO;  // SX49_c04
                BigDecimal ti_conguaglio_a_debito_rate_anno_succ = ti_conguaglio_a_debito_rate_anno_succ_lav;
                BigDecimal ti_inF24 = ti_inF24_lav;
                // Residual = previous residual + (matured - paid through F24). For example, 0 +
                // (1200 - 1000) = 200. Without bF24FieldsAuto the F24 part is null, so the helper
                // decides the result from the matured amount alone.
                BigDecimal ti_resiudo = MathUtils.sumWithNull(ti_credito_residuo_prec, MathUtils.subtractWithNull(ti_maturato, ti_inF24));

                // SX49 Totali
                ti_credito_residuo_prec_tot = MathUtils.sumWithNull(ti_credito_residuo_prec_tot, ti_credito_residuo_prec);
                ti_maturato_tot = MathUtils.sumWithNull(ti_maturato_tot, ti_maturato);
                ti_conguaglio_a_debito_tot = MathUtils.sumWithNull(ti_conguaglio_a_debito_tot, ti_conguaglio_a_debito);
                ti_debito_non_a_conguaglio_tot = MathUtils.sumWithNull(ti_debito_non_a_conguaglio_tot, ti_debito_non_a_conguaglio);
                ti_conguaglio_a_debito_rate_anno_succ_tot = MathUtils.sumWithNull(ti_conguaglio_a_debito_rate_anno_succ_tot, ti_conguaglio_a_debito_rate_anno_succ);
                ti_inF24_tot = MathUtils.sumWithNull(ti_inF24_tot, ti_inF24);
                ti_resiudo_tot = MathUtils.sumWithNull(ti_resiudo_tot, ti_resiudo);
            }
        }

        // SX047004 is computed only with bF24FieldsAuto. For example, a gross of 1050 less debit
        // adjustments of 30 gives 1020. Without the flag, the field is still written, with a null
        // value.
        if (bF24FieldsAuto) {
            credito_renzi_tot_in_f24 = MathUtils.subtractWithNull(credito_renzi_lordo_tot, credito_renzi_conguaglio_a_debito_tot);
        }

        //-------------------------------------------------------------------------------------------------------------------------------------------
        String sx1001 = null;
        if (auto) {
            // PRE-COMPILATO
            sx1001 = toString(credito_1001_irpef_tot);
        }

        //-------------------------------------------------------------------------------------------------------------------------------------------

        String sx2001 = null;
        // SX002001, the 730 credit total, is filled only when auto is set.
        if (auto) {
            sx2001 = toString(sx2001Tot);
        }

        //-------------------------------------------------------------------------------------------------------------------------------------------

        String sx2002 = null;
        // SX002002 depends on bF24FieldsAuto rather than auto, matching the flag under which its
        // elements were summed.
        if (bF24FieldsAuto) {
            sx2002 = toString(sx2002Tot);
        }

        //-------------------------------------------------------------------------------------------------------------------------------------------

        BigDecimal bd4002 = Consts.BD_ZERO;
        BigDecimal bd4003 = MathUtils.sumWithNull(credito_1001_irpef_tot);

        String sx4001 = null; // SX004001
        String sx4002 = null; // SX004002
        String sx4003 = toString(bd4003); // SX004003

        String sx4004 = null; // SX004004
        if (auto) {
            // PRE-COMPILATO
            BigDecimal bd = MathUtils.sumWithNull(bd4002, bd4003);
            sx4004 = toString(bd);
        }

        //-------------------------------------------------------------------------------------------------------------------------------------------

        int progre = 1;
        addToRecordList("SX001001", sx1001, AeFieldType.VP_NON_POS, progre, mapSX);

        //-------------------------------------------------------------------------------------------------------------------------------------------


        addToRecordList("SX002001", sx2001, AeFieldType.VP_NON_POS, progre, mapSX);
        // SX002002 is listed in F24_FIELDS, so with bF24FieldsAuto set, writing it also logs an
        // F24 warning.
        addToRecordList("SX002002", sx2002, AeFieldType.VP_NON_POS, progre, mapSX);

        //-------------------------------------------------------------------------------------------------------------------------------------------

        addToRecordList("SX047002", toString(credito_renzi_lordo_tot), AeFieldType.VP_NON_POS, progre, mapSX);
        addToRecordList("SX047003", toString(credito_renzi_conguaglio_a_debito_tot), AeFieldType.VP_NON_POS, progre, mapSX);
        addToRecordList("SX047004", toString(credito_renzi_tot_in_f24), AeFieldType.VP_NON_POS, progre, mapSX);

        //-------------------------------------------------------------------------------------------------------------------------------------------

        addToRecordList("SX049001", toString(ti_credito_residuo_prec_tot), AeFieldType.VP_NON_POS, progre, mapSX);
        addToRecordList("SX049002", toString(ti_maturato_tot), AeFieldType.VP_NON_POS, progre, mapSX);
        addToRecordList("SX049003", toString(ti_conguaglio_a_debito_tot), AeFieldType.VP_NON_POS, progre, mapSX);
        addToRecordList("SX049004", toString(ti_debito_non_a_conguaglio_tot), AeFieldType.VP_NON_POS, progre, mapSX);
        addToRecordList("SX049005", toString(ti_conguaglio_a_debito_rate_anno_succ_tot), AeFieldType.VP_NON_POS, progre, mapSX);
        addToRecordList("SX049006", toString(ti_inF24_tot), AeFieldType.VP_NON_POS, progre, mapSX);
        addToRecordList("SX049007", toString(ti_resiudo_tot), AeFieldType.VP_NON_POS, progre, mapSX);

        // The list order is the contract with controlloIncrociatoConCu: index 0 is column 003,
        // index 1 is column 004 and index 2 is column 005.
        List<BigDecimal> valoriDiControllo = Arrays.asList(ti_conguaglio_a_debito_tot, ti_debito_non_a_conguaglio_tot, ti_conguaglio_a_debito_rate_anno_succ_tot);
        // The cross-check only logs messages through exportLogger and does not change mapSX, so
        // the SX result is returned as built.
        controlloIncrociatoConCu(valoriDiControllo);

        return mapSX;
    }

    /**
     * Sezione DI: nessun dato compilato, restituisce una mappa vuota.
     */
    public Map<Integer, List<ValoriRecordD_770S>> addSezioneDI() {
        // Returns a new, empty map on every call.
        Map<Integer, List<ValoriRecordD_770S>> mapDi = new LinkedHashMap<>();
        return mapDi;
    }

    //------------------------------------------------------------------------------------------------------------------------------

    private List<Money> getCrediti(Posizionelavoratore posizionelavoratore) {

        // The list is filled in a fixed order that callers read by index: 0 large-family
        // deduction, 1 monthly credit, 2 credit adjustment, 3 debit adjustment, 4 net balance.
        List<Money> list = new ArrayList<Money>();
        Money saldo_credito_renzi_tot = null;
        Money detraz_fam_num_tot = null;
        // Only the first Posizionefiscaledetraz of the position is read. Its large-family
        // deduction, converted with Money.euro, becomes index 0.
        Posizionefiscaledetraz pfd = Posizionefiscaledetraz.getFirst(posizionelavoratore);
        if (pfd != null) {
            BigDecimal detraz_fam_num = pfd.getDetrazfamiglianumerosa();
            detraz_fam_num_tot = Money.sumWithNull(detraz_fam_num_tot, Money.euro(detraz_fam_num));

            // Elements 1121, 1129 and 4512 are read from the position's payslips as the monthly
            // credit, the credit adjustment and the debit adjustment.
            Money credito_mese = CedolinoElemento.getTot(posizionelavoratore, 1121, 1);
            Money conguaglio_a_debito = CedolinoElemento.getTot(posizionelavoratore, 4512, 1);
            Money conguaglio_a_credito = CedolinoElemento.getTot(posizionelavoratore, 1129, 1);
            // Net balance = monthly credit + (credit adjustment - debit adjustment). For example,
            // 100 + (20 - 5) = 115.
            saldo_credito_renzi_tot = MathUtils.sumWithNull(saldo_credito_renzi_tot, credito_mese.addWithNull(conguaglio_a_credito.subtractWithNull(conguaglio_a_debito)));

            list.add(detraz_fam_num_tot);
            list.add(credito_mese);
            list.add(conguaglio_a_credito);
            list.add(conguaglio_a_debito);
            list.add(saldo_credito_renzi_tot);

            return list;
        } else {
            // The error is shown to the user before the exception, so an interactive run sees the
            // message even though the calling section is aborted.
            String msg = "Situazione imprevista: detrazioni non calcolate per la posizione di " + posizionelavoratore.toString();
            Global.showError(msg);
            throw new RuntimeException(msg);
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------

    /**
     * Quadro SV: addizionale comunale all'Irpef (acconto 3847 e saldo 3848).
     */
    public Map<Integer, List<ValoriRecordD_770S>> addSezioneSV(boolean auto) {
        // SV rows are collected per module number. A new module starts each time twelve rows have
        // filled it.
        Map<Integer, List<ValoriRecordD_770S>> mapSV = new LinkedHashMap<>();
        int progre = 1;
        // Row numbers start at 2 because row 1 holds the SV001 fields written just below.
        int r = 2;

        // With operazioni_straordinarie set, the substitute's tax code goes into SV001001.
        if (operazioni_straordinarie) {
            Sostituto sostituto = getSostituto();
            addToRecordList("SV001001", sostituto.cf_piva, AeFieldType.CN_NON_POS, progre, mapSV);
        }
        // SV001002 is always written, as an empty value.
        addToRecordList("SV001002", "", AeFieldType.N2_NON_POS, progre, mapSV);

        int anno = getAnnoRiferimento();

        // Only months 1 to 11 are scanned for the municipal surtax.
        for (int mese = 1; mese <= 11; mese++) {

            // The per-month map is a LinkedHashMap, so its insertion order (3847 before 3848)
            // fixes the row order within the month.
            Map<String, BigDecimal> map = new LinkedHashMap<>();

            // The period field is built from the first day of the month and formatted by the
            // inherited toMeseAnno.
            Date periodoRifDate = DateUtils.createCal(1, mese, anno).getTime();
            String periodo_rif = toMeseAnno(periodoRifDate);

            List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(getImpresa(), mese, anno);

            // A month with a null position list produces neither rows nor checks.
            if (posizioni != null) {
                BigDecimal saldo_tot = null;
                BigDecimal acconto_tot = null;
                for (Posizionelavoratore posizionelavoratore : posizioni) {
                    List<Posizionefiscale> posFiscali = posizionelavoratore.getPosizionefiscaleArray();
                    if (posFiscali != null) {
                        for (Posizionefiscale posizionefiscale : posFiscali) {
                            // Balance and advance are summed over every fiscal position of every
                            // position of the month.
                            BigDecimal saldo = posizionefiscale.getAddizcomunaleSaldo();
                            BigDecimal acconto = posizionefiscale.getAddizcomunaleAnticipo();
                            saldo_tot = MathUtils.sumWithNull(saldo_tot, saldo);
                            acconto_tot = MathUtils.sumWithNull(acconto_tot, acconto);
                        }
                    }
                }
                // A positive advance in January or February is treated as an inconsistency: the
                // error is shown and the section, and with it the whole record D build, is
                // aborted.
                if (mese >= 3) { // I primi due mesi non si paga l'acconto
                    map.put("3847", acconto_tot);
                } else if (MathUtils.isGreaterThanZero(acconto_tot)) {
                    String msg = "Situazione imprevista. L'acconto per il mese di " + DateUtils.monthToString(mese) + " vale " + acconto_tot;
                    Global.showError(msg);
                    throw new RuntimeException(msg);
                }

                // For every month this loop visits, the balance total is put under 3848, even when
                // null. Zero and null amounts are filtered out by the positive check below.
                if (mese != 12) { // A Dicembre non si paga il saldo
                    map.put("3848", saldo_tot);
                } else if (MathUtils.isGreaterThanZero(saldo_tot)) {
                    String msg = "Situazione imprevista. Il saldo per il mese di " + DateUtils.monthToString(mese) + " vale " + saldo_tot;
                    Global.showError(msg);
                    throw new RuntimeException(msg);
                }

                // Each code with a positive amount takes one SV row. Fields 006, 008, 009 and 010
                // are left blank.
                for (Map.Entry<String, BigDecimal> entry : map.entrySet()) {
                    String cod_tributo = entry.getKey();
                    BigDecimal ritenute_operate = entry.getValue();
                    BigDecimal importo_versato = null;
                    // With auto set, the paid amount is prefilled with the withheld amount.
                    // Otherwise it stays null, so field 007 and the payment date get no computed
                    // value.
                    if (auto) {
                        importo_versato = ritenute_operate;
                    }
                    // Zero, negative and null amounts write no row and do not advance the row
                    // counter.
                    if (MathUtils.isGreaterThanZero(ritenute_operate)) {
                        addToRecordList("SV0" + toString(r, "0") + "001", periodo_rif, AeFieldType.D6_NON_POS, progre, mapSV);
                        addToRecordList("SV0" + toString(r, "0") + "002", toString(ritenute_operate), AeFieldType.VP_NON_POS, progre, mapSV);
                        addToRecordList("SV0" + toString(r, "0") + "006", "", AeFieldType.VP_NON_POS, progre, mapSV);
                        addToRecordList("SV0" + toString(r, "0") + "007", toString(importo_versato), AeFieldType.VP_NON_POS, progre, mapSV);
                        addToRecordList("SV0" + toString(r, "0") + "008", "", AeFieldType.VP_NON_POS, progre, mapSV);
                        addToRecordList("SV0" + toString(r, "0") + "009", "", AeFieldType.CB_NON_POS, progre, mapSV);
                        addToRecordList("SV0" + toString(r, "0") + "010", "", AeFieldType.AN_NON_POS, progre, mapSV);
                        addToRecordList("SV0" + toString(r, "0") + "011", cod_tributo, AeFieldType.AN_NON_POS, progre, mapSV);
                        // getStrDataVersamento is inherited. It receives the paid amount, the
                        // month, the year and auto to build field 014.
                        addToRecordList("SV0" + toString(r, "0") + "014", getStrDataVersamento(importo_versato, mese, anno, auto), AeFieldType.DATA_NON_POS, progre, mapSV);
                        // Rows wrap from 13 back to 2 and open the next module, so each module
                        // holds 12 rows. For example, the 13th row written lands on row 2 of
                        // module 2.
                        r++;
                        if (r > 13) {
                            r = 2;
                            progre++;
                        }
                    }
                }
            }
        }
        return mapSV;
    }

    //------------------------------------------------------------------------------------------------------------------------------

    /**
     * Quadro ST: ritenute erariali per mese e codice tributo (sezione II) e addizionale regionale per regione (sezione III).
     */
    public Map<Integer, List<ValoriRecordD_770S>> addSezioneST(boolean auto) throws Exception {
        // Both ST sections share this map: section II fills rows 2 to 13 and section III rows 14
        // to 25 of the same modules.
        Map<Integer, List<ValoriRecordD_770S>> mapST = new LinkedHashMap<>();
        int progre = 1;
        // Row 1 is reserved for ST001, so section II rows begin at 2.
        int r = 2;

        // With operazioni_straordinarie set, the substitute's tax code goes into ST001001 as a CF
        // field.
        if (operazioni_straordinarie) {
            Sostituto sostituto = getSostituto();
            addToRecordList("ST001001", sostituto.cf_piva, AeFieldType.CF_NON_POS, progre, mapST);
        }
        addToRecordList("ST001002", "", AeFieldType.N2_NON_POS, progre, mapST);

        int anno = getAnnoRiferimento();

        //------------------------------------------------------------------------------------------------------------------------------------------------------------
        // QUADRO ST - Sezione 2
        //------------------------------------------------------------------------------------------------------------------------------------------------------------

        for (int mese = 1; mese <= 12; mese++) {
            // Insertion order into this LinkedHashMap fixes the row order within the month: 1001,
            // 1002, 1012, 1053, 1655, 1712, 1713.
            Map<String, BigDecimal> map = new LinkedHashMap<>();

            List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(getImpresa(), mese, anno);

            if (posizioni != null) {
                // Monthly totals per code, starting null and summed over the month's positions
                // with the *WithNull helpers.
                BigDecimal debito_1001_tot_dovuto = null;
                BigDecimal debito_1002_tot_dovuto = null;
                BigDecimal debito_1012_tot_dovuto = null;
                BigDecimal debito_1053_tot_dovuto = null;
                BigDecimal debito_1655_tot_dovuto = null;

                for (Posizionelavoratore posizionelavoratore : posizioni) {
                    // IMPORTO CONGUAGLI
                    // 1001i Debito imposte
                    Money conguaglio_a_debito = CedolinoElemento.getTot(posizionelavoratore, 4504, 1);
                    debito_1001_tot_dovuto = MathUtils.sumWithNull(debito_1001_tot_dovuto, Money.getValue(conguaglio_a_debito));

                    // 1655i
                    List<Money> list = getCrediti(posizionelavoratore);
                    Money credito_renzi_conguaglio_a_debito = list.get(3);
                    debito_1655_tot_dovuto = MathUtils.sumWithNull(debito_1655_tot_dovuto, Money.getValue(credito_renzi_conguaglio_a_debito));

                    // 1001i Imposta netta
                    List<Posizionefiscale> posFiscali = posizionelavoratore.getPosizionefiscaleArray();
                    if (posFiscali != null) {
                        for (Posizionefiscale posizionefiscale : posFiscali) {
                            BigDecimal imposta = posizionefiscale.getImpostanetta();
                            debito_1001_tot_dovuto = MathUtils.sumWithNull(debito_1001_tot_dovuto, imposta);
                        }
                    }
                    // 1012i
                    BigDecimal cessaz_ts = posizionelavoratore.getDebitoIrpefTsTotPerGestioneTfr();
                    debito_1012_tot_dovuto = MathUtils.sumWithNull(debito_1012_tot_dovuto, cessaz_ts);

                    // 1002i
                    BigDecimal altro_ts = posizionelavoratore.getDebitoIrpefTsAltroTot("1002", -1);
                    debito_1002_tot_dovuto = MathUtils.sumWithNull(debito_1002_tot_dovuto, altro_ts);

                    // 1053i
                    BigDecimal altro2_ts = posizionelavoratore.getDebitoIrpefTsAltroTot("1053", -1);
                    debito_1053_tot_dovuto = MathUtils.sumWithNull(debito_1053_tot_dovuto, altro2_ts);
                }

                // 1712i
                // 1713i

                BigDecimal debito_1712_tot_dovuto = null;
                BigDecimal debito_1713_tot_dovuto = null;

                // Li genera solo a Dicembre
                final List<Lavoratore> lavoratori = getImpresa().getLavoratoriInForzaPerMese(mese, anno);
                // 1712 and 1713 are built only in December and only for subordinates, each from
                // the worker's TFR end calendar of the reference year.
                if (mese == 12) {
                    for (Lavoratore lavoratore : lavoratori) {
                        if (lavoratore.isSubordinato()) {

                            Subordinato sub = lavoratore.getToSubordinato();
                            Calendar cal3112 = TfrFondo.getCalTfrEnd(lavoratore, anno);

                            // 1712i
                            debito_1712_tot_dovuto = MathUtils.sumWithNull(debito_1712_tot_dovuto, TfrAzienda.calcAcconto1712PerSub(cal3112, sub, anno));

                            // 1713i
                            debito_1713_tot_dovuto = MathUtils.sumWithNull(debito_1713_tot_dovuto, TfrAzienda.calcSaldo1713DovutoPer770(cal3112, sub, anno));
                        }
                    }
                }

                //-------------------------------------------------------------------------------------------------------------------------------------------------------------

                if (!isBatchMode()) {
                    final String WARN_MSG_1 = "Incongruenza per il mese " + DateUtils.monthToString(mese) + " " + anno + ": " + "non risultano posizioni di lavoro";
                    // When subordinates, or failing that parasubordinates, are in force for the
                    // month, an empty position list is warned about. The count comparison below
                    // applies only when neither check holds.
                    if (getImpresa().isSubordinatiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.PER_CASSA)) {
                        if (ListUtils.getSize(posizioni) == 0) {
                            Global.showWarning(WARN_MSG_1);
                        }
                    } else if (getImpresa().isParasubordinatiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.PER_CASSA)) {
                        if (ListUtils.getSize(posizioni) == 0) {
                            Global.showWarning(WARN_MSG_1);
                        }
                    } else {
                        // The workforce count adds subordinates and PER_CASSA parasubordinates.
                        // The warning fires when it differs from the number of positions, for
                        // example 3 in force against 2 positions.
                        int forza_lav = ListUtils.getSize(getImpresa().getSubiInForza(mese, anno)) + ListUtils.getSize(getImpresa().getParasubiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.PER_CASSA));
                        int numPosTot = ListUtils.getSize(posizioni);
                        final String WARN_MSG_2 = "Incongruenza per il mese " + DateUtils.monthToString(mese) + " " + anno + ": "
                                + "la forza lavoro è pari a " + forza_lav + Consts.NEW_LINE
                                + "ma il numero di posizioni di lavoro elaborate è " + numPosTot;
                        if (forza_lav != numPosTot) {
                            Global.showWarning(WARN_MSG_2);
                        }
                    }
                }

                //-------------------------------------------------------------------------------------------------------------------------------------------------------------

                if (debito_1001_tot_dovuto != null) {
                    if (MathUtils.isPositive(debito_1001_tot_dovuto)) {
                        map.put("1001", debito_1001_tot_dovuto);
                    }
                }
                if (debito_1002_tot_dovuto != null) {
                    if (MathUtils.isPositive(debito_1002_tot_dovuto)) {
                        map.put("1002", debito_1002_tot_dovuto);
                    }
                }
                if (debito_1012_tot_dovuto != null) {
                    if (MathUtils.isPositive(debito_1012_tot_dovuto)) {
                        map.put("1012", debito_1012_tot_dovuto);
                    }
                }
                if (debito_1053_tot_dovuto != null) {
                    if (MathUtils.isPositive(debito_1053_tot_dovuto)) {
                        map.put("1053", debito_1053_tot_dovuto);
                    }
                }
                if (debito_1655_tot_dovuto != null) {
                    if (MathUtils.isPositive(debito_1655_tot_dovuto)) {
                        map.put("1655", debito_1655_tot_dovuto);
                    }
                }
                if (debito_1712_tot_dovuto != null) {
                    if (MathUtils.isPositive(debito_1712_tot_dovuto)) {
                        map.put("1712", debito_1712_tot_dovuto);
                    }
                }
                if (debito_1713_tot_dovuto != null) {
                    if (MathUtils.isPositive(debito_1713_tot_dovuto)) {
                        map.put("1713", debito_1713_tot_dovuto);
                    }
                }

                // The period field defaults to the scanned month and is built before the row loop,
                // so every code of the month shares it.
                Date periodoRifDate = DateUtils.createCal(1, mese, anno).getTime();
                String periodo_rif = toMeseAnno(periodoRifDate);

                for (Map.Entry<String, BigDecimal> entry : map.entrySet()) {
                    String cod_tributo = entry.getKey();
                    BigDecimal ritenute_operate = entry.getValue();
                    BigDecimal importo_versato = null;
                    if (auto) {
                        importo_versato = ritenute_operate;
                    }
                    // 1713 forces the period to December of the reference year. Because 1713 is
                    // inserted last and exists only in month 12, the reassignment does not change
                    // the period of other codes.
                    if (cod_tributo.equals("1713")) {
                        periodoRifDate = DateUtils.createCal(1, 12, anno).getTime();
                        periodo_rif = toMeseAnno(periodoRifDate);
                    }
                    // Each positive code writes one row with the same field layout as SV. Fields
                    // 006, 008, 009 and 010 are left blank.
                    if (MathUtils.isGreaterThanZero(ritenute_operate)) {
                        addToRecordList("ST0" + toString(r, "0") + "001", periodo_rif, AeFieldType.D6_NON_POS, progre, mapST);
                        addToRecordList("ST0" + toString(r, "0") + "002", toString(ritenute_operate), AeFieldType.VP_NON_POS, progre, mapST);
                        addToRecordList("ST0" + toString(r, "0") + "006", "", AeFieldType.VP_NON_POS, progre, mapST);
                        addToRecordList("ST0" + toString(r, "0") + "007", toString(importo_versato), AeFieldType.VP_NON_POS, progre, mapST);
                        addToRecordList("ST0" + toString(r, "0") + "008", "", AeFieldType.VP_NON_POS, progre, mapST);
                        addToRecordList("ST0" + toString(r, "0") + "009", "", AeFieldType.CB_NON_POS, progre, mapST);
                        addToRecordList("ST0" + toString(r, "0") + "010", "", AeFieldType.AN_NON_POS, progre, mapST);
                        addToRecordList("ST0" + toString(r, "0") + "011", cod_tributo, AeFieldType.AN_NON_POS, progre, mapST);
                        addToRecordList("ST0" + toString(r, "0") + "014", getStrDataVersamento(importo_versato, mese, anno, auto), AeFieldType.DATA_NON_POS, progre, mapST);
                        // Rows wrap from 13 back to 2 and open the next module, twelve rows per
                        // module.
                        r++;
                        if (r > 13) {
                            r = 2;
                            progre++;
                        }
                    }
                }
            }
        }

        //------------------------------------------------------------------------------------------------------------------------------------------------------------
        // QUADRO ST - Sezione 3
        //------------------------------------------------------------------------------------------------------------------------------------------------------------

        progre = 1;
        r = 14;

        // Regional surtax rows cover months 1 to 11 only.
        for (int mese = 1; mese <= 11; mese++) {
            // Amounts are grouped by region first and then by code; 3802 is the only code used
            // here.
            Map<Regione, Map<String, BigDecimal>> mapRegioni = new LinkedHashMap<>();

            List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(getImpresa(), mese, anno);

            if (posizioni != null) {
                for (Posizionelavoratore posizionelavoratore : posizioni) {
                    List<Posizionefiscale> posFiscali = posizionelavoratore.getPosizionefiscaleArray();
                    if (posFiscali != null) {
                        for (Posizionefiscale posizionefiscale : posFiscali) {
                            BigDecimal addiz_reg = posizionefiscale.getAddizregionale(); // 3802i
                            // The region is resolved for each fiscal position from the owning
                            // worker and the year before the reference year. All fiscal positions
                            // of one position therefore land in the same region.
                            Regione regione = getRegione(posizionelavoratore);
                            // The first amount for a region starts a new map. Later amounts are
                            // added to the stored 3802 value, so several positions in one region
                            // yield a single total and a single row.
                            Map<String, BigDecimal> map = mapRegioni.get(regione);
                            if (map == null) {
                                map = new LinkedHashMap<>();
                            } else {
                                BigDecimal addiz_reg_old = map.get("3802");
                                addiz_reg = MathUtils.sumWithNull(addiz_reg_old, addiz_reg);
                            }
                            map.put("3802", addiz_reg);
                            mapRegioni.put(regione, map);
                        }
                    }
                }

                Date periodoRifDate = DateUtils.createCal(1, mese, anno).getTime();
                String periodo_rif = toMeseAnno(periodoRifDate);

                for (Map.Entry<Regione, Map<String, BigDecimal>> entry : mapRegioni.entrySet()) {
                    Regione regione = entry.getKey();
                    Map<String, BigDecimal> mapTributi = entry.getValue();
                    // The region's Agenzia delle Entrate code fills field 013, which only section
                    // III writes.
                    String codice_regione = regione.getCodagenziaentrate();
                    for (Map.Entry<String, BigDecimal> entry2 : mapTributi.entrySet()) {
                        String cod_tributo = entry2.getKey();
                        BigDecimal ritenute_operate = entry2.getValue();
                        BigDecimal importo_versato = null;
                        if (auto) {
                            importo_versato = ritenute_operate;
                        }
                        // Only positive regional totals write a row and advance the counter.
                        if (MathUtils.isGreaterThanZero(ritenute_operate)) {
                            addToRecordList("ST0" + toString(r, "0") + "001", periodo_rif, AeFieldType.D6_NON_POS, progre, mapST);
                            addToRecordList("ST0" + toString(r, "0") + "002", toString(ritenute_operate), AeFieldType.VP_NON_POS, progre, mapST);
                            addToRecordList("ST0" + toString(r, "0") + "006", "", AeFieldType.VP_NON_POS, progre, mapST);
                            addToRecordList("ST0" + toString(r, "0") + "007", toString(importo_versato), AeFieldType.VP_NON_POS, progre, mapST);
                            addToRecordList("ST0" + toString(r, "0") + "008", "", AeFieldType.VP_NON_POS, progre, mapST);
                            addToRecordList("ST0" + toString(r, "0") + "009", "", AeFieldType.CB_NON_POS, progre, mapST);
                            addToRecordList("ST0" + toString(r, "0") + "010", "", AeFieldType.AN_NON_POS, progre, mapST);
                            addToRecordList("ST0" + toString(r, "0") + "011", cod_tributo, AeFieldType.AN_NON_POS, progre, mapST);
                            addToRecordList("ST0" + toString(r, "0") + "013", codice_regione, AeFieldType.NU_NON_POS, progre, mapST);
                            addToRecordList("ST0" + toString(r, "0") + "014", getStrDataVersamento(importo_versato, mese, anno, auto), AeFieldType.DATA_NON_POS, progre, mapST);
                            // Rows wrap from 25 back to 14 and move to the next module, giving
                            // twelve regional rows per module.
                            r++;
                            if (r > 25) {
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

    private Regione getRegione(Posizionelavoratore posizionelavoratore) {
        // The region is the one whose regional surtax applies to the worker in the year before the
        // reference year.
        return IrpefAddizionaleregionale.getRegioneAddizionale(posizionelavoratore.getToLavoratore(), getAnnoRiferimento() - 1);
    }

    // ----------------------------------------------------------------------------------------------------------------------

    /**
     * Struttura del "record I" (quadro SY). Tabella non posizionale
     */
    public List<ValoriRecordI_770S> getValoriNonPosizionaliRecordI() {
        List<ValoriRecordI_770S> list = new ArrayList<>();
        // With operazioni_straordinarie set, SY001001 carries the substitute's tax code. No other
        // SY field receives data.
        if (operazioni_straordinarie) {
            Sostituto sostituto = getSostituto();
            addToRecordList("SY001001", sostituto.cf_piva, AeFieldType.CF_NON_POS, list);
        }
        addToRecordList("SY001002", "", AeFieldType.AN_NON_POS, list);
        // Rows 2 to 6 each have a CF field followed by ten alphanumeric fields, 001 to 011.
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
        // Rows 7 to 15 each have a CF field and two alphanumeric fields.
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
        // Rows 16 to 20 each have fifteen fields: alphanumeric ones, a date at 004, a three-digit
        // numeric field at 008, and amounts from 010 to 015.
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
        // Returns the SY fields in the order written. Only SY001001 can carry a value; every other
        // field is blank.
        return list;
    }

    // ----------------------------------------------------------------------------------------------------------------------
    // Tool functions
    // ----------------------------------------------------------------------------------------------------------------------

    private <T> void addToRecordList(String fieldName, String str, AeFieldType type, int progre, Map<Integer, List<ValoriRecordD_770S>> map) {
        String classname = null;
        classname = "ValoriRecordD_770S";
        // addToRecord is inherited and receives the fully qualified record class name together
        // with the module number.
        List<ValoriRecordD_770S> actual_value = addToRecord(fieldName, str, type, "it.galrodor.paghe.reporting.export.m770." + classname, progre);
        List<ValoriRecordD_770S> old_value = map.get(progre);
        // A new list is built on each call from the module's old rows plus the new ones, so rows
        // keep the order in which the sections wrote them.
        List<ValoriRecordD_770S> list = new ArrayList<>();
        if (old_value != null) {
            list.addAll(old_value);
        }
        list.addAll(actual_value);
        map.put(progre, list);
        // After the row is stored, listed fields log an F24 warning when bF24FieldsAuto is set.
        // This happens whatever value was written.
        if (bF24FieldsAuto && ListUtils.isNotEmpty(F24_FIELDS)) {
            if (F24_FIELDS.contains(fieldName)) {
                exportLogger.addWarningF24(fieldName);
            }
        }
    }

    private static void addToRecordList(String string, String str, AeFieldType type, List<ValoriRecordI_770S> list) {
        List<ValoriRecordI_770S> list2;
        String classname = null;
        // Only identifiers starting with SY are accepted. Shorter strings make substring throw a
        // StringIndexOutOfBoundsException before the check is reached.
        String record_id = string.substring(0, 2);
        if (record_id.equals("SY")) { // Nel record I sono ammessi solo campi con ID==SY
            classname = "ValoriRecordI_770S";
            list2 = addToRecord(string, str, type, "it.galrodor.paghe.reporting.export.m770." + classname);
            list.addAll(list2);
        } else {
            // Any other prefix aborts with a generic RuntimeException, which stops the build of
            // record I.
            throw new RuntimeException("Error");
        }
    }

    // Informazioni per il controllo incrociato tra il 770 e le CU ----------------------------------------------------------------------------------------------------------------------

    @SuppressWarnings("unused")
    public void controlloIncrociatoConCu(List<BigDecimal> valoriDiControllo) {
        // Three CU field definitions, 393, 394 and 395, are looked up for the model year. Their
        // values are compared with SX049 columns 003, 004 and 005.
        Curecord cuRecord393 = Curecord.get(getAnnoModello(), 8, 393);
        Curecord cuRecord394 = Curecord.get(getAnnoModello(), 8, 394);
        Curecord cuRecord395 = Curecord.get(getAnnoModello(), 8, 395);

        // The indexes follow the list order built in addSezioneSX.
        BigDecimal m770Sx49c3 = valoriDiControllo.get(0);
        BigDecimal m770Sx49c4 = valoriDiControllo.get(1);
        BigDecimal m770Sx49c5 = valoriDiControllo.get(2);

        BigDecimal cuTot393 = null;
        BigDecimal cuTot394 = null;
        BigDecimal cuTot395 = null;

        Impresa contribuente1 = getImpresa();
        getImpresaCorrente();
        // The first Cuimpresa of the reference year for the company is used. Without one, no
        // comparison and no message occur.
        Cuimpresa cuImpresa = Cuimpresa.getFirst(getAnnoRiferimento(), contribuente1);
        if (cuImpresa != null) {
            Map<Personafisica, List<Culavoratore>> mapLavoratori = Culavoratore.getCuLavMap(cuImpresa);
            // With no CU workers the comparison is skipped, and no message is logged even when the
            // 770 totals are non-zero.
            if (mapLavoratori.size() > 0) {
                for (Map.Entry<Personafisica, List<Culavoratore>> entry : mapLavoratori.entrySet()) {
                    Personafisica pf = entry.getKey();
                    List<Culavoratore> listCuLavPerPf = entry.getValue();
                    // Values are summed over every CU of every person, with a missing record
                    // passed as null to getValoreAsBd.
                    for (Culavoratore cuLav : listCuLavPerPf) {
                        Culavrecord cuLavRecord393 = Culavrecord.get(cuLav, cuRecord393);
                        Culavrecord cuLavRecord394 = Culavrecord.get(cuLav, cuRecord394);
                        Culavrecord cuLavRecord395 = Culavrecord.get(cuLav, cuRecord395);
                        cuTot393 = MathUtils.sumWithNull(cuTot393, Culavrecord.getValoreAsBd(cuLavRecord393));
                        cuTot394 = MathUtils.sumWithNull(cuTot394, Culavrecord.getValoreAsBd(cuLavRecord394));
                        cuTot395 = MathUtils.sumWithNull(cuTot395, Culavrecord.getValoreAsBd(cuLavRecord395));
                    }
                }
                // The 770 total is rounded to whole euro before comparing. A mismatch is only
                // logged through exportLogger.addMessage, so the export goes on.
                m770Sx49c3 = MathUtils.roundAsEuro(m770Sx49c3);
                if (!MathUtils.areEqual(m770Sx49c3, cuTot393)) {
                    exportLogger.addMessage(
                            "Il totale estratto dal campo " + 393
                                    + " delle CU, non è quivalente al campo SX49 colonna " + 3 + " del 770: " + m770Sx49c3 + " <> " + cuTot393);
                }
                // Column 004 is compared the same way. It is zero whenever any worker was
                // processed, so a non-zero CU total for field 394 is logged.
                m770Sx49c4 = MathUtils.roundAsEuro(m770Sx49c4);
                if (!MathUtils.areEqual(m770Sx49c4, cuTot394)) {
                    exportLogger.addMessage(
                            "Il totale estratto dal campo " + 394
                            + " delle CU, non è quivalente al campo SX49 colonna " + 4 + " del 770: " + m770Sx49c4 + " <> " + cuTot394);
                }
                // Column 005, the amount spread over the next year, is compared with field 395
                // after the same rounding to euro.
                m770Sx49c5 = MathUtils.roundAsEuro(m770Sx49c5);
                if (!MathUtils.areEqual(m770Sx49c5, cuTot395)) {
                    exportLogger.addMessage(
                            "Il totale estratto dal campo " + 395
                            + " delle CU, non è quivalente al campo SX49 colonna " + 5 + " del 770: " + m770Sx49c5 + " <> " + cuTot395);
                }
            }
        }
    }
}
