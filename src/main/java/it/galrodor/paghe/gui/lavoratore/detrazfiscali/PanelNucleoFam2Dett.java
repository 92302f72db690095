/*
 * Shows a read-only detail view of one family member of the worker chosen in the parent panel,
 * plus a nested box with that member's current dependent status. updateFields asks panelParent for
 * the person, the worker and the worker position, clears every field, and then refills it.
 * Identity data comes from the person, the relationship type and yearly months of dependency from
 * Parentela and Posizionefamiliare, and the start date and percentage of dependency from the
 * Posizionefamiliare record for that position. Components are built lazily by their getters, and
 * the constructor builds the whole tree once. Unchecking "A carico" asks for confirmation, deletes
 * the dependency record and reloads the view.
 */
package it.galrodor.paghe.gui.lavoratore.detrazfiscali;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Rapportoparentela;
import it.galrodor.paghe.logic.paghe.Posizionefamiliare;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.swing.components.comboboxes.ComboBoxRapportoparentela;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.input.MyTextFieldInteger;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

/**
 * Detail panel placed beside a PanelNucleoFam2, which owns the selection; this panel only reads it
 * and never changes which person is selected.
 */
public class PanelNucleoFam2Dett extends MyPanelDetail {

	/**
	 * Set once in the constructor and queried on every updateFields and changedCarico call, so the
	 * data shown always follows the parent's current selection.
	 */
	private PanelNucleoFam2 panelParent = null;

	/**
	 * Restored by clearFields; updateFields appends " - " and the person's toString when a person
	 * is selected.
	 */
	private static final String DEFAULT_TITLE = "Dettaglio familiare";

	/**
	 * Outer grid holding the identity fields and, on its last row, panelSituaz.
	 */
	private MyPanelBase panelCenter = null;
	/**
	 * Titled sub-panel for the dependency data of the current worker position.
	 */
	private MyPanelBase panelSituaz = null;
	private MyTextField textFieldCognome = null;
	private MyTextField textFieldCf = null;
	private MyTextField textFieldNome = null;
	private MyTextFieldInteger textFieldEta = null;
	private MyCheckBox checkBoxDisabile = null;
	private MyCheckBox checkBoxSituazCarico = null;	
	private ComboBoxRapportoparentela comboBoxRapporto = null;
	private MyDatePicker datePickerDataNascita = null;
	/**
	 * Disability percentage; only its enabled state is tied to checkBoxDisabile, while it stays
	 * non-editable.
	 */
	private PercentFormattedTextField textFieldDisabile = null;
	private MyRadioButton radioButtonConvivente = null;
	private MyRadioButton radioButtonAssegno = null;
	/**
	 * Dependency percentage from Posizionefamiliare; whether it is above zero decides the "A
	 * carico" tick in updateFields.
	 */
	private PercentFormattedTextField textFieldSituazCarico = null;
	private MyDatePicker datePickerSituazCaricoDec = null;
	/**
	 * Months the person is dependent in the reference year, shown as a decimal although computed
	 * as an int.
	 */
	private DecimalFormattedTextField textFieldSituazMesiCarico = null;
	
	/**
	 * @param panelParent the panel supplying the selected worker and family member
	 */
	public PanelNucleoFam2Dett(PanelNucleoFam2 panelParent) {
		super();
		this.panelParent = panelParent;
		setTitle(DEFAULT_TITLE);
		// Building the centre panel here creates every field through its getter, so clearFields
		// and updateFields always find the components already present.
		addPanel(getPanelCenter());
	}

	/**
	 * Resets each shown value and the title; updateFields calls it first, so data from a
	 * previously selected person never remains when the new one lacks a Parentela or
	 * Posizionefamiliare.
	 */
	protected void clearFields() {
		getTextFieldEta().clear();
		getTextFieldNome().clear();			
		getTextFieldDisabile().clear();
		getDatePickerDataNascita().clear();
		getTextFieldCognome().clear();
		getTextFieldCf().clear();				
		getTextFieldSituazMesiCarico().clear();
		getCheckBoxSituazCarico().setSelected(false);
		getRadioButtonConvivente().setSelected(false);
		getRadioButtonAssegno().setSelected(false);
		// The combo keeps its loaded list; reset only drops the current selection.
		getComboBoxRapporto().reset();
		getTextFieldSituazCarico().clear();
		getDatePickerSituazCaricoDec().clear();
		setTitle(DEFAULT_TITLE);
	}

