/*
 * Reuses the worker insurance-premium panel for the parasubordinate wizard, changing only the
 * title, the next step and where the position comes from. The position is the one linked to the
 * session's current parasubordinate position. Going on, only when canContinue allows it, enables
 * the deductions, taxation and payslip buttons, then opens the first IRPEF step.
 */
package it.galrodor.paghe.gui.parasubordinato.premioassic;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.gui.lavoratore.premioassic.PanelLavPremioAssic;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;

@SuppressWarnings("serial")
public class PanelParaPremioAssic extends PanelLavPremioAssic {

	@Override
	public void update() {
		setTitle("Posizione assicurativa (infortuni sul lavoro e malattie professionali)" +
			Global.session.getTitleForPosizioneParasubordinato());
		super.update();
	}
	
	protected void goNext() {
		boolean bContinue = canContinue();
		if (bContinue) {
			Global.panelsManager.getOutlookBar().btnParasubordinatiDetrazioni.setEnabled(true);
			Global.panelsManager.getOutlookBar().btnParasubordinatiTassazione.setEnabled(true);
			Global.panelsManager.getOutlookBar().btnParasubordinatiCedolino.setEnabled(true);
			Navigation.goToParaIrpef1();
		}
	}

	@Override
	public Posizionelavoratore getPosizioneLavSel() {
		return Global.session.getPosizionePara().getToPosizionelavoratore();
	}
}
