/*
 * Shows and edits the details of the socio selected in the parent PanelDatoreSoci. It keeps no
 * copy of the socio: updateFields and save both ask the parent for the current selection, so each
 * acts on whatever row is selected when it runs. updateFields fills the form from the socio and
 * its linked person. save writes note and dates back, commits and makes the parent reload its
 * table. Name and surname come from the linked person and are read-only here.
 */
package it.galrodor.paghe.gui.datore.soci;

import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Socio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelSociDett extends MyPanelDetail {
	
	/**
	 * Supplies the selected socio and receives the table reload after save; set once in the
	 * constructor.
	 */
	private PanelDatoreSoci panelParent = null;
	
	private static final String DEFAULT_TITLE = "Dettaglio socio";

	public PanelSociDett(PanelDatoreSoci panelParent) { 
		this.panelParent = panelParent;
		this.setTitle(DEFAULT_TITLE);
		this.addPanel(this.getPanelCenter());
	}
	private MyPanelBase panelCenter = null;

	/**
	 * Builds the form on first call only, in a four-column GridBagLayout with labels in columns 0
	 * and 2 and values in columns 1 and 3. Row 0 holds Nome and Cognome, row 1 the entry and exit
	 * dates, and row 2 only Note in columns 2 and 3, leaving its first two cells empty. The top
	 * row has a 10-pixel inset above and the bottom row 10 below; other edges use 5 or 10. fill
	 * NONE with weightx 0 keeps each component at its preferred size.
	 */
	private MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			GridBagConstraints gbc_datePickerDataEntrata = new GridBagConstraints();
			gbc_datePickerDataEntrata.fill = GridBagConstraints.NONE;
			gbc_datePickerDataEntrata.gridy = 1;
			gbc_datePickerDataEntrata.weightx = 0;
			gbc_datePickerDataEntrata.anchor = GridBagConstraints.WEST;
			gbc_datePickerDataEntrata.insets = new Insets(5, 10, 5, 10);
			gbc_datePickerDataEntrata.gridx = 1;
			GridBagConstraints gbc_textFieldNome = new GridBagConstraints();
			gbc_textFieldNome.fill = GridBagConstraints.NONE;
			gbc_textFieldNome.gridy = 0;
			gbc_textFieldNome.weightx = 0;
			gbc_textFieldNome.anchor = GridBagConstraints.WEST;
			gbc_textFieldNome.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldNome.gridx = 1;
			GridBagConstraints gbc_pickerDataUscita = new GridBagConstraints();
			gbc_pickerDataUscita.fill = GridBagConstraints.NONE;
			gbc_pickerDataUscita.gridy = 1;
			gbc_pickerDataUscita.weightx = 0;
			gbc_pickerDataUscita.anchor = GridBagConstraints.WEST;
			gbc_pickerDataUscita.insets = new Insets(5, 10, 5, 10);
			gbc_pickerDataUscita.gridx = 3;
			GridBagConstraints gbc_textFieldCognome = new GridBagConstraints();
			gbc_textFieldCognome.fill = GridBagConstraints.NONE;
			gbc_textFieldCognome.gridy = 0;
			gbc_textFieldCognome.weightx = 0;
			gbc_textFieldCognome.anchor = GridBagConstraints.WEST;
			gbc_textFieldCognome.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldCognome.gridx = 3;
			GridBagConstraints gbc_labelDataUscita = new GridBagConstraints();
			gbc_labelDataUscita.gridx = 2;
			gbc_labelDataUscita.insets = new Insets(5, 10, 5, 10);
			gbc_labelDataUscita.anchor = GridBagConstraints.WEST;
			gbc_labelDataUscita.gridy = 1;
			MyLabel labelDataUscita = new MyLabel("Data uscita");
			GridBagConstraints gbc_labelDataEntrata = new GridBagConstraints();
			gbc_labelDataEntrata.gridx = 0;
			gbc_labelDataEntrata.anchor = GridBagConstraints.WEST;
			gbc_labelDataEntrata.insets = new Insets(5, 10, 5, 10);
			gbc_labelDataEntrata.gridy = 1;
			MyLabel labelDataEntrata = new MyLabel("Data entrata");
			GridBagConstraints gbc_labelCognome = new GridBagConstraints();
			gbc_labelCognome.gridx = 2;
			gbc_labelCognome.insets = new Insets(10, 10, 5, 10);
			gbc_labelCognome.anchor = GridBagConstraints.WEST;
			gbc_labelCognome.gridy = 0;
			MyLabel labelCognome = new MyLabel("Cognome");
			GridBagConstraints gbc_labelNome = new GridBagConstraints();
			gbc_labelNome.gridx = 0;
			gbc_labelNome.anchor = GridBagConstraints.WEST;
			gbc_labelNome.insets = new Insets(10, 10, 5, 10);
			gbc_labelNome.gridy = 0;
			MyLabel labelNome = new MyLabel("Nome");
			GridBagConstraints gbc_textFieldNote = new GridBagConstraints();
			gbc_textFieldNote.fill = GridBagConstraints.NONE;
			gbc_textFieldNote.gridy = 2;
			gbc_textFieldNote.weightx = 0;
			gbc_textFieldNote.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldNote.anchor = GridBagConstraints.WEST;
			gbc_textFieldNote.gridx = 3;
			GridBagConstraints gbc_labelNote = new GridBagConstraints();
			gbc_labelNote.gridx = 2;
			gbc_labelNote.insets = new Insets(5, 10, 10, 10);
			gbc_labelNote.anchor = GridBagConstraints.WEST;
			gbc_labelNote.gridy = 2;
			MyLabel labelNote = new MyLabel("Note");
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			// The order of these add calls does not change placement, because every constraint
			// sets gridx and gridy explicitly.
			panelCenter.add(labelNote, gbc_labelNote);
			panelCenter.add(getTextFieldNote(), gbc_textFieldNote);
			panelCenter.add(labelNome, gbc_labelNome);
			panelCenter.add(labelCognome, gbc_labelCognome);
			panelCenter.add(labelDataEntrata, gbc_labelDataEntrata);
			panelCenter.add(labelDataUscita, gbc_labelDataUscita);
			panelCenter.add(getTextFieldCognome(), gbc_textFieldCognome);
			panelCenter.add(getPickerDataUscita(), gbc_pickerDataUscita);
			panelCenter.add(getTextFieldNome(), gbc_textFieldNome);
			panelCenter.add(getDatePickerDataEntrata(), gbc_datePickerDataEntrata);
		}
		return this.panelCenter;
	}
	
	private MyTextPaneWithScroll textFieldNote = null;

	private MyTextPaneWithScroll getTextFieldNote() {
		if (this.textFieldNote == null) {
			this.textFieldNote = new MyTextPaneWithScroll();
		}
		return this.textFieldNote;
	}
	
	private MyTextField textFieldCognome = null;

	private MyTextField getTextFieldCognome() {
		if (this.textFieldCognome == null) {
			this.textFieldCognome = new MyTextField();
			// Not editable: the surname is shown from the linked Personafisica, and save never
			// reads it back.
			this.textFieldCognome.setEditable(false);
		}
		return this.textFieldCognome;
	}
	
	private MyDatePicker pickerDataUscita = null;

	private MyDatePicker getPickerDataUscita() {
		if (this.pickerDataUscita == null) {
			this.pickerDataUscita = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return this.pickerDataUscita;
	}
	
	private MyTextField textFieldNome = null;

	private MyTextField getTextFieldNome() {
		if (this.textFieldNome == null) {
			this.textFieldNome = new MyTextField();
			this.textFieldNome.setEditable(false);
		}
		return this.textFieldNome;
	}
	
	private MyDatePicker datePickerDataEntrata = null;

	private MyDatePicker getDatePickerDataEntrata() {
		if (this.datePickerDataEntrata == null) {
			this.datePickerDataEntrata = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return this.datePickerDataEntrata;
	}
	
	
	/**
	 * Empties every field and restores the plain title, so nothing from an earlier socio remains
	 * when the selection becomes empty.
	 */
	protected void clearFields() {
		this.getDatePickerDataEntrata().clear();
		this.getPickerDataUscita().clear();
		this.getTextFieldNote().clear();
		this.getTextFieldCognome().clear();
		this.getTextFieldNome().clear();
		this.setTitle(PanelSociDett.DEFAULT_TITLE);
	}

	/**
	 * Toggles only the three fields that save writes back; name and surname stay non-editable
	 * whatever b is.
	 */
	protected void enableFields(boolean b) {
		this.getDatePickerDataEntrata().setEnabled(b);
		this.getPickerDataUscita().setEnabled(b);
		this.getTextFieldNote().setEnabled(b);
	}
	
	@Override
	public void updateFields() {
		// Read fresh from the parent on each call, not kept in a field.
		Socio socio = this.panelParent.getSocio();
		// Clearing first means a socio with no linked person shows blank name fields instead of
		// the previous socio's values.
		this.clearFields();
		// With no selection the editable fields are disabled as well as emptied.
		this.enableFields(socio != null);
		if (socio != null) {
			// For example the title becomes "Dettaglio socio - " followed by the socio's toString
			// text.
			this.setTitle(PanelSociDett.DEFAULT_TITLE + " - " + socio.toString());
			this.getTextFieldNote().setText(socio.getNote());
			this.getDatePickerDataEntrata().setDate(socio.getEntratadata());
			this.getPickerDataUscita().setDate(socio.getUscitadata());
			// The person may be null; in that case name and surname stay blank from clearFields.
			Personafisica pf = socio.getToPersonafisica_2();
			if (pf != null) {
				this.getTextFieldCognome().setText(pf.getCognome()); 
				this.getTextFieldNome().setText(pf.getNome()); 
			}
		}
	}	
	
	@Override
	public void save() {
		// Does nothing when no row is selected, so unsaved edits in the form are then dropped.
		Socio socio = this.panelParent.getSocio();
		if (socio != null) {
			socio.setNote(this.getTextFieldNote().getText());
			socio.setEntratadata(this.getDatePickerDataEntrata().getDate());
			socio.setUscitadata(this.getPickerDataUscita().getDate());
			// The commit comes before the parent reload, so the table is reloaded only after the
			// changes have been written.
			CayennePoConnection.myCommit(0);
			this.panelParent.updateTable();
		}
	}	
}