	private void enableFields(boolean b) {
	}

	@Override
	public void save() {

	}
	
	/**
	 * Grid of rows 0 to 3 with label, value, label, value in columns 0 to 3: Cognome/Nome, Codice
	 * fiscale, Data di nascita/Età, Rapporto di parentela plus the Disabile box and its
	 * percentage. Rows 4 and 5 hold the two radio buttons in column 1, and row 6 holds
	 * panelSituaz.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			// The nested situation panel starts in column 0 and spans all four columns of row 6,
			// with a larger bottom inset that closes the grid.
			GridBagConstraints gbc = null;
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridwidth = 4;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(5, 10, 10, 10);
			gbc.gridy = 6;
			// Spans columns 1 to 3 so the long label of the family allowance radio button has room
			// without widening column 1.
			GridBagConstraints gridBagConstraints_31 = new GridBagConstraints();
			gridBagConstraints_31.gridx = 1;
			gridBagConstraints_31.gridwidth = 3;
			gridBagConstraints_31.anchor = GridBagConstraints.WEST;
			gridBagConstraints_31.insets = new Insets(5, 10, 5, 10);
			gridBagConstraints_31.gridy = 5;
			GridBagConstraints gridBagConstraints_30 = new GridBagConstraints();
			gridBagConstraints_30.gridx = 1;
			gridBagConstraints_30.insets = new Insets(5, 10, 5, 10);
			gridBagConstraints_30.anchor = GridBagConstraints.WEST;
			gridBagConstraints_30.gridy = 4;
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.fill = GridBagConstraints.NONE;
			gridBagConstraints24.gridy = 3;
			gridBagConstraints24.weightx = 0.0;
			gridBagConstraints24.insets = new Insets(5, 10, 5, 10);
			gridBagConstraints24.anchor = GridBagConstraints.WEST;
			gridBagConstraints24.gridx = 3;
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridy = 2;
			gridBagConstraints23.weightx = 0.0;
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			gridBagConstraints23.insets = new Insets(5, 10, 5, 10);
			gridBagConstraints23.gridx = 1;
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.fill = GridBagConstraints.NONE;
			gridBagConstraints22.gridy = 2;
			gridBagConstraints22.weightx = 0.0;
			gridBagConstraints22.insets = new Insets(5, 10, 5, 10);
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.gridx = 3;
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 0;
			gridBagConstraints19.insets = new Insets(5, 10, 5, 10);
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			gridBagConstraints19.gridy = 3;
			MyLabel labelRapporto = new MyLabel();
			labelRapporto.setText("Rapporto di parentela");
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.fill = GridBagConstraints.NONE;
			gridBagConstraints17.gridy = 3;
			gridBagConstraints17.weightx = 0.0;
			gridBagConstraints17.insets = new Insets(5, 10, 5, 10);
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.gridx = 1;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 2;
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.insets = new Insets(5, 10, 5, 10);
			gridBagConstraints16.gridy = 3;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 2;
			gridBagConstraints14.insets = new Insets(5, 10, 5, 10);
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.gridy = 2;
			MyLabel labelEta = new MyLabel();
			labelEta.setText("Età");
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.insets = new Insets(5, 10, 5, 10);
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.gridy = 2;
			MyLabel labelDataNascita = new MyLabel();
			labelDataNascita.setText("Data di nascita");
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.insets = new Insets(5, 10, 5, 10);
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.gridy = 1;
			MyLabel labelCf = new MyLabel();
			labelCf.setText("Codice fiscale");
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.fill = GridBagConstraints.NONE;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.weightx = 0.0;
			// Row 0 uses a top inset of 10 instead of 5, which puts a margin above the first row;
			// rows 1 to 5 keep 5.
			gridBagConstraints8.insets = new Insets(10, 10, 5, 10);
			gridBagConstraints8.gridx = 3;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.NONE;
			gridBagConstraints7.gridy = 1;
			gridBagConstraints7.weightx = 0.0;
			gridBagConstraints7.insets = new Insets(5, 10, 5, 10);
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.gridx = 1;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.weightx = 0.0;
			gridBagConstraints5.insets = new Insets(10, 10, 5, 10);
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridx = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.insets = new Insets(10, 10, 5, 10);
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridy = 0;
			MyLabel labelNome = new MyLabel();
			labelNome.setText("Nome");
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(10, 10, 5, 10);
			gridBagConstraints1.gridy = 0;
			MyLabel labelCognome = new MyLabel();
			labelCognome.setText("Cognome");
			// GridBagLayout places each component by its gridx and gridy, so the order of the add
			// calls below does not change where a component appears.
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			panelCenter.add(labelCognome, gridBagConstraints1);
			panelCenter.add(labelNome, gridBagConstraints3);
			panelCenter.add(getTextFieldCognome(), gridBagConstraints5);
			panelCenter.add(getTextFieldCf(), gridBagConstraints7);
			panelCenter.add(getTextFieldNome(), gridBagConstraints8);
			panelCenter.add(labelCf, gridBagConstraints10);
			panelCenter.add(labelDataNascita, gridBagConstraints13);
			panelCenter.add(labelEta, gridBagConstraints14);
			panelCenter.add(getCheckBoxDisabile(), gridBagConstraints16);
			panelCenter.add(getComboBoxRapporto(), gridBagConstraints17);
			panelCenter.add(labelRapporto, gridBagConstraints19);
			panelCenter.add(getTextFieldEta(), gridBagConstraints22);
			panelCenter.add(getDatePickerDataNascita(), gridBagConstraints23);
			panelCenter.add(getTextFieldDisabile(), gridBagConstraints24);
			panelCenter.add(getRadioButtonConvivente(), gridBagConstraints_30);
			panelCenter.add(getRadioButtonAssegno(), gridBagConstraints_31);
			panelCenter.add(getPanelSituaz(), gbc);
		}
		return panelCenter;
	}

	/**
	 * Two-row grid: row 0 has the "A carico" box in column 2 and the percentage in column 3. Row 1
	 * has the start date label and picker in columns 0 and 1, and the months label and field in
	 * columns 2 and 3. Columns 0 and 1 of row 0 stay empty.
	 */
	private MyPanelBase getPanelSituaz() {
		if (panelSituaz == null) {
			GridBagConstraints gridBagConstraints_44 = new GridBagConstraints();
			gridBagConstraints_44.anchor = GridBagConstraints.WEST;
			gridBagConstraints_44.insets = new Insets(10, 10, 5, 10);
			gridBagConstraints_44.gridx = 3;
			gridBagConstraints_44.gridy = 0;
			gridBagConstraints_44.weightx = 0.0;
			gridBagConstraints_44.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints_41 = new GridBagConstraints();
			gridBagConstraints_41.anchor = GridBagConstraints.WEST;
			gridBagConstraints_41.gridx = 1;
			gridBagConstraints_41.gridy = 1;
			gridBagConstraints_41.insets = new Insets(5, 10, 10, 10);
			GridBagConstraints gridBagConstraints_39 = new GridBagConstraints();
			gridBagConstraints_39.anchor = GridBagConstraints.WEST;
			gridBagConstraints_39.gridx = 0;
			gridBagConstraints_39.gridy = 1;
			gridBagConstraints_39.insets = new Insets(5, 10, 10, 10);
			GridBagConstraints gridBagConstraints_32 = new GridBagConstraints();
			gridBagConstraints_32.anchor = GridBagConstraints.WEST;
			gridBagConstraints_32.insets = new Insets(5, 10, 10, 10);
			gridBagConstraints_32.gridx = 3;
			gridBagConstraints_32.gridy = 1;
			gridBagConstraints_32.weightx = 0.0;
			gridBagConstraints_32.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints_29 = new GridBagConstraints();
			gridBagConstraints_29.anchor = GridBagConstraints.WEST;
			gridBagConstraints_29.gridx = 2;
			gridBagConstraints_29.gridy = 1;
			gridBagConstraints_29.insets = new Insets(5, 10, 10, 10);
			GridBagConstraints gridBagConstraints_28 = new GridBagConstraints();
			gridBagConstraints_28.anchor = GridBagConstraints.WEST;
			gridBagConstraints_28.gridx = 2;
			gridBagConstraints_28.gridy = 0;
			gridBagConstraints_28.insets = new Insets(10, 10, 5, 10);
			panelSituaz = new MyPanelBase();
			panelSituaz.setLayout(new GridBagLayout());
			// The border title groups these fields as the status for the current worker position.
			panelSituaz.setBorderTitle("Situazione corrente");
			panelSituaz.add(getCheckBoxSituazCarico(), gridBagConstraints_28);
			final MyLabel labelSituazMesiCarico = new MyLabel("Mesi a carico nell'anno");
			panelSituaz.add(labelSituazMesiCarico, gridBagConstraints_29);
			panelSituaz.add(getTextFieldSituazMesiCarico(), gridBagConstraints_32);
			final MyLabel labelSituazCaricoDec = new MyLabel("A carico decorrenza");
			panelSituaz.add(labelSituazCaricoDec, gridBagConstraints_39);
			panelSituaz.add(getDatePickerSituazCaricoDec(), gridBagConstraints_41);
			panelSituaz.add(getTextFieldSituazCarico(), gridBagConstraints_44);
		}
		return panelSituaz;
	}
	/**
	 * This method initializes textFieldCognome	
	 */
	private MyTextField getTextFieldCognome() {
		// Created on the first call and reused afterwards; this and the other text getters mark
		// the field non-editable, so values enter only through updateFields.
		if (textFieldCognome == null) {
			textFieldCognome = new MyTextField();
			textFieldCognome.setEditable(false);
		}
		return textFieldCognome;
	}

