/*
 * Edits one increment record through a form with these fields: the percentage, description, notes,
 * worker type, category, daily, weekly and monthly hour limits, and whether the increment is
 * computed on actual overall pay or on a specific base element. updateFields clears the form,
 * enables it only when the parent has a selected record, loads the base elements of the parent's
 * contract detail, and then copies the record's values in. save copies the values back onto the
 * record, commits, and asks the parent to reload its table. The two radio buttons form one group,
 * and both call updateRadio, which enables the base combo only while "base specifica" is selected.
 */
package it.galrodor.paghe.gui.contratti.maggiorazioni;

import it.galrodor.paghe.logic.anagrafica.Tipolavoratore2;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattomaggiorazione;
import it.galrodor.paghe.logic.paghe.Elementobaseimponibile;
import it.galrodor.paghe.logic.paghe.Tipoelementoretributivo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxElementobaseimponibile;
import it.galrodor.swing.components.comboboxes.ComboBoxTipoelementoretributivo;
import it.galrodor.swing.components.comboboxes.ComboBoxTipolavoratore2;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;
import it.galrodor.types.Consts;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.ButtonGroup;

public class PanelMaggiorazioniDett extends MyPanelDetail {

	private static final String DEFAULT_TITLE = "Dettaglio scatto";
	
	/**
	 * The parent supplies both the selected record and the contract detail; this form holds no
	 * record of its own.
	 */
	private PanelMaggiorazioni panelParent = null;

	private MyPanelBase panelCenter = null;

	private PercentFormattedTextField textFieldMagg = null;
	private MyTextPaneWithScroll textFieldNote = null;
	private MyTextPaneWithScroll textFieldDesc = null;
	private DecimalFormattedTextField textFieldLimgiorn = null;
	private DecimalFormattedTextField textFieldLimSett = null;
	private DecimalFormattedTextField textFieldLimMens = null;
	private ComboBoxTipolavoratore2 comboBoxTipoLav = null;
	private ComboBoxElementobaseimponibile comboBoxMaggBaseSpec = null;
	private ComboBoxTipoelementoretributivo comboBoxCat = null;
	private MyRadioButton radioButtonMaggRgf = null;
	private MyRadioButton radioButtonMaggBase = null;

	
	/**
	 * The form is built in the constructor, so every component exists before updateFields or save
	 * runs.
	 */
	public PanelMaggiorazioniDett(PanelMaggiorazioni panelParent) {
		this.panelParent = panelParent;

		this.setTitle(DEFAULT_TITLE);
		addPanel(getPanelCenter());
			
		// Radio bottone maggiorazioni
		ButtonGroup bg1 = new ButtonGroup();
		// The ButtonGroup makes the two calculation choices mutually exclusive.
		bg1.add(this.getRadioButtonMaggRgf());
		bg1.add(this.getRadioButtonMaggBase());
	}

