/*
 * Builds the non-positional field values of the 770 return for the reference year: the ST, SV, SX
 * and DI sections of record D, grouped by module number (progre), and the SY section of record I.
 * Each section method walks the company's worker positions, month by month or per worker, and
 * totals payslip elements and fiscal-position amounts with MathUtils null-tolerant sums. The two
 * addToRecordList helpers then turn those totals into coded field entries. The field
 * importoCod6781 is the only state shared between sections: addSezioneST writes it and
 * addSezioneSX reads it, so getValoriNonPosizionaliRecordD must run ST before SX. Alongside the
 * fields, the code shows warnings or aborts on inconsistent data, and cross-checks the SX049
 * totals against the CU records.
 */
package it.galrodor.paghe.reporting.anno.a2026.m770;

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
import it.galrodor.paghe.reporting.anno.a2025.m770.RecordF24Tributo;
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The company, the reference year, the bF24FieldsAuto and operazioni_straordinarie flags,
 * exportLogger and the toString, addToRecord and merge helpers are not declared here. They come
 * from the ExportM770 hierarchy, which must supply them before any method of this class can
 * produce output.
 */
@Deprecated
public abstract class M770Pojo_2026 extends ExportM770 {

    /**
     * Used only by getCrediti, to log at SEVERE level a position that has no detraction record.
     * The export then continues with a null value in that slot.
     */
    private static final Logger LOGGER = Logger.getLogger(M770Pojo_2026.class.getName());
    
    /* L'elenco dei campi che necessitano controllo manuale in quanto denunciati totalmente in F24 (la cui vera origine è la tabella f24tributo)  */
    private static final List<String> F24_FIELDS = Arrays.asList("SX001006", "SX002002", "SX003005", "SX004002", "SX035002", "SX036002", "SX037004", "SX040007", "SX041007", "SX042007", "SX046007", "SX047004", "SX049006");

    private static final boolean GESTIONE_MANUALE_NON_SOVRASCRIVERE_DATI = false;

    /**
     * Total of the 6781 credit that addSezioneST finds in December when a worker's 1713 balance
     * comes out negative. addSezioneSX writes it as SX001002 and adds it into SX004004. It is
     * assigned only when a 6781 entry exists, so otherwise it keeps its previous value, which is
     * null on a fresh instance.
     */
    private BigDecimal importoCod6781;

    /**
     * Collects all four record-D sections into one map keyed by module number, combining them
     * through the inherited merge in ST, SV, SX, DI order. ST has to come before SX because SX
     * reads importoCod6781, which ST sets. An exception from any section aborts the whole build:
     * addSezioneST declares Exception, and addSezioneSV throws RuntimeException on an early
     * acconto.
     */
    public Map<Integer, List<ValoriRecordD_770S>> getValoriNonPosizionaliRecordD(boolean auto) throws Exception {
        Map<Integer, List<ValoriRecordD_770S>> map_all = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();
        Map<Integer, List<ValoriRecordD_770S>> map1 = addSezioneST(auto);
        Map<Integer, List<ValoriRecordD_770S>> map2 = addSezioneSV(auto);
        Map<Integer, List<ValoriRecordD_770S>> map3 = addSezioneSX(auto);
        Map<Integer, List<ValoriRecordD_770S>> map4 = addSezioneDI();
        map_all = merge(map_all, map1);
        map_all = merge(map_all, map2);
        map_all = merge(map_all, map3);
        map_all = merge(map_all, map4);
        return map_all;
    }