	/**
	 * This method initializes textFieldCf	
	 */
	private MyTextField getTextFieldCf() {
		if (textFieldCf == null) {
			textFieldCf = new MyTextField();
			textFieldCf.setEditable(false);
		}
		return textFieldCf;
	}

	/**
	 * This method initializes textFieldNome	
	 */
	private MyTextField getTextFieldNome() {
		if (textFieldNome == null) {
			textFieldNome = new MyTextField();
			textFieldNome.setEditable(false);
		}
		return textFieldNome;
	}

	/**
	 * This method initializes checkBoxDisabile	
	 */
	private MyCheckBox getCheckBoxDisabile() {
		if (checkBoxDisabile == null) {
			checkBoxDisabile = new MyCheckBox();
			checkBoxDisabile.setText("Disabile");
			// Built disabled; its listener still keeps textFieldDisabile's enabled state in step
			// with the tick.
			checkBoxDisabile.setEnabled(false);
			checkBoxDisabile.addActionListener(new ActionListener() {   
				@Override
				public void actionPerformed(ActionEvent e) {   
					// Delegates so the enable rule lives in one method.
					disabile();
				}

			});
		}
		return checkBoxDisabile;
	}

	protected void disabile() {
		// Enabled state only; the percentage field remains non-editable because
		// getTextFieldDisabile sets editable to false.
		getTextFieldDisabile().setEnabled(getCheckBoxDisabile().isSelected());
	}

