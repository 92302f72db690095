/*
 * Titled panel that wraps a bank-details panel and forwards a Personafisica to it for both display
 * and saving.
 */
package it.galrodor.paghe.gui.anagrafica.pf;

import it.galrodor.paghe.gui.PanelCoordinateBancarie;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.swing.components.panels.MyPanelWithTitle;

public class PanelPfBanca extends MyPanelWithTitle {

	private PanelCoordinateBancarie panelCenter = null;

	public PanelPfBanca() {
		super();
		addPanel(getPanelCenter());		
	}

	/**
	 * Created lazily on first use, so updateFields and save both reach the same instance.
	 */
	private PanelCoordinateBancarie getPanelCenter() {
		if (this.panelCenter == null) {
			this.panelCenter = new PanelCoordinateBancarie();
		}
		return this.panelCenter;
	}

	public void updateFields(Personafisica pf) {
		getPanelCenter().update(pf);
	}

	public void save(Personafisica pf) {
		getPanelCenter().save(pf);
	}


}
