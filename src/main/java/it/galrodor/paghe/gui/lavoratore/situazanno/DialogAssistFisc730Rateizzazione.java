/*
 * Wraps a rateizzazione panel, built with the argument 5, in a fixed 500x300 dialog and exposes
 * the panel's start month and number of instalments through read-through getters.
 */
package it.galrodor.paghe.gui.lavoratore.situazanno;

import it.galrodor.swing.components.dialogs.MyJDialog;

public class DialogAssistFisc730Rateizzazione extends MyJDialog {
		
	private PanelAssistFisc730Rateizzaz panelCenter = null;
	
	public DialogAssistFisc730Rateizzazione() {
		super();
		addPanelCenter(getPanelCenter());
		setSize(500,300);
		setDialogTitle("Rateizzazione");
	}

	@Override
	public PanelAssistFisc730Rateizzaz getPanelCenter() {
		if (panelCenter == null){
			panelCenter = new PanelAssistFisc730Rateizzaz(5);
		}
		return panelCenter;
	}

	public int getMeseInizio() {
		return getPanelCenter().getMeseInizio();
	}
	
	public int getNumeroRate() {
		return getPanelCenter().getNumeroRate();
	}
	
}