    /**
     * Builds the SX summary section entirely in module 1. One pass over every worker's positions
     * for the year accumulates the 9601 IRPEF credit and the Renzi credit and debit. Only with
     * bF24FieldsAuto does it also gather the payslip 730 credit and the TFR credits for the SX049
     * (TI) and SX050 (L.207) rows. The 730 table credits are read from the previous year's fiscal
     * data. The method ends by cross-checking three SX049 totals against the CU.
     */
    public Map<Integer, List<ValoriRecordD_770S>> addSezioneSX(boolean auto) {
        Map<Integer, List<ValoriRecordD_770S>> mapSX = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();
        
        // Company-wide totals across all workers. They start null and are changed only through
        // MathUtils.sumWithNull or subtractWithNull, never with plain BigDecimal arithmetic, so a
        // total stays null when nothing contributes to it.
        BigDecimal detraz_fam_num_tot = null;
        BigDecimal credito_renzi_lordo_tot = null;
        BigDecimal credito_renzi_conguaglio_a_debito_tot = null;
        BigDecimal credito_renzi_tot_in_f24 = null;
        BigDecimal credito_1001_irpef_tot = null;
        
        // Three views of the same 730 credit: the annual table, the monthly table and the payslip
        // elements. They are compared after the loop, and a mismatch raises a warning.
        BigDecimal bd2001TotDaTabella = null; // Modello 730 per il caf
        BigDecimal bd2001TotDaTabellaMese = null; // Modello 730 per il caf
        BigDecimal bd2001TotDaCedolino = null; // Modello 730 per il caf
        
        // The TI totals are written to SX049 columns 001 to 007 in exactly the order they are
        // declared here.
        BigDecimal tiTotCreditoResiduoAnnoPrec = null;
        BigDecimal tiTotCreditoMaturatoAnno = null;
        BigDecimal tiTotCreditoRecuperatoAnnoCorr = null;
        BigDecimal tiTotCreditoDaReCuperare = null;
        BigDecimal tiTotCreditoRecuperatoErogatoAnnoPrec = null;
        BigDecimal tiTotCreditoUtilizzatoInF24 = null;
        BigDecimal tiTotCreditoResiduoAnnoCorr = null;
        
        // The L.207 totals are written to SX050 columns 002, 003, 004, 006 and 007.
        BigDecimal l207TotCreditoResiduoAnnoPrec = null;
        BigDecimal l207TotCreditoMaturatoAnno = null;
        BigDecimal l207TotCreditoRecuperatoAnnoCorr = null;
        BigDecimal l207TotCreditoDaReCuperare = null;
        BigDecimal l207TotCreditoRecuperatoErogatoAnnoPrec = null;
        BigDecimal l207TotCreditoUtilizzatoInF24 = null;
        BigDecimal l207TotCreditoResiduoAnnoCorr = null;

        int anno = getAnnoRiferimento();
        // Positions grouped by worker for the whole year. If the map is null, no accumulation
        // happens and every SX total stays null; SX004004 is still computed from nulls and zeros
        // when auto is set.
        Map<Lavoratore, List<Posizionelavoratore>> map = Posizionelavoratore.getMap(getImpresa(), anno, Parasubordinato.OpzioneReportParasub.UNDEFINED);
        if (map != null) {
            for (Map.Entry<Lavoratore, List<Posizionelavoratore>> entry : map.entrySet()) {
                
                Lavoratore lav = entry.getKey();
                
                // Per-worker accumulators, reset for each worker. Their values are folded into the
                // company totals once per worker, after that worker's positions loop.
                BigDecimal bd2001TotDaTabellaLav = null; // Modello 730 per il caf
                BigDecimal bd2001TotDaTabellaMeseLav = null; // Modello 730 per il caf
                BigDecimal bd2001TotDaCedolinotLav = null; // Modello 730 per il caf

                BigDecimal tiConguaglioADebitoLav = null;
                BigDecimal tiConguaglioADebitoRateAnnoSuccLav = null;
                BigDecimal tiCreditoF24Lav = null;

                BigDecimal l207ConguaglioADebitoLav = null;
                BigDecimal l207ConguaglioADebitoRateAnnoSuccLav = null;
                BigDecimal l207CreditoF24Lav = null;

                
                List<Posizionelavoratore> posizionilavoratore = entry.getValue();
                for (Posizionelavoratore posizionelavoratore : posizionilavoratore) {

                    // getCrediti returns a fixed five-slot list that is read by index, so the slot
                    // order inside getCrediti must not change.
                    List<Money> list = this.getCrediti(posizionelavoratore);
                    Money detraz_fam_num = list.get(0);
                    Money credito_renzi_lordo = list.get(1);
                    Money conguaglio_a_credito = list.get(2);
                    Money conguaglio_a_debito = list.get(3);
                    Money saldo_credito_renzi_tot = list.get(4);

                    // The company total of element 9601 becomes SX001001 and SX001007. With
                    // bF24FieldsAuto it also becomes SX001006, and when auto is set it goes into
                    // SX004004.
                    Money credito_1001_irpef = CedolinoElemento.getTot(posizionelavoratore, 9601, 1);
                    credito_1001_irpef_tot = MathUtils.sumWithNull(new BigDecimal[] { credito_1001_irpef_tot, Money.getValue(credito_1001_irpef) });

                    detraz_fam_num_tot = MathUtils.sumWithNull(new BigDecimal[] { detraz_fam_num_tot, Money.getValue(detraz_fam_num) });

                    // The gross Renzi credit adds both the month credit (1121) and the credit
                    // adjustment (1129). The debit adjustment (4512) is kept in its own total and
                    // subtracted only after the loop, for SX047004.
                    credito_renzi_lordo_tot = MathUtils.sumWithNull(new BigDecimal[] { credito_renzi_lordo_tot, Money.getValue(credito_renzi_lordo), Money.getValue(conguaglio_a_credito) });
                    credito_renzi_conguaglio_a_debito_tot = MathUtils.sumWithNull(new BigDecimal[] { credito_renzi_conguaglio_a_debito_tot, Money.getValue(conguaglio_a_debito) });
                    
                    // Payslip-side figures are gathered only with bF24FieldsAuto. Without it,
                    // bd2001TotDaCedolinotLav and the TI and L.207 per-worker values stay null,
                    // and only the BD_ZERO placeholders are fed into the SX049 and SX050 totals.
                    if (bF24FieldsAuto) {
                        List<Integer> idElementi = new ArrayList<Integer>();
                        idElementi.add(97111);
                        idElementi.add(97121);
                        idElementi.add(97131);
                        idElementi.add(97359);
                        // The sum of elements 97111, 97121, 97131 and 97359 is the 730 credit as
                        // shown on the payslip. Its company total becomes SX002002 and is compared
                        // with the monthly 730 table.
                        Money m730_sx2002 = CedolinoElemento.getTot(posizionelavoratore, idElementi);
                        BigDecimal sx2002 = Money.getValue(m730_sx2002);
                        bd2001TotDaCedolinotLav = MathUtils.sumWithNull(new BigDecimal[] { bd2001TotDaCedolinotLav, sx2002});
                        
                        // Element 4528 becomes the TI amount recovered in the current year
                        // (SX049003), one of the values checked against CU field 393.
                        BigDecimal ti_conguaglio_a_debito_pos = Money.getValue(CedolinoElemento.getTot(posizionelavoratore, 4528));
                        tiConguaglioADebitoLav = MathUtils.sumWithNull(new BigDecimal[] { tiConguaglioADebitoLav, ti_conguaglio_a_debito_pos });
                        /*
                         * Importo elemento 4529 - Conguaglio a debito da TFR in corso di rapporto lavoro - rate successive – Importo" parente del nodo "Conguaglio a debito da TFR in corso di rapporto
                         * lavoro - rate successive" - RECORD D - SX049.005
                         */

                        BigDecimal ti_conguaglio_a_debito_rate_anno_succ_pos = Money.getValue(CedolinoElemento.getTot(lav, 1, 12, anno + 1, 4529, false));
                        // Assigned, not summed: the lookup takes the worker and months 1 to 12 of
                        // the following year rather than the position. Every position of the
                        // worker therefore yields the same value, and summing would multiply it by
                        // the number of positions.
                        tiConguaglioADebitoRateAnnoSuccLav = ti_conguaglio_a_debito_rate_anno_succ_pos;
                        
                        List<Integer> idElementi2 = new ArrayList<Integer>();
                        idElementi2.add(1182);
                        idElementi2.add(1183);
                        // Elements 1182 and 1183 are the TI credit paid through F24. The same
                        // per-worker value is later added to both the maturato and the utilizzato
                        // in F24 totals.
                        BigDecimal ti_inF24_pos = Money.getValue(CedolinoElemento.getTot(posizionelavoratore, idElementi2));
                        tiCreditoF24Lav = MathUtils.sumWithNull(new BigDecimal[] { tiCreditoF24Lav, ti_inF24_pos });

                        // L.207 counterparts of the TI figures: element 4516 gives the recovered
                        // amount, and elements 1176 and 1177 give the F24 credit.
                        BigDecimal l207_conguaglio_a_debito_pos = Money.getValue(CedolinoElemento.getTot(posizionelavoratore, 4516));
                        l207ConguaglioADebitoLav = MathUtils.sumWithNull(new BigDecimal[] { l207ConguaglioADebitoLav, l207_conguaglio_a_debito_pos });

                        List<Integer> idElementi3 = new ArrayList<Integer>();
                        idElementi3.add(1176);
                        idElementi3.add(1177);
                        BigDecimal l207_inF24_pos = Money.getValue(CedolinoElemento.getTot(posizionelavoratore, idElementi3));
                        l207CreditoF24Lav = MathUtils.sumWithNull(new BigDecimal[] { l207CreditoF24Lav, l207_inF24_pos });
                    }
                }
                
                // When a worker has no 730 rows, that worker's table totals stay null. The warning
                // below can still fire, because a null monthly total counts as a mismatch once
                // payslip 730 credits exist.
                Posizionefiscaleanno posFiscAnno = Posizionefiscaleanno.get(lav, anno - 1); // ATTENZIONE!! i dati del 730 sono letti dall'anno precedente
                List<M730anno> m730annoList = M730anno.getAll(posFiscAnno);
                if (m730annoList != null) {
                    for (M730anno m730anno : m730annoList) {
                        
                        BigDecimal sx2001 = m730anno.getCredito();
                        bd2001TotDaTabellaLav = MathUtils.sumWithNull(new BigDecimal[] { bd2001TotDaTabellaLav, sx2001 });
                        
                        // Monthly rows of each annual 730 record, fetched with the filter argument
                        // 0 as given. SX002001 reports the total of these monthly credits, not the
                        // annual one.
                        List<M730mese> m730meseList = M730mese.getList(m730anno, 0);
                        if (m730meseList != null) {
                            for (M730mese m730mese : m730meseList) {
                                BigDecimal sx2001mese = m730mese.getCredito();
                                bd2001TotDaTabellaMeseLav = MathUtils.sumWithNull(new BigDecimal[] { bd2001TotDaTabellaMeseLav, sx2001mese });
                            }
                        }
                    }
                }
                // Worker totals are added to the company totals once per worker, after all that
                // worker's positions have been read.
                bd2001TotDaTabellaMese = MathUtils.sumWithNull(new BigDecimal[] { bd2001TotDaTabellaMese, bd2001TotDaTabellaMeseLav });
                bd2001TotDaTabella = MathUtils.sumWithNull(new BigDecimal[] { bd2001TotDaTabella, bd2001TotDaTabellaLav });
                bd2001TotDaCedolino = MathUtils.sumWithNull(new BigDecimal[] { bd2001TotDaCedolino, bd2001TotDaCedolinotLav });
                
                // Per-worker mapping onto SX049: columns 1 and 4 are fixed at zero, column 3 takes
                // element 4528, column 5 takes the next-year 4529 amount, and columns 2 and 6 both
                // take the F24 credit.
                BigDecimal tiCreditoResiduoAnnoPrec = Consts.BD_ZERO; // TODO: Valore preso da elemento mai utilizzato su CedolinoElemento
            	BigDecimal tiCreditoRecuperatoAnnoCorr = tiConguaglioADebitoLav; // (elemento 4528)
            	BigDecimal tiCreditoDaReCuperare = Consts.BD_ZERO;  // TODO: Valore preso da elemento mai utilizzato su CedolinoElemento
            	BigDecimal tiCreditoRecuperatoErogatoAnnoPrec = tiConguaglioADebitoRateAnnoSuccLav; // TODO: Valore preso elemento 4529
            	BigDecimal tiCreditoErogato = tiCreditoF24Lav; 

                // Totali
                tiTotCreditoResiduoAnnoPrec = MathUtils.sumWithNull(new BigDecimal[] { tiTotCreditoResiduoAnnoPrec, tiCreditoResiduoAnnoPrec });
                // Maturato and utilizzato in F24 receive the same per-worker addend, so the two
                // running totals always hold the same amount.
                tiTotCreditoMaturatoAnno = MathUtils.sumWithNull(new BigDecimal[] { tiTotCreditoMaturatoAnno, tiCreditoErogato });
                tiTotCreditoRecuperatoAnnoCorr = MathUtils.sumWithNull(new BigDecimal[] { tiTotCreditoRecuperatoAnnoCorr, tiCreditoRecuperatoAnnoCorr });
                tiTotCreditoDaReCuperare = MathUtils.sumWithNull(new BigDecimal[] { tiTotCreditoDaReCuperare, tiCreditoDaReCuperare });
                tiTotCreditoRecuperatoErogatoAnnoPrec = MathUtils.sumWithNull(new BigDecimal[] { tiTotCreditoRecuperatoErogatoAnnoPrec, tiCreditoRecuperatoErogatoAnnoPrec });
                tiTotCreditoUtilizzatoInF24 = MathUtils.sumWithNull(new BigDecimal[] { tiTotCreditoUtilizzatoInF24, tiCreditoErogato });
                // The residue adds the difference of the running totals, not of this worker's
                // values. Because those totals move together, each step adds a zero difference
                // once they are non-null. For example, after workers of 100 and 40, both totals
                // are 140 and the difference is 0.
                tiTotCreditoResiduoAnnoCorr = MathUtils.sumWithNull(new BigDecimal[] { tiTotCreditoResiduoAnnoCorr, MathUtils.subtractWithNull(new BigDecimal[] { tiTotCreditoMaturatoAnno, tiTotCreditoUtilizzatoInF24 }) });

            	BigDecimal l207CreditoResiduoAnnoPrec = Consts.BD_ZERO; // TODO: Valore preso da elemento mai utilizzato su CedolinoElemento
            	BigDecimal l207CreditoRecuperatoAnnoCorr = l207ConguaglioADebitoLav; // TODO: valore preso dall'elemento 4516 (Conguaglio a debito da TFR ex L. 207/1985)
            	BigDecimal l207CreditoDaReCuperare = Consts.BD_ZERO; // TODO: Valore preso da elemento mai utilizzato su CedolinoElemento
            	BigDecimal l207CreditoRecuperatoErogatoAnnoPrec = l207ConguaglioADebitoRateAnnoSuccLav; // TODO: Cercare elemento su CedolinoElemento !!
            	BigDecimal l207CreditoErogato = l207CreditoF24Lav;

                // Totali
                l207TotCreditoMaturatoAnno = MathUtils.sumWithNull(new BigDecimal[] { l207TotCreditoMaturatoAnno, l207CreditoErogato });
                l207TotCreditoRecuperatoAnnoCorr = MathUtils.sumWithNull(new BigDecimal[] { l207TotCreditoRecuperatoAnnoCorr, l207CreditoRecuperatoAnnoCorr });
                l207TotCreditoDaReCuperare = MathUtils.sumWithNull(new BigDecimal[] { l207TotCreditoDaReCuperare, l207CreditoDaReCuperare });
                l207TotCreditoUtilizzatoInF24 = MathUtils.sumWithNull(new BigDecimal[] { l207TotCreditoUtilizzatoInF24, l207CreditoErogato });
                l207TotCreditoResiduoAnnoCorr = MathUtils.sumWithNull(new BigDecimal[] { l207TotCreditoResiduoAnnoCorr, MathUtils.subtractWithNull(new BigDecimal[] { l207TotCreditoMaturatoAnno, l207TotCreditoUtilizzatoInF24 }) });
            }
        }
        
        // SX047004 is the net Renzi credit: the gross total (1121 plus 1129) minus the 4512 debit
        // adjustments. For example, 800 gross and 50 debit give 750. Without bF24FieldsAuto it
        // stays null.
        if (bF24FieldsAuto) {
            credito_renzi_tot_in_f24 = MathUtils.subtractWithNull(new BigDecimal[] { credito_renzi_lordo_tot, credito_renzi_conguaglio_a_debito_tot });
        }
        
        BigDecimal bd1001 = credito_1001_irpef_tot;
        // Filled by addSezioneST. If ST has not run on this instance, the value here is null, or
        // whatever an earlier run left behind.
        BigDecimal bd1002 = this.importoCod6781;
        BigDecimal bd1007 = bd1001;
        // bd1007 repeats bd1001, so SX001001 and SX001007 always carry the same text.
        String sx1001 = toString(bd1001);
        String sx1002 = toString(bd1002);
        String sx1007 = toString(bd1007);
        String sx1006 = null;
        BigDecimal bd1006 = null;
        BigDecimal bd2001 = bd2001TotDaTabellaMese;
        BigDecimal bd2002 = bd2001TotDaCedolino;
        // Warns when payslip 730 credits exist and the monthly table total is either null or
        // different by compareTo. Because compareTo ignores scale, 150.00 against 150.0 counts as
        // equal, while 150 against 120 warns. The export continues after the warning.
        if (bd2001TotDaCedolino != null && (bd2001TotDaTabellaMese == null || bd2001TotDaCedolino.compareTo(bd2001TotDaTabellaMese) != 0)) {
        	String message = "Non c'è corrispondenza di crediti 730 tra quelli esposti in busta paga e quelli inseriti in tabella." + Consts.NEW_LINE;
        	message += Money.formatAsStringDefaultZero(bd2001TotDaCedolino) + " <> " + Money.formatAsStringDefaultZero(bd2001TotDaTabellaMese) + Consts.NEW_LINE;
        	message += "Contattare l'assistenza per chiarimenti.";
             Global.showWarning(message);
        }
        // Debug-only check that the annual 730 table agrees with the sum of its monthly rows. It
        // fires only when the annual total is non-null.
        if (Config.isDebug() && bd2001TotDaTabella != null && (bd2001TotDaTabellaMese == null || bd2001TotDaTabella.compareTo(bd2001TotDaTabellaMese) != 0)) {
        	String message = "Non c'è corrispondenza di crediti 730 tra quelli esposti in tabella M730anno e quelli inseriti in tabella M730mese." + Consts.NEW_LINE;
        	message += Money.formatAsStringDefaultZero(bd2001TotDaTabella) + " <> " + Money.formatAsStringDefaultZero(bd2001TotDaTabellaMese) + Consts.NEW_LINE;
        	Global.showWarning(message);
        }
        BigDecimal bd3001 = null;
        BigDecimal bd3002 = null;
        String sx2001 = toString(bd2001);
        String sx3001 = toString(bd3001);
        String sx3002 = toString(bd3002);
        String sx2002 = null;
        String sx3005 = null;
        // The F24-denounced values SX001006, SX002002 and SX003005 are computed only with
        // bF24FieldsAuto; otherwise they stay null.
        if (bF24FieldsAuto) {
            bd1006 = bd1001;
            sx1006 = toString(bd1006);
            sx2002 = toString(bd2002);
            BigDecimal bd3005 = MathUtils.sumWithNull(new BigDecimal[] { bd3001, bd3002 });
            sx3005 = toString(bd3005);
        }

        BigDecimal bd4001 = Consts.BD_ZERO;
        BigDecimal bd4002 = Consts.BD_ZERO;
        BigDecimal bd4003 = Consts.BD_ZERO;
        String sx4004 = null;
        // SX004004 is computed only when auto is set. It starts from the 9601 total, adds SX001006
        // and the 6781 credit, then subtracts null and adds or subtracts the zero values bd4001 to
        // bd4003. For example, with F24 auto, a 9601 total of 500 and a 6781 credit of 40, the
        // non-zero terms give 500 + 500 + 40 = 1040. SX004006 repeats the same string.
        if (auto) {
            BigDecimal bd4004 = MathUtils.sumWithNull(new BigDecimal[] { credito_1001_irpef_tot });
            bd4004 = MathUtils.sumWithNull(new BigDecimal[] { bd4004, bd1006 });
            bd4004 = MathUtils.sumWithNull(new BigDecimal[] { bd4004, bd1002 });
            bd4004 = MathUtils.subtractWithNull(new BigDecimal[] { bd4004, null });
            bd4004 = MathUtils.sumWithNull(new BigDecimal[] { bd4004, bd4001 });
            bd4004 = MathUtils.subtractWithNull(new BigDecimal[] { bd4004, bd4002 });
            bd4004 = MathUtils.sumWithNull(new BigDecimal[] { bd4004, bd4003 });
            sx4004 = toString(bd4004);
        }
        String sx4005 = null;
        String sx4006 = sx4004;
        
        // Every SX field goes into module 1, and the order of these calls is the order of the
        // entries in that module's list.
        int progre = 1;
        addToRecordList("SX001001", sx1001, AeFieldType.VP_NON_POS, progre, mapSX);
        addToRecordList("SX001002", sx1002, AeFieldType.VP_NON_POS, progre, mapSX);
        addToRecordList("SX" + "001" + "006", sx1006, AeFieldType.VP_NON_POS, progre, mapSX);
        addToRecordList("SX001007", sx1007, AeFieldType.VP_NON_POS, progre, mapSX);

        addToRecordList("SX002001", sx2001, AeFieldType.VP_NON_POS, progre, mapSX);
        addToRecordList("SX002002", sx2002, AeFieldType.VP_NON_POS, progre, mapSX);

        addToRecordList("SX003001", sx3001, AeFieldType.VP_NON_POS, progre, mapSX);
        addToRecordList("SX003002", sx3002, AeFieldType.VP_NON_POS, progre, mapSX);
        // SX003003, SX003004 and SX004001 to SX004003 are written as empty strings rather than
        // being left out.
        addToRecordList("SX" + "003" + "003", "", AeFieldType.VP_NON_POS, progre, mapSX);
        addToRecordList("SX" + "003" + "004", "", AeFieldType.VP_NON_POS, progre, mapSX);

        addToRecordList("SX" + "004" + "001", "", AeFieldType.VP_NON_POS, progre, mapSX);
        addToRecordList("SX" + "004" + "002", "", AeFieldType.VP_NON_POS, progre, mapSX);
        addToRecordList("SX" + "004" + "003", "", AeFieldType.VP_NON_POS, progre, mapSX);
        addToRecordList("SX" + "004" + "004", sx4004, AeFieldType.VP_NON_POS, progre, mapSX);

        addToRecordList("SX" + "004" + "005", sx4005, AeFieldType.VP_NON_POS, progre, mapSX);
        addToRecordList("SX" + "004" + "006", sx4006, AeFieldType.VP_NON_POS, progre, mapSX);

        addToRecordList("SX" + "047" + "004", toString(credito_renzi_tot_in_f24), AeFieldType.VP_NON_POS, progre, mapSX);

        // TILR03U00
        addToRecordList("SX" + "049" + "001", toString(tiTotCreditoResiduoAnnoPrec), AeFieldType.VP_NON_POS, progre, mapSX);
        addToRecordList("SX" + "049" + "002", toString(tiTotCreditoMaturatoAnno), AeFieldType.VP_NON_POS, progre, mapSX);
        addToRecordList("SX" + "049" + "003", toString(tiTotCreditoRecuperatoAnnoCorr), AeFieldType.VP_NON_POS, progre, mapSX);
        addToRecordList("SX" + "049" + "004", toString(tiTotCreditoDaReCuperare), AeFieldType.VP_NON_POS, progre, mapSX);
        addToRecordList("SX" + "049" + "005", toString(tiTotCreditoRecuperatoErogatoAnnoPrec), AeFieldType.VP_NON_POS, progre, mapSX);
        addToRecordList("SX" + "049" + "006", toString(tiTotCreditoUtilizzatoInF24), AeFieldType.VP_NON_POS, progre, mapSX);
        addToRecordList("SX" + "049" + "007", toString(tiTotCreditoResiduoAnnoCorr), AeFieldType.VP_NON_POS, progre, mapSX);

        // TILR07U00
        addToRecordList("SX" + "050" + "002", toString(l207TotCreditoMaturatoAnno), AeFieldType.VP_NON_POS, progre, mapSX);
        addToRecordList("SX" + "050" + "003", toString(l207TotCreditoRecuperatoAnnoCorr), AeFieldType.VP_NON_POS, progre, mapSX);
        addToRecordList("SX" + "050" + "004", toString(l207TotCreditoDaReCuperare), AeFieldType.VP_NON_POS, progre, mapSX);
        addToRecordList("SX" + "050" + "006", toString(l207TotCreditoUtilizzatoInF24), AeFieldType.VP_NON_POS, progre, mapSX);
        addToRecordList("SX" + "050" + "007", toString(l207TotCreditoResiduoAnnoCorr), AeFieldType.VP_NON_POS, progre, mapSX);

        // These three TI totals must stay in this order. They are SX049 columns 3, 4 and 5, which
        // controlloIncrociatoConCu matches by index to CU fields 393, 394 and 395.
        List<BigDecimal> valoriDiControllo = Arrays.asList(new BigDecimal[] { tiTotCreditoRecuperatoAnnoCorr,
                																tiTotCreditoDaReCuperare,
                																tiTotCreditoRecuperatoErogatoAnnoPrec });
        this.controlloIncrociatoConCu(valoriDiControllo);
        return mapSX;
    }

