/*
 * Collects the data for a new contract detail: a sector, a contract from that sector, a unit of
 * measure and a description. Choosing a sector reloads the contract combo with the contracts for
 * that sector, enables it only when a sector is set and locks the description. Choosing a contract
 * makes the description editable only while a contract is selected. The constructor runs
 * changedSettore once so the starting state follows the sector combo's initial selection, and
 * callers read the choices through the public getters.
 */
package it.galrodor.paghe.gui.debug.contratti;

import it.galrodor.paghe.logic.paghe.CnelContratto;
import it.galrodor.paghe.logic.paghe.CnelSettore;
import it.galrodor.paghe.logic.paghe.Unitamisura;
import it.galrodor.swing.components.comboboxes.ComboBoxCnelContratto;
import it.galrodor.swing.components.comboboxes.ComboBoxCnelSettore;
import it.galrodor.swing.components.comboboxes.ComboBoxUnitamisura;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DialogNuovoDettaglio extends MyJDialog {

	private MyPanelBase panelCenter = null;
	private ComboBoxCnelSettore comboBoxSettore = null;
	private ComboBoxCnelContratto comboBoxContratto = null;
	private ComboBoxUnitamisura comboBoxUnitaMisura = null;
	private MyTextPaneWithScroll textFieldDescrizione = null;

	public DialogNuovoDettaglio() {
		addPanelCenter(getPanelCenter());
		
		this.setSize(500, 400);
		this.setDialogTitle("Nuovo dettaglio");
		// Called directly because changedSettore otherwise runs only from a sector combo action;
		// without it the contract list would not match the starting sector.
		this.changedSettore();
	}

	@Override
	public MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			MyLabel labelSettore = new MyLabel("Settore");
			GridBagConstraints gbc_labelSettore = new GridBagConstraints();
			gbc_labelSettore.insets = new Insets(10, 10, 5, 10);
			gbc_labelSettore.anchor = GridBagConstraints.WEST;
			gbc_labelSettore.gridx = 0;
			gbc_labelSettore.gridy = 0;
			panelCenter.add(labelSettore, gbc_labelSettore);

			GridBagConstraints gbc_comboBoxSettore = new GridBagConstraints();
			gbc_comboBoxSettore.anchor = GridBagConstraints.WEST;
			gbc_comboBoxSettore.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxSettore.gridx = 1;
			gbc_comboBoxSettore.gridy = 0;
			panelCenter.add(getComboBoxSettore(), gbc_comboBoxSettore);

			MyLabel labelContratto = new MyLabel("Contratto");
			GridBagConstraints gbc_labelContratto = new GridBagConstraints();
			gbc_labelContratto.anchor = GridBagConstraints.WEST;
			gbc_labelContratto.insets = new Insets(5, 10, 5, 10);
			gbc_labelContratto.gridx = 0;
			gbc_labelContratto.gridy = 1;
			panelCenter.add(labelContratto, gbc_labelContratto);

			GridBagConstraints gbc_comboBoxContratto = new GridBagConstraints();
			gbc_comboBoxContratto.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxContratto.anchor = GridBagConstraints.WEST;
			gbc_comboBoxContratto.gridx = 1;
			gbc_comboBoxContratto.gridy = 1;
			panelCenter.add(getComboBoxContratto(), gbc_comboBoxContratto);

			MyLabel labelUnitaMisura = new MyLabel("Unità di misura");
			GridBagConstraints gbc_labelUnitaMisura = new GridBagConstraints();
			gbc_labelUnitaMisura.anchor = GridBagConstraints.WEST;
			gbc_labelUnitaMisura.insets = new Insets(5, 10, 5, 10);
			gbc_labelUnitaMisura.gridx = 0;
			gbc_labelUnitaMisura.gridy = 2;
			panelCenter.add(labelUnitaMisura, gbc_labelUnitaMisura);

			GridBagConstraints gbc_comboBoxUnitaMisura = new GridBagConstraints();
			gbc_comboBoxUnitaMisura.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxUnitaMisura.anchor = GridBagConstraints.WEST;
			gbc_comboBoxUnitaMisura.gridx = 1;
			gbc_comboBoxUnitaMisura.gridy = 2;
			panelCenter.add(getComboBoxUnitaMisura(), gbc_comboBoxUnitaMisura);

			MyLabel labelDescrizione = new MyLabel("Descrizione");
			GridBagConstraints gbc_labelDescrizione = new GridBagConstraints();
			gbc_labelDescrizione.anchor = GridBagConstraints.WEST;
			gbc_labelDescrizione.insets = new Insets( 5, 10, 10, 10);
			gbc_labelDescrizione.gridx = 0;
			gbc_labelDescrizione.gridy = 3;
			panelCenter.add(labelDescrizione, gbc_labelDescrizione);

			GridBagConstraints gbc_textFieldDescrizione = new GridBagConstraints();
			gbc_textFieldDescrizione.insets = new Insets( 5, 10, 10, 10);
			gbc_textFieldDescrizione.anchor = GridBagConstraints.WEST;
			gbc_textFieldDescrizione.gridx = 1;
			gbc_textFieldDescrizione.gridy = 3;
			panelCenter.add(getTextFieldDescrizione(), gbc_textFieldDescrizione);
		}
		return panelCenter;
	}

	private ComboBoxCnelSettore getComboBoxSettore() {
		if (comboBoxSettore == null) {
			comboBoxSettore = new ComboBoxCnelSettore();
			// Every action event on the sector combo, including one raised by a programmatic
			// selection change, reruns changedSettore.
			comboBoxSettore.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					DialogNuovoDettaglio.this.changedSettore();
				}
			});
		}
		return comboBoxSettore;
	}

	private ComboBoxCnelContratto getComboBoxContratto() {
		if (comboBoxContratto == null) {
			comboBoxContratto = new ComboBoxCnelContratto();
			// Every action event on the contract combo reruns changedContratto, which keeps the
			// description's editability tied to the current contract.
			comboBoxContratto.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					DialogNuovoDettaglio.this.changedContratto();
				}
			});
		}
		return comboBoxContratto;
	}

	private ComboBoxUnitamisura getComboBoxUnitaMisura() {
		if (comboBoxUnitaMisura == null) {
			comboBoxUnitaMisura = new ComboBoxUnitamisura();
		}
		return comboBoxUnitaMisura;
	}

	private MyTextPaneWithScroll getTextFieldDescrizione() {
		if (textFieldDescrizione == null) {
			textFieldDescrizione = new MyTextPaneWithScroll();
		}
		return textFieldDescrizione;
	}

	private void changedSettore() {
		final CnelSettore settore = this.getSettore();
		this.getComboBoxContratto().load(CnelContratto.getAll(settore));
		// With no sector the contract combo stays disabled, so a contract can only be picked after
		// a sector; the description is then locked until a contract action unlocks it.
		this.getComboBoxContratto().setEnabled(settore != null);
		// Disabilita la descrizione finche' non e' scelto un contratto
		this.getTextFieldDescrizione().setEditable(false);
	}

	/**
	 * Because changedSettore locks the description again, any sector change undoes this until the
	 * contract combo fires another action.
	 */
	private void changedContratto() {
		// Abilita la descrizione solo se e' settato un contratto
		this.getTextFieldDescrizione().setEditable(this.getContratto() != null);
	}

	public CnelSettore getSettore() {
		return this.getComboBoxSettore().getCnelSettore();
	}

	public CnelContratto getContratto() {
		return this.getComboBoxContratto().getCnelContratto();
	}

	public Unitamisura getUnitaMisura() {
		return this.getComboBoxUnitaMisura().getUnitamisura();
	}

	/**
	 * Returns the pane's text whether or not it is currently editable.
	 */
	public String getDescrizione() {
		return this.getTextFieldDescrizione().getText();
	}

}
