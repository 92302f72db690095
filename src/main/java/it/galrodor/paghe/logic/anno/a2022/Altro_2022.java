package it.galrodor.paghe.logic.anno.a2022;

import it.galrodor.paghe.logic.anno.a2007.Irpef_2007_Mese;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.anno.a2014.AltroRoot;
import it.galrodor.paghe.logic.anno.a2014.Altro_2014;
import it.galrodor.paghe.logic.anno.a2021.Altro_2021;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannodetraz;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Profilofiscale;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Cuneo fiscale bonus rules: full annual amount up to the first income threshold, a capped
 * difference between tax and deductions up to the second one.
 */
public class Altro_2022 extends Altro_2021 {

	private final Logger LOGGER = Logger.getLogger(Altro_2022.class.getName()); // NOSONAR 

	/**
	 * First threshold: annual income at or below 15000 earns the full bonus when the income test
	 * passes.
	 */
	private final BigDecimal UPPER_BOUND_BONUS_CUNEO_FISCALE = new BigDecimal("15000");
	/**
	 * Second threshold: between 15000 and 28000 only the excess of deductions over gross tax is
	 * paid, capped at the annual maximum.
	 */
	private final BigDecimal UPPER_BOUND_BONUS_CUNEO_FISCALE2 = new BigDecimal("28000");
	
	@Override
	public BigDecimal getUpperBoundBonusCuneoFiscale() {
		return UPPER_BOUND_BONUS_CUNEO_FISCALE;
	}
	
	public BigDecimal getUpperBoundBonusCuneoFiscale2() {
		return UPPER_BOUND_BONUS_CUNEO_FISCALE2;
	}

	@Override
	public Money calcBonusCuneoFiscaleAnnoDovuto() {
		Money m = Money.euro();
		Posizionefiscaleanno pfa = getPosizionefiscaleanno();
		if(pfa != null){
			// The first argument is null, so the income comes from the year as a whole rather than
			// from one job position.
			m = _calcImportoBonusCuneoFiscalePerAnno(null, Irpef_2007_Mese.TipoCalcolo4.ANNO_CONSUNTIVO);
			pfa.setBonusIrpefDovuto(Money.getValue(m));	
		}
		return m;
	}

	@Override
	public void calcMeseAndAddElement(Cedolino cedolino) {			
		// Both are reset before each payslip so no value carries over from the previous month when
		// the period check or the option check fails.
		this.bonus_dovuto = null;
		this.bonus_applicato = null;
		int mese = cedolino.getMese();
		int anno = cedolino.getAnno();
		// Attenzione che quando viene calcolato il conguaglio non deve essere applicato il bonus (in quel caso è compreso nell'importo del conguaglio), 
		// per cui è rilevante il fatto di sapere se isCalcolaConguaglio() è true oppure false.
		if(!this.isEscluso() && AltroRoot.isInPeriodoBonusCuneoFiscale(mese, anno)){
			// In an adjustment month the bonus is settled inside the adjustment, so the monthly
			// share is never added as well.
			if(cedolino.getIrpefMese().isCalcolaConguaglio()){ // Il bonus non è dovuto
				boolean bContinue = checkOpzione(cedolino);
				if(bContinue){
					this.calcConguaglioBonusCuneoFiscale(cedolino);
				}
			}else{
				// Monthly payslips decide eligibility on the projected year income, not on the
				// actual one.
				boolean isDovuto = this.isBonusFiscaleDovuto(cedolino.getPosizioneLavoratore(), null, Irpef_2007_Mese.TipoCalcolo4.ANNO_PRESUNTO);
				if(isDovuto){
					this.addQuotaMensileBonusCuneoFiscale(cedolino);
				}
			}
		}
	}
	