    /**
     * Returns an empty map, so the DI section contributes no fields.
     */
    public Map<Integer, List<ValoriRecordD_770S>> addSezioneDI() {
        Map<Integer, List<ValoriRecordD_770S>> mapDi = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();
        return mapDi;
    }

    /**
     * Restituisce una lista con detrazione famiglia numerosa, credito Renzi del mese, conguaglio a credito, conguaglio a debito e saldo del credito Renzi.
     */
    private List<Money> getCrediti(Posizionelavoratore posizionelavoratore) {
        // The index order is the contract with callers: addSezioneSX reads slots 0 to 3, and
        // addSezioneST reads slot 3, the 4512 debit, for tributo 1655.
        List<Money> list = new ArrayList<Money>();
        Money saldo_credito_renzi_tot = null;
        Money detraz_fam_num_tot = null;
        // Only the first detraction record of the position is used. Without one, slot 0 is null
        // and a SEVERE log entry is written instead of failing.
        Posizionefiscaledetraz pfd = Posizionefiscaledetraz.getFirst(posizionelavoratore);
        if (pfd != null) {
            BigDecimal detraz_fam_num = pfd.getDetrazfamiglianumerosa();
            detraz_fam_num_tot = Money.sumWithNull(new Money[] { detraz_fam_num_tot, Money.euro(detraz_fam_num) });
        } else {
            String msg = "Situazione imprevista: detrazioni non calcolate per la posizione di " + posizionelavoratore.toString();
            LOGGER.log(Level.SEVERE, msg);
        }

        Money credito_mese = CedolinoElemento.getTot(posizionelavoratore, 1121, 1);
        Money conguaglio_a_debito = CedolinoElemento.getTot(posizionelavoratore, 4512, 1);
        Money conguaglio_a_credito = CedolinoElemento.getTot(posizionelavoratore, 1129, 1);
        // Slot 4 is the net Renzi balance: the 1121 credit plus (the 1129 credit minus the 4512
        // debit). For example, 80 + (20 - 30) = 70.
        saldo_credito_renzi_tot = MathUtils.sumWithNull(saldo_credito_renzi_tot, credito_mese.addWithNull(conguaglio_a_credito.subtractWithNull(conguaglio_a_debito)));

        list.add(detraz_fam_num_tot);   // 0
        list.add(credito_mese);         // 1
        list.add(conguaglio_a_credito); // 2
        list.add(conguaglio_a_debito);  // 3
        list.add(saldo_credito_renzi_tot);
        
        return list;
    }