	/**
	 * This method initializes comboBoxRapporto	
	 */
	private ComboBoxRapportoparentela getComboBoxRapporto() {
		if (comboBoxRapporto == null) {
			comboBoxRapporto = new ComboBoxRapportoparentela();						
			// The relationship list is loaded once when the combo is first built, and later calls
			// reuse the same items.
			comboBoxRapporto.load(Rapportoparentela.getListAll());
			// Display only: updateFields selects the value from Parentela and the user cannot
			// change it.
			comboBoxRapporto.setEnabled(false);
		}
		return comboBoxRapporto;
	}

	/**
	 * This method initializes textFieldEta	
	 */
	private MyTextFieldInteger getTextFieldEta() {
		if (textFieldEta == null) {
			textFieldEta = new MyTextFieldInteger();
			textFieldEta.setEditable(false);
		}
		return textFieldEta;
	}

	/**
	 * This method initializes datePickerDataNascita	
	 */
	private MyDatePicker getDatePickerDataNascita() {
		if (datePickerDataNascita == null) {
			datePickerDataNascita = new MyDatePicker(MyDatePicker.NAVIGABILE);			
			datePickerDataNascita.setEnabled(false);
			datePickerDataNascita.setEditable(false);
		}
		return datePickerDataNascita;
	}

