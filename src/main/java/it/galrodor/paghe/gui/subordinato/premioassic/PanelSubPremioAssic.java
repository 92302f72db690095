/*
 * Adapts the inherited occupational-insurance position panel to the subordinate position held in
 * Global.session. update adds the subordinate title suffix, getPosizioneLavSel returns that
 * position's Posizionelavoratore, and goNext moves to the TFR page only when canContinue allows
 * it.
 */
package it.galrodor.paghe.gui.subordinato.premioassic;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.gui.lavoratore.premioassic.PanelLavPremioAssic;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;

public class PanelSubPremioAssic extends PanelLavPremioAssic {

	public PanelSubPremioAssic() {
		super();
	}

	@Override
	public void update() {
		setTitle( "Posizione assicurativa (infortuni sul lavoro e malattie professionali)" + Global.session.getTitleForPosizioneSubordinato() );
		super.update();
	}
	
	protected void goNext() {
		boolean bContinue = canContinue();
		if(bContinue) {
			Navigation.goToSubTfr();
		}
	}
	
	@Override
	public Posizionelavoratore getPosizioneLavSel() {
		return Global.session.getPosizioneSub().getToPosizionelavoratore();
	}

}
