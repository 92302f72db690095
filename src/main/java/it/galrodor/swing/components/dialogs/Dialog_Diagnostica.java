/*
 * Diagnostic dialog that shows a PanelDiagnostica at a fixed 1004 by 534 size.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.swing.components.panels.PanelDiagnostica;

public class Dialog_Diagnostica extends MyJDialog {

	/**
	 * The explicit null runs after super(), so the MyJDialog constructor must not reach
	 * getPanelCenter.
	 */
	private PanelDiagnostica panelCenter = null;

	public Dialog_Diagnostica() {
		super();
		addPanelCenter(getPanelCenter());
		this.setSize(1004, 534);
		setTitle("Diagnostica");
	}

	public PanelDiagnostica getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new PanelDiagnostica();

		}
		return panelCenter;
	}



}
