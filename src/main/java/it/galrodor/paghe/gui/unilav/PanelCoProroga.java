/*
 * Lays out one label and one date picker in a single grid row, and hands the picked date to the
 * caller as a CoProrogaData.
 */
package it.galrodor.paghe.gui.unilav;

import it.galrodor.paghe.xml.co.CoProrogaData;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Dati della CO di Proroga: la nuova data di fine del rapporto a termine.
 */
@SuppressWarnings("serial")
public class PanelCoProroga extends MyPanelBase {

	private MyDatePicker datePickerDataFine = null;

	public PanelCoProroga() {
		setLayout(new GridBagLayout());
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.anchor = GridBagConstraints.WEST;
		gbc_label.insets = new Insets(10, 10, 5, 10);
		gbc_label.gridx = 0;
		gbc_label.gridy = 0;
		add(new MyLabel("Data fine proroga"), gbc_label);
		GridBagConstraints gbc_datePicker = new GridBagConstraints();
		gbc_datePicker.anchor = GridBagConstraints.WEST;
		gbc_datePicker.insets = new Insets(10, 10, 5, 10);
		gbc_datePicker.gridx = 1;
		gbc_datePicker.gridy = 0;
		add(getDatePickerDataFine(), gbc_datePicker);
	}

	private MyDatePicker getDatePickerDataFine() {
		if (datePickerDataFine == null) {
			// Created lazily on the first call, so the constructor and getDataProroga share the
			// same picker.
			datePickerDataFine = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return datePickerDataFine;
	}

	/**
	 * Builds a new CoProrogaData on every call from the picker's current date. No date is checked
	 * here, so an unset picker is passed on as it stands.
	 */
	public CoProrogaData getDataProroga() {
		return new CoProrogaData(getDatePickerDataFine().getDate());
	}
}
