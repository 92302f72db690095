/*
 * Adapts the inherited tax-deduction panel to the session's subordinate position: the title
 * carries that position's suffix, the selected position is read from it, and going forward reaches
 * the IRPEF step only if canContinue allows.
 */
package it.galrodor.paghe.gui.subordinato.detrazfisc;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.gui.lavoratore.detrazfiscali.PanelLavDetrazFiscali;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;

public class PanelSubDetrazFiscali extends PanelLavDetrazFiscali {
    
	@Override
	public void update() {        
        this.setTitle("Detrazioni fiscali" + Global.session.getTitleForPosizioneSubordinato());
        super.update();
	}

    protected void goNext() {
        boolean bContinue = canContinue();
        if (bContinue) {
            Navigation.goToSubIrpef2a();
        }    
    } 
    
    @Override
    public Posizionelavoratore getPosizioneLavSel() {
    	// Read from the session on each call, so it follows whichever subordinate position is
    	// current.
    	return Global.session.getPosizioneSub().getToPosizionelavoratore();
    }

}
