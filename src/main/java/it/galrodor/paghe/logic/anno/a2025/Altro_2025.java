/*
 * Computes two 2025 payroll benefits for a worker: the cuneo fiscale integration, a fixed annual
 * amount, and the ulteriore bonus 2025, a percentage of annual taxable income set by income band.
 * calcMeseAndAddElement runs once per payslip. In settlement months it recomputes the year's due
 * amount, compares it with what was already paid, and adds an element for the difference. In other
 * months it adds a monthly share of the presumed annual amount. Year-end (ANNO_CONSUNTIVO) amounts
 * are scaled by days worked, while presumed amounts are taken in full. The due and applied
 * bonus-2025 totals are kept in bonus_dovuto2 and bonus_applicato2.
 */
package it.galrodor.paghe.logic.anno.a2025;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anno.a2007.Irpef_2007_Mese;
import it.galrodor.paghe.logic.anno.a2007.Irpef_2007_Mese.TipoCalcolo4;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.anno.a2014.AltroRoot;
import it.galrodor.paghe.logic.anno.a2014.Altro_2014;
import it.galrodor.paghe.logic.anno.a2024.Altro_2024;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannopagato;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Profilofiscale;
import it.galrodor.swing.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.logging.Logger;

public class Altro_2025 extends Altro_2024 {

    private static final Logger LOGGER = Logger.getLogger(Altro_2025.class.getName());

    /**
     * The bonus is due only up to 20000 of annual income, inclusive; the same value closes the
     * third band in calcImportoUlterioreBonus2025PerAnno.
     */
    private static final BigDecimal UPPER_BOUND_BONUS_FISCALE_2025 = new BigDecimal("20000");

    /*
     * Cuneo fiscale
     */
    @Override
	protected Money _calcImportoBonusCuneoFiscalePerAnno(Posizionelavoratore posLav, Irpef_2007_Mese.TipoCalcolo4 tipoCalcolo) {
    	// Starts at zero and becomes X_IMPORTO_ANNUO_CUNEO_FISCALE only when the income check
    	// passes or the option is SEMPRE. The result is the same whether the calculation is
    	// presumed or year-end.
    	Money importo = Money.euro();
        final Money integrazione;
        {        	
        	Money x = Money.euro();
        	{
        		// Il beneficio è rapportato al periodo di lavoro nell’anno.
            	Money reddito_anno = getRedditoAnnuo(posLav, tipoCalcolo, /*lordonetto*/true);
            	BigDecimal reddito_anno_value = reddito_anno.getValue();
            	// Either this check or the SEMPRE option is enough to go on; with neither, the
            	// amount stays zero.
            	boolean bContinue1 = isRedditoSuperioreSogliaDiIncapienzaPerTrattementoIntegrativo(reddito_anno, tipoCalcolo);
            	boolean bCalcolaSempre = false;
            	Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE opzioneTir = Profilofiscale.getOpzioneBonusRenziOrDef(getProfilofiscale());
            	if(opzioneTir != null) {
            		bCalcolaSempre = opzioneTir.equals(Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE.SEMPRE);
            	}
            	if (bContinue1||bCalcolaSempre) {
            		/*
            		 * Attenzione l'upper bound non esiste se il calcolo è forzato
            		 */
            		if( (reddito_anno_value.compareTo(this.getUpperBoundBonusCuneoFiscale())<=0) || (bCalcolaSempre) ) {
                		x = Money.euro(Altro_2014.X_IMPORTO_ANNUO_CUNEO_FISCALE);
            		}
            	}
            }
            // At year end the amount is scaled by the factor __rapportaAllAnno returns for the
            // days worked, so a part-year worker gets a proportional share.
            if (tipoCalcolo == Irpef_2007_Mese.TipoCalcolo4.ANNO_CONSUNTIVO) {
            	if (x.isGreaterThanZero()) {
            		int ggIrpef = getIrpefAnno().calcGgLavoroAnno(tipoCalcolo);
            		BigDecimal k = Irpef_Anno.__rapportaAllAnno(ggIrpef, getAnno());
            		Money y = x.multiply(k);
            		x = y;
            	}
            } 
            integrazione = x;
        }
        if (tipoCalcolo == Irpef_2007_Mese.TipoCalcolo4.ANNO_CONSUNTIVO) {
            importo = integrazione;
        } else {
            importo = integrazione;
        }
        return importo;
	}

