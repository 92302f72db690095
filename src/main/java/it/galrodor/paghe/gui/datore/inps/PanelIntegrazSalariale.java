/*
 * Wraps one configuration panel in a save-capable panel so that the selected company's
 * wage-integration settings can be loaded and saved from the parent's tab. The company is not
 * stored here. updateFields and save ask the parent for it on each call, so they act on the
 * company currently selected in the session.
 */
package it.galrodor.paghe.gui.datore.inps;

import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class PanelIntegrazSalariale extends MyPanelWithSave {

	private PanelDatoreInps panelParent = null;
	private MyPanelBase panelCenter = null;
	private PanelIntegrazSalarialeConfig panelConfig = null;

	public PanelIntegrazSalariale(PanelDatoreInps panelParent) {
		this.panelParent = panelParent;
		setTitle("Integrazione salariale");
		addPanel(getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			GridBagConstraints gbc_panelConfig = new GridBagConstraints();
			// The single child fills its grid cell in both directions.
			gbc_panelConfig.fill = GridBagConstraints.BOTH;
			gbc_panelConfig.gridx = 0;
			gbc_panelConfig.gridy = 0;
			panelCenter.add(getPanelConfig(), gbc_panelConfig);
		}
		return panelCenter;
	}

	private PanelIntegrazSalarialeConfig getPanelConfig() {
		if (panelConfig == null) {
			panelConfig = new PanelIntegrazSalarialeConfig();
		}
		return panelConfig;
	}
	
	public void updateFields() {
		getPanelConfig().updateFieldsConfig(panelParent.getImpresa());
	}

	@Override
	public void save() {
		getPanelConfig().saveConfig(panelParent.getImpresa());
	}

}
