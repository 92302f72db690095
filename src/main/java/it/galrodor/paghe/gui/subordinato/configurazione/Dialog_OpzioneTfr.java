/*
 * Dialog for choosing a TFR choice type through the combo in Panel_TfrDestinazione; it opens with
 * the first entry already selected. Confirming marks the dialog as confirmed and hides it, so the
 * caller reads the outcome once the dialog closes.
 */
package it.galrodor.paghe.gui.subordinato.configurazione;

import it.galrodor.paghe.logic.paghe.TfrTiposcelta;
import it.galrodor.swing.components.dialogs.MyJDialog;

public class Dialog_OpzioneTfr extends MyJDialog {

    private Panel_TfrDestinazione panelCenter = null;

    public Dialog_OpzioneTfr() {
        addPanelCenter(getPanelCenter());
        this.setSize(400, 200);
        this.setDialogTitle ("Inserimento dati");
        this.setConfirmButtonText("Aggiungi");
        this.setConfirmButtonIcon("check");
		updateFields();
    }

    @Override
	public Panel_TfrDestinazione getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new Panel_TfrDestinazione();
		}
		return panelCenter;
	}

	@Override
	public void confirm() {
		setConfirmed(true);
		setVisible(false);	
		getTfrTipoScelta();
    }
    
    private TfrTiposcelta getTfrTipoScelta(){
        return getPanelCenter().getComboBoxTipoScelta().getTfrTiposcelta(); 
    }

    /**
     * This runs from the constructor, so the combo already has a selection when the dialog is
     * first shown.
     */
    private void updateFields() {
		// Imposta la prima voce
        getPanelCenter().getComboBoxTipoScelta().selectFirst();
	}	    
}