    /**
     * Builds the SV section, covering tributi 3847 (acconto) and 3848 (saldo) of the addizionale
     * comunale, from January to November. For each month it totals the two amounts over all
     * positions and writes one row for each positive tributo.
     */
    public Map<Integer, List<ValoriRecordD_770S>> addSezioneSV(boolean auto) {
        Map<Integer, List<ValoriRecordD_770S>> mapSV = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();

        int progre = 1;
        // r is the row number inside a module. Rows 2 to 13 hold tributo entries, while row 1
        // holds the SV001001 and SV001002 header fields.
        int r = 2;

        // SV001001 is written only for extraordinary operations, whereas SV001002 is always
        // written, and always empty.
        if (operazioni_straordinarie) {
            Sostituto sostituto = getSostituto();
            addToRecordList("SV001001", sostituto.cf_piva, AeFieldType.CN_NON_POS, progre, mapSV); // Dati del sostituto d'imposta (si compila solo in caso di operazioni straordinarie). Indicare il
                                                                                                   // codice fiscale del sostituto.
        }
        addToRecordList("SV001002", "", AeFieldType.N2_NON_POS, progre, mapSV); // Dati del sostituto d'imposta (si compila solo in caso di operazioni straordinarie). Indicare il
                                                                                // numero di moduli compilati.		
        
        int anno = getAnnoRiferimento();
        // La compilazione dei dati delle ritenute del cliente (lavoratore dipendente) deve essere effettuata per singolo mese, inserendo di volta in volta l'importo di ciascun codice tributo. A
        // ciascun mese si associa il relativo codice tributo
        for (int mese = 1; mese <= 11; mese++) {
            // A fresh map for each month. Insertion order puts 3847 before 3848, which fixes their
            // row order.
            Map<String, RecordF24Tributo> map = new LinkedHashMap<String, RecordF24Tributo>();
            MeseAnno periodoRifMeseAnno = new MeseAnno(mese, anno);
            // A null position list skips the month entirely, so it writes no rows.
            List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(getImpresa(), mese, anno);
            if (posizioni != null) {
                BigDecimal saldo_tot = null;
                BigDecimal acconto_tot = null;
                for (Posizionelavoratore posLav : posizioni) {
                    BigDecimal saldoLavMese = null;
                    BigDecimal accontoLavMese = null;
                    List<Posizionefiscale> posFiscali = posLav.getPosizionefiscaleArray();
                    if (posFiscali != null) {
                        for (Posizionefiscale posizionefiscale : posFiscali) {
                            // The saldo and acconto start from the addizionale comunale balance
                            // and advance of each fiscal position of this payslip position.
                            saldoLavMese = MathUtils.sumWithNull(new BigDecimal[] { saldoLavMese, posizionefiscale.getAddizcomunaleSaldo() });
                            accontoLavMese = MathUtils.sumWithNull(new BigDecimal[] { accontoLavMese, posizionefiscale.getAddizcomunaleAnticipo() });
                        }
                    }
                    // Elements 4524 and 4522, fetched with argument -1, add to the saldo only when
                    // their total is strictly positive. A zero or negative total is ignored rather
                    // than netted.
                    List<CedolinoElemento> el4524Sal = CedolinoElemento.get(posLav, 4524, -1);
                    Money totEl4524SalAp = CedolinoElemento.getTot(el4524Sal);
                    if (totEl4524SalAp.isGreaterThanZero()) {
                        saldoLavMese = MathUtils.sumWithNull(new BigDecimal[] { saldoLavMese, totEl4524SalAp.getValue() });
                    }
                    List<CedolinoElemento> el4522Sal = CedolinoElemento.get(posLav, 4522, -1);
                    Money totEl4522SalAc = CedolinoElemento.getTot(el4522Sal);
                    if (totEl4522SalAc.isGreaterThanZero()) {
                        saldoLavMese = MathUtils.sumWithNull(new BigDecimal[] { saldoLavMese, totEl4522SalAc.getValue() });
                    }
                    saldo_tot = MathUtils.sumWithNull(new BigDecimal[] { saldo_tot, saldoLavMese });

                    // Element 4521 likewise adds to the acconto only when its total is positive.
                    List<CedolinoElemento> el4521Acc = CedolinoElemento.get(posLav, 4521, -1);
                    Money totEl4521Acc = CedolinoElemento.getTot(el4521Acc);
                    if (totEl4521Acc.isGreaterThanZero()) {
                        accontoLavMese = MathUtils.sumWithNull(new BigDecimal[] { accontoLavMese, totEl4521Acc.getValue() });
                    }
                    acconto_tot = MathUtils.sumWithNull(new BigDecimal[] { acconto_tot, accontoLavMese });
                }
                // The 3847 acconto is recorded only from March onward. A positive acconto in
                // January or February is treated as impossible: it shows an error and aborts the
                // export with a RuntimeException. A null or non-positive one is ignored without
                // notice.
                if (mese >= 3) {
                    map.put("3847", new RecordF24Tributo(periodoRifMeseAnno, acconto_tot));
                } else {
                    if (MathUtils.isGreaterThanZero(acconto_tot)) {
                        String msg = "Situazione imprevista. L'acconto per il mese di " + DateUtils.monthToString(mese) + " vale " + acconto_tot;
                        Global.showError(msg);
                        throw new RuntimeException(msg);
                    }
                }
                // The 3848 saldo is recorded for every processed month, even when it is null or
                // zero; those entries are filtered out by the positivity check below.
                if (mese != 12) {
                    map.put("3848", new RecordF24Tributo(periodoRifMeseAnno, saldo_tot));
                } else {
                    if (MathUtils.isGreaterThanZero(saldo_tot)) {
                        String msg = "Situazione imprevista. Il saldo per il mese di " + DateUtils.monthToString(mese) + " vale " + saldo_tot;
                        Global.showError(msg);
                        throw new RuntimeException(msg);
                    }
                }
                for (Map.Entry<String, RecordF24Tributo> entry : map.entrySet()) {
                    String cod_tributo = entry.getKey();
                    RecordF24Tributo recordTributo = entry.getValue();
                    // "__SVSV01U00__.G1_ritenute_operate"
                    BigDecimal ritenute_operate = recordTributo.getRitenuteOperate();
                    // "__SVSV01U00__.G2_periodo_rif"
                    String periodo_rif = recordTributo.getPeriodoAsString();
                    // G3_ritenute_versate
                    BigDecimal importo_versato = null;  // TODO: Qual'è il valore corretto qui da assegnare ?
                    // With auto, the paid amount equals the withheld amount. Otherwise null is
                    // passed both to field 007 and to getStrDataVersamento.
                    if (auto) {
                        importo_versato = ritenute_operate;
                    }
                    // Only strictly positive amounts produce a row, so months without withholding
                    // leave no gaps in the row numbering.
                    if (MathUtils.isGreaterThanZero(ritenute_operate)) {
                        addToRecordList("SV0" + toString(r, "0") + "001", periodo_rif, AeFieldType.D6_NON_POS, progre, mapSV);
                        addToRecordList("SV0" + toString(r, "0") + "002", toString(ritenute_operate), AeFieldType.VP_NON_POS, progre, mapSV);
                        addToRecordList("SV0" + toString(r, "0") + "006", "", AeFieldType.VP_NON_POS, progre, mapSV);
                        addToRecordList("SV0" + toString(r, "0") + "007", toString(importo_versato), AeFieldType.VP_NON_POS, progre, mapSV);
                        addToRecordList("SV0" + toString(r, "0") + "008", "", AeFieldType.VP_NON_POS, progre, mapSV);
                        addToRecordList("SV0" + toString(r, "0") + "009", "", AeFieldType.CB_NON_POS, progre, mapSV);
                        addToRecordList("SV0" + toString(r, "0") + "011", cod_tributo, AeFieldType.AN_NON_POS, progre, mapSV);
                        addToRecordList("SV0" + toString(r, "0") + "014", getStrDataVersamento(importo_versato, mese, anno, auto), AeFieldType.DATA_NON_POS, progre, mapSV);
                        // Twelve rows fit in a module: after row 13 the counter wraps to 2 and
                        // progre moves to the next module. The counter is not reset between
                        // months, so months fill modules continuously. For example, the 13th
                        // positive entry lands on module 2, row 2.
                        if (++r > 13) { // 2..13
                            r = 2;
                            progre++;
                        } 
                    } 
                }
            }
        }
        return mapSV;
    }

