/*
 * Shows one check box for the telemetry setting. updateFields loads it from
 * Config.telemetryDisabled, and save writes it back and persists it through
 * GalrodorApp.boot.saveConfig.
 */
package it.galrodor.paghe.gui.config.generale;

import it.galrodor.paghe.logic.Config;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelPrivacy extends MyPanelWithSave {

	private MyPanelBase panelCenter = null;
	private MyCheckBox checkBoxAcrobatAppSistema = null;

	public PanelPrivacy() {
		this.setTitle("Software esterni");
		this.addPanel(this.getPanelCenter());
	}

	/**
	 * Builds the single-cell grid lazily. The constructor calls it, so the check box exists before
	 * updateFields or save use it.
	 */
	public MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();
			GridBagLayout layout = new GridBagLayout();
			this.panelCenter.setLayout(layout);

			final GridBagConstraints gbc_checkBoxAcrobatAppSistema = new GridBagConstraints();
			gbc_checkBoxAcrobatAppSistema.anchor = GridBagConstraints.WEST;
			gbc_checkBoxAcrobatAppSistema.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxAcrobatAppSistema.gridx = 1;
			gbc_checkBoxAcrobatAppSistema.gridy = 0;

			this.panelCenter.add(this.getCheckBoxAcrobatAppSistema(), gbc_checkBoxAcrobatAppSistema);
		}
		return this.panelCenter;
	}

	private MyCheckBox getCheckBoxAcrobatAppSistema() {
		if (this.checkBoxAcrobatAppSistema == null) {
			this.checkBoxAcrobatAppSistema = new MyCheckBox();
			this.checkBoxAcrobatAppSistema.setText("Disabilita telemetria");
			// Starts unchecked; updateFields replaces this with the stored value when the tab is
			// shown.
			this.checkBoxAcrobatAppSistema.setSelected(false);
		}
		return this.checkBoxAcrobatAppSistema;
	}

	private void clearFields() {
		this.getCheckBoxAcrobatAppSistema().clear();
	}

	@Override
	protected void updateFields() {
		this.clearFields();
		this.getCheckBoxAcrobatAppSistema().setSelected(Config.telemetryDisabled);
	}

	@Override
	protected void save() {
		// Unlike the font and theme controls in PanelGenerale, which write to Config on each
		// change, this flag reaches Config only here, when the panel is saved.
		Config.telemetryDisabled = this.getCheckBoxAcrobatAppSistema().isSelected();
		GalrodorApp.boot.saveConfig();
	}
}
