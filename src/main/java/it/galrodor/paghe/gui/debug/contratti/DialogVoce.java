/*
 * Dialog for choosing a contract item (voce) and whether it counts toward TFR. Created without
 * arguments, the item combo starts empty and editable for a new entry. Created with an existing
 * Contrattodettagliovoce, the combo is preset and disabled, so only the TFR flag can change. The
 * caller reads the outcome through the protected getters.
 */
package it.galrodor.paghe.gui.debug.contratti;

import it.galrodor.paghe.logic.paghe.Contrattodettagliovoce;
import it.galrodor.paghe.logic.paghe.Contrattovoce;
import it.galrodor.swing.components.comboboxes.ComboBoxContrattovoce;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class DialogVoce extends MyJDialog {

	/**
	 * Entry being edited; null when adding, which leaves the combo enabled and empty.
	 */
	private Contrattodettagliovoce dettVoce = null;
	
	private MyPanelBase panelCenter = null;
	
	private ComboBoxContrattovoce comboBoxVoce = null;
	private MyCheckBox checkBoxTfr = null;


	/**
	 * Constructor
	 */
	public DialogVoce() {
		init();
	}
	
	public DialogVoce(Contrattodettagliovoce dettVoce) {
		this.dettVoce = dettVoce;
		init();
	}

	/**
	 * This method initializes
	 * 
	 */
	private void init() {
		this.addPanelCenter(getPanelCenter());
		this.setSize(500,300);
		this.setDialogTitle("Voce contrattuale");
		if (dettVoce!=null) {
			// Disabling the combo keeps the edited entry tied to its item, so getContrattovoce
			// returns the preset item.
			this.getComboBoxVoce().setEnabled(false);
			this.getComboBoxVoce().setContrattovoce(dettVoce.getToContrattovoce());
			this.getCheckBoxTfr().setSelected(dettVoce.isTfr());			
		}
	}

	@Override
	public MyPanelBase getPanelCenter() {
		// Built once: the Voce label and combo in row 0, the TFR checkbox under the combo in row
		// 1.
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());						
			MyLabel labelVoce = new MyLabel("Voce");
			GridBagConstraints gbc_labelVoce = new GridBagConstraints();
			gbc_labelVoce.insets = new Insets(10, 10, 5, 10);
			gbc_labelVoce.anchor = GridBagConstraints.WEST;
			gbc_labelVoce.gridx = 0;
			gbc_labelVoce.gridy = 0;
			panelCenter.add(labelVoce, gbc_labelVoce);					
			GridBagConstraints gbc_comboBoxVoce = new GridBagConstraints();
			gbc_comboBoxVoce.anchor = GridBagConstraints.WEST;
			gbc_comboBoxVoce.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxVoce.gridx = 1;
			gbc_comboBoxVoce.gridy = 0;
			panelCenter.add(getComboBoxVoce(), gbc_comboBoxVoce);									
			GridBagConstraints gbc_checkBoxTfr = new GridBagConstraints();
			gbc_checkBoxTfr.insets = new Insets(5, 10, 10, 10);
			gbc_checkBoxTfr.anchor = GridBagConstraints.WEST;
			gbc_checkBoxTfr.gridx = 1;
			gbc_checkBoxTfr.gridy = 1;
			panelCenter.add(getCheckBoxTfr(), gbc_checkBoxTfr);
		}
		return panelCenter;
	}
	
	private ComboBoxContrattovoce getComboBoxVoce() {
		if (comboBoxVoce == null) {
			comboBoxVoce = new ComboBoxContrattovoce();
		}
		return comboBoxVoce;
	}

	private MyCheckBox getCheckBoxTfr() {
		if (checkBoxTfr == null) {
			checkBoxTfr = new MyCheckBox("Tfr");
		}
		return checkBoxTfr;
	}

	/**
	 * Current combo item; in edit mode this is the preset, locked item.
	 */
	protected Contrattovoce getContrattovoce() {		
		return this.getComboBoxVoce().getContrattovoce();
	}

	/**
	 * Current checkbox state, preset from the entry in edit mode.
	 */
	protected boolean isTfr() {
		return this.getCheckBoxTfr().isSelected();
	}

		
}