	/**
	 * Builds the grid once and caches it. Label/field pairs sit in columns 0–1 on the left and 2–3
	 * on the right, on rows 0 to 6. For example, row 5 holds the daily limit in columns 0–1 and
	 * the weekly limit in columns 2–3, and row 6 holds the monthly limit and the notes.
	 */
	private MyPanelBase getPanelCenter(){
		if (panelCenter == null){
			
			GridBagConstraints gbc_labelMaggCalc = new GridBagConstraints();
			gbc_labelMaggCalc.gridx = 2;
			gbc_labelMaggCalc.insets = new Insets(5, 10, 5, 10);
			gbc_labelMaggCalc.anchor = GridBagConstraints.WEST;
			gbc_labelMaggCalc.gridy = 2;
			MyLabel labelMaggCalc = new MyLabel("Da calcolarsi su");
			
			GridBagConstraints gbc_radioButtonMaggBase = new GridBagConstraints();
			gbc_radioButtonMaggBase.gridx = 2;
			gbc_radioButtonMaggBase.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonMaggBase.anchor = GridBagConstraints.WEST;
			gbc_radioButtonMaggBase.gridy = 4;

			GridBagConstraints gbc_radioButtonMaggRgf = new GridBagConstraints();
			gbc_radioButtonMaggRgf.gridx = 2;
			gbc_radioButtonMaggRgf.anchor = GridBagConstraints.WEST;
			gbc_radioButtonMaggRgf.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonMaggRgf.gridy = 3;
			
			GridBagConstraints gbc_comboBoxCat = new GridBagConstraints();
			// ipady adds 30 pixels to the category combo's preferred height.
			gbc_comboBoxCat.ipady = 30;
			gbc_comboBoxCat.fill = GridBagConstraints.NONE;
			gbc_comboBoxCat.gridy = 1;
			gbc_comboBoxCat.weightx = 0.0;
			gbc_comboBoxCat.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCat.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxCat.gridx = 3;
			
			GridBagConstraints gbc_labelCat = new GridBagConstraints();
			gbc_labelCat.gridx = 2;
			gbc_labelCat.anchor = GridBagConstraints.WEST;
			gbc_labelCat.insets = new Insets(5, 10, 5, 10);
			gbc_labelCat.gridy = 1;
			MyLabel labelCat = new MyLabel("Categoria");

			GridBagConstraints gbc_comboBoxMaggBaseSpec = new GridBagConstraints();
			gbc_comboBoxMaggBaseSpec.fill = GridBagConstraints.NONE;
			gbc_comboBoxMaggBaseSpec.gridy = 4;
			gbc_comboBoxMaggBaseSpec.weightx = 0.0;
			gbc_comboBoxMaggBaseSpec.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxMaggBaseSpec.anchor = GridBagConstraints.WEST;
			// ipady adds 20 pixels to the base combo's height on the same row as the "base
			// specifica" button.
			gbc_comboBoxMaggBaseSpec.ipady = 20;
			gbc_comboBoxMaggBaseSpec.gridx = 3;

			GridBagConstraints gbc_textFieldLimMens = new GridBagConstraints();
			gbc_textFieldLimMens.fill = GridBagConstraints.NONE;
			gbc_textFieldLimMens.gridy = 6;
			gbc_textFieldLimMens.weightx = 0.0;
			gbc_textFieldLimMens.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldLimMens.anchor = GridBagConstraints.WEST;
			gbc_textFieldLimMens.gridx = 1;
			
			GridBagConstraints gbc_labelLimMens = new GridBagConstraints();
			gbc_labelLimMens.gridx = 0;
			gbc_labelLimMens.insets = new Insets(5, 10, 10, 10);
			gbc_labelLimMens.anchor = GridBagConstraints.WEST;
			gbc_labelLimMens.gridy = 6;
			MyLabel labelLimMens = new MyLabel("Limite mensile");

			GridBagConstraints gbc_textFieldLimSett = new GridBagConstraints();
			gbc_textFieldLimSett.fill = GridBagConstraints.NONE;
			gbc_textFieldLimSett.gridy = 5;
			gbc_textFieldLimSett.weightx = 0.0;
			gbc_textFieldLimSett.anchor = GridBagConstraints.WEST;
			gbc_textFieldLimSett.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldLimSett.gridx = 3;

			GridBagConstraints gbc_textFieldLimgiorn = new GridBagConstraints();
			gbc_textFieldLimgiorn.fill = GridBagConstraints.NONE;
			gbc_textFieldLimgiorn.gridy = 5;
			gbc_textFieldLimgiorn.weightx = 0.0;
			gbc_textFieldLimgiorn.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldLimgiorn.anchor = GridBagConstraints.WEST;
			gbc_textFieldLimgiorn.gridx = 1;
			
			GridBagConstraints gbc_labelLimSett = new GridBagConstraints();
			gbc_labelLimSett.gridx = 2;
			gbc_labelLimSett.insets = new Insets(5, 10, 5, 10);
			gbc_labelLimSett.anchor = GridBagConstraints.WEST;
			gbc_labelLimSett.gridy = 5;
			MyLabel labelLimSett = new MyLabel("Limite settimanale");

			GridBagConstraints gbc_labelLimgiorn = new GridBagConstraints();
			gbc_labelLimgiorn.gridx = 0;
			gbc_labelLimgiorn.insets = new Insets(5, 10, 5, 10);
			gbc_labelLimgiorn.anchor = GridBagConstraints.WEST;
			gbc_labelLimgiorn.gridy = 5;
			MyLabel labelLimgiorn = new MyLabel("Limite giornaliero");
	
			GridBagConstraints gbc_textFieldDesc = new GridBagConstraints();
			gbc_textFieldDesc.anchor = GridBagConstraints.WEST;
			gbc_textFieldDesc.fill = GridBagConstraints.NONE;
			gbc_textFieldDesc.gridx = 1;
			gbc_textFieldDesc.gridy = 1;
			gbc_textFieldDesc.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDesc.weightx = 0.0;
			
			GridBagConstraints gbc_labelDesc = new GridBagConstraints();
			gbc_labelDesc.gridx = 0;
			gbc_labelDesc.anchor = GridBagConstraints.WEST;
			gbc_labelDesc.insets = new Insets(5, 10, 5, 10);
			gbc_labelDesc.gridy = 1;
			MyLabel labelDesc =  new MyLabel("Descrizione");

			GridBagConstraints gbc_textFieldNote = new GridBagConstraints();
			gbc_textFieldNote.anchor = GridBagConstraints.WEST;
			gbc_textFieldNote.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldNote.fill = GridBagConstraints.VERTICAL;
			gbc_textFieldNote.gridy = 6;
			gbc_textFieldNote.weightx = 0.0;
			gbc_textFieldNote.weighty = 0.0;
			gbc_textFieldNote.gridx = 3;

			GridBagConstraints gbc_labelNote = new GridBagConstraints();
			gbc_labelNote.gridx = 2;
			gbc_labelNote.anchor = GridBagConstraints.WEST;
			gbc_labelNote.insets = new Insets(5, 10, 10, 10);
			gbc_labelNote.gridy = 6;
			MyLabel labelNote = new MyLabel("Note");
			
			GridBagConstraints gbc_filler = new GridBagConstraints();
			gbc_filler.fill = GridBagConstraints.NONE;
			gbc_filler.gridy = 7;
			gbc_filler.weightx = 0.0;
			gbc_filler.insets = new Insets(5, 0, 5, 0);
			gbc_filler.anchor = GridBagConstraints.WEST;
			gbc_filler.gridx = 1;
			
			GridBagConstraints gbc_labelTipoLav = new GridBagConstraints();
			gbc_labelTipoLav.gridx = 0;
			gbc_labelTipoLav.anchor = GridBagConstraints.WEST;
			gbc_labelTipoLav.insets = new Insets(10, 10, 5, 10);
			gbc_labelTipoLav.gridy = 0;
			MyLabel labelTipoLav = new MyLabel("Tipo lavoratore");
			
			// No gridx is set here, so it stays RELATIVE. Because the percentage label is the
			// first component added, it lands in column 0 of row 2. The percentage field, also
			// RELATIVE, is added next and lands in column 1.
			GridBagConstraints gbc_labelMagg = new GridBagConstraints();
			gbc_labelMagg.gridy = 2;
			gbc_labelMagg.anchor = GridBagConstraints.WEST;
			gbc_labelMagg.insets = new Insets(5, 10, 5, 10);
			
			GridBagConstraints gbc_comboBoxTipoLav = new GridBagConstraints();
			gbc_comboBoxTipoLav.fill = GridBagConstraints.NONE;
			gbc_comboBoxTipoLav.gridy = 0;
			gbc_comboBoxTipoLav.weightx = 0.0;
			gbc_comboBoxTipoLav.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxTipoLav.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoLav.gridx = 1;
			
			GridBagConstraints gbc_stretch = new GridBagConstraints();
			gbc_stretch.fill = GridBagConstraints.VERTICAL;
			gbc_stretch.gridy = 1;
			gbc_stretch.gridx = 3;
			gbc_stretch.weightx = 1.0;
			
			GridBagConstraints gbc_textFieldMagg = new GridBagConstraints();
			gbc_textFieldMagg.fill = GridBagConstraints.NONE;
			gbc_textFieldMagg.gridy = 2;
			gbc_textFieldMagg.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldMagg.anchor = GridBagConstraints.WEST;
			gbc_textFieldMagg.weightx = 0.0;
			
			MyLabel labelMagg =  new MyLabel("Maggiorazione (%)");
			
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
					
			
			// The order of adding matters only for the two RELATIVE components above, which must
			// come first and in this order. Every other component has an explicit cell.
			panelCenter.add(labelMagg, gbc_labelMagg);
			panelCenter.add(getTextFieldMagg(), gbc_textFieldMagg);
			panelCenter.add(getComboBoxTipoLav(), gbc_comboBoxTipoLav);
			panelCenter.add(labelTipoLav, gbc_labelTipoLav);
			panelCenter.add(labelNote, gbc_labelNote);
			panelCenter.add(getTextFieldNote(), gbc_textFieldNote);
			panelCenter.add(labelDesc, gbc_labelDesc);
			panelCenter.add(getTextFieldDesc(), gbc_textFieldDesc);
			panelCenter.add(labelLimgiorn, gbc_labelLimgiorn);
			panelCenter.add(labelLimSett, gbc_labelLimSett);
			panelCenter.add(getTextFieldLimgiorn(), gbc_textFieldLimgiorn);
			panelCenter.add(getTextFieldLimSett(), gbc_textFieldLimSett);			
			panelCenter.add(labelLimMens, gbc_labelLimMens);
			panelCenter.add(getTextFieldLimMens(), gbc_textFieldLimMens);
			panelCenter.add(getComboBoxMaggBaseSpec(),gbc_comboBoxMaggBaseSpec);
			panelCenter.add(labelCat, gbc_labelCat);			
			panelCenter.add(getComboBoxCat(), gbc_comboBoxCat);
			panelCenter.add(getRadioButtonMaggRgf(), gbc_radioButtonMaggRgf);
			panelCenter.add(getRadioButtonMaggBase(), gbc_radioButtonMaggBase);
			panelCenter.add(labelMaggCalc, gbc_labelMaggCalc);
		}
		return panelCenter;
	}

