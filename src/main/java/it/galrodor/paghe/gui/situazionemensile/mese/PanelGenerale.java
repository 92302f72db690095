/*
 * Shows, read-only, the company (Impresa) and data owner (Titolaredati) for the month. Both combos
 * are disabled when created, and nothing here enables them. updateFields resets them, reloads
 * their option lists, and then selects the given company and the owner linked to it.
 */
package it.galrodor.paghe.gui.situazionemensile.mese;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.swing.components.comboboxes.ComboBoxImpresa;
import it.galrodor.swing.components.comboboxes.ComboBoxTitolaredati;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelGenerale extends MyPanelWithTitle {

	private MyPanelBase panelCenter = null;
	private ComboBoxImpresa comboBoxImpresa = null;
	private ComboBoxTitolaredati comboBoxTitolare = null;

	/**
	 * This is the default constructor
	 */
	public PanelGenerale() {
		super();
		this.setTitle("Generale"); 
		this.addPanel(getPanelCenter());
	}

	/**
	 * This method initializes panelCenter
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
						
			GridBagConstraints gbc_labelImpresa = new GridBagConstraints();
			gbc_labelImpresa.anchor = GridBagConstraints.WEST;
			gbc_labelImpresa.insets = new Insets(10, 10, 5, 10);
			gbc_labelImpresa.gridx = 0;
			gbc_labelImpresa.gridy = 0;
			MyLabel labelImpresa = new MyLabel("Impresa");
			panelCenter.add(labelImpresa, gbc_labelImpresa);
			
			GridBagConstraints gbc_comboBoxImpresa = new GridBagConstraints();
			gbc_comboBoxImpresa.anchor = GridBagConstraints.WEST;
			gbc_comboBoxImpresa.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxImpresa.gridx = 1;
			gbc_comboBoxImpresa.gridy = 0;
			panelCenter.add(getComboBoxImpresa(), gbc_comboBoxImpresa);
			
			MyLabel labelTitolare = new MyLabel("Titolare dati");
			GridBagConstraints gbc_labelTitolare = new GridBagConstraints();
			gbc_labelTitolare.anchor = GridBagConstraints.WEST;
			gbc_labelTitolare.insets = new Insets(5, 10, 10, 10);
			gbc_labelTitolare.gridx = 0;
			gbc_labelTitolare.gridy = 1;
			panelCenter.add(labelTitolare, gbc_labelTitolare);
			
			GridBagConstraints gbc_comboBoxTitolare = new GridBagConstraints();
			gbc_comboBoxTitolare.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTitolare.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxTitolare.gridx = 1;
			gbc_comboBoxTitolare.gridy = 1;
			panelCenter.add(getComboBoxTitolare(), gbc_comboBoxTitolare);
		}
		return panelCenter;
	}

	/**
	 * This method initializes comboBoxImpresa
	 */
	private ComboBoxImpresa getComboBoxImpresa() {
		if (comboBoxImpresa == null) {
			comboBoxImpresa = new ComboBoxImpresa();
			// Disabled here and never re-enabled in this class, so the combo only displays the
			// company.
			comboBoxImpresa.setEnabled(false);
		}
		return comboBoxImpresa;
	}

	/**
	 * This method initializes comboBoxTitolare
	 */
	private ComboBoxTitolaredati getComboBoxTitolare() {
		if (comboBoxTitolare == null) {
			comboBoxTitolare = new ComboBoxTitolaredati();
			comboBoxTitolare.setEnabled(false);
		}
		return comboBoxTitolare;
	}

	/**
	 * Clears only the current selections. The option lists are replaced by the next load.
	 */
	public void clearFields() {
		getComboBoxImpresa().reset();
		getComboBoxTitolare().reset();
	}

	public void updateFields(Impresa impresa) {
		clearFields();
		// Carico le comboBox che interessano
		getComboBoxImpresa().load( Impresa.getAllAttive( Global.session.getUtente() ) );
		getComboBoxTitolare().load( Titolaredati.getAll() );		
		// Seleziono
		if(impresa != null) {			
			getComboBoxImpresa().setImpresa(impresa);
			// The owner shown comes from the company's own link, not from a separate choice.
			getComboBoxTitolare().setTitolaredati( impresa.getToTitolaredati() );
		}
	}

}