    /*
     * Bonus Ulteriore 2025
     */
    
    @Override
    public void calcMeseAndAddElement(Cedolino cedolino) {

        // Cleared on every call so values from the previous payslip are not carried over.
        bonus_dovuto = null;
        bonus_applicato = null;

        int mese = cedolino.getMese();
        int anno = cedolino.getAnno();

        if (!this.isEscluso()) {

            // The two benefits are checked separately, so a month inside both periods handles both
            // on the same payslip.
            if (AltroRoot.isInPeriodoBonusCuneoFiscale(mese, anno)) {

                // In a settlement month the whole year is recomputed and checked against what was
                // paid, instead of adding another monthly share.
                if (cedolino.getIrpefMese().isCalcolaConguaglio()) {
                    boolean bContinue = this.checkOpzione(cedolino);
                    if (bContinue) {
                        // rcalc
                        calcConguaglioBonusCuneoFiscale(cedolino);
                    }
                } else {
                    // add mese
                    boolean isDovuto = this.isBonusFiscaleDovuto(cedolino.getPosizioneLavoratore(), null, TipoCalcolo4.ANNO_PRESUNTO);
                    if (isDovuto) {
                        addQuotaMensileBonusCuneoFiscale(cedolino);
                    }
                }
            }
            
            // Same flow as above for the 2025 bonus, using checkOpzione2 and the presumed annual
            // income.
            if (AltroRoot.isInPeriodoBonusFiscale2025(mese, anno)) {
                if (cedolino.getIrpefMese().isCalcolaConguaglio()) {
                    boolean bContinue = this.checkOpzione2(cedolino);
                    if (bContinue) {
                        // rcalc
                    	calcConguaglioBonus2025(cedolino);
                    }
                } else {
                    // add mese
                    boolean isDovuto = this.isBonus2025Dovuto(cedolino.getPosizioneLavoratore(), null, TipoCalcolo4.ANNO_PRESUNTO);
                    if (isDovuto) {
                        addQuotaMensileBonus2025(cedolino);
                    }
                }
            }            
        }
    }

	
	/**
	 * Only the AUTO option or a forced recalculation leads to an income check. MAI and any other
	 * option return false, and a null income also returns false.
	 */
	protected boolean isBonus2025Dovuto(Posizionelavoratore posCorr, BigDecimal upperBound, TipoCalcolo4 tipoCalcolo) {
		boolean b1;
		Lavoratore lav = getLavoratore();
		Altro_2014.OPZIONE_CALCOLO_BONUS_2025 opzioneRenzi = Profilofiscale.getOpzioneBonus2025OrDef(lav, getProfilofiscale());
		if ((opzioneRenzi == Altro_2014.OPZIONE_CALCOLO_BONUS_2025.AUTO) || (this.userAnswerToForcedTheRecalc)) {
			Money reddito_anno = this.getRedditoAnnuo(posCorr, tipoCalcolo, /*lordonetto*/true);
			if (reddito_anno != null) {
				b1 = this.isBonusFiscale2025Dovuto(reddito_anno, tipoCalcolo);
			} else {
				b1 = false;
			}
		} else if (opzioneRenzi == Altro_2014.OPZIONE_CALCOLO_BONUS_2025.MAI) {
			b1 = false;
		} else {
			// altre opzioni
			b1 = false;
		}
		return b1;
	}
	