	/**
	 * This method initializes textFieldDisabile	
	 */
	private PercentFormattedTextField getTextFieldDisabile() {
		if (textFieldDisabile == null) {
			textFieldDisabile = new PercentFormattedTextField();
			textFieldDisabile.setEditable(false);
		}
		return textFieldDisabile;
	}

	/**
	 * This method initializes radioButtonConvivente	
	 */
	private MyRadioButton getRadioButtonConvivente() {
		if (radioButtonConvivente == null) {
			radioButtonConvivente = new MyRadioButton("Convivente");
			radioButtonConvivente.setEnabled(false);
		}
		return radioButtonConvivente;
	}

	/**
	 * This method initializes radioButtonAssegno	
	 */
	private MyRadioButton getRadioButtonAssegno() {
		if (radioButtonAssegno == null) {
			// This long label is why its grid cell spans three columns.
			radioButtonAssegno = new MyRadioButton("Riceve assegno familiare (senza provvedimento autorità giudiziaria)");
			radioButtonAssegno.setEnabled(false);
		}
		return radioButtonAssegno;
	}

	/**
	 * This method initializes textFieldSituazCarico	
	 */
	private PercentFormattedTextField getTextFieldSituazCarico() {
		if (textFieldSituazCarico == null) {
			textFieldSituazCarico = new PercentFormattedTextField();
			textFieldSituazCarico.setEditable(false);
		}
		return textFieldSituazCarico;
	}

	/**
	 * This method initializes datePickerSituazCaricoDec	
	 */
	private MyDatePicker getDatePickerSituazCaricoDec() {
		if (datePickerSituazCaricoDec == null) {
			datePickerSituazCaricoDec = new MyDatePicker(MyDatePicker.NAVIGABILE);
			datePickerSituazCaricoDec.setEditable(false);
			datePickerSituazCaricoDec.setEnabled(false);
		}
		return datePickerSituazCaricoDec;
	}

	/**
	 * This method initializes textFieldSituazMesiCarico	
	 */
	private DecimalFormattedTextField getTextFieldSituazMesiCarico() {
		if (textFieldSituazMesiCarico == null) {
			textFieldSituazMesiCarico = new DecimalFormattedTextField();
			textFieldSituazMesiCarico.setEditable(false);
		}
		return textFieldSituazMesiCarico;
	}

	/**
	 * This method initializes checkBoxSituazCarico	
	 */
	private MyCheckBox getCheckBoxSituazCarico() {
		if (checkBoxSituazCarico == null) {
			// Unlike the other inputs it is not disabled here; updateFields decides its enabled
			// state at the end of each refresh.
			checkBoxSituazCarico = new MyCheckBox("A carico");
			checkBoxSituazCarico.addActionListener(new ActionListener() {   
				@Override
				public void actionPerformed(ActionEvent e) {   
					// Every click lands here, but changedCarico acts only on an unchecked state.
					changedCarico();
				}

			});
		}
		return checkBoxSituazCarico;
	}

