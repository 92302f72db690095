/*
 * Adapts the worker taxation panel to the parasubordinate wizard: the title gets the session's
 * position suffix, and the position comes from the session's current parasubordinate position. The
 * next step, taken only when canContinue allows it, enables the payslip button and opens the
 * payslip panel.
 */
package it.galrodor.paghe.gui.parasubordinato.tassaz;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.gui.lavoratore.tassaz.PanelTassazioneLav;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;

@SuppressWarnings("serial")
public class PanelTassazionePara extends PanelTassazioneLav {

	@Override
	public void update() {
		setTitle("Tassazione" + 
				Global.session.getTitleForPosizioneParasubordinato());
		super.update();
	}
	
	protected void goNext() {
		boolean bContinue = canContinue();
		if (bContinue) {
			Global.panelsManager.getOutlookBar().btnParasubordinatiCedolino.setEnabled(true);
			Navigation.goToParaCedolino();
		}
	}
	
	@Override
	public Posizionelavoratore getPosizioneLavSel() {
		return Global.session.getPosizionePara().getToPosizionelavoratore();
	}
}
