/*
 * Shows a worker's employment termination data (end date and INPS termination reason) in two
 * disabled, display-only widgets. updateFields() clears both and then fills them from the parent
 * panel's Subordinato: the date comes from its Lavoratore and the reason from its Cessazione
 * record, if there is one. Nothing can be edited, so save() does nothing and the left toolbar is
 * hidden.
 */
package it.galrodor.paghe.gui.subordinato.configurazione;

import it.galrodor.paghe.gui.lavoratore.PanelLavConfig;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Cessazione;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsTipocessazione;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import javax.swing.SwingConstants;

public class PanelCessazione extends PanelLavConfig {

	private PanelSubConfig panelParent = null;
	private MyDatePicker datePickerDataCessazione = null;
	private ComboBoxInpsTipocessazione comboBoxMotivoCessazione = null;
	private MyPanelBase panelCenter = null;

	/**
	 * Create the panel.
	 */
	public PanelCessazione(PanelSubConfig panelParent) {
		super(SwingConstants.VERTICAL);

		this.panelParent = panelParent;
		
		setTitle("Dati cessazione");

		addPanel(getPanelCenter());
		
		// Hidden because the panel has no editing actions to offer.
		getToolBarLeft().setVisible(false);
		
	}

	/**
	 * Left empty on purpose: both fields are disabled, so there is nothing to write back.
	 */
	@Override
	public void save() {
	}

	/**
	 * Constraints are built first and the layout is set afterwards. Labels go in column 0 and
	 * inputs in column 1, with the date in row 0 and the reason in row 1. Insets leave 10 pixels
	 * at the outer top and bottom and 5 pixels on each side of the gap between rows.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagConstraints gbc_comboBoxMotivoCessazione = new GridBagConstraints();
			gbc_comboBoxMotivoCessazione.fill = GridBagConstraints.NONE;
			gbc_comboBoxMotivoCessazione.gridy = 1;
			gbc_comboBoxMotivoCessazione.weightx = 0.0;
			gbc_comboBoxMotivoCessazione.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxMotivoCessazione.anchor = GridBagConstraints.WEST;
			gbc_comboBoxMotivoCessazione.gridx = 1;
			GridBagConstraints gbc_datePickerDataCessazione = new GridBagConstraints();
			gbc_datePickerDataCessazione.fill = GridBagConstraints.NONE;
			gbc_datePickerDataCessazione.gridy = 0;
			gbc_datePickerDataCessazione.weightx = 0.0;
			gbc_datePickerDataCessazione.insets = new Insets(10, 10, 5, 10);
			gbc_datePickerDataCessazione.anchor = GridBagConstraints.WEST;
			gbc_datePickerDataCessazione.gridx = 1;
			GridBagConstraints gbc_labelMotivoCessazione = new GridBagConstraints();
			gbc_labelMotivoCessazione.gridx = 0;
			gbc_labelMotivoCessazione.insets = new Insets(5, 10, 10, 10);
			gbc_labelMotivoCessazione.anchor = GridBagConstraints.WEST;
			gbc_labelMotivoCessazione.gridy = 1;
			MyLabel labelMotivoCessazione = new MyLabel();
			labelMotivoCessazione.setText("Motivo cessazione");
			GridBagConstraints gbc_labelDataCessazione = new GridBagConstraints();
			gbc_labelDataCessazione.anchor = GridBagConstraints.WEST;
			gbc_labelDataCessazione.gridx = 0;
			gbc_labelDataCessazione.insets = new Insets(10, 10, 5, 10);
			gbc_labelDataCessazione.gridy = 0;
			MyLabel labelDataCessazione = new MyLabel();
			labelDataCessazione.setText("Data cessazione rapporto");
			
			panelCenter.setLayout(new GridBagLayout());
			panelCenter.add(labelDataCessazione, gbc_labelDataCessazione);
			panelCenter.add(labelMotivoCessazione, gbc_labelMotivoCessazione);
			panelCenter.add(getDatePickerDataCessazione(), gbc_datePickerDataCessazione);
			panelCenter.add(getComboBoxMotivoCessazione(), gbc_comboBoxMotivoCessazione);
		}
		return panelCenter;
	}

	private MyDatePicker getDatePickerDataCessazione() {
		if (datePickerDataCessazione == null) {
			datePickerDataCessazione = new MyDatePicker(SwingConstants.CENTER);
			// Disabled so the date can only be shown; it is filled in by updateFields.
			datePickerDataCessazione.setEnabled(false);
		}
		return datePickerDataCessazione;		
	}

	private ComboBoxInpsTipocessazione getComboBoxMotivoCessazione() {
		if (comboBoxMotivoCessazione == null) {
			comboBoxMotivoCessazione = new ComboBoxInpsTipocessazione();
			comboBoxMotivoCessazione.setEnabled(false);
		}
		return comboBoxMotivoCessazione;		
	}

	/**
	 * Clears first, so a null Subordinato, or one with no Cessazione record, leaves the reason
	 * (and, for a null Subordinato, the date too) empty rather than showing stale values. The date
	 * is set whenever the Subordinato exists, even when there is no Cessazione record.
	 */
	public void updateFields() {
		clearDatiCessazione();
		Subordinato sub = panelParent.getSubordinato();
		if (sub != null ) {
			// Assumes getToLavoratore() is non-null for any Subordinato that reaches this point.
			Date d = sub.getToLavoratore().getCessazionedataAndFixError(false);
			getDatePickerDataCessazione().setDate(d);
			Cessazione cess = sub.getToCessazione();
			if (cess != null) {
				getComboBoxMotivoCessazione().setInpsTipocessazione(cess.getToInpsTipocessazione());
			}			
		}		
	}

	/**
	 * Public so that callers can blank both fields without loading a new Subordinato.
	 */
	public void clearDatiCessazione() {
		getDatePickerDataCessazione().clear();
		getComboBoxMotivoCessazione().reset();
	}

}