	@SuppressWarnings("unused")
	private boolean isBonusFiscale2025Dovuto(Money reddito_anno, TipoCalcolo4 tipoCalcolo) {
		int ggIrpef = this.getIrpefAnno().calcGgLavoroAnno(tipoCalcolo);
		if (reddito_anno != null) {
			// The comparison uses <= 0, so an income of exactly 20000 still qualifies.
			if (reddito_anno.getValue().compareTo(Altro_2025.UPPER_BOUND_BONUS_FISCALE_2025)<=0) {
				return true;
			}
		}
		return false;
	}
	
    /**
     * Totals the payslip elements with the given id for this fiscal year through
     * CedolinoElemento.getTot, passing the bounds 1 and 11.
     */
    private Money getApplicatoBonus2025(Posizionefiscaleanno pfa, int idElementoRetrib) { 
        Money applicato = null;
        int mese = pfa.getAnnoriferimento();
        applicato = CedolinoElemento.getTot(pfa, 1, 11, idElementoRetrib, false);
        return applicato;
    }
	
    /**
     * Compares the due amount with the amount applied so far, including any bonus paid by another
     * employer, and posts the gap. A shortfall is posted as element 1177 and an excess as element
     * 4516. For example, due 636 with applied 600 posts 36 as 1177, and applied 650 posts 14 as
     * 4516.
     */
    protected void calcConguaglioBonus2025(Cedolino cedolino) {
        Irpef_Anno irpefAnno = this.getIrpefAnno();
        Posizionefiscaleanno pfa = irpefAnno.getPosizionefiscaleanno();
        this.bonus_dovuto2 = calcBonus2025AnnoDovuto();
        Money applicato = this.getApplicatoBonus2025(pfa, 1176); 
        BigDecimal applicato_altro_datore = null;
        // Covers amounts paid by another employer; when no such record exists, only this
        // employer's elements count.
        Posizionefiscaleannopagato pfa_pagato = Posizionefiscaleannopagato.get(pfa);
        if (pfa_pagato!=null) {
            applicato_altro_datore = pfa_pagato.getBonusirpef();
        }
        // sommo il bonus applicato da altro datore di lavoro
        this.bonus_applicato2 = Money.sumWithNull(applicato,Money.euro(applicato_altro_datore));
        if (this.bonus_dovuto2.compareTo(this.bonus_applicato2)>0) {
            Money importo = MathUtils.subtractWithNull(this.bonus_dovuto2, this.bonus_applicato2);
            creaElemento(cedolino, importo, Consts.UNO, 9, 1177);
        } else if (this.bonus_dovuto2.compareTo(this.bonus_applicato2)<0) {
            Money importo = MathUtils.subtractWithNull(this.bonus_applicato2, this.bonus_dovuto2).abs();
            creaElemento(cedolino, importo, Consts.UNO, 9, 4516);
        } else if (this.bonus_dovuto2.compareTo(this.bonus_applicato2)==0) {
            // CALCOLO OK
        } 	
	}
	
    
    @Override
    public Money calcBonus2025AnnoDovuto() {
        Money m = Money.euro();
        Posizionefiscaleanno pfa = this.getPosizionefiscaleanno();
        if (pfa!=null) {
            m = this.calcUlterioreBonus2025(null, TipoCalcolo4.ANNO_CONSUNTIVO);
            pfa.setBonusIrpef2025Dovuto(Money.getValue(m));
        }
        return m;
    }
	
