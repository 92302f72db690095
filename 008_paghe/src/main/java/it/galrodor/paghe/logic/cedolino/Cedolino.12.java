package it.galrodor.paghe.logic.cedolino;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Mese;
import it.galrodor.paghe.logic.assenze.AOA_Giornata;
import it.galrodor.paghe.logic.assenze.AOR_Giornata;
import it.galrodor.paghe.logic.assenze.Altro;
import it.galrodor.paghe.logic.assenze.CIGD_Giornata;
import it.galrodor.paghe.logic.assenze.CIGO_Giornata;
import it.galrodor.paghe.logic.assenze.CIGS_Giornata;
import it.galrodor.paghe.logic.assenze.DON_DonazioneSangue;
import it.galrodor.paghe.logic.assenze.Ferie;
import it.galrodor.paghe.logic.assenze.InfortunioCalcolo;
import it.galrodor.paghe.logic.assenze.MA0_MaternitaFacoltativa2;
import it.galrodor.paghe.logic.assenze.MA1_MaternitaObbligatoria;
import it.galrodor.paghe.logic.assenze.MA2_MaternitaFacoltativa;
import it.galrodor.paghe.logic.assenze.MA3_Permesso;
import it.galrodor.paghe.logic.assenze.MA5_PermessoFigliConHandicap;
import it.galrodor.paghe.logic.assenze.MA6_Permesso;
import it.galrodor.paghe.logic.assenze.MA7_PermessoParentiConHandicap;
import it.galrodor.paghe.logic.assenze.MA8_CongedoDelPadre;
import it.galrodor.paghe.logic.assenze.MB0_CongedoParentale;
import it.galrodor.paghe.logic.assenze.MB1_Allattamento;
import it.galrodor.paghe.logic.assenze.MB2_CongedoParentale;
import it.galrodor.paghe.logic.assenze.MB3_RiposoFigloConHandicap;
import it.galrodor.paghe.logic.assenze.MB4_MalattiaDelBambino;
import it.galrodor.paghe.logic.assenze.MB5_RiposoLavConHandicap;
import it.galrodor.paghe.logic.assenze.MC1_Permesso;
import it.galrodor.paghe.logic.assenze.MD1_Congedo;
import it.galrodor.paghe.logic.assenze.MalattiaCalcolo;
import it.galrodor.paghe.logic.assenze.PD0_CongedoParentale;
import it.galrodor.paghe.logic.assenze.PE1_Congedo;
import it.galrodor.paghe.logic.assenze.PF1_Permesso;
import it.galrodor.paghe.logic.assenze.PG0_CongedoParentale;
import it.galrodor.paghe.logic.assenze.PG1_CongedoParentale;
import it.galrodor.paghe.logic.assenze.PG2_CongedoParentale;
import it.galrodor.paghe.logic.assenze.PG3_CongedoParentale;
import it.galrodor.paghe.logic.assenze.PG4_CongedoParentale;
import it.galrodor.paghe.logic.assenze.PG5_CongedoParentale;
import it.galrodor.paghe.logic.assenze.Permesso;
import it.galrodor.paghe.logic.assenze.QB5_RiposoLavConHandicap;
import it.galrodor.paghe.logic.assenze.RA1_Permesso;
import it.galrodor.paghe.logic.assenze.TA1_Permesso;
import it.galrodor.paghe.logic.assenze.XB3_RiposoFigloConHandicap;
import it.galrodor.paghe.logic.assenze.YA1_ProlungCong;
import it.galrodor.paghe.logic.assenze.YA2_ProlungCong;
import it.galrodor.paghe.logic.assenze.covid1.MV2_CongedoParentale;
import it.galrodor.paghe.logic.assenze.covid1.MV3_CongedoParentale;
import it.galrodor.paghe.logic.assenze.covid1.MV4_Congedo;
import it.galrodor.paghe.logic.assenze.covid2.MV6_Quarantena;
import it.galrodor.paghe.logic.assenze.covid2.MV7_CongedoDisabile;
import it.galrodor.paghe.logic.assenze.covid2.MV8_MalattiaCovid;
import it.galrodor.paghe.logic.assenze.covid2.MV9_QuarantenaFiglio;
import it.galrodor.paghe.logic.main.IrpefAddizionali;
import it.galrodor.paghe.logic.main.Quantita0;
import it.galrodor.paghe.logic.main.Quantita3;
import it.galrodor.paghe.logic.paghe.Contrattorateo;
import it.galrodor.paghe.logic.paghe.Contrattorateovalore;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionerateo;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Progressivoanno;
import it.galrodor.paghe.logic.paghe.Tipocalcolo;
import it.galrodor.paghe.logic.paghe.Tiporateo;
import it.galrodor.paghe.logic.paghe.Unitamisura;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Cedolino extends CedolinoPresenze {

    private static final Logger LOGGER = Logger.getLogger(Cedolino.class.getName());

    /**
     * Passed to calcDaIncludere for accrual type 3. Null when it has not been set.
     */
    public BigDecimal hh_roll_to_add = null;

    private void calcRateo() {
        Posizionesubordinato posSub = this.getPosizioneSub();
        try {
            List<Tiporateo> list = Tiporateo.getAll();
            if (null != list) {
                // Contratto, prendo tutti i valori dei rateo
                Contrattorateo rateo = posSub.getToContrattorateo();
                if (rateo != null) {

                    for (Tiporateo tipo : list) {

                        // Contrattorateovalore con idrateo, idunitamisura1 (sx) e idunitamisura2 (dx)
                        Contrattorateovalore crv = Contrattorateovalore.get(rateo, tipo);

                        if (crv != null) {

                            Posizionelavoratore posLav = posSub.getToPosizionelavoratore();
                            Posizionerateo _pos_rateo = Posizionerateo.getOrCreate(posLav, tipo);

                            if (null != _pos_rateo) {

                                String s1 = "Posizione rateo: " + _pos_rateo.getDescrizione() + " um " + _pos_rateo.getIdunitamisura();
                                String s2 = "Rateo id: " + crv.getIdrateo() + " espresso in " + Unitamisura.toString(crv.getIdunitamisura1()) + " al " + Unitamisura.toString(crv.getIdunitamisura2());
                                String s3 = "Tipo calcolo busta paga: " + Tipocalcolo.toFullString(posSub.getIdtipocalcolo());
                                LOGGER.log(Level.INFO, s1);
                                LOGGER.log(Level.INFO, s2);
                                LOGGER.log(Level.INFO, s3);

                                // When the norecalc flag converts to true, this accrual position
                                // is left untouched and no commit is made for it.
                                Short sNoRecalc = _pos_rateo.getNorecalc();
                                boolean bNoRecalc = Conversion.toBoolean(sNoRecalc);

                                if (!bNoRecalc) {
                                    Quantita3 goduto = null;
                                    Quantita3 liquidato = null;

                                    Quantita3 _maturato = null;
                                    _maturato = _pos_rateo.calcRateoMaturato(crv, this);
                                    // Accrual type 3 adds the quantity from calcDaIncludere, which
                                    // receives hh_roll_to_add, to the computed accrual. It is
                                    // skipped when the accrual is null, so a null accrual stays
                                    // null.
                                    if (tipo.getIdtiporateo() == 3) {
                                        Quantita3 _da_includere = _pos_rateo.calcDaIncludere(posLav, tipo, this.hh_roll_to_add);
                                        if (_maturato != null) {
                                            _maturato = Quantita3.add(_maturato, _da_includere);
                                        }
                                    } else if (tipo.getIdtiporateo() == 5) {
                                        _maturato = Quantita3.factory(Presenza.countOreToBancaOre(posSub), 1, posSub);
                                    }

                                    boolean bStop = false;

                                    // Il residuo e' sempre espresso nella stessa um
                                    // della maturazione
                                    int idunitamisura = crv.getIdunitamisura1();
                                    Unitamisura um = Unitamisura.get(idunitamisura);

                                    goduto = _pos_rateo.calcGodute(um);

                                    liquidato = _pos_rateo.calcLiquidate();

                                    if (!bStop) {
                                        if (_maturato != null) {
                                            // A null accrual is not normalized. toBigDecimal then
                                            // receives null.
                                            if (!Quantita0.isSameUm(_maturato, idunitamisura)) {
                                                _maturato = Quantita3.normalize(_maturato, idunitamisura);
                                            }
                                        }

                                        _pos_rateo.setIdunitamisura(Conversion.intToShort(idunitamisura));
                                        _pos_rateo.setMaturato(Quantita0.toBigDecimal(_maturato));
                                        _pos_rateo.setGoduto(Quantita0.toBigDecimal(goduto));
                                        _pos_rateo.setLiquidatoTot(Quantita0.toBigDecimal(liquidato));

                                        Quantita3 residuo_anni_prec = _pos_rateo.calcResiduoAnnoprec();
                                        if (residuo_anni_prec != null) {
                                            if (!Quantita0.isSameUm(residuo_anni_prec, idunitamisura)) {
                                                residuo_anni_prec = Quantita3.normalize(residuo_anni_prec, idunitamisura);
                                            }
                                        }
                                        _pos_rateo.setAnnoprecedente(Quantita0.toBigDecimal(residuo_anni_prec));
                                    }
                                    // The commit runs once per accrual type that was recalculated,
                                    // so types processed earlier stay saved even if a later type
                                    // throws.
                                    CayennePoConnection.myCommit(0);
                                }
                            }
                        }
                    }
                    // Positions whose accrual type no longer has a value in the worker's contract
                    // are deleted, so only types configured in the contract remain.
                    List<Posizionerateo> posRateoList = Posizionerateo.getList(posSub);
                    if (ListUtils.isNotEmpty(posRateoList)) {
                        for (Posizionerateo posRateo : posRateoList) {
                            Short idTipoRateo = posRateo.getIdtiporateo();
                            Contrattorateovalore valore = Contrattorateovalore.get(rateo, idTipoRateo.shortValue());
                            if (valore == null) {
                                // Il tipo di rateo e' stato rimosso dal contratto, elimino anche la posizionerateo
                                Posizionerateo.delete(posRateo);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Recomputes the current-year residue for each contract accrual type, using the stored
     * previous-year residue and the result of calcResiduoAnnoRispettoMesePrec.
     */
    private void calcRateoResiduo() {
        // Per ogni tipo di rateo del contratto ricalcola il residuo dell'anno corrente
        Posizionesubordinato posSub = this.getPosizioneSub();
        try {
            List<Tiporateo> list = Tiporateo.getAll();
            if (null != list) {
                Posizionelavoratore pos_lav = posSub.getToPosizionelavoratore();
                Contrattorateo rateo = posSub.getToContrattorateo();
                if (rateo != null) {
                    for (Tiporateo tipo : list) {
                        Contrattorateovalore crv = Contrattorateovalore.get(rateo, tipo);
                        if (crv != null) {

                            Posizionerateo _pos_rateo = Posizionerateo.getOrCreate(pos_lav, tipo);
                            if (_pos_rateo != null) {
                                Short sNoRecalc = _pos_rateo.getNorecalc();
                                boolean bNoRecalc = Conversion.toBoolean(sNoRecalc);
                                if (!bNoRecalc) {
                                    // This quantity is normalized below but is not used again in
                                    // this method.
                                    Quantita3 _residuo_anni_prec = Quantita3.factory(_pos_rateo.getResiduoAnnoPrecedente(), _pos_rateo.getIdunitamisura(), posSub);

                                    Quantita3 residuo_mese_qnt = _pos_rateo.calcResiduoAnnoRispettoMesePrec();

                                    int _idunitamisura = _pos_rateo.getIdunitamisura();
                                    // A unit id of zero or less means none was stored when the
                                    // position was created. The contract's accrual unit is used
                                    // instead, so the normalization below has a valid target.
                                    if (_idunitamisura <= 0) {
                                        // Nel caso non fosse stata scritta all'atto
                                        // del primo tentativo di busta paga, in _idunitamisura va sempre inserita
                                        // l'um su cui e' basata la maturazione (crv.IdUnitamisura1)
                                        _idunitamisura = MathUtils.short2Int(crv.getIdunitamisura1());
                                    }

                                    if (_residuo_anni_prec != null) {
                                        if (!Quantita0.isSameUm(_residuo_anni_prec, _idunitamisura)) {
                                            _residuo_anni_prec = Quantita3.normalize(_residuo_anni_prec, _idunitamisura);
                                        }
                                    }
                                    if (residuo_mese_qnt != null) {
                                        if (!Quantita0.isSameUm(residuo_mese_qnt, _idunitamisura)) {
                                            residuo_mese_qnt = Quantita3.normalize(residuo_mese_qnt, _idunitamisura);
                                        }
                                    }

                                    BigDecimal residuo = Quantita0.toBigDecimal(residuo_mese_qnt);
                                    _pos_rateo.setResiduoAnnoCorr(residuo);

                                    // This guard admits only a non-negative residue, so the nested
                                    // isLessThanZero check on getResiduoAnnoCorr, which holds the
                                    // same value just set, can never be true and the transfer
                                    // below is not reached.
                                    if (!MathUtils.isLessThanZero(residuo)) {
                                        boolean isNonLiquidatoAnnoPrec = !_pos_rateo.isLiquidatoAnnoPrec();
                                        boolean isGennaio = pos_lav.getMese() == 1;
                                        // b is false only in January when the previous year's
                                        // accrual was not paid out; in every other month, or in
                                        // January after payout, it is true. In that one case a
                                        // negative residue is not moved onto the previous-year
                                        // balance.
                                        boolean b = (isGennaio && isNonLiquidatoAnnoPrec) == false || isGennaio == false;
                                        if (b && MathUtils.isLessThanZero(_pos_rateo.getResiduoAnnoCorr())) {
                                            BigDecimal rateoAnnoPrec = _pos_rateo.getAnnoprecedente();
                                            if (MathUtils.isAnyGreaterThanZero(rateoAnnoPrec)) {
                                                // The negative current-year residue is added to the
                                                // previous-year balance, for example 5 + (-2) = 3,
                                                // and the current-year residue is set to zero so the
                                                // deficit is counted only once.
                                                _pos_rateo.setAnnoprecedente(MathUtils.sumWithNull(rateoAnnoPrec, _pos_rateo.getResiduoAnnoCorr()));
                                                _pos_rateo.setResiduoAnnoCorr(Consts.BD_ZERO);

                                                String sLog = "Rilevati ratei residui < 0, verranno scalati dai ratei dell'anno precedente";
                                                LOGGER.log(Level.WARNING, sLog);
                                            }
                                        }
                                    }

                                    // The payslip fetched with 1 for this worker position is
                                    // committed after each accrual type.
                                    it.galrodor.paghe.logic.paghe.Cedolino cedolino = it.galrodor.paghe.logic.paghe.Cedolino.get(pos_lav, 1);
                                    this.commit(cedolino);

                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Adds a second set of amounts to each yearly running total. The second set is always null
     * here, so each total becomes its stored value, with null turned into zero.
     */
    private void calcProgressivi() {

        // Changes are only set on the Progressivoanno object. No commit is made in this method.
        Progressivoanno p = Progressivoanno.getOrCreate(this.getPosizioneLavoratore());

        BigDecimal impcontribsociali = p.getImponibilecontribsociali();
        BigDecimal contribsociali = p.getContributisociali();
        BigDecimal impinail = p.getImponibileinail();
        BigDecimal impirpef = p.getImponibileirpef();
        BigDecimal irpeflorda = p.getIrpeflorda();
        BigDecimal detrazioni = p.getDetrazioni();

        BigDecimal impcontribsociali2 = null; 
        BigDecimal contribsociali2 = null; 
        BigDecimal impinail2 = null; 
        BigDecimal impirpef2 = null; 
        BigDecimal irpeflorda2 = null; 
        BigDecimal detrazioni2 = null; 
        
        BigDecimal impcontribsociali3 = sum(impcontribsociali, impcontribsociali2);
        BigDecimal contribsociali3 = sum(contribsociali, contribsociali2);
        BigDecimal impinail3 = sum(impinail, impinail2);
        BigDecimal impirpef3 = sum(impirpef, impirpef2);
        BigDecimal irpeflorda3 = sum(irpeflorda, irpeflorda2);
        BigDecimal detrazioni3 = sum(detrazioni, detrazioni2);

        p.setImponibilecontribsociali(impcontribsociali3);
        p.setContributisociali(contribsociali3);
        p.setImponibileinail(impinail3);
        p.setImponibileirpef(impirpef3);
        p.setIrpeflorda(irpeflorda3);
        p.setDetrazioni(detrazioni3);

    }

    /**
     * Null operands count as zero, and the result is never null. For example, sum(null, 3) gives 3
     * and sum(null, null) gives zero.
     */
    private BigDecimal sum(BigDecimal bd1, BigDecimal bd2) {
        BigDecimal result = Consts.BD_ZERO;
        if (bd1 != null) {
            result = result.add(bd1);
        }
        if (bd2 != null) {
            result = result.add(bd2);
        }
        return result;
    }

    /**
     * The result starts from Money.euro() and adds each operand that is not null.
     */
    private Money sum(Money m1, Money m2) {
        Money result = Money.euro();
        if (m1 != null) {
            result = result.add(m1);
        }
        if (m2 != null) {
            result = result.add(m2);
        }
        return result;
    }

    private List<MA1_MaternitaObbligatoria> matObbList = null;
    private List<MA2_MaternitaFacoltativa> matFacList = null;
    private List<MA0_MaternitaFacoltativa2> matFacAOreList = null;
    private List<MA8_CongedoDelPadre> ma8List = null;
    private List<MB1_Allattamento> allattamentoList = null;
    private List<MA3_Permesso> ma3List = null;
    private List<YA1_ProlungCong> ya1List = null;
    private List<YA2_ProlungCong> ya2List = null;
    private List<MA5_PermessoFigliConHandicap> ma5List = null;
    private List<MA6_Permesso> ma6List = null;
    private List<MA7_PermessoParentiConHandicap> ma7List = null;
    private List<MV2_CongedoParentale> mv2list = null;
    private List<MV3_CongedoParentale> mv3list = null;
    private List<MV4_Congedo> mv4list = null;
    private List<MB2_CongedoParentale> mb2list = null;
    private List<MB0_CongedoParentale> mb0list = null;
    private List<MB3_RiposoFigloConHandicap> mb3list = null;
    private List<XB3_RiposoFigloConHandicap> xb3list = null;
    private List<MB4_MalattiaDelBambino> mb4list = null;

    private List<MB5_RiposoLavConHandicap> mb5list = null;
    private List<QB5_RiposoLavConHandicap> qb5list = null;
    private List<PD0_CongedoParentale> pd0list = null;
    private List<PG0_CongedoParentale> pg0list = null;
    private List<PG1_CongedoParentale> pg1list = null;
    private List<PG2_CongedoParentale> pg2list = null;
    private List<PG3_CongedoParentale> pg3list = null;
    private List<PG4_CongedoParentale> pg4list = null;
    private List<PG5_CongedoParentale> pg5list = null;
    private List<RA1_Permesso> ra1list = null;
    private List<TA1_Permesso> ta1list = null;
    private List<PF1_Permesso> pf1list = null;
    private List<MD1_Congedo> md1list = null;
    private List<PE1_Congedo> pe1list = null;
    private List<DON_DonazioneSangue> sangueList = null;
    public List<MalattiaCalcolo> malList = null;
    public List<InfortunioCalcolo> infList = null;

    private List<CIGS_Giornata> cigsList = null;
    private List<CIGO_Giornata> cigoList = null;

    private List<CIGD_Giornata> cigdRichiestaList = null;
    private List<CIGD_Giornata> cigdAutorizzList = null;
    private List<AOR_Giornata> fisOrdList = null;
    private List<AOA_Giornata> fsbaOrdList = null;

    private List<MV6_Quarantena> mv6List = null;
    private List<MV7_CongedoDisabile> mv7List = null;
    private List<MV8_MalattiaCovid> mv8List = null;
    private List<MV9_QuarantenaFiglio> mv9List = null;

    private List<Ferie> ferieList = null;
    private List<Permesso> permessoList = null;
    private List<Altro> altroList = null;

    private List<MC1_Permesso> mc1List = null;

    protected Irpef_Mese irpef_mese = null;
    private Irpef_Anno irpef_anno = null;
    private IrpefAddizionali irpef_addiz_corr = null;
    private IrpefAddizionali irpef_addiz_prec = null;

    /**
     * Forza l'aggiunta della numerazione anche in modalita' BATCH
     */
    public boolean aggiungiSempreNumerazInModalitaBatch = false;
	private Impresa impresaUtilizzatrice;
	private BigDecimal __parttime;
}