	/**
	 * Only unchecking acts: it finds the Posizionefamiliare for the parent's current position and
	 * person. If none exists nothing happens, and if the user confirms, the record is deleted and
	 * the view reloaded. Ticking the box performs no write.
	 */
	private void changedCarico() {
		if (!getCheckBoxSituazCarico().isSelected()) {
			Posizionelavoratore posLav = panelParent.getPosizioneLav();
			Personafisica pf = panelParent.getPersonafisica();
			Posizionefamiliare posFam = Posizionefamiliare.get(posLav, pf);
			if (posFam != null) {
				// The prompt names the worker position through its toString, so the user sees
				// which position loses the dependent.
				if (Global.showConfirm("Rimuovere il familiare a carico ("+posLav.toString()+")")) {
					Posizionefamiliare.delete(posFam);
					// The reload finds no record any more, so the dependency fields stay empty and
					// the box ends disabled.
					updateFields();
				}
			}
		}
	} 

	/**
	 * Refresh order: read the person, clear everything, then fill relationship and months, then
	 * identity, then dependency data. The enabled state of "A carico" is applied last, whether or
	 * not a person is selected.
	 */
	@Override
	public void updateFields() {		
		Personafisica pf = panelParent.getPersonafisica();
		clearFields();
		enableFields(pf != null);
		// Stays false unless a dependency record is found, so with no person or no record the "A
		// carico" box ends disabled.
		boolean bCaricoEnabled = false;
		if (pf != null) {
			// For a selected person the title becomes "Dettaglio familiare - " followed by
			// pf.toString().
			setTitle(DEFAULT_TITLE + " - " + pf.toString());
			Lavoratore lav = panelParent.getLavoratore();
			Posizionelavoratore posLav = panelParent.getPosizioneLav();
			// Relationship between worker and person; when absent, the relationship combo and
			// months field keep their cleared values.
			Parentela pa = Parentela.get(lav, pf);
			if (pa!= null) {					
				Rapportoparentela tipo = pa.getToRapportoParentela();
				getComboBoxRapporto().setRapportoparentela(tipo);
				// Months of dependency over the whole reference year of the position, for example
				// 12 for a full year, converted to BigDecimal for the decimal field.
				int caricoMesi = Posizionefamiliare.getMesiDiCaricoInAnnoPieno(lav, pf, posLav.getAnnoriferimento());
				getTextFieldSituazMesiCarico().setBigDecimal(MathUtils.toBigDecimal(caricoMesi));
			} 
			// Age is computed at the position's reference month and year, not at today's date.
			// posLav is dereferenced here without a check, so a non-null person needs a non-null
			// position.
			getTextFieldEta().setInteger(pf.getEta(posLav.getMeseriferimento().shortValue(), posLav.getAnnoriferimento()));
			getTextFieldNome().setText(pf.getNome());			
			getTextFieldDisabile().setBigDecimal(pf.getDisabilepercentuale());
			getDatePickerDataNascita().setDate(pf.getNascitadata());
			getTextFieldCognome().setText(pf.getCognome());			
			getTextFieldCf().setText(pf.getCf());
			// Sets the tick directly; the percentage field's enabled state is not recomputed
			// through disabile here.
			getCheckBoxDisabile().setSelected(pf.isDisabile());
			getTextFieldDisabile().setBigDecimal(pf.getDisabilepercentuale());
			// Looked up by position and person, so the same person can have different dependency
			// data in different worker positions.
			Posizionefamiliare posFam = Posizionefamiliare.get(posLav, pf);
			if (posFam != null) {
				bCaricoEnabled = true;
				getDatePickerSituazCaricoDec().setDate(posFam.getCaricodecorrenza());
				BigDecimal caricoPerc = posFam.getCaricopercentuale();
				getTextFieldSituazCarico().setBigDecimal(caricoPerc);
				boolean bc = false;
				// The tick reflects the percentage, not just the record: 50 ticks the box, while a
				// record with 0 leaves it unticked but still enabled.
				if (MathUtils.isGreaterThanZero(caricoPerc)) {
					bc = true;
				}
				getCheckBoxSituazCarico().setSelected(bc);
			}
		}
		// Applied even when pf is null, so clearing the selection also disables the box.
		getCheckBoxSituazCarico().setEnabled(bCaricoEnabled);
	}

}