    /**
     * Builds the ST section in two passes. The first pass covers all twelve months for tributi
     * 1001, 1002, 1012, 1053 and 1655, plus 1712, 1713 and 6781 in December, and uses rows 2 to
     * 13. The second pass covers January to November for the regional 3802 grouped by region. It
     * restarts at module 1 and uses rows 14 to 25, so the two passes share modules. 6781 is never
     * written as a row: it offsets 1712 and is kept in importoCod6781 for SX.
     */
    public Map<Integer, List<ValoriRecordD_770S>> addSezioneST(boolean auto) throws Exception {
        Map<Integer, List<ValoriRecordD_770S>> mapST = new LinkedHashMap<Integer, List<ValoriRecordD_770S>>();

        int progre = 1;
        int r = 2;

        // Header field ST001001 is written, typed CF_NON_POS, only for extraordinary operations,
        // whereas ST001002 is always written empty.
        if (operazioni_straordinarie) {
            Sostituto sostituto = getSostituto();
            addToRecordList("ST001001", sostituto.cf_piva, AeFieldType.CF_NON_POS, progre, mapST); // Dati del sostituto d'imposta (si compila solo in caso di operazioni straordinarie). Indicare il
                                                                                                   // codice fiscale del sostituto.
        }
        addToRecordList("ST001002", "", AeFieldType.N2_NON_POS, progre, mapST); // Dati del sostituto d'imposta (si compila solo in caso di operazioni straordinarie). Indicare il
                                                                                // numero di moduli compilati.
        
        int anno = getAnnoRiferimento();
        // E' opportuno fare un giro e calcolare i totali DOVUTI!! Successivamente compilare lo store con le operazioni effettuate per ogni cod_tributo.
        for (int mese = 1; mese <= 12; mese++) {
            MeseAnno periodoRifMeseAnno = new MeseAnno(mese, anno);
            Map<String, RecordF24Tributo> map = new LinkedHashMap<String, RecordF24Tributo>();
            List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(getImpresa(), mese, anno);
            if (posizioni != null) {
                // Totals due per tributo for the month, summed over all positions. Each stays null
                // when no position contributes.
                BigDecimal debito_1001_tot_dovuto = null;
                BigDecimal debito_1002_tot_dovuto = null;
                BigDecimal debito_1012_tot_dovuto = null;
                BigDecimal debito_1053_tot_dovuto = null;
                BigDecimal debito_1655_tot_dovuto = null;
                for (Posizionelavoratore posizionelavoratore : posizioni) {
                    // Tributo 1001 collects the 4504 debit adjustment plus the net tax of every
                    // fiscal position of the position.
                    Money conguaglio_a_debito = CedolinoElemento.getTot(posizionelavoratore, 4504, 1);
                    debito_1001_tot_dovuto = MathUtils.sumWithNull(new BigDecimal[] { debito_1001_tot_dovuto, Money.getValue(conguaglio_a_debito) });
                    
                    // Slot 3 of getCrediti, the 4512 Renzi debit, is what tributo 1655 reports.
                    List<Money> list = this.getCrediti(posizionelavoratore);
                    Money credito_renzi_conguaglio_a_debito = list.get(3);
                    debito_1655_tot_dovuto = MathUtils.sumWithNull(new BigDecimal[] { debito_1655_tot_dovuto, Money.getValue(credito_renzi_conguaglio_a_debito) });
                    
                    List<Posizionefiscale> posFiscali = posizionelavoratore.getPosizionefiscaleArray();
                    if (posFiscali != null) {
                        for (Posizionefiscale posizionefiscale : posFiscali) {
                            BigDecimal imposta = posizionefiscale.getImpostanetta();
                            debito_1001_tot_dovuto = MathUtils.sumWithNull(new BigDecimal[] { debito_1001_tot_dovuto, imposta });
                        }
                    }
                    // 1012 takes the position's TFR-related IRPEF debit. 1002 and 1053 come from
                    // getDebitoIrpefTsAltroTot, called with the tributo code itself and -1.
                    BigDecimal cessaz_ts = posizionelavoratore.getDebitoIrpefTsTotPerGestioneTfr();
                    debito_1012_tot_dovuto = MathUtils.sumWithNull(new BigDecimal[] { debito_1012_tot_dovuto, cessaz_ts });
                    
                    BigDecimal altro_ts = posizionelavoratore.getDebitoIrpefTsAltroTot("1002", -1);
                    debito_1002_tot_dovuto = MathUtils.sumWithNull(new BigDecimal[] { debito_1002_tot_dovuto, altro_ts });
                    
                    BigDecimal altro2_ts = posizionelavoratore.getDebitoIrpefTsAltroTot("1053", -1);
                    debito_1053_tot_dovuto = MathUtils.sumWithNull(new BigDecimal[] { debito_1053_tot_dovuto, altro2_ts });
                }
                
                BigDecimal debito_1712_tot_dovuto = null;
                BigDecimal debito_1713_tot_dovuto = null;
                BigDecimal credito_tot_6781 = null;
                // Workers in force are fetched every month but used only in December. There, 1712
                // and 1713 are computed for each subordinate worker using the calendar returned by
                // TfrFondo.getCalTfrEnd. Workers that are not subordinate are skipped.
                List<Lavoratore> lavoratori = getImpresa().getLavoratoriInForzaPerMese(mese, anno);
                if (mese == 12) {
                    for (Lavoratore lavoratore : lavoratori) {
                        if (lavoratore.isSubordinato()) {  
                            Subordinato sub = lavoratore.getToSubordinato();
                            Calendar cal3112 = TfrFondo.getCalTfrEnd(lavoratore, anno);
                            BigDecimal debito_1712_dovuto = TfrAzienda.calcAcconto1712PerSub(cal3112, sub, anno);
                            debito_1712_tot_dovuto = MathUtils.sumWithNull(new BigDecimal[] { debito_1712_tot_dovuto, debito_1712_dovuto });
                            BigDecimal debito_1713_dovuto = TfrAzienda.calcSaldo1713DovutoPer770(cal3112, sub, anno);
                            // When this branch is taken, the absolute 1713 amount is added to the
                            // 6781 credit and 1713 is not accumulated for that worker.
                            if (MathUtils.isLessThanZero(debito_1713_dovuto)) { // TODO: Questa condizione si verifica ???
                                // For example, a 1713 balance of -25 adds 25 to the 6781 credit
                                // and nothing to the 1713 total.
                                BigDecimal credito_6781 = MathUtils.abs(debito_1713_dovuto);
                                credito_tot_6781 = MathUtils.sumWithNull(new BigDecimal[] { credito_tot_6781, credito_6781 });
                            } else {
                                debito_1713_tot_dovuto = MathUtils.sumWithNull(new BigDecimal[] { debito_1713_tot_dovuto, debito_1713_dovuto });
                            }
                        }
                    }
                }

                // Controlli vari
                if (!isBatchMode()) {
                    // Consistency warnings, shown only outside batch mode, which never stop the
                    // export. If subordinates are in force, or else if parasubordinates are, a
                    // month with zero positions raises a warning. Otherwise the count of
                    // subordinates plus parasubordinates in force must equal the number of
                    // positions.
                    String WARN_MSG_1 = "Incongruenza per il mese " + DateUtils.monthToString(mese) + " " + anno + ": non risultano posizioni di lavoro";
                    if (getImpresa().isSubordinatiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.UNDEFINED)) {
                        if (ListUtils.getSize(posizioni) == 0) {
                            Global.showWarning(WARN_MSG_1);
                        }
                    } else if (getImpresa().isParasubordinatiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.UNDEFINED)) {
                        if (ListUtils.getSize(posizioni) == 0) {
                            Global.showWarning(WARN_MSG_1);
                        }
                    } else {
                        int forza_lav = ListUtils.getSize(getImpresa().getSubiInForza(mese, anno)) + ListUtils.getSize(getImpresa().getParasubiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.UNDEFINED));
                        int numPosTot = ListUtils.getSize(posizioni);
                        String WARN_MSG_2 = "Incongruenza per il mese " + DateUtils.monthToString(mese) + " " + anno + ": la forza lavoro è pari a " + forza_lav + Consts.NEW_LINE + "ma il numero di posizioni di lavoro elaborate è " + numPosTot;
                        // For example, 3 subordinates and 1 parasubordinate in force pass against
                        // 4 positions but raise a warning against 3.
                        if (forza_lav != numPosTot) {
                            Global.showWarning(WARN_MSG_2);
                        }
                    }
                }
                
