/*
 * Lays out a two-row form: a worker-type label with its combo, then a "Divisore" checkbox with the
 * coefficient combo. Ticking or unticking the checkbox enables or disables the coefficient combo.
 * Both combos are created disabled by their getters. After the layout is built, initialize turns
 * both combos on and ticks the checkbox, so the form starts fully enabled. The coefficient list is
 * not loaded here: Dialog_DettaglioCoeff fills that combo and reads both selections through the
 * public getters.
 */
package it.galrodor.paghe.gui.contratti;

import it.galrodor.swing.components.comboboxes.ComboBoxContrattocoefficiente;
import it.galrodor.swing.components.comboboxes.ComboBoxTipolavoratore2;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Panel_DettaglioCoeff extends MyPanelWithTitle {
	private ComboBoxTipolavoratore2 comboBoxTipoLav2 = null;
	private ComboBoxContrattocoefficiente comboBoxCoefficiente = null;
	private MyPanelBase panel = null;
	private MyCheckBox checkBoxCoeff = null;
	/**
	 * Created inside getPanel rather than through a lazy getter, so it is null until the layout
	 * has been built.
	 */
	private MyLabel labelTipoLav = null;

	/**
	 * Create the panel.
	 */
	public Panel_DettaglioCoeff() {
		this.initialize();
		// Leaves the checkbox ticked, matching the enabled coefficient combo set up by initialize.
		this.getCheckBoxCoeff().setSelected(true);
	}

	private void initialize() {
		this.addPanel(getPanel());
		// Must follow addPanel, because the getters called while building the layout create both
		// combos disabled, and this call turns them back on.
		this.enebleSomeFields();
	}

	private void enebleSomeFields() {
		// The value is fixed at true, so the checkbox starts ticked and both combos start enabled
		// on every construction.
		boolean enabled = true;
		this.getCheckBoxCoeff().setSelected(enabled);
		this.getComboBoxCoefficiente().setEnabled(enabled);
		this.getComboBoxTipoLav2().setEnabled(enabled);
	}

	public ComboBoxTipolavoratore2 getComboBoxTipoLav2() {
		if (this.comboBoxTipoLav2 == null) {
			this.comboBoxTipoLav2 = new ComboBoxTipolavoratore2();
			this.comboBoxTipoLav2.setEnabled(false);
			// The first entry is selected at creation, and the dialog's confirm() reads this
			// selection.
			this.comboBoxTipoLav2.selectFirst();
		}
		return this.comboBoxTipoLav2;
	}

	public ComboBoxContrattocoefficiente getComboBoxCoefficiente() {
		if (this.comboBoxCoefficiente == null) {
			this.comboBoxCoefficiente = new ComboBoxContrattocoefficiente();
			// Created empty; the dialog loads the detail's coefficients into it and selects the
			// first.
			this.comboBoxCoefficiente.setEnabled(false);
		}
		return this.comboBoxCoefficiente;
	}

	public void setContrattodettaglio() {
	}

	private MyPanelBase getPanel() {
		if (this.panel == null) {
			this.panel = new MyPanelBase();
			this.panel.setLayout(new GridBagLayout());

			// Column 0 holds the label and the checkbox with a 10 px right gap. Column 1 holds the
			// combos at their natural width (fill NONE, weightx 0), anchored west.
			GridBagConstraints gbc_labelTipoLav = new GridBagConstraints();
			gbc_labelTipoLav.gridx = 0;
			gbc_labelTipoLav.anchor = GridBagConstraints.WEST;
			gbc_labelTipoLav.insets = new Insets(5, 0, 5, 10);
			gbc_labelTipoLav.gridy = 0;
			this.labelTipoLav = new MyLabel();
			this.labelTipoLav.setText("Tipo lavoratore");
			this.panel.add(this.labelTipoLav, gbc_labelTipoLav);

			GridBagConstraints gbc_comboBoxTipoLav2 = new GridBagConstraints();
			gbc_comboBoxTipoLav2.fill = GridBagConstraints.NONE;
			gbc_comboBoxTipoLav2.gridx = 1;
			gbc_comboBoxTipoLav2.gridy = 0;
			gbc_comboBoxTipoLav2.weightx = 0.0d;
			gbc_comboBoxTipoLav2.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoLav2.insets = new Insets(5, 0, 5, 0);
			this.panel.add(this.getComboBoxTipoLav2(), gbc_comboBoxTipoLav2);

			GridBagConstraints gbc_checkBoxCoeff = new GridBagConstraints();
			gbc_checkBoxCoeff.gridx = 0;
			gbc_checkBoxCoeff.anchor = GridBagConstraints.WEST;
			gbc_checkBoxCoeff.insets = new Insets(5, 0, 5, 10);
			gbc_checkBoxCoeff.gridy = 1;
			this.panel.add(this.getCheckBoxCoeff(), gbc_checkBoxCoeff);

			GridBagConstraints gbc_comboBoxCoefficiente = new GridBagConstraints();
			gbc_comboBoxCoefficiente.fill = GridBagConstraints.NONE;
			gbc_comboBoxCoefficiente.gridx = 1;
			gbc_comboBoxCoefficiente.gridy = 1;
			gbc_comboBoxCoefficiente.weightx = 0.0d;
			gbc_comboBoxCoefficiente.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCoefficiente.insets = new Insets(5, 0, 5, 0);
			this.panel.add(this.getComboBoxCoefficiente(), gbc_comboBoxCoefficiente);
		}
		return this.panel;
	}

	private MyCheckBox getCheckBoxCoeff() {
		if (this.checkBoxCoeff == null) {
			this.checkBoxCoeff = new MyCheckBox("Divisore");
			this.checkBoxCoeff.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Only the coefficient combo follows the checkbox; the worker-type combo keeps
					// its enabled state.
					getComboBoxCoefficiente().setEnabled(getCheckBoxCoeff().isSelected());
				}
			});
		}
		return this.checkBoxCoeff;
	}
}
