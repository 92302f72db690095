/*
 * Shows, read-only, one tariff entry of a company site PAT (a SedeimpresapatVoce): its PAT, its
 * voce tariffa, the id of the matching InailVocetariffa, and a Settore field. The constructor
 * builds the grid through initialize, whose calls to the lazy getters create the four text fields,
 * and then disables the voce field. Callers fill the panel with updateFields and empty it with
 * clearFields. Because updateFields leaves a field untouched when its source is null, clearing
 * before each update stops values from an earlier entry from staying on screen.
 */
package it.galrodor.paghe.gui.inail;

import it.galrodor.paghe.logic.anagrafica.SedeimpresaPat;
import it.galrodor.paghe.logic.anagrafica.SedeimpresapatVoce;
import it.galrodor.paghe.logic.paghe.InailVocetariffa;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.evolution.UFixedLengthTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class Panel_Inail_PolizzaDipendenti extends MyPanelBase {

	private UFixedLengthTextField textFieldVoce = null;
	
	private UFixedLengthTextField textFieldPat = null;
	
	private MyTextField textFieldSettore = null;
	
	private MyTextField textFieldCodVoce = null;

	/**
	 * Create the panel.
	 */
	public Panel_Inail_PolizzaDipendenti() {
		// The layout is built first. The voce field then starts disabled, and only
		// enableSomeFields(true) turns it back on.
		initialize();
		enableSomeFields(false);
	}

	/**
	 * Empties all four fields, including Settore, which updateFields only ever sets to an empty
	 * string.
	 */
	public void clearFields() {
		this.getTextFieldPat().clear();
		this.getTextFieldVoce().clear();
		this.getTextFieldSettore().clear();
		this.getTextFieldCodVoce().clear();
	}

	/**
	 * A null voce changes nothing. The PAT field gets pat.toString() only when the entry has a
	 * linked SedeimpresaPat. Settore and Cod voce are written only when InailVocetariffa.get finds
	 * a tariff for the entry: Settore always gets an empty string and Cod voce gets the tariff's
	 * id.
	 */
	public void updateFields(SedeimpresapatVoce voce) {
		if( voce != null ){
			SedeimpresaPat pat = voce.getToSedeimpresaPat();
			if( pat != null ){
				this.getTextFieldPat().setText(pat.toString());
			}
			this.getTextFieldVoce().setText(voce.getVocetariffa());
			InailVocetariffa inailvoce = InailVocetariffa.get(voce);
			if (inailvoce != null) {
				this.getTextFieldSettore().setText("");
				this.getTextFieldCodVoce().setText(inailvoce.getIdvocetariffa());
			}
		}
	}

	/**
	 * Toggles only the voce field; the other three stay enabled but not editable.
	 */
	public void enableSomeFields(boolean b){
		this.getTextFieldVoce().setEnabled(b);
	}
	
	/**
	 * Lays the panel out on a GridBagLayout of three rows. Row 0 holds the Pat label and the PAT
	 * field. Row 1 holds the Voce tariffa label and field in columns 0 and 1, and the Cod voce
	 * label and field in columns 2 and 3. Row 2 holds the Settore label and field. Every cell
	 * anchors west, and the fields keep their preferred size (fill NONE, weightx 0). The outer
	 * rows get 10-pixel top or bottom insets, against the 5 pixels used between rows.
	 */
	private void initialize() {
		GridBagConstraints gbc_textFieldPat = new GridBagConstraints();
		gbc_textFieldPat.fill = GridBagConstraints.NONE;
		gbc_textFieldPat.gridy = 0;
		gbc_textFieldPat.weightx = 0.0;
		gbc_textFieldPat.anchor = GridBagConstraints.WEST;
		gbc_textFieldPat.insets = new Insets(10, 10, 5, 10);
		gbc_textFieldPat.gridx = 1;
		GridBagConstraints gbc_textFieldCodVoce = new GridBagConstraints();
		gbc_textFieldCodVoce.fill = GridBagConstraints.NONE;
		gbc_textFieldCodVoce.gridy = 1;
		gbc_textFieldCodVoce.weightx = 0.0;
		gbc_textFieldCodVoce.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldCodVoce.anchor = GridBagConstraints.WEST;
		gbc_textFieldCodVoce.gridx = 3;
		GridBagConstraints gbc_textFieldSettore = new GridBagConstraints();
		gbc_textFieldSettore.fill = GridBagConstraints.NONE;
		gbc_textFieldSettore.gridy = 2;
		gbc_textFieldSettore.weightx = 0.0;
		gbc_textFieldSettore.insets = new Insets(5, 10, 10, 10);
		gbc_textFieldSettore.anchor = GridBagConstraints.WEST;
		gbc_textFieldSettore.gridx = 1;
		GridBagConstraints gbc_labelSettore = new GridBagConstraints();
		gbc_labelSettore.gridx = 0;
		gbc_labelSettore.anchor = GridBagConstraints.WEST;
		gbc_labelSettore.insets = new Insets(5, 10, 10, 10);
		gbc_labelSettore.gridy = 2;
		MyLabel labelSettore = new MyLabel("Settore");
		GridBagConstraints gbc_labelCodVoce = new GridBagConstraints();
		gbc_labelCodVoce.gridx = 2;
		gbc_labelCodVoce.insets = new Insets(5, 10, 5, 10);
		gbc_labelCodVoce.anchor = GridBagConstraints.WEST;
		gbc_labelCodVoce.gridy = 1;
		MyLabel labelCodVoce = new MyLabel("Cod voce");
		// gbc_labelPat leaves gridx and gridy at RELATIVE. As the first component added, the label
		// lands in cell (0,0), beside the PAT field at (1,0).
		GridBagConstraints gbc_labelPat = new GridBagConstraints();
		gbc_labelPat.anchor = GridBagConstraints.WEST;
		gbc_labelPat.insets = new Insets(10, 10, 5, 10);
		GridBagConstraints gbc_labelVoce = new GridBagConstraints();
		gbc_labelVoce.gridx = 0;
		gbc_labelVoce.insets = new Insets(5, 10, 5, 10);
		gbc_labelVoce.anchor = GridBagConstraints.WEST;
		gbc_labelVoce.gridy = 1;
		MyLabel labelVoce = new MyLabel("Voce tariffa");
		GridBagConstraints gbc_textFieldVoce = new GridBagConstraints();
		gbc_textFieldVoce.fill = GridBagConstraints.NONE;
		gbc_textFieldVoce.gridy = 1;
		gbc_textFieldVoce.weightx = 0.0;
		gbc_textFieldVoce.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldVoce.anchor = GridBagConstraints.WEST;
		gbc_textFieldVoce.gridx = 1;
		MyLabel labelPat = new MyLabel("Pat");
		setLayout(new GridBagLayout());
		add(labelPat, gbc_labelPat);
		add(getTextFieldVoce(), gbc_textFieldVoce);
		add(labelVoce, gbc_labelVoce);
		add(labelCodVoce, gbc_labelCodVoce);
		add(labelSettore, gbc_labelSettore);
		add(getTextFieldSettore(), gbc_textFieldSettore);
		add(getTextFieldCodVoce(), gbc_textFieldCodVoce);
		add(getTextFieldPat(), gbc_textFieldPat);

	}

	/**
	 * Public and lazily created, so callers share this one field instance. It is not editable and
	 * is limited to 10 characters.
	 */
	public UFixedLengthTextField getTextFieldVoce() {
		if (textFieldVoce == null) {
			textFieldVoce = new UFixedLengthTextField();
			textFieldVoce.setMaxChars(10);
			textFieldVoce.setEditable(false);
		}
		return textFieldVoce;
	}
	
	private MyTextField getTextFieldSettore() {
		if (textFieldSettore == null) {
			textFieldSettore = new MyTextField();
			textFieldSettore.setEditable(false);
		}
		return textFieldSettore;
	}
	private MyTextField getTextFieldCodVoce() {
		if (textFieldCodVoce == null) {
			textFieldCodVoce = new MyTextField();
			textFieldCodVoce.setEditable(false);
		}
		return textFieldCodVoce;
	}
	
	/**
	 * Set up the same way as the voce field, read-only and limited to 10 characters, but private
	 * to this panel.
	 */
	private UFixedLengthTextField getTextFieldPat() {
		if (textFieldPat == null) {
			textFieldPat = new UFixedLengthTextField();
			textFieldPat.setEditable(false);
			textFieldPat.setMaxChars(10);
		}
		return textFieldPat;
	}
}