	protected ComboBoxTipolavoratore2 getComboBoxTipoLav() {
		// Created on first use with the first worker type preselected; clearFields later resets it
		// through reset().
		if (comboBoxTipoLav == null){
			comboBoxTipoLav = new ComboBoxTipolavoratore2();
			comboBoxTipoLav.selectFirst();
		}
		return comboBoxTipoLav;
	}
	
	private PercentFormattedTextField getTextFieldMagg() {
		if (textFieldMagg == null) {
			textFieldMagg = new PercentFormattedTextField();
		}
		return textFieldMagg;
	}

	private MyTextPaneWithScroll getTextFieldNote() {
		if (textFieldNote == null){
			textFieldNote = new MyTextPaneWithScroll();
		}
		return textFieldNote;
	}
	
	private MyTextPaneWithScroll getTextFieldDesc() {
		if (textFieldDesc== null) {
			textFieldDesc = new MyTextPaneWithScroll();
		}
		return textFieldDesc;
	}

	private DecimalFormattedTextField getTextFieldLimgiorn(){
		if (textFieldLimgiorn == null) {
			textFieldLimgiorn = new DecimalFormattedTextField();
		}
		return textFieldLimgiorn;
	}

	private DecimalFormattedTextField getTextFieldLimSett(){
		if (textFieldLimSett == null) {
			textFieldLimSett = new DecimalFormattedTextField();
		}
		return textFieldLimSett;
	}