	/**
	 * Turns the presumed annual bonus into this payslip's share and posts it as element 1176; a
	 * zero or null amount posts nothing.
	 */
	private void addQuotaMensileBonus2025(Cedolino cedolino) {
         Money importo = null;
         importo = this.calcUlterioreBonus2025(cedolino.getPosizioneLavoratore(), TipoCalcolo4.ANNO_PRESUNTO);
         if (Money.isGreaterThanZero(importo)) {
             // Employees get one twelfth scaled by the ratio of IRPEF days to calendar days. For
             // example, 636 / 12 = 53 per month before that ratio is applied.
             if (cedolino.isSubordinato()) {
                 importo = importo.divide(12);
                 BigDecimal k = cedolino.getRapportoGgIrpefGgSolariPerSubordinato(); // si abbattono i ggultcorr
                 importo = importo.multiply(k);
             } else {
                 // Other workers are paid by the day: 730 / 365 = 2 per day, so 30 IRPEF days give
                 // 60.
                 final Money detrazAnno;            
                 final Money detrazGiorno;
                 int ggDetraz;
                 detrazAnno = importo;
                 detrazGiorno = detrazAnno.divide(365);
                 ggDetraz = cedolino.getGgIrpef();
                 importo = detrazGiorno.multiply(new BigDecimal(ggDetraz));
            }
        }
        if (Money.isGreaterThanZero(importo)) {
            creaElemento(cedolino, importo, Consts.UNO, 9, 1176);
        }
    }
    
    /**
     * Maps a null band amount (income above 20000) to zero euro. Year-end amounts are scaled by
     * days worked, and presumed amounts are returned unscaled.
     */
    private Money calcUlterioreBonus2025(Posizionelavoratore posLav, TipoCalcolo4 tipoCalcolo) {
        final Money result;
        Money importo = calcImportoUlterioreBonusPerAnno(posLav, tipoCalcolo);
        if (importo == null) {
            result = Money.euro();
        } else {
            BigDecimal k = null;
            if (tipoCalcolo == TipoCalcolo4.ANNO_CONSUNTIVO) {
	        	int ggIrpef = this.getIrpefAnno().calcGgLavoroAnno(tipoCalcolo);
	        	k = Irpef_Anno.__rapportaAllAnno(ggIrpef, getAnno());          
                result = importo.multiply(k);
	        } else {
	        	result = importo;
	        }
        }
        return result;
    }
    
    /**
     * Uses the yearly IRPEF taxable income (12 months, lordonetto true) as the base for the banded
     * rate.
     */
    private Money calcImportoUlterioreBonusPerAnno(Posizionelavoratore posLav, TipoCalcolo4 tipoCalcolo) {
        Money imponibileFiscaleLordo = this.getImponibileIrpefNettoAnno(posLav, tipoCalcolo, 12, /*lordonetto*/true);
        Money imponibileFiscaleNetto = imponibileFiscaleLordo;
        return this.calcImportoUlterioreBonus2025PerAnno(imponibileFiscaleNetto, tipoCalcolo);
    }
    
    /**
     * Picks the rate from the income band: up to 8500 it is 7.1%, up to 15000 it is 5.3%, and up
     * to 20000 it is 4.8%. Above that it returns null. For example, 8000 gives 568, 12000 gives
     * 636 and 18000 gives 864.
     */
    private Money calcImportoUlterioreBonus2025PerAnno(Money imponibileFiscaleNetto, TipoCalcolo4 tipoCalcolo) {
        Money bonus = null;
        if (imponibileFiscaleNetto!=null) {
            BigDecimal reddito_anno_value = imponibileFiscaleNetto.getValue();
            BigDecimal bd1 = new BigDecimal("8500");
            BigDecimal bd2 = new BigDecimal("15000");
            BigDecimal aliquota = it.galrodor.types.Consts.BD_ZERO;
            if (reddito_anno_value.compareTo(bd1)<=0) { // caso 1
                aliquota = new BigDecimal("0.071");
            } else if (reddito_anno_value.compareTo(bd2)<=0) { // caso 2
                aliquota = new BigDecimal("0.053");
            } else if (reddito_anno_value.compareTo(UPPER_BOUND_BONUS_FISCALE_2025)<=0) { // caso 3
                aliquota = new BigDecimal("0.048");
            }
            if (MathUtils.isGreaterThanZero(aliquota)) { // 15000 * 0.053 = 795.00
                bonus = Money.euro(reddito_anno_value.multiply(aliquota));
            }
        }
        return bonus;
    }
}
