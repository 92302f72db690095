/*
 * Payslip for intermittent workers that turns off the base class's holiday and accrual
 * calculations. For effective payslips it computes the monthly extra pay from the month's actual
 * ordinary pay instead of using the base method.
 */
package it.galrodor.paghe.logic.cedolino;

import it.galrodor.paghe.logic.assenze.CalcoloAssenza;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Tipofoglio;
import it.galrodor.types.Money;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class CedolinoIntermittente extends Cedolino {

    public CedolinoIntermittente(Posizionesubordinato posizioneSub, int idtipofoglio) {
        super(posizioneSub, idtipofoglio);
    }

	@Override
	public boolean isCalcoloFestivitaPrevisto() {
		final boolean result = false;
		return result;
	}

	@Override
	protected boolean isCalcoloRateiPrevisto() {
		final boolean result = false;
		return result;
	}
    
    @Override
    protected List calcRetribAggiuntivaMese(Cedolino cedolino, Calendar from, Calendar to, Tipofoglio.RetribAgg tipo) {
		// Returns a two-item list, the monthly share first and an empty list second. Payslips that
		// are not effective fall back to the base calculation.
		if (this.isEffettivo()) {
			// Retribuzione aggiuntiva come rateo della retribuzione ordinaria effettiva del mese
			Money retribOrdinariaEff = CedolinoElemento.getTot(cedolino.getPosizioneLavoratore(), 1104, 1);
			// The share is the total of element 1104 with flag 1 on the worker position,
			// multiplied by the monthly rate constant from CalcoloAssenza.
			Money retribAggiuntivaMese = retribOrdinariaEff.multiply(CalcoloAssenza.RATEO_MENSILITA_AGGIUNTIVA);
			return Arrays.asList(retribAggiuntivaMese, new ArrayList<>());
		}
		return super.calcRetribAggiuntivaMese(cedolino, from, to, tipo);
    }
    
    
}