	private DecimalFormattedTextField getTextFieldLimMens(){
		if (textFieldLimMens == null) {
			textFieldLimMens = new DecimalFormattedTextField();
		}
		return textFieldLimMens;
	}
	
	private ComboBoxElementobaseimponibile getComboBoxMaggBaseSpec(){
		if (comboBoxMaggBaseSpec == null) {
			comboBoxMaggBaseSpec = new ComboBoxElementobaseimponibile();
		}
		return comboBoxMaggBaseSpec;
	}
	
	/**
	 * Loaded once, from the same source as the default category chosen when a record is added.
	 * selectFirst therefore matches the default for a new record, provided the list order stays
	 * the same.
	 */
	private ComboBoxTipoelementoretributivo getComboBoxCat(){
		if (comboBoxCat == null){
			comboBoxCat = new ComboBoxTipoelementoretributivo();
			comboBoxCat.load(Tipoelementoretributivo.getMaggiorazioniEStraordinari());
			comboBoxCat.selectFirst();
		}
		return comboBoxCat;
	}
	
	private MyRadioButton getRadioButtonMaggRgf(){
		if (radioButtonMaggRgf == null){
			radioButtonMaggRgf = new MyRadioButton("retribuzione globale di fatto"); 			
			// The listener syncs the base combo's enabled state on each click of this button.
			radioButtonMaggRgf.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateRadio();
				}
			});
		}
		return radioButtonMaggRgf;
	}
	
	private MyRadioButton getRadioButtonMaggBase(){
		if (radioButtonMaggBase == null){
			radioButtonMaggBase = new MyRadioButton("base specifica"); 			
			// Same listener as the other button, so a click on either choice updates the combo.
			radioButtonMaggBase.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateRadio();
				}
			});
		}
		return radioButtonMaggBase;
	}
	
	/**
	 * Resets every input before a record is shown. The category goes back to its first item
	 * instead of being empty. The radio buttons are left as they are; updateFields selects one
	 * when there is a record.
	 */
	protected void clearFields(){
		getTextFieldDesc().clear();
		getTextFieldMagg().clear();
		getTextFieldNote().clear();
		getComboBoxTipoLav().reset();
		getTextFieldLimgiorn().clear();
		getTextFieldLimMens().clear();
		getTextFieldLimSett().clear();
		getComboBoxMaggBaseSpec().reset();
		getComboBoxCat().selectFirst();
		this.setTitle(DEFAULT_TITLE);
	}

	/**
	 * Turns the editable inputs on or off together. The base combo is left out because updateRadio
	 * controls its enabled state.
	 */
	private void enableFields(boolean b){
		getComboBoxCat().setEnabled(b);
		getTextFieldDesc().setEnabled(b);
		getTextFieldMagg().setEnabled(b);
		getTextFieldLimgiorn().setEnabled(b);
		getTextFieldLimMens().setEnabled(b);
		getTextFieldLimSett().setEnabled(b);
		getTextFieldNote().setEnabled(b);
		getComboBoxTipoLav().setEnabled(b);
	}

	@Override
	public void updateFields() {
		// The selection is read before the fields are cleared. With no selection, the cleared
		// fields stay disabled and nothing below the base combo load runs.
		Contrattomaggiorazione magg = panelParent.getContrattomaggiorazione();
		this.clearFields();
		this.enableFields(magg != null);		
		Contrattodettaglio dettaglio = panelParent.getContrattoDettaglio();
		if (dettaglio != null) {
			// The base choices come from the current contract detail. They are loaded before the
			// record's base is selected so that the base is among the combo's items. When there is
			// no detail, the previous list stays in place.
			getComboBoxMaggBaseSpec().load( dettaglio.getBaseimpArray() );
		}
		if (magg != null) {
			this.setTitle(DEFAULT_TITLE + " - " + magg.toString());
			getTextFieldDesc().setText(magg.getDescrizione());
			getTextFieldMagg().setValue(magg.getMaggiorazione());
			getTextFieldNote().setText(magg.getNote());
			Elementobaseimponibile base = magg.getToBaseimponibile();
			// A record with a linked base element counts as "base specifica"; a null base means
			// the increment is computed on actual overall pay.
			if (base != null){ // Base specifica
				getComboBoxMaggBaseSpec().setElementobaseimponibile(base);
				getRadioButtonMaggBase().setSelected(true);
			}else{
				getRadioButtonMaggRgf().setSelected(true);
			}
			// Run explicitly because the button was selected in code rather than clicked. This
			// keeps the base combo enabled only in the "base specifica" case.
			this.updateRadio();
			getComboBoxCat().setTipoelementoretributivo(magg.getToTipoelementoretributivo());
			// A null stored worker type leaves the combo as clearFields reset it; otherwise the
			// Short id is narrowed to short for the lookup.
			if (magg.getIdtipolavoratore2() != null){
				getComboBoxTipoLav().setTipolavoratore2(Tipolavoratore2.get( magg.getIdtipolavoratore2().shortValue()));
			}
			// Limits are shown as stored; save turns any non-positive value into null.
			getTextFieldLimMens().setBigDecimal(magg.getLimiteoremese());
			getTextFieldLimSett().setBigDecimal(magg.getLimiteoresettimana());
			getTextFieldLimgiorn().setBigDecimal(magg.getLimiteoregiorno());
		}
	}

	@Override
	public void save() {
		Contrattodettaglio dett = panelParent.getContrattoDettaglio();
		// Editability is checked again here because this method can be reached through the
		// parent's save.
		if (dett != null && dett.checkEditable()) {
			Contrattomaggiorazione magg = panelParent.getContrattomaggiorazione();
			if (magg != null) {
				magg.setDescrizione(getTextFieldDesc().getText());
				magg.setMaggiorazione(getTextFieldMagg().getBigDecimal());
				// The base combo value is stored only while "base specifica" is selected.
				magg.setToBaseimponibile(getRadioButtonMaggBase().isSelected() ? getComboBoxMaggBaseSpec().getElementobaseimponibile() : null);
				magg.setToTipoelementoretributivo(getComboBoxCat().getTipoelementoretributivo());
				// Stays null when no worker type is selected in the combo, so the record stores no
				// worker type.
				Short idTipolavoratore = null;
				Tipolavoratore2 tipoLav2 = getComboBoxTipoLav().getTipolavoratore2();
				if (tipoLav2 != null){
					idTipolavoratore = tipoLav2.getIdtipolavoratore2();
				}
				magg.setIdtipolavoratore2(idTipolavoratore);
				magg.setNote(getTextFieldNote().getText());	
				BigDecimal l1 = getTextFieldLimMens().getBigDecimal();
				BigDecimal l2 = getTextFieldLimSett().getBigDecimal();
				BigDecimal l3 = getTextFieldLimgiorn().getBigDecimal();
				// Only positive limits are stored
				if (l1 != null && l1.compareTo(Consts.BD_ZERO) > 0){
					magg.setLimiteoremese(l1);
				} else {
					magg.setLimiteoremese(null);
				}
				// The same rule applies to the weekly limit.
				if (l2 != null && l2.compareTo(Consts.BD_ZERO) > 0){
					magg.setLimiteoresettimana(l2);
				} else {
					magg.setLimiteoresettimana(null);
				}
				// The same rule applies to the daily limit.
				if (l3 != null && l3.compareTo(Consts.BD_ZERO) > 0){
					magg.setLimiteoregiorno(l3);					
				} else {
					magg.setLimiteoregiorno(null);
				}
				// The commit comes after all setters, so every edited value is written together.
				CayennePoConnection.myCommit(0);
				// The table is reloaded so the row reflects the saved values.
				panelParent.updateTable();
			}
		}
	}
	
	/**
	 * Runs on each radio click and after a record is loaded in updateFields. The base combo is
	 * editable only while the specific-base choice is selected.
	 */
	protected void updateRadio() {		
		getComboBoxMaggBaseSpec().setEnabled(getRadioButtonMaggBase().isSelected());
	}

	
}
