/*
 * Payslip for a subordinate position that overrides five Cedolino hooks. TFR is paid in the
 * payslip on its own monthly formula, posted under a fixed element id. Holidays and accruals are
 * not calculated, and the preliminary test always passes.
 */
package it.galrodor.paghe.logic.cedolino;

import it.galrodor.paghe.logic.main.IllegalConfigException;
import it.galrodor.paghe.logic.main.TfrFondo;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;

public class CedolinoOtd extends Cedolino {

	public CedolinoOtd(Posizionesubordinato posizioneSub, int idtipofoglio) {
		super(posizioneSub, idtipofoglio);
	}
	
	/**
	 * Runs only when TFR goes in the payslip and the sheet type is 1. A null monthly taxable posts
	 * nothing, and the second taxable must be non-null. Example: taxables 1000 and 200 give 1000 ×
	 * TFR_PERC_OTD plus 200 × TFR_PERC_OTD_STRATORD_CONTRATTUALIZ. This amount is posted on the
	 * first retributive record with quantity 1 from getQntRetribuita.
	 */
	@Override
	protected void liquidazRateoTfr() throws IllegalConfigException {
		// Il rateo di tfr contrattuale e' calcolato sull'imponibile tfr del mese, solo per il foglio di tipo 1
		if (isTfrInBusta() && getIdTipoFoglio() == 1) {
			BigDecimal imponibile = getTfr().getImponibileTfrMeseEffettivoPerOtd(getPosizioneSub());
			if (imponibile != null) {
				BigDecimal imponibile2 = getTfr().getImponibileTfrMeseEffettivoPerOtd2(getPosizioneSub());
				BigDecimal tfr = imponibile.multiply(TfrFondo.TFR_PERC_OTD);
				// si aggiunge il tfr contrattuale sugli straordinari contrattualizzati
				tfr = MathUtils.sumWithNull(new BigDecimal[] { tfr, imponibile2.multiply(TfrFondo.TFR_PERC_OTD_STRATORD_CONTRATTUALIZ)});	
				Datoretributivo datoRetrib = getPosizioneSub().getFirstDatoRetributivo();
				BigDecimal qnt = getQntRetribuita(datoRetrib);
				gestisciTfrInBusta2(datoRetrib, getIdElementoPerTfrInBusta(), 1, tfr, qnt);
			}
		}
	}	
	
	@Override
	protected int getIdElementoPerTfrInBusta() {
		// Fixed element id that liquidazRateoTfr passes to gestisciTfrInBusta2.
		int idElem = 3211;
    	return idElem;
	}

	@Override
	public boolean isCalcoloFestivitaPrevisto() {
		return false;
	}

	@Override
	protected boolean testPreliminare() {
		boolean result = true;
		return result;
	}

	@Override
	protected boolean isCalcoloRateiPrevisto() {
		return false;
	}

}