                // Each tributo gets an entry only when its total is non-null and positive. The put
                // order 1001, 1002, 1012, 1053, 1655, 1712, 1713, 6781 is the row order within the
                // month.
                if (debito_1001_tot_dovuto != null && MathUtils.isPositive(debito_1001_tot_dovuto)) {
                    map.put("1001", new RecordF24Tributo(periodoRifMeseAnno, debito_1001_tot_dovuto));
                }
                if (debito_1002_tot_dovuto != null && MathUtils.isPositive(debito_1002_tot_dovuto)) {
                    map.put("1002", new RecordF24Tributo(periodoRifMeseAnno, debito_1002_tot_dovuto));
                }
                if (debito_1012_tot_dovuto != null && MathUtils.isPositive(debito_1012_tot_dovuto)) {
                    map.put("1012", new RecordF24Tributo(periodoRifMeseAnno, debito_1012_tot_dovuto));
                }
                if (debito_1053_tot_dovuto != null && MathUtils.isPositive(debito_1053_tot_dovuto)) {
                    map.put("1053", new RecordF24Tributo(periodoRifMeseAnno, debito_1053_tot_dovuto));
                }
                if (debito_1655_tot_dovuto != null && MathUtils.isPositive(debito_1655_tot_dovuto)) {
                    map.put("1655", new RecordF24Tributo(periodoRifMeseAnno, debito_1655_tot_dovuto));
                }
                if (debito_1712_tot_dovuto != null && MathUtils.isPositive(debito_1712_tot_dovuto)) {
                    map.put("1712", new RecordF24Tributo(periodoRifMeseAnno, debito_1712_tot_dovuto));
                }
                if (debito_1713_tot_dovuto != null && MathUtils.isPositive(debito_1713_tot_dovuto)) {
                    map.put("1713", new RecordF24Tributo(periodoRifMeseAnno, debito_1713_tot_dovuto));
                }
                // 6781 is tested with isGreaterThanZero on a total that can be non-null only in
                // December.
                if (MathUtils.isGreaterThanZero(credito_tot_6781)) {
                    map.put("6781", new RecordF24Tributo(periodoRifMeseAnno, credito_tot_6781));
                }

