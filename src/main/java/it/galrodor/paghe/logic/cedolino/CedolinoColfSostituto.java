/*
 * Slip variant derived from CedolinoColf that changes TFR and IRPEF handling. The constructor
 * binds the worker's Lavdomestico record, and calcIrpef runs the monthly withholding plus, on
 * sheet type 1, the conguaglio. TFR revaluation and payout run when TFR is not paid in the slip or
 * when last year's custom TFR left a positive net amount.
 */
package it.galrodor.paghe.logic.cedolino;

import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Lavdomestico;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.TfrAnno;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

public class CedolinoColfSostituto extends CedolinoColf {
	
	/**
	 * Runs after super so that getLavoratore can be used to fetch or create the Lavdomestico
	 * record.
	 */
	public CedolinoColfSostituto(Posizionesubordinato posizioneSub, int idtipofoglio) {
		super(posizioneSub, idtipofoglio);
		lavDom = Lavdomestico.getOrCreate(getLavoratore());
	}

	@Override
	protected int getIdElementoPerTfrInBusta() {
		int idElem = 3210; // Liquidazione di fine rapporto: maturato dall'1-1 al mese di cessazione  
		return idElem;
	}
	
	/**
	 * Skipped entirely in the no-tax area. On sheet type 1, existing conguaglio elements are
	 * cleared first, in the conguaglio month or at or after the end of employment. The conguaglio,
	 * the addizionali checks and the extra end-of-employment elements follow only when irpef_mese
	 * requests a conguaglio.
	 */
	@Override
	protected void calcIrpef() {
		getLogger().logSection("CALCOLO IRPEF");
		if(!isNoTaxArea()){
			if (getIdTipoFoglio() == 1) {
				if (isMeseConguaglio() || isCedolinoFineRapportoOSuccessivo()) {
					CedolinoElemento.clearElementiConguaglio(getPosizioneLavoratore()); 
				}
			}
			irpef_mese.calcAndSaveSituazioneMensile();
			if (getIdTipoFoglio() == 1) {
				if (irpef_mese.isCalcolaConguaglio()) {
					BigDecimal credito_debito_irpef = getIrpefAnno().calcConguaglioAndSave(getMese());
					getIrpefMese().addElementiConguaglio(credito_debito_irpef, this.getIdTipoFoglio());
					checkAddizionali();
					calcolaAddizionaliDovuteASaldoEAnticipoPerNuovoAnno();
					if (isConguaglioFineRapportoPresenteSuQuestaPosizione()) {
						addAltriElementiFineRapportoNonImponinibili();
					}
				}
			}
		}
	}
	
	
	@Override
	protected void gestisciRivalutazTfrELiquida() throws Exception {
		// Computed before the test, so the previous-year lookup runs on every call.
		boolean isTfrResiduoDaLiquidare = isTfrResiduoDaLiquidare();
		if (!isTfrInBusta() || isTfrResiduoDaLiquidare) { // TODO Questa condizione è troppo farraginosa!
			gestisciRivalutazTfrELiquida2();
		}
	}
	
	/**
	 * Returns true for every configuration.
	 */
	@Override
	protected boolean verificaConfigTfr(){ // Per ora restituiamo sempre true
		boolean b = true; // TODO Confrontare con la versione CedolinoColfDatore
		return b;
	}
	
	/**
	 * Takes the first TfrAnno of the previous year for the worker; the result is true only if its
	 * customaccazienda flag converts to true and its net TFR is above zero.
	 */
	private boolean isTfrResiduoDaLiquidare(){
		boolean isTfrResiduoDaLiquidare = false;
		List<TfrAnno> listTfrAnno = TfrAnno.getList(getLavoratore(), getAnno()-1);
		TfrAnno tfrAnno = ListUtils.getFirst(listTfrAnno);			
		if(tfrAnno != null){					
			boolean isCustom = Conversion.toBoolean( tfrAnno.getCustomaccazienda());
			if (isCustom) {
				final BigDecimal tfr_netto = tfrAnno.getTfrnetto();
				if(MathUtils.isGreaterThanZero(tfr_netto)){
					isTfrResiduoDaLiquidare = true;
				}
			}
		}
		return isTfrResiduoDaLiquidare;
	}

}
