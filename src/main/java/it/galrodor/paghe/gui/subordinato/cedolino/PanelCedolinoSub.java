/*
 * Refreshes the payslip panel for a subordinate position taken from the shared session, reusing
 * the worker payslip panel it extends. update runs the parent refresh, sets the title, refreshes
 * the HR publish button and clears every field. It then reloads the combo, the header fields and
 * the stored attachments only when the session holds a position that has a linked subordinate.
 */
package it.galrodor.paghe.gui.subordinato.cedolino;

import it.galrodor.paghe.gui.lavoratore.cedolino.PanelCedolinoLav;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.legacy.WebServicesGui;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;

public class PanelCedolinoSub extends PanelCedolinoLav {

	@Override
	public void update() {
		super.update();
		
		setTitle("Cedolino" + Global.session.getTitleForPosizioneSubordinato());
		
		Posizionesubordinato posSub = Global.session.getPosizioneSub();
		WebServicesGui.webServices.updateButtonGalrodorHr(getButtonPublishGalrodorHr());
		// Clearing runs before the null checks, so a missing position or a missing subordinate
		// leaves the panel empty.
		super.clearAll();
		if( posSub != null ){
			Subordinato sub = posSub.getToSubordinato();
			if( sub != null){
				updateElementsInCombo();
				updateFields(); 
				// The attachments are looked up through the worker linked to the subordinate, not
				// through the position itself.
				loadBlobList(sub.getToLavoratore());
			}
		}
		
	}

	protected void updateElementsInCombo() {
		super.initcomboTipi();		
	}
	
	protected void updateFields() {
		getPanelIntestazione().updateFields();
		// TODO: verificare se può essere usato in alternativa il metodo super.updateFields()
		dummy2();
	}

	/**
	 * Reads the session position without a null check, so this expects a subordinate position to
	 * be set.
	 */
	protected Posizionelavoratore getPosizioneLavSel() {
		return Global.session.getPosizioneSub().getToPosizionelavoratore();
	}

}
