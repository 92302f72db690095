/*
 * Wizard panel base that keeps a PanelFileExplorer set from outside; its clearFields and save
 * hooks are empty, so they do nothing unless overridden.
 */
package it.galrodor.paghe.gui;

import it.galrodor.swing.components.panels.MyPanelWizard;

public class PanelDefaultFileExplorer extends MyPanelWizard {
	private PanelFileExplorer panelExplorer;
	
	protected PanelFileExplorer getPanelExplorer() {
		return this.panelExplorer;
	}
	
	public void setFileExplorer(PanelFileExplorer jPanelExplorer) {
		this.panelExplorer = jPanelExplorer;
	}

	protected void clearFields() {
	}

	protected void save() {
	}

}
