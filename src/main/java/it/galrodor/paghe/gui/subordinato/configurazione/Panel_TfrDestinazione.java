/*
 * Builds a titled panel for the worker's severance-pay choice, with a "Data scelta" date picker
 * and a "Tipo scelta" combo box laid out in a two-column grid. Both inputs have public getters, so
 * the calling code reads and fills their values.
 */
package it.galrodor.paghe.gui.subordinato.configurazione;

import it.galrodor.swing.components.comboboxes.ComboBoxTfrTiposcelta;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class Panel_TfrDestinazione extends MyPanelWithTitle {

	private ComboBoxTfrTiposcelta comboBoxTipoScelta = null;
	
	private MyPanelBase panel = null;
	private MyLabel MyLabel = null;
	private MyLabel labelScelta;
	private MyDatePicker datePicker;

	public Panel_TfrDestinazione() {
		super();
		this.initialize();

	}

	/**
	 * The grid is built first, which creates the combo box disabled; enebleSomeFields then runs
	 * and leaves it enabled.
	 */
	private void initialize() {
		this.addPanel(this.getPanel());
		this.enebleSomeFields();

	}

	private void enebleSomeFields() {
		boolean b = true;
		this.getComboBoxTipoScelta().setEnabled(b);
	}

	public ComboBoxTfrTiposcelta getComboBoxTipoScelta() {
		if (this.comboBoxTipoScelta == null) {
			this.comboBoxTipoScelta = new ComboBoxTfrTiposcelta();
			// New combo boxes start disabled with their first entry selected, so a choice type is
			// never blank; initialize re-enables this one afterwards.
			this.comboBoxTipoScelta.setEnabled(false);
			this.comboBoxTipoScelta.selectFirst();
		}
		return this.comboBoxTipoScelta;
	}

	public MyDatePicker getDatePicker(){
		if (this.datePicker == null) {
			this.datePicker = new MyDatePicker(MyDatePicker.NAVIGABILE);
			this.datePicker.setEnabled(true);
		}
		return this.datePicker;
	}

	private MyPanelBase getPanel() {
		if (this.panel == null) {
			this.panel = new MyPanelBase();
			GridBagLayout gbl_panel = new GridBagLayout();
		
			// Both columns have zero weight, so extra width is not shared out and labels and
			// inputs stay at their preferred widths.
			gbl_panel.columnWeights = new double[] {0.0, 0.0};
			this.panel.setLayout(gbl_panel);
			final JLabel labelData = new JLabel("Data scelta");
			GridBagConstraints gbc_labelData = new GridBagConstraints();
			gbc_labelData.anchor = GridBagConstraints.EAST;
			gbc_labelData.insets = new Insets(5, 0, 5, 10);
			gbc_labelData.gridx = 0;
			gbc_labelData.gridy = 1;
			this.panel.add(labelData, gbc_labelData);
			
			GridBagConstraints gbc_datePicker = new GridBagConstraints();
			gbc_datePicker.insets = new Insets(0, 0, 5, 0);
			gbc_datePicker.fill = GridBagConstraints.HORIZONTAL;
			gbc_datePicker.gridx = 1;
			gbc_datePicker.gridy = 1;
			panel.add(getDatePicker(), gbc_datePicker);
			
			GridBagConstraints gbc_labelScelta = new GridBagConstraints();
			gbc_labelScelta.gridx = 0;
			gbc_labelScelta.anchor = GridBagConstraints.WEST;
			gbc_labelScelta.insets = new Insets(5, 0, 0, 10);
			gbc_labelScelta.gridy = 2;
			labelScelta = new MyLabel();
			labelScelta.setText("Tipo scelta");

			this.panel.add(labelScelta, gbc_labelScelta);
			
						// With no fill and a west anchor, the combo box keeps its preferred width
						// aligned left, unlike the date picker above, which stretches
						// horizontally.
						GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
						gridBagConstraints1.fill = GridBagConstraints.NONE;
						gridBagConstraints1.gridx = 1;
						gridBagConstraints1.gridy = 2;
						gridBagConstraints1.weightx = 0.0;
						gridBagConstraints1.anchor = GridBagConstraints.WEST;
						gridBagConstraints1.insets = new Insets(5, 0, 0, 0);
						this.panel.add(getComboBoxTipoScelta(), gridBagConstraints1);

		}
		return this.panel;
	}

}