                for (Map.Entry<String, RecordF24Tributo> entry : map.entrySet()) {
                    String cod_tributo = entry.getKey();
                    RecordF24Tributo record = entry.getValue();
                    // "__SVST01U00__.G1_ritenute_operate"
                    BigDecimal ritenute_operate = record.getRitenuteOperate();
                    // "__SVST01U00__.G2_periodo_rif"
                    String _periodo_rif = record.getPeriodoAsString();
                    // G3_ritenute_versate
                    BigDecimal importo_versato = null;  // TODO: Qual'è il valore corretto qui da assegnare ?
                    // The paid amount is taken before the 1712 reduction below, so with auto it
                    // reports the gross 1712 total. For example, a 1712 of 300 and a 6781 credit
                    // of 50 give 250 withheld (field 002) and 300 paid (field 007).
                    if (auto) {
                        importo_versato = ritenute_operate;
                    }
                    // 1712 is reduced by the December 6781 credit, taken from the local total
                    // rather than from the map. If the result is not positive, no 1712 row is
                    // written.
                    if (cod_tributo.equals("1712")) {
                        ritenute_operate = MathUtils.subtractWithNull(new BigDecimal[] { ritenute_operate, credito_tot_6781 });
                    }
                    // 6781 produces no ST row. Its amount is stored for addSezioneSX, which writes
                    // it to SX001002 and adds it into SX004004.
                    if (cod_tributo.equals("6781")) {
                        importoCod6781 = MathUtils.sumWithNull(new BigDecimal[] { ritenute_operate });
                    } else {
                        if (MathUtils.isGreaterThanZero(ritenute_operate)) {
                            addToRecordList("ST0" + toString(r, "0") + "001", _periodo_rif, AeFieldType.D6_NON_POS, progre, mapST);
                            addToRecordList("ST0" + toString(r, "0") + "002", toString(ritenute_operate), AeFieldType.VP_NON_POS, progre, mapST);
                            addToRecordList("ST0" + toString(r, "0") + "006", "", AeFieldType.VP_NON_POS, progre, mapST);
                            addToRecordList("ST0" + toString(r, "0") + "007", toString(importo_versato), AeFieldType.VP_NON_POS, progre, mapST);
                            addToRecordList("ST0" + toString(r, "0") + "008", "", AeFieldType.VP_NON_POS, progre, mapST);
                            addToRecordList("ST0" + toString(r, "0") + "009", "", AeFieldType.CB_NON_POS, progre, mapST);
                            addToRecordList("ST0" + toString(r, "0") + "011", cod_tributo, AeFieldType.AN_NON_POS, progre, mapST);
                            addToRecordList("ST0" + toString(r, "0") + "014", getStrDataVersamento(importo_versato, mese, anno, auto), AeFieldType.DATA_NON_POS, progre, mapST);
                            // Same twelve-rows-per-module wrap as in SV, with the counter shared
                            // by every month of this pass.
                            if (++r > 13) { // 2..13
                                r = 2;
                                progre++;
                            }
                        }
                    }
                }
            }
        }

        // The second pass restarts at module 1, row 14. The regional 3802 rows therefore occupy
        // rows 14 to 25 of the same modules that hold the first pass's rows, and addToRecordList
        // appends them to those modules' existing lists.
        progre = 1;
        r = 14;
        for (int mese = 1; mese <= 11; mese++) {
            // One tributo map per region for each month. LinkedHashMap keeps regions in the order
            // they were first met, and that order becomes the row order.
            Map<Regione, Map<String, RecordF24Tributo>> mapRegioni = new LinkedHashMap<Regione, Map<String, RecordF24Tributo>>();
            List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(getImpresa(), mese, anno);
            if (posizioni != null) {
                for (Posizionelavoratore posizionelavoratore : posizioni) {
                    List<Posizionefiscale> posFiscali = posizionelavoratore.getPosizionefiscaleArray();
                    if (posFiscali != null) {
                        for (Posizionefiscale posizionefiscale : posFiscali) {
                            BigDecimal addiz_reg = posizionefiscale.getAddizregionale();
                            // The region is resolved from the worker's regional surcharge data for
                            // the year before the reference year, and it is looked up again for
                            // every fiscal position.
                            Regione regione = getRegione(posizionelavoratore);
                            Map<String, RecordF24Tributo> map = mapRegioni.get(regione);
                            // The first amount for a region creates its map. Later amounts read
                            // the existing 3802 record, which is always present because 3802 is
                            // the only key ever put, and replace it with a new record holding the
                            // running sum. For example, 40 and then 25 for the same region leave
                            // one 3802 record of 65.
                            if (map == null) {
                                map = new LinkedHashMap<String, RecordF24Tributo>();
                            } else {
                                RecordF24Tributo record = map.get("3802");
                                // "__SVST01U00__.G1_ritenute_operate"
                                BigDecimal addiz_reg_old = record.getRitenuteOperate();
                                addiz_reg = MathUtils.sumWithNull(new BigDecimal[] { addiz_reg_old, addiz_reg });
                            }
                            MeseAnno periodoRifMeseAnno = new MeseAnno(mese, anno);
                            map.put("3802", new RecordF24Tributo(periodoRifMeseAnno, addiz_reg));
                            mapRegioni.put(regione, map);
                        }
                    }
                }

                // Each region's 3802 total becomes one row when it is positive, dated with the
                // month of this pass.
                for (Map.Entry<Regione, Map<String, RecordF24Tributo>> entry : mapRegioni.entrySet()) {
                    Regione regione = entry.getKey();
                    Map<String, RecordF24Tributo> mapTributi = entry.getValue();
                    String cod_agenzia_entrate = regione.getCodagenziaentrate();
                    // TODO: Codice erario (R0B + codice regione (2 cifre))
                    for (Map.Entry<String, RecordF24Tributo> entry2 : mapTributi.entrySet()) {
                        // "__SVST01U00__.G0_cod_tributo"
                        String cod_tributo = entry2.getKey();
                        RecordF24Tributo record = entry2.getValue();
                        // "__SVST01U00__.G1_ritenute_operate"
                        BigDecimal ritenute_operate = record.getRitenuteOperate();
                        // "__SVST01U00__.G2_periodo_rif"
                        String _periodo_rif = record.getPeriodoAsString();
                        // G3_ritenute_versate
                        BigDecimal importo_versato = null;  // TODO: Qual'è il valore corretto qui da assegnare ?
                        if (auto) {
                            importo_versato = ritenute_operate;
                        }
                        if (MathUtils.isGreaterThanZero(ritenute_operate)) {
                            addToRecordList("ST0" + toString(r, "0") + "001", _periodo_rif, AeFieldType.D6_NON_POS, progre, mapST);
                            addToRecordList("ST0" + toString(r, "0") + "002", toString(ritenute_operate), AeFieldType.VP_NON_POS, progre, mapST);
                            addToRecordList("ST0" + toString(r, "0") + "006", "", AeFieldType.VP_NON_POS, progre, mapST);
                            addToRecordList("ST0" + toString(r, "0") + "007", toString(importo_versato), AeFieldType.VP_NON_POS, progre, mapST);
                            addToRecordList("ST0" + toString(r, "0") + "008", "", AeFieldType.VP_NON_POS, progre, mapST);
                            addToRecordList("ST0" + toString(r, "0") + "009", "", AeFieldType.CB_NON_POS, progre, mapST);
                            addToRecordList("ST0" + toString(r, "0") + "011", cod_tributo, AeFieldType.AN_NON_POS, progre, mapST);
                            addToRecordList("ST0" + toString(r, "0") + "014", getStrDataVersamento(importo_versato, mese, anno, auto), AeFieldType.DATA_NON_POS, progre, mapST);
                            // Rows 14 to 25 hold twelve regional rows per module before moving on
                            // to the next module.
                            if (++r > 25) { // 14..25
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
     * Region of the regional surcharge for the position's worker, resolved for the year before the
     * reference year, the same offset used for the 730 data in addSezioneSX.
     */
    private Regione getRegione(Posizionelavoratore posizionelavoratore) {
        return IrpefAddizionaleregionale.getRegioneAddizionale(posizionelavoratore.getToLavoratore(), getAnnoRiferimento() - 1);
    }

    public List<ValoriRecordI_770S> getValoriNonPosizionaliRecordI() {
        List<ValoriRecordI_770S> list = new ArrayList<ValoriRecordI_770S>();

        if (operazioni_straordinarie) {
            Sostituto sostituto = getSostituto();
            addToRecordList("SY001001", sostituto.cf_piva, AeFieldType.CF_NON_POS, list);
        }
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

    /**
     * Appends the entries that addToRecord builds for one field to the list of module progre. A
     * new list is built from the old entries plus the new ones and put back, so entries keep call
     * order. With bF24FieldsAuto, any field listed in F24_FIELDS is also reported to exportLogger
     * through addWarningF24.
     */
    private <T> void addToRecordList(String fieldName, String str, AeFieldType type, int progre, Map<Integer, List<ValoriRecordD_770S>> map) {

        String classname = null;
        classname = "ValoriRecordD_770S";
        
        // The class name is fixed to ValoriRecordD_770S, so every entry in the map is a record D
        // value whatever the field prefix.
        List<ValoriRecordD_770S> actual_value = addToRecord(fieldName, str, type, "it.galrodor.paghe.reporting.export.m770." + classname, progre);
        List<ValoriRecordD_770S> list = new ArrayList<ValoriRecordD_770S>();
        List<ValoriRecordD_770S> old_value = map.get(progre);
        if (old_value != null) {
            list.addAll(old_value);
        }
        list.addAll(actual_value);
        map.put(progre, list);

        if (bF24FieldsAuto && ListUtils.isNotEmpty(F24_FIELDS) && F24_FIELDS.contains(fieldName)) {
            exportLogger.addWarningF24(fieldName);
        }
    }

    private static void addToRecordList(String string, String str, AeFieldType type, List<ValoriRecordI_770S> list) {
        String classname = null;
        String record_id = string.substring(0, 2);
        if (record_id.equals("SY")) {
            classname = "ValoriRecordI_770S";
        } else {
            throw new RuntimeException("Error");
        }
        List<ValoriRecordI_770S> list2 = addToRecord(string, str, type, "it.galrodor.paghe.reporting.export.m770." + classname);
        list.addAll(list2);
    }
    
    /**
     * Confronta i totali dei campi 393, 394 e 395 delle CU con i valori del quadro SX49 colonne 3, 4 e 5.
     * @param valoriDiControllo 
     */
    public void controlloIncrociatoConCu(List<BigDecimal> valoriDiControllo) {
    	
    	// The CU record definitions for fields 393, 394 and 395 are looked up by model year with
    	// the fixed argument 8. The worker totals are summed over the CU workers of the company's
    	// first CU header for the reference year.
    	Curecord cuRecord393 = Curecord.get(this.getAnnoModello(), 8, 393);
    	Curecord cuRecord394 = Curecord.get(this.getAnnoModello(), 8, 394);
    	Curecord cuRecord395 = Curecord.get(this.getAnnoModello(), 8, 395);
    	
    	// Indices 0 to 2 must be SX049 columns 3, 4 and 5, as passed by addSezioneSX; a shorter
    	// list throws IndexOutOfBoundsException.
    	BigDecimal m770Sx49c3 = valoriDiControllo.get(0);
    	BigDecimal m770Sx49c4 = valoriDiControllo.get(1);
    	BigDecimal m770Sx49c5 = valoriDiControllo.get(2);
    	
    	BigDecimal cuTot393 = null;
    	BigDecimal cuTot394 = null;
    	BigDecimal cuTot395 = null;
    	
        Impresa contribuente = this.getImpresa();
        getImpresaCorrente();
        Cuimpresa cuImpresa = Cuimpresa.getFirst(getAnnoRiferimento(), contribuente);
        // Without a CU header, or with no CU workers, the check is skipped and nothing is logged.
        if (cuImpresa != null) {
            // PER OGNI LAVORATORE
            Map<Personafisica, List<Culavoratore>> mapLavoratori = Culavoratore.getCuLavMap(cuImpresa);
            if (mapLavoratori.size() > 0) {
                Iterator<Map.Entry<Personafisica, List<Culavoratore>>> itLav = mapLavoratori.entrySet().iterator();
                while (itLav.hasNext()) {
                    Map.Entry<Personafisica, List<Culavoratore>> entry = itLav.next();
                    Personafisica pf = entry.getKey();
                    List<Culavoratore> listCuLavPerPf = entry.getValue();
                    // Every CU of every person is added, so a person with several CUs contributes
                    // each one of them.
                    for (Culavoratore cuLav : listCuLavPerPf) {
                        // PER OGNI RECORD
                        Culavrecord cuLavRecord393 = Culavrecord.get(cuLav, cuRecord393);
                        Culavrecord cuLavRecord394 = Culavrecord.get(cuLav, cuRecord394);
                        Culavrecord cuLavRecord395 = Culavrecord.get(cuLav, cuRecord395);
                        cuTot393 = MathUtils.sumWithNull(new BigDecimal[] { cuTot393, Culavrecord.getValoreAsBd(cuLavRecord393) });
                        cuTot394 = MathUtils.sumWithNull(new BigDecimal[] { cuTot394, Culavrecord.getValoreAsBd(cuLavRecord394) });
                        cuTot395 = MathUtils.sumWithNull(new BigDecimal[] { cuTot395, Culavrecord.getValoreAsBd(cuLavRecord395) });
                        
                    } // End for lav
                } // End while lav
                
                // Only the 770 side is rounded, with roundAsEuro, while the CU totals are compared
                // as summed. A mismatch is logged to exportLogger as a message and does not stop
                // the export; a null on either side is left for areEqual to judge.
                BigDecimal m770Sx49c3Rounded = MathUtils.roundAsEuro(m770Sx49c3);
	        	if (!MathUtils.areEqual(m770Sx49c3Rounded, cuTot393)) { 
	        		exportLogger.addMessage("Il totale estratto dal campo 393 delle CU, non è quivalente al campo SX49 colonna 3 del 770: " + m770Sx49c3Rounded + " <> " + cuTot393);
	        	}

	        	BigDecimal m770Sx49c4Rounded = MathUtils.roundAsEuro(m770Sx49c4);
	        	if (!MathUtils.areEqual(m770Sx49c4Rounded, cuTot394)) { 
	        		exportLogger.addMessage("Il totale estratto dal campo 394 delle CU, non è quivalente al campo SX49 colonna 4 del 770: " + m770Sx49c4Rounded + " <> " + cuTot394);
	        	}

	        	BigDecimal m770Sx49c5Rounded = MathUtils.roundAsEuro(m770Sx49c5);
	        	if (!MathUtils.areEqual(m770Sx49c5Rounded, cuTot395)) { 
	        		exportLogger.addMessage("Il totale estratto dal campo 395 delle CU, non è quivalente al campo SX49 colonna 5 del 770: " + m770Sx49c5Rounded + " <> " + cuTot395);
	        	}
            } // End if where mapLavoratori
        } // End if where impresa
    	
    }

}
