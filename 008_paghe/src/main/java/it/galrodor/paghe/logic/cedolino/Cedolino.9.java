package it.galrodor.paghe.logic.cedolino;

import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anno.a2007.IrpefAddizException;
import it.galrodor.paghe.logic.anno.a2007.Irpef_2007_Addizionali;
import it.galrodor.paghe.logic.anno.a2014.Altro_2014;
import it.galrodor.paghe.logic.assenze.CalcoloAssenza;
import it.galrodor.paghe.logic.main.Inps;
import it.galrodor.paghe.logic.main.IrpefAddizionali;
import it.galrodor.paghe.logic.main.Quantita3;
import it.galrodor.paghe.logic.main.Retribuzione;
import it.galrodor.paghe.logic.main.TimeIntervalPaghe;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionerateo;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Tipofoglio;
import it.galrodor.paghe.logic.paghe.Tiporateo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.MeseAnno;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Cedolino extends CedolinoPresenze {

    private static final Logger LOGGER = Logger.getLogger(Cedolino.class.getName());

    /**
     * Liquidates the residual accrual (rateo) of the given type as a payslip element. It returns
     * without writing anything when the position has no rateo of this type or its unit of measure
     * is null or not positive.
     */
    private void subLiquidaResidui(final Tiporateo tipo, int idYear12Elem) {
        // ATTENZIONE A NON CONFONDERE I DUE CONCETTI
        final it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = getDbEntityCedolino();

        final Datoretributivo dato = Datoretributivo.getEuristico(getPosizioneLavoratore());
        final Posizionerateo pos_rateo = Posizionerateo.get(getPosizioneLavoratore(), tipo);
        if (pos_rateo == null) {
            return;
        }
        final Short idUm = pos_rateo.getIdunitamisura();
        if ((idUm == null) || (idUm <= 0)) {
            return;
        }

        BigDecimal _importo = null;
        Quantita3 q3 = pos_rateo.getResiduoTotAsQuantitaObj();
       
        final BigDecimal liquidatoTot = q3.getValore();
       
        // The residual total is stored as the liquidated total before any unit conversion, so it
        // keeps the rateo's own unit.
        pos_rateo.setLiquidatoTot(liquidatoTot);
       
        if (q3 == null) {
            return;
        }
        	
        // Quantity and unit price must use the same unit: days pair with the daily pay and hours
        // with the hourly pay. If the payslip is neither, the amount stays null.
        if (isAGiorni()) {
            q3 = q3.toGiorni();
            _importo = Money.toBigDecimal(getRetribGiornaliera(dato));
        } else if (isAOre()) {
            q3 = q3.toOre();
            _importo = Money.toBigDecimal(getRetribOraria(dato));
        }
        String note = null;
        // The progressive number is computed from the element id passed in, before the id may be
        // switched below. Adding 1 puts the new row after the existing ones.
        int progressivo = CedolinoElemento.getProgressivo(getPosizioneLavoratore(), idYear12Elem) + 1;
        if (!q3.isGreaterThanZero()) {
            // <residuo <= 0>
            q3.valore = q3.getValore().abs();

            note = "rateo " + tipo.getDescrizione();
            boolean bCalcolaCong = this.getIrpefMese().isCalcolaConguaglio();
            // With year-end adjustment the id is 4537, otherwise 4536. In both branches the unit
            // amount is reduced by the employee-side INPS contributions.
            if (bCalcolaCong) {
                idYear12Elem = 4537;
                _importo = toNettoAlLordoIrpef(_importo);
            }else{
                idYear12Elem = 4536;
                _importo = toNetto(_importo);
            }
        }

        // getOrCreate reuses the element with the same id and progressive number, so a rerun
        // updates that row.
        CedolinoElemento cedElem2 = CedolinoElemento.getOrCreate(_dbentitycedolino, dato, idYear12Elem, progressivo, 9);
        cedElem2.setQuantitaObj(q3);
        cedElem2.setImporto(_importo);
        cedElem2.setNote(note);

        CayennePoConnection.myCommit(0);
    }

    private BigDecimal toNetto(final BigDecimal _importo) {
        Inps _inps = getInps();
        Money contrib = _inps.calcContributiCaricoLavoratore(Money.euro(_importo));
        BigDecimal _importo2  = MathUtils.subtractWithNull(_importo, contrib.getValue());
        return _importo2;
    }

    private BigDecimal toNettoAlLordoIrpef(final BigDecimal _importo) {
        Inps _inps = getInps();
        Money contrib = _inps.calcContributiCaricoLavoratore(Money.euro(_importo));
        BigDecimal _importo2  = MathUtils.subtractWithNull(_importo, contrib.getValue());
        return _importo2;
    }

    public boolean isPtVerticaleOMisto() {
        boolean b = false;
        if (isSubordinato()) {
            InpsQualifica2 q2 = getPosizioneSub().getToInpsQualifica2();
            if (q2 != null) {
                if (q2.isPartTimeVerticaleOppureMisto()) {
                    b = true;
                }
            }
        }
        return b;
    }

    protected void liquidaFerie(final Posizionesubordinato pos_sub) {
        // 2202 is the holiday element. On domestic-work contracts its quantities, together with
        // 2214, are added to paid hours and days.
        final int id_year_12_elem = 2202;
        
        subLiquidaResidui(Tiporateo.get(1), id_year_12_elem);
        if (pos_sub.getToContrattodettaglio().isLavoroDomestico()) {
            // elementi le cui quantita' si sommano a ore e giorni retribuiti
            final List<Integer> listIdElem = new ArrayList<Integer>();
            listIdElem.add(2202);
            listIdElem.add(2214);
            updateAltro(listIdElem);
        }
    }

    protected void liquidaPermessiResidui(final Posizionesubordinato pos_sub) {
        // Positions managed through Cassa Edile do not liquidate permits here. The domestic-work
        // update below still runs for them.
        if (!pos_sub.isGestioneCassaEdile()) {
            subLiquidaResidui(Tiporateo.get(2), 2102);
            subLiquidaResidui(Tiporateo.get(3), 2302);
            subLiquidaResidui(Tiporateo.get(4), 2127);
            subLiquidaResidui(Tiporateo.get(5), 5620);
        }
        if (pos_sub.getToContrattodettaglio().isLavoroDomestico()) {
            // elementi le cui quantita' si sommano a ore e giorni retribuiti
            final List<Integer> listIdElem = new ArrayList<Integer>();
            listIdElem.add(2102);
            listIdElem.add(2114);
            listIdElem.add(2302);
            listIdElem.add(2314);
            listIdElem.add(2127);
            listIdElem.add(2126);
            updateAltro(listIdElem);
        }
    }

    /**
     * Adds the hours (type 1) and days (type 2) of the listed elements, taken from all months of
     * the position, to the paid hours and days of the first retribution datum. Null values on
     * either side are handled by sumWithNull.
     */
    private void updateAltro(final List<Integer> listIdElem) {
        Posizionesubordinato pos_sub = getPosizioneSub();
    	List<CedolinoElemento> listMerged = CedolinoElemento.getList(getPosizioneLavoratore(), listIdElem, -1);
        Quantita3 qntRateoHh = CedolinoElemento.getQntTot(pos_sub, 1, listMerged);
        Quantita3 qntRateiGg = CedolinoElemento.getQntTot(pos_sub, 2, listMerged);
        final BigDecimal hhFerie = qntRateoHh.getValore();

        final Datoretributivo dato = pos_sub.getFirstDatoRetributivo();
        BigDecimal hh_retribuite = dato.getOreretribuite();
        BigDecimal gg_retribuiti = dato.getGiorniretribuiti();
        hh_retribuite = MathUtils.sumWithNull(hh_retribuite, hhFerie);
        final BigDecimal ggFerie = qntRateiGg.getValore();
        gg_retribuiti = MathUtils.sumWithNull(gg_retribuiti, ggFerie);

        dato.setGiorniretribuiti(gg_retribuiti);
        dato.setOreretribuite(hh_retribuite);
        // The datum is committed first, and only then are the contribution and INPS days
        // recomputed from the updated paid days.
        commit();

        getPresenze().aggiornaGiorniContribEGiorniInps(dato);
    }


    protected void calcolaAddizionaliDovuteASaldoEAnticipoPerNuovoAnno() {
        /*
         * NON modifica gli importi da addebitare al lavoratore, salvo i seguenti campi:
         * PosizioneFiscaleAnno.addizcomunaleSaldoResiduo
         * PosizioneFiscaleAnno.addizregionale
         * PosizioneFiscaleAnno.getOrCreateAnnoSuccessivo.addizcomunaleAnticipoDovuto
         */
        IrpefAddizionali irpef_addiz_corr = getIrpefAddizAnnoCorr();
        if (irpef_addiz_corr == null) {
        	return;
        }
        Posizionefiscaleanno _pfa = getPosizionefiscaleanno();
        BigDecimal addiz_comu_saldo_residuo = Consts.BD_ZERO;
        BigDecimal addiz_reg_saldo = Consts.BD_ZERO;
        BigDecimal addiz_comu_anticipo = Consts.BD_ZERO;
        // If the calculation throws, the error is shown and the value stays zero. That zero is
        // still written to the fiscal position below.
        try {
            addiz_comu_saldo_residuo = irpef_addiz_corr.recalcAddizComunaleAlNettoDellAnticipo(isBatchMode(), isHideWarnings());
            // The advance for the following year stays zero when the employment ended in this year
            // or earlier.
            if (!_pfa.isCessatoInAnnoOPrima()) {
                addiz_comu_anticipo = Money.toBigDecimal(irpef_addiz_corr.calcAddComunaleAcconto()); // anticipo dovuto
            }
        } catch (IrpefAddizException e) {
            e.showWError(null);
        }
        try {
            addiz_reg_saldo = irpef_addiz_corr.__calcAddRegionale(); // Non serve inserire qui alcun parametro
        } catch (IrpefAddizException e) {
            e.showWError(null);
        }
        _pfa.__setAddizcomunaleSaldoResiduo(addiz_comu_saldo_residuo);
        _pfa._setAddizregionale(addiz_reg_saldo);
        // The advance is stored on the next year's fiscal position, which is created if it does
        // not exist yet.
        _pfa.getOrCreateAnnoSuccessivo().__setAddizcomunaleAnticipoDovuto(addiz_comu_anticipo);
        CayennePoConnection.myCommit(0);
    }

    /**
     * Inserisce gli elementi dell'addizionale regionale e dell'addizionale comunale
     * relative all'anno corrente.
     *
     * @throws IrpefAddizException
     */
    private void addAltriElementiPerNFOR() throws IrpefAddizException {
        // ATTENZIONE A NON CONFONDERE I DUE CONCETTI
        it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = getDbEntityCedolino();

        // Inizializzazione
        final Datoretributivo dato = getPosizioneLavoratore().getFirstDatoRetributivo();
        getPosizionefiscaleanno();

        // Init variabili
        final CedolinoElemento cedelem_addiz_reg_sald_anno_corr = CedolinoElemento.getOrCreateDefault(_dbentitycedolino, dato, 4523, 9);
        final CedolinoElemento cedelem_addiz_com_sald_anno_corr = CedolinoElemento.getOrCreateDefault(_dbentitycedolino, dato, 4522, 9);

        final int anno = getAnno();
        final String nota_corr = "anno " + anno;

        cedelem_addiz_reg_sald_anno_corr.setNote(nota_corr);

        cedelem_addiz_com_sald_anno_corr.setNote(nota_corr);

        IrpefAddizionali irpef_addiz_corr = getIrpefAddizAnnoCorr();
        BigDecimal imponibile = getPosizionefiscale().getImponibileIrpefNetto();
        // Both surcharges are computed on the net IRPEF taxable income of the current position.
        BigDecimal addizCom = irpef_addiz_corr.calcAddizComunaleTot(imponibile, true);
        // The cast requires the current-year object to be an Irpef_2007_Addizionali; any other
        // implementation throws ClassCastException here.
        BigDecimal addizReg = ((Irpef_2007_Addizionali) irpef_addiz_corr).__calcAddRegionale(imponibile);

        cedelem_addiz_reg_sald_anno_corr.setImporto(addizReg);

        cedelem_addiz_com_sald_anno_corr.setImporto(addizCom);

        CayennePoConnection.myCommit(0);
    }

    protected void addAltriElementiFineRapportoNonImponinibili() {
        // ATTENZIONE A NON CONFONDERE I DUE CONCETTI
        it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = getDbEntityCedolino();

        final Datoretributivo dato = getPosizioneLavoratore().getFirstDatoRetributivo();
        final Posizionefiscaleanno pfa = getPosizionefiscaleanno();
        pfa.getPrecedente();
        // Without a previous-year object, a and b stay null, and the previous-year elements get a
        // null amount.
        final IrpefAddizionali addizAnnoPrec = getIrpefAddizAnnoPrec();
        Money a = null;
        Money b = null;
        if (addizAnnoPrec != null) {
            // The previous year is read as a full year (month 12, flag false), while the current
            // year uses the payslip month with the flag set. Index 3 of the municipal list and
            // index 2 of the regional list are the values placed on the payslip.
            List<Money> list1 = addizAnnoPrec.getAddizComAnno(12, false); // TODO: creare un caso di test per 'addizAnnoPrec'
            List<Money> list2 = addizAnnoPrec.getAddizRegAnno(12, false); // TODO: creare un caso di test per 'addizAnnoPrec'
            a = list1.get(3);
            b = list2.get(2);
        }

        final IrpefAddizionali addizAnnoCorr = getIrpefAddizAnnoCorr();
        final List<Money> list3 = addizAnnoCorr.getAddizComAnno(getMese(), true);
        final List<Money> list4 = addizAnnoCorr.getAddizRegAnno(getMese(), true);

        // Init variabili
        final CedolinoElemento cedelem_addiz_reg_sald_anno_prec = CedolinoElemento.getOrCreateDefault(_dbentitycedolino, dato, 4525, 9);
        final CedolinoElemento cedelem_addiz_reg_sald_anno_corr = CedolinoElemento.getOrCreateDefault(_dbentitycedolino, dato, 4523, 9);

        final CedolinoElemento cedelem_addiz_com_sald_anno_prec = CedolinoElemento.getOrCreateDefault(_dbentitycedolino, dato, 4524, 9);
        final CedolinoElemento cedelem_addiz_com_sald_anno_corr = CedolinoElemento.getOrCreateDefault(_dbentitycedolino, dato, 4522, 9);
        final int anno = getAnno();
        final String nota_corr = "anno " + anno;
        final String nota_prec = "anno " + (anno - 1);
        cedelem_addiz_reg_sald_anno_prec.setNote(nota_prec);
        cedelem_addiz_reg_sald_anno_corr.setNote(nota_corr);
        cedelem_addiz_com_sald_anno_prec.setNote(nota_prec);
        cedelem_addiz_com_sald_anno_corr.setNote(nota_corr);

        // Imposto la quantita': 1
        cedelem_addiz_reg_sald_anno_prec.setQuantita(it.galrodor.swing.Consts.UNO); // TODO: confermare l'Agenzia delle Entrate
        cedelem_addiz_reg_sald_anno_corr.setQuantita(it.galrodor.swing.Consts.UNO);
        cedelem_addiz_com_sald_anno_prec.setQuantita(it.galrodor.swing.Consts.UNO);
        cedelem_addiz_com_sald_anno_corr.setQuantita(it.galrodor.swing.Consts.UNO);
        // Imposto l'importo dell'anno precedente
        cedelem_addiz_com_sald_anno_prec.setImportoAsMoney(a);
        cedelem_addiz_reg_sald_anno_prec.setImportoAsMoney(b);
        // Imposto l'importo dell'anno corrente
        cedelem_addiz_com_sald_anno_corr.setImportoAsMoney(list3.get(3));
        cedelem_addiz_reg_sald_anno_corr.setImportoAsMoney(list4.get(2));

        // Commit DB
        CayennePoConnection.myCommit(0);

    }


    public boolean isCedolinoFineRapportoOSuccessivo() {
        boolean b = false;
        // Only sheet type 1 can qualify.
        if (getIdTipoFoglio() == 1) {
            Date date = getLavoratore().getCessazionedata();
            if (date != null) {
                Calendar calCess = DateUtils.date2Calendar(date);
                TimeIntervalPaghe ti = getPosizioneLavoratore().getTimeIntervalPagheDaDatoRetri();
                if (ti == null) {
                    LOGGER.log(Level.WARNING, "TimeIntervalPaghe è null per la posizione " + getPosizioneLavoratore()); // TODO rendere parlante questo messaggio di warning
                } else {
                    Calendar calEndPos = ti.getCalEnd();
                    // True when the termination date falls on or before the end of the position's
                    // pay interval.
                    if (calCess.compareTo(calEndPos) <= 0) {
                        b = true;
                    }
                }
            }
        }
        return b;
    }

    public boolean isCedolinoSuccessivoFineRapporto() {
        if (getIdTipoFoglio() == 1) {
            return getPosizioneLavoratore().isPosizioneSuccessivaFineRapporto();
        }
        return false;
    }

    public boolean isMeseCessazione() {
        int mese = getMese();
        int anno = getAnno();
        Lavoratore l = getLavoratore();
        boolean b = l.isCessato(mese, anno);
        return b;
    }


    public Money calcQuattordicesima() {
        int mese = getMese();
        int anno = getAnno();
        boolean confirmed = true;
        MeseAnno meseAnnoQuatt = getMeseAnnoQuattord();
        int meseQuatt = meseAnnoQuatt.mese;
        int annoQuatt = meseAnnoQuatt.anno;
        // This applies only in the month right after the fourteenth-salary month. The check
        // meseQuatt < 12 excludes a December setting, whose following month would be 13.
        if (((meseQuatt + 1) == mese) && (meseQuatt < 12)) {
            boolean isCessatoInCorsoDiMese = getPosizioneSub().isCessatoInCorsoDiMese();
            if (!isCessatoInCorsoDiMese) {
                // In batch mode, or with warnings hidden, confirmation defaults to true.
                if (!isBatchMode() && !isHideWarnings()) {
                    confirmed = Global.showConfirm("Intendi erogare la quattordicesima relativa all'anno " + annoQuatt + "-" + anno + " prevista per il mese di " + DateUtils.monthToString(meseQuatt) + " ?");
                }
            }
        }
        TimeInterval tiAnno = getTiAnnoPerQuattordicesima(confirmed);
        // A warning is given when the position does not have every payslip of the period.
        if (!Posizionesubordinato.isTutte(getSubordinato(), tiAnno.getCalStart(), tiAnno.getCalEnd())) {
            showErrorRetribAgg();
        }

        final List<Cedolino> cedolini = Cedolino.getLastList(getLavoratore(), tiAnno.getCalStart(), tiAnno.getCalEnd(), isBatchMode(), isHideWarnings());
        return calcMensilitaAggiuntiva(cedolini, tiAnno, Tipofoglio.RetribAgg.QUATTORDICESIMA);
    }

    /**
     * The fourteenth-salary month comes from the contract and defaults to 6. The reference year is
     * the current one only when the current month is past that month and is not the month right
     * after it. Example: with month 6, month 9 gives anno, while month 7 or month 3 gives anno -
     * 1.
     */
    private MeseAnno getMeseAnnoQuattord() {
        int mese = getMese();
        int anno = getAnno();
        int mese_quatt = 0;
        int annoQuatt = 0;
        Short quattordMese = getContrattodettaglio().getQuattordicesimamese();
        if (quattordMese != null) {
            mese_quatt = quattordMese.intValue();
        } else {
            mese_quatt = 6;
        }
        if ((mese > mese_quatt) && (mese != (mese_quatt + 1))) {
            annoQuatt = anno;
        } else {
            annoQuatt = anno - 1;
        }
        return new MeseAnno(mese_quatt, annoQuatt);
    }

    private TimeInterval getTiAnnoPerQuattordicesima(final boolean confirmed) {
        Calendar from = null;
        Calendar to = null;
        final int mese = getMese();
        final int anno = getAnno();
        MeseAnno meseAnnoQuatt = getMeseAnnoQuattord();
        int mese_quatt = meseAnnoQuatt.mese;
        int annoQuatt = meseAnnoQuatt.anno;
        // createCal takes day, month, year. The period always starts on 1 July of the reference
        // year.
        from = DateUtils.createCal(1, 7, annoQuatt);
        // In the month after the fourteenth-salary month, the period normally ends with the
        // previous month.
        if (mese == (mese_quatt + 1)) {
            to = DateUtils.getLastDayOfTheMonth(getMese() - 1, getAnno());
        } else {
            to = DateUtils.getLastDayOfTheMonth(getMese(), getAnno());
        }
        if (((mese_quatt + 1) == mese) && (mese_quatt < 12)) {
            boolean isCessatoInCorsoDiMese = getPosizioneSub().isCessatoInCorsoDiMese();
            if (!isCessatoInCorsoDiMese) {
                // When the user confirms and the employment was not terminated during the month,
                // the period ends with the fourteenth-salary month of the current year. If it was
                // terminated during the month, the period runs through the termination month
                // instead.
                if (confirmed) {
                    to = DateUtils.getLastDayOfTheMonth(mese_quatt, anno);
                }
            } else {
            	LOGGER.log(Level.INFO, "Aggiungo alla quattordicesima maturata nell'anno precedente, la quota di retribuzione aggiuntiva del mese di cessazione del rapporto di lavoro"); // TODO rendere parlante questo messaggio di warning
            	to = DateUtils.getLastDayOfTheMonth(getMese(), getAnno());
            }
        }
        Date assunzData = getSubordinato().getAssunzionedata();
        Calendar assunzCal = DateUtils.date2Calendar(assunzData);
        // A hiring date inside the period moves its start forward to that date.
        if (DateUtils.isDateInRange(assunzCal, from, to)) {
            from = assunzCal;
        }
        return new TimeInterval(from, to);
    }

    public Money calcTredicesima() {
        TimeInterval tiAnno = getTiAnnoPerTredicesima();
        if (!Posizionesubordinato.isTutte(getSubordinato(), tiAnno.getCalStart(), tiAnno.getCalEnd())) {
            showErrorRetribAgg();
        }
        final List<Cedolino> cedolini = Cedolino.getLastList(getLavoratore(), tiAnno.getCalStart(), tiAnno.getCalEnd(), isBatchMode(), isHideWarnings());
        return calcMensilitaAggiuntiva(cedolini, tiAnno, Tipofoglio.RetribAgg.TREDICESIMA);
    }

    /**
     * The period is the calendar year of the payslip, starting at the hiring date if hiring falls
     * within that year.
     */
    public TimeInterval getTiAnnoPerTredicesima() {
        Calendar from = DateUtils.createCal(1, 1, getAnno());
        final Calendar to = DateUtils.createCal(31, 12, getAnno());
        Date assunzData = getSubordinato().getAssunzionedata();
        Calendar assunzCal = DateUtils.date2Calendar(assunzData);
        if (DateUtils.isDateInRange(assunzCal, from, to)) {
            from = assunzCal;
        }
        return new TimeInterval(from, to);
    }

    private void showErrorRetribAgg() {
    	String msg1 = "Il risultato potrebbe essere sottostimato perchè mancano delle buste paga del lavoratore in oggetto all'interno della base dati.";
        String msg2 = "Si consiglia di verificare il risultato del calcolo ed eventualmente personalizzare manualmente l'importo della tredicesima.";
        LOGGER.warning(msg1 + "\r\n" + msg2);
        if (!isBatchMode() && !isHideWarnings()) {
            Global.showWarning(msg1 + "\r\n" + msg2);
        }
    }

    /**
     * Estimate of the year's additional monthly pay: the monthly actual pay, times the per-month
     * rateo share, times the months with more than 15 contractual days in the period.
     */
    protected Money calcApprossimatoMensilitaAggiuntivaDaDatiMese(Calendar from, Calendar to) {
        Money retribAggiuntivaAnno = null;
        int mesiTeoriciDiLavoroConPiuDi15GgContrattuali = Altro_2014.calcMesiTeoriciAiFiniTfr(getLavoratore(), from, to);
        Money retribDiBaseMese = null;

        Retribuzione retrib = getRetribuzione(getDatoEuristico());
        retribDiBaseMese = retrib.getRetribGlobaleDiFattoMensileFtPc();

        Money rateoRetribAggiuntivaUltimoMese = retribDiBaseMese.multiply(CalcoloAssenza.RATEO_MENSILITA_AGGIUNTIVA);
        retribAggiuntivaAnno = rateoRetribAggiuntivaUltimoMese.multiply(mesiTeoriciDiLavoroConPiuDi15GgContrattuali);

        return retribAggiuntivaAnno;
    }

    /*
     * Applica il part time contrattuale
     */
    public static Money _applicaPtContrattuale(final Posizionesubordinato posSub, Money m) {
        BigDecimal bd = null;
        if (posSub != null) {
            if (m != null) {
                bd = m.getValue();
                bd = _applicaPtContrattuale(posSub, bd);
                m = Money.euro(bd);
            }
        }
        return m;
    }

    /**
     * Multiplies by the contractual part-time factor only when it is greater than zero. A null or
     * zero factor leaves the value as it is.
     */
    public static BigDecimal _applicaPtContrattuale(final Posizionesubordinato posSub, BigDecimal value) {
        if (posSub != null) {
            BigDecimal parttimecontrattuale = posSub.getParttimecontratto();
            if (MathUtils.isGreaterThanZero(parttimecontrattuale)) {
                value = value.multiply(parttimecontrattuale);
            }
        }
        return value;
    }

}
