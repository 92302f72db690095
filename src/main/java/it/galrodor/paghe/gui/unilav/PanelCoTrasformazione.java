/*
 * Lays out three labelled rows (code, date, previous site). When built with a worker, it fills the
 * site list with the sites of that worker's company and preselects the worker's current site.
 * getDataTrasformazione reads all three inputs into one CoTrasformazioneData.
 */
package it.galrodor.paghe.gui.unilav;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.xml.co.CoTrasformazioneData;
import it.galrodor.swing.components.comboboxes.ComboBoxCoCodTrasformaz;
import it.galrodor.swing.components.comboboxes.ComboBoxSedeimpresa;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Dati della CO di Trasformazione: codice, data e sede di lavoro precedente, scelta fra le sedi
 * dell'impresa del lavoratore.
 */
@SuppressWarnings("serial")
public class PanelCoTrasformazione extends MyPanelBase {

	private ComboBoxCoCodTrasformaz comboBoxCodice = null;
	private MyDatePicker datePickerData = null;
	private ComboBoxSedeimpresa comboBoxSedePrec = null;

	/**
	 * With a null worker the site box is left empty and nothing is preselected.
	 */
	public PanelCoTrasformazione(Lavoratore lavoratore) {
		setLayout(new GridBagLayout());
		addRow("Codice trasformazione", getComboBoxCodice(), 0);
		addRow("Data trasformazione", getDatePickerData(), 1);
		addRow("Sede di lavoro precedente", getComboBoxSedePrec(), 2);
		if (lavoratore != null) {
			// The list is loaded before the current site is selected, so the selection can match
			// an item already in the box.
			getComboBoxSedePrec().load(Sedeimpresa.getAll(lavoratore.getToImpresa()));
			getComboBoxSedePrec().setSedeimpresa(lavoratore.getToSedeimpresa());
		}
	}

	/**
	 * Puts the label in column 0 and the field in column 1 of row y, both left-aligned with the
	 * same padding. Rows 0 to 2 are used.
	 */
	private void addRow(String label, java.awt.Component c, int y) {
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.anchor = GridBagConstraints.WEST;
		gbc_label.insets = new Insets(10, 10, 5, 10);
		gbc_label.gridx = 0;
		gbc_label.gridy = y;
		add(new MyLabel(label), gbc_label);
		GridBagConstraints gbc_field = new GridBagConstraints();
		gbc_field.anchor = GridBagConstraints.WEST;
		gbc_field.insets = new Insets(10, 10, 5, 10);
		gbc_field.gridx = 1;
		gbc_field.gridy = y;
		add(c, gbc_field);
	}

	private ComboBoxCoCodTrasformaz getComboBoxCodice() {
		if (comboBoxCodice == null) {
			comboBoxCodice = new ComboBoxCoCodTrasformaz();
		}
		return comboBoxCodice;
	}

	private MyDatePicker getDatePickerData() {
		if (datePickerData == null) {
			datePickerData = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return datePickerData;
	}

	private ComboBoxSedeimpresa getComboBoxSedePrec() {
		if (comboBoxSedePrec == null) {
			comboBoxSedePrec = new ComboBoxSedeimpresa();
		}
		return comboBoxSedePrec;
	}

	/**
	 * Reads the three inputs as they stand at call time into a new CoTrasformazioneData. None is
	 * checked here for a missing choice.
	 */
	public CoTrasformazioneData getDataTrasformazione() {
		return new CoTrasformazioneData(getComboBoxCodice().getCoTrasformazione(), getDatePickerData().getDate(),
				getComboBoxSedePrec().getSedeimpresa());
	}
}
