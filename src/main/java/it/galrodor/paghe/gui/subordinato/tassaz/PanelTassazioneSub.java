/*
 * Adapts the worker taxation panel to the subordinate position kept in the global session. It
 * supplies that position's worker record, titles the panel from it, and unlocks the payslip step
 * when moving on.
 */
package it.galrodor.paghe.gui.subordinato.tassaz;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.gui.lavoratore.tassaz.PanelTassazioneLav;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;

public class PanelTassazioneSub extends PanelTassazioneLav {

	public PanelTassazioneSub() {
	}

	@Override
	public void update() {
		// The title is set before the parent's update so it reflects the current subordinate
		// position.
		setTitle("Tassazione" + Global.session.getTitleForPosizioneSubordinato());
		super.update();
	}
	
	protected void goNext(){
		boolean bContinue = canContinue();
		// Only when canContinue() reports true is the payslip button enabled before navigating, so
		// the button is never left disabled at its target.
		if(bContinue){
			Global.panelsManager.getOutlookBar().btnSubordinatiCedolino.setEnabled(true);
			Navigation.goToSubCedolino();
		}
	}



	@Override
	public Posizionelavoratore getPosizioneLavSel() {
		return Global.session.getPosizioneSub().getToPosizionelavoratore();
	}

}