	@Override
	protected Money _calcImportoBonusCuneoFiscalePerAnno(Posizionelavoratore posLav, Irpef_2007_Mese.TipoCalcolo4 tipoCalcolo){
		// Both amounts start at zero, so an income that fails every test returns zero rather than
		// null.
		Money importo = Money.euro(); // Nota: NON eseguire il set di posFiscAnno.setBonusIrpefDovuto() in questo metodo (in quanto può essre chiamato più volte)
		Money integrazione = Money.euro();
		Money reddito_anno = this.getRedditoAnnuo(posLav, tipoCalcolo, true);
		BigDecimal reddito_anno_value = reddito_anno.getValue();	
		// The SEMPRE option forces the calculation even when the income test fails, and it also
		// skips the band check, so it always gets the full amount.
		boolean bContinue1 = this.isRedditoSuperioreSogliaDiIncapienzaPerTrattementoIntegrativo(reddito_anno, tipoCalcolo);
		boolean bCalcolaSempre = false; 
		Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE opzioneTir = Profilofiscale.getOpzioneBonusRenziOrDef(this.getProfilofiscale());
		if(opzioneTir != null){
			bCalcolaSempre = opzioneTir.equals(Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE.SEMPRE);
		}
		if (bContinue1 || bCalcolaSempre) {
			// Se il lavoratore ha un reddito complessivo INFERIORE O UGUALE alla prima soglia 
			// spetta l'importo annuo pieno.
			// Se il reddito complessivo è SUPERIORE alla prima soglia, ma inferiore o uguale alla seconda, l'importo è 
			// pari alla differenza tra le detrazioni e l'imposta lorda, entro l'importo annuo massimo.
			if (reddito_anno_value.compareTo(this.getUpperBoundBonusCuneoFiscale()) > 0 && !bCalcolaSempre) {
				if (reddito_anno_value.compareTo(this.getUpperBoundBonusCuneoFiscale2()) <= 0) {
					if (tipoCalcolo == Irpef_2007_Mese.TipoCalcolo4.ANNO_CONSUNTIVO) {
						// Actual mode reads the deductions and gross tax stored for the year;
						// projected mode works them out from the tax brackets.
						BigDecimal detrazioniTot = Posizionefiscaleannodetraz.get(this.getLavoratore(), this.getAnno()).getDetrazSpettanti(); // NON CANCELLARE
						BigDecimal specificheDetrazioni = Consts.BD_ZERO;
						BigDecimal totCrediti = MathUtils.sumWithNull(detrazioniTot, specificheDetrazioni);
						BigDecimal irpefLorda = this.getPosizionefiscaleanno().getImpostalordaDovuta();						
						integrazione = Money.euro(MathUtils.subtractWithNull(irpefLorda, totCrediti));
					} else {
						BigDecimal irpefLordaPrevista = this.getIrpefAnno().applicaScaglioni(reddito_anno);
						List<BigDecimal> detrazioniPresunte = this.getIrpefAnno().calcDetrazioniAnnoPresunte(reddito_anno, this.getPosizionefiscaleanno(), Money.euro(irpefLordaPrevista));
						BigDecimal importoDetrazioniPresunte = MathUtils.sumArray(detrazioniPresunte);
						integrazione = Money.euro(MathUtils.subtractWithNull(irpefLordaPrevista, importoDetrazioniPresunte));
					}
					// Se l'imposta supera le detrazioni non spetta nulla, altrimenti occorre applicare l'abs
					if (integrazione.isPositive()){
						integrazione = Money.euro();
					}else{
						integrazione = integrazione.abs();
					}
					integrazione = Money.min(integrazione, Money.euro(Altro_2014.X_IMPORTO_ANNUO_CUNEO_FISCALE)); // l'integrazione può eseere >= 0
				}
			} else {
				integrazione = Money.euro(Altro_2014.X_IMPORTO_ANNUO_CUNEO_FISCALE);
			}
		} 

		// Only actual mode scales by days worked. For instance, half the year worked halves the
		// amount. Projected mode returns the full annual figure.
		if(tipoCalcolo == Irpef_2007_Mese.TipoCalcolo4.ANNO_CONSUNTIVO){
			// scala la somma in base alla durata del lavoro
			if(integrazione.isGreaterThanZero()){
			  // rapporto in base ai giorni di lavoro
				int ggIrpef = this.getIrpefAnno().calcGgLavoroAnno(tipoCalcolo);				
				BigDecimal k = Irpef_Anno.__rapportaAllAnno(ggIrpef, this.getAnno());			
				importo = integrazione.multiply(k);
			}			
		}else{			
			importo = integrazione;
		}

		return importo; 
	}
	
	@Override
	protected boolean isBonusFiscaleDovuto(Posizionelavoratore posCorr, BigDecimal upperBound, Irpef_2007_Mese.TipoCalcolo4 tipoCalcolo) {
		// upperBound è ignorato
		boolean b1 = false;
		Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE opzioneRenzi = Profilofiscale.getOpzioneBonusRenziOrDef(this.getProfilofiscale());
		// A manual SEMPRE or MAI option decides directly, unless the user has forced a
		// recalculation, in which case the income test runs as for AUTO.
		if(opzioneRenzi != Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE.AUTO && !userAnswerToForcedTheRecalc){
			if(opzioneRenzi == Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE.SEMPRE){
				b1 = true;
			}else if(opzioneRenzi == Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE.MAI){
				b1 = false;
			}
		}else{
			Money reddito_anno = this.getRedditoAnnuo(posCorr, tipoCalcolo, true);
			// A null income leaves the bonus not due.
			if(reddito_anno != null){
				b1 = this.isBonusFiscaleDovuto(reddito_anno, tipoCalcolo);
			}
		}		
		return b1;
	}
	
	private boolean isBonusFiscaleDovuto(Money reddito_anno, Irpef_2007_Mese.TipoCalcolo4 tipoCalcolo){		
		boolean b1 = false;
		BigDecimal reddito_anno_value = reddito_anno.getValue();		
		boolean bContinue1 = this.isRedditoSuperioreSogliaDiIncapienzaPerTrattementoIntegrativo(reddito_anno, tipoCalcolo);
		boolean _isIncapiente = this.getIrpefAnno().isIncapiente(reddito_anno, tipoCalcolo);
		// The two tests are expected to disagree. When both have the same value, only a warning is
		// logged and the calculation goes on.
		if(bContinue1 == _isIncapiente){
			LOGGER.log(Level.WARNING, "Situazione critica da analizzare:  bContinue1 == " + bContinue1 + " isIncapiente == " + _isIncapiente);
		}	
		// Above 28000 the bonus is never due. Between the thresholds it is due only when the
		// worker is incapiente.
		if (bContinue1 && reddito_anno_value.compareTo(this.getUpperBoundBonusCuneoFiscale()) <= 0 ) {
			b1 = true; // il bonus è dovuto
		}else if(reddito_anno_value.compareTo(this.getUpperBoundBonusCuneoFiscale2()) <= 0 && _isIncapiente){
			// l'importo del bonus verrà poi determinato dalla differenza tra l'importo della quote con scaglioni ed alcune detrazioni.
			b1 = true;
		}
		return b1;
	}
	
	// Restituisce TRUE se il reddito d'imposta complessivo superiore alla soglia per il riconoscimento del diritto al BONUS Cuneo Fiscale 
	public boolean isRedditoSuperioreSogliaDiIncapienzaPerTrattementoIntegrativo(Money redditoAnno, Irpef_2007_Mese.TipoCalcolo4 tipoCalcolo) { 
		return this.getIrpefAnno().isRedditoSuperioreSogliaDiIncapienza(redditoAnno, tipoCalcolo);
	}
	
}
