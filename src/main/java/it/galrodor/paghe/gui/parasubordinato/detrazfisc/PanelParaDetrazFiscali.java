/*
 * Adapts the worker tax-deduction panel to a para-subordinate position: the title gets the
 * session's position suffix, the position comes from the session's para-subordinate record, and
 * advancing (when canContinue allows) enables the taxation button, then opens the second IRPEF
 * page.
 */
package it.galrodor.paghe.gui.parasubordinato.detrazfisc;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.gui.lavoratore.detrazfiscali.PanelLavDetrazFiscali;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;

public class PanelParaDetrazFiscali extends PanelLavDetrazFiscali {

	@Override
	public void update() {
		setTitle("Detrazioni fiscali" + Global.session.getTitleForPosizioneParasubordinato());
		super.update();
	}

	protected void goNext() {
		boolean bContinue = canContinue();
		if (bContinue) {
			Global.panelsManager.getOutlookBar().btnParasubordinatiTassazione.setEnabled(true);
			Navigation.goToParaIrpef2();
		}
	}

	@Override
	public Posizionelavoratore getPosizioneLavSel() {
		return Global.session.getPosizionePara().getToPosizionelavoratore();
	}

}
