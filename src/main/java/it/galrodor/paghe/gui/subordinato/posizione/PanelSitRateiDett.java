/*
 * Shows and edits the detail of one accrual position (Posizionerateo), always taken from the
 * current selection of the parent PanelSitRatei rather than kept here. updateFields clears every
 * widget and refills it from the selected position, and save copies values back, commits and asks
 * the parent to refresh its table. All value fields and both combos start read-only. The "Non
 * ricalcolare" checkbox is the switch: its state drives updateEnabledFields, which unlocks exactly
 * the values that save writes back. updateGui decides from the accrual type whether that checkbox
 * may be used at all.
 */
package it.galrodor.paghe.gui.subordinato.posizione;

import it.galrodor.paghe.logic.main.Quantita0;
import it.galrodor.paghe.logic.main.Quantita3;
import it.galrodor.paghe.logic.paghe.Contrattorateo;
import it.galrodor.paghe.logic.paghe.Contrattorateovalore;
import it.galrodor.paghe.logic.paghe.Posizionerateo;
import it.galrodor.paghe.logic.paghe.Tiporateo;
import it.galrodor.paghe.logic.paghe.Unitamisura;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxTiporateo;
import it.galrodor.swing.components.comboboxes.ComboBoxUnitamisura;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField2;
import it.galrodor.util.SwingUtils;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

public class PanelSitRateiDett extends MyPanelDetail {

	/**
	 * Source of the selection: updateFields, save and the checkbox listener each call its
	 * getPosizionerateo() without a null check, so the panel needs a non-null parent.
	 */
	private PanelSitRatei panelParent = null;
	private static final String DEFAULT_TITLE = "Dettaglio rateo";
	private MyPanelBase panelCenter = null;
	private DecimalFormattedTextField2 textFieldGodutoMese = null;
	private DecimalFormattedTextField2 textFieldMaturatoMese = null;
	private DecimalFormattedTextField2 textFieldResiduoAnnoCorr = null;
	private DecimalFormattedTextField2 textFieldResiduoMesePrec = null;
	private DecimalFormattedTextField2 textFieldResiduiAnniPrec = null;
	private DecimalFormattedTextField2 textFieldResiduoTot = null;
	private ComboBoxUnitamisura comboBoxUnitaMisura = null;
	private ComboBoxTiporateo comboBoxTipoRateo = null;
	private MyCheckBox checkBoxNonRicalcolare = null;
	/**
	 * Kept as a field, unlike the other labels, because updateFields and clearFields rewrite its
	 * text. It is assigned only inside getPanelCenter.
	 */
	MyLabel labelUnitaMisura = null;	

	/**
	 * The layout is built eagerly here, so every lazy getter has created its widget and
	 * labelUnitaMisura is set before clearFields or updateFields can run.
	 */
	public PanelSitRateiDett(PanelSitRatei panelParent) {
		super();
		this.panelParent = panelParent;
		this.setTitle(DEFAULT_TITLE);
		this.addPanel(getPanelCenter());
	}

	/**
	 * This method initializes panelCenter
	 */
	private MyPanelBase getPanelCenter() {
		// Four-column grid with labels in columns 0 and 2 and widgets in 1 and 3. Row 0 holds the
		// type and the checkbox, row 1 the unit, row 2 the previous-month and previous-years
		// residuals, row 3 the used amount, row 4 the accrued amount and row 5 the current-year
		// and total residuals. Placement comes only from gridx/gridy, so the order in which
		// constraints are built does not matter.
		if (panelCenter == null) {
			GridBagConstraints gbc_textFieldResiduoTot = new GridBagConstraints();
			gbc_textFieldResiduoTot.anchor = GridBagConstraints.WEST;
			gbc_textFieldResiduoTot.fill = GridBagConstraints.NONE;
			gbc_textFieldResiduoTot.gridy = 5;
			gbc_textFieldResiduoTot.weightx = 0.0;
			gbc_textFieldResiduoTot.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldResiduoTot.gridx = 3;
			GridBagConstraints gbc_labelResiduoTot = new GridBagConstraints();
			gbc_labelResiduoTot.insets = new Insets(5, 10, 10, 10);
			gbc_labelResiduoTot.anchor = GridBagConstraints.WEST;
			gbc_labelResiduoTot.gridx = 2;
			gbc_labelResiduoTot.gridy = 5;
			MyLabel labelResiduoTot = new MyLabel("Residuo totale");
			GridBagConstraints gbc_labelResiduiAnniPrec = new GridBagConstraints();
			gbc_labelResiduiAnniPrec.gridx = 2;
			gbc_labelResiduiAnniPrec.anchor = GridBagConstraints.WEST;
			gbc_labelResiduiAnniPrec.insets = new Insets(5, 10, 5, 10);
			gbc_labelResiduiAnniPrec.gridy = 2;
			MyLabel labelResiduiAnniPrec = new MyLabel("Residui anni prec.");
			GridBagConstraints gbc_textFieldResiduiAnniPrec = new GridBagConstraints();
			gbc_textFieldResiduiAnniPrec.anchor = GridBagConstraints.WEST;
			gbc_textFieldResiduiAnniPrec.fill = GridBagConstraints.NONE;
			gbc_textFieldResiduiAnniPrec.gridy = 2;
			gbc_textFieldResiduiAnniPrec.weightx = 0.0;
			gbc_textFieldResiduiAnniPrec.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldResiduiAnniPrec.gridx = 3;
			GridBagConstraints gbc_labelUnitaMisura = new GridBagConstraints();
			gbc_labelUnitaMisura.gridx = 0;
			gbc_labelUnitaMisura.anchor = GridBagConstraints.WEST;
			gbc_labelUnitaMisura.insets = new Insets(5, 0, 5, 10);
			gbc_labelUnitaMisura.gridy = 1;
			// The only assignment of this label; clearFields uses the field directly, not through
			// a getter.
			labelUnitaMisura = new MyLabel("Unit\u00e0 di misura");
			GridBagConstraints gbc_checkBoxNonRicalcolare = new GridBagConstraints();
			gbc_checkBoxNonRicalcolare.gridx = 2;
			gbc_checkBoxNonRicalcolare.anchor = GridBagConstraints.WEST;
			gbc_checkBoxNonRicalcolare.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxNonRicalcolare.gridy = 0;
			GridBagConstraints gbc_textFieldResiduoMesePrec = new GridBagConstraints();
			gbc_textFieldResiduoMesePrec.fill = GridBagConstraints.NONE;
			gbc_textFieldResiduoMesePrec.gridy = 2;
			gbc_textFieldResiduoMesePrec.weightx = 0.0;
			gbc_textFieldResiduoMesePrec.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldResiduoMesePrec.anchor = GridBagConstraints.WEST;
			gbc_textFieldResiduoMesePrec.gridx = 1;
			GridBagConstraints gbc_labelResiduoMesePrec = new GridBagConstraints();
			gbc_labelResiduoMesePrec.gridx = 0;
			gbc_labelResiduoMesePrec.anchor = GridBagConstraints.WEST;
			gbc_labelResiduoMesePrec.insets = new Insets(5, 0, 5, 10);
			gbc_labelResiduoMesePrec.gridy = 2;
			MyLabel labelResiduoMesePrec = new MyLabel("Residuo (mese precedente)");
			GridBagConstraints gbc_comboBoxTipoRateo = new GridBagConstraints();
			gbc_comboBoxTipoRateo.fill = GridBagConstraints.NONE;
			gbc_comboBoxTipoRateo.gridy = 0;
			gbc_comboBoxTipoRateo.weightx = 0.0;
			gbc_comboBoxTipoRateo.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxTipoRateo.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoRateo.gridx = 1;
			GridBagConstraints gbc_labelTipoRateo = new GridBagConstraints();
			gbc_labelTipoRateo.gridx = 0;
			gbc_labelTipoRateo.anchor = GridBagConstraints.WEST;
			gbc_labelTipoRateo.insets = new Insets(10, 0, 5, 10);
			gbc_labelTipoRateo.gridy = 0;
			MyLabel labelTipoRateo = new MyLabel("Tipo rateo");
			GridBagConstraints gbc_comboBoxUnitaMisura = new GridBagConstraints();
			gbc_comboBoxUnitaMisura.fill = GridBagConstraints.NONE;
			gbc_comboBoxUnitaMisura.gridy = 1;
			gbc_comboBoxUnitaMisura.weightx = 0.0;
			gbc_comboBoxUnitaMisura.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxUnitaMisura.anchor = GridBagConstraints.WEST;
			gbc_comboBoxUnitaMisura.gridx = 1;
			GridBagConstraints gbc_textFieldResiduoAnnoCorr = new GridBagConstraints();
			gbc_textFieldResiduoAnnoCorr.fill = GridBagConstraints.NONE;
			gbc_textFieldResiduoAnnoCorr.gridy = 5;
			gbc_textFieldResiduoAnnoCorr.weightx = 0.0;
			gbc_textFieldResiduoAnnoCorr.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldResiduoAnnoCorr.anchor = GridBagConstraints.WEST;
			gbc_textFieldResiduoAnnoCorr.gridx = 1;
			GridBagConstraints gbc_labelResiduoAnnoCorr = new GridBagConstraints();
			gbc_labelResiduoAnnoCorr.gridx = 0;
			gbc_labelResiduoAnnoCorr.insets = new Insets(5, 0, 10, 10);
			gbc_labelResiduoAnnoCorr.anchor = GridBagConstraints.WEST;
			gbc_labelResiduoAnnoCorr.gridy = 5;
			MyLabel labelResiduoAnnoCorr = new MyLabel("Residuo (solo per anno corrente)");
			GridBagConstraints gbc_textFieldMaturatoMese = new GridBagConstraints();
			gbc_textFieldMaturatoMese.fill = GridBagConstraints.NONE;
			gbc_textFieldMaturatoMese.gridy = 4;
			gbc_textFieldMaturatoMese.weightx = 0.0;
			gbc_textFieldMaturatoMese.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldMaturatoMese.anchor = GridBagConstraints.WEST;
			gbc_textFieldMaturatoMese.gridx = 1;
			GridBagConstraints gbc_textFieldGodutoMese = new GridBagConstraints();
			gbc_textFieldGodutoMese.fill = GridBagConstraints.NONE;
			gbc_textFieldGodutoMese.gridy = 3;
			gbc_textFieldGodutoMese.weightx = 0.0;
			gbc_textFieldGodutoMese.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldGodutoMese.anchor = GridBagConstraints.WEST;
			gbc_textFieldGodutoMese.gridx = 1;
			GridBagConstraints gbc_labelMaturatoMese = new GridBagConstraints();
			gbc_labelMaturatoMese.gridx = 0;
			gbc_labelMaturatoMese.insets = new Insets(5, 0, 5, 10);
			gbc_labelMaturatoMese.anchor = GridBagConstraints.WEST;
			gbc_labelMaturatoMese.gridy = 4;
			MyLabel labelMaturatoMese = new MyLabel("Maturato (nel mese)");
			GridBagConstraints gbc_labelGodutoMese = new GridBagConstraints();
			gbc_labelGodutoMese.gridx = 0;
			gbc_labelGodutoMese.anchor = GridBagConstraints.WEST;
			gbc_labelGodutoMese.insets = new Insets(5, 0, 5, 10);
			gbc_labelGodutoMese.gridy = 3;
			MyLabel labelGodutoMese = new MyLabel("Goduto (nel mese)");
			
			// GridBagLayout places each component by its constraints, so the add order below does
			// not change the layout.
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			panelCenter.add(labelGodutoMese, gbc_labelGodutoMese);
			panelCenter.add(labelMaturatoMese, gbc_labelMaturatoMese);
			panelCenter.add(getTextFieldGodutoMese(), gbc_textFieldGodutoMese);
			panelCenter.add(getTextFieldMaturatoMese(), gbc_textFieldMaturatoMese);
			panelCenter.add(labelResiduoAnnoCorr, gbc_labelResiduoAnnoCorr);
			panelCenter.add(getTextFieldResiduoAnnoCorr(), gbc_textFieldResiduoAnnoCorr);
			panelCenter.add(getComboBoxUnitaMisura(), gbc_comboBoxUnitaMisura);
			panelCenter.add(labelTipoRateo, gbc_labelTipoRateo);
			panelCenter.add(getComboBoxTipoRateo(), gbc_comboBoxTipoRateo);
			panelCenter.add(labelResiduoMesePrec, gbc_labelResiduoMesePrec);
			panelCenter.add(getTextFieldResiduoMesePrec(), gbc_textFieldResiduoMesePrec);
			panelCenter.add(getCheckBoxNonRicalcolare(), gbc_checkBoxNonRicalcolare);
			panelCenter.add(labelUnitaMisura, gbc_labelUnitaMisura);
			panelCenter.add(getTextFieldResiduiAnniPrec(), gbc_textFieldResiduiAnniPrec);
			panelCenter.add(labelResiduiAnniPrec, gbc_labelResiduiAnniPrec);
			panelCenter.add(labelResiduoTot, gbc_labelResiduoTot);
			panelCenter.add(getTextFieldResiduoTot(), gbc_textFieldResiduoTot);		
			
		}
		return panelCenter;
	}

	/**
	 * Enables the checkbox unless the type id is 7 or 12, in which case it stays disabled. A null
	 * type leaves it enabled. For example, id 12 sets b to false, so the user cannot toggle the
	 * flag for that position. Only the checkbox's enablement is touched here; field editability is
	 * set separately by updateEnabledFields.
	 */
	private void updateGui(Tiporateo tipo) {
		boolean b = true;
		if(tipo != null){
			// The id is narrowed with shortValue so it can be switched on as an int.
			int id = tipo.getIdtiporateo().shortValue();
			switch(id){
				case 7:
					b = false;
					break;
				case 12:
					b = false;
					break;				
			}
		}
		
		getCheckBoxNonRicalcolare().setEnabled(b);
		
		
	}
	/**
	 * This method initializes textFieldGodutoMese
	 */
	private DecimalFormattedTextField2 getTextFieldGodutoMese() {
		// Every value field starts read-only. This one is among those that updateEnabledFields
		// unlocks and that save writes back when the flag is set.
		if (textFieldGodutoMese == null) {
			textFieldGodutoMese = new DecimalFormattedTextField2();
			textFieldGodutoMese.setEditable(false);
		}
		return textFieldGodutoMese;
	}

	/**
	 * This method initializes textFieldMaturatoMese
	 */
	private DecimalFormattedTextField2 getTextFieldMaturatoMese() {
		if (textFieldMaturatoMese == null) {
			textFieldMaturatoMese = new DecimalFormattedTextField2();
			textFieldMaturatoMese.setEditable(false);
		}
		return textFieldMaturatoMese;
	}

	/**
	 * This method initializes textFieldResiduoAnnoCorr
	 */
	private DecimalFormattedTextField2 getTextFieldResiduoAnnoCorr() {
		// Current-year residual; it is unlocked and saved together with the used and accrued
		// amounts.
		if (textFieldResiduoAnnoCorr == null) {
			textFieldResiduoAnnoCorr = new DecimalFormattedTextField2();
			textFieldResiduoAnnoCorr.setEditable(false);
		}
		return textFieldResiduoAnnoCorr;
	}

	/**
	 * This method initializes comboBoxUnitaMisura
	 */
	private ComboBoxUnitamisura getComboBoxUnitaMisura() {
		// Starts disabled. It is enabled by the same flag as the editable value fields, and save
		// stores its selection as the position's unit only when the flag is set.
		if (comboBoxUnitaMisura == null) {
			comboBoxUnitaMisura = new ComboBoxUnitamisura();
			comboBoxUnitaMisura.setEnabled(false);
		}
		return comboBoxUnitaMisura;
	}

	/**
	 * This method initializes comboBoxTipoRateo
	 */
	private ComboBoxTiporateo getComboBoxTipoRateo() {
		// Never enabled in this class, so the accrual type is display-only here.
		if (comboBoxTipoRateo == null) {
			comboBoxTipoRateo = new ComboBoxTiporateo();
			comboBoxTipoRateo.setEnabled(false);
		}
		return comboBoxTipoRateo;
	}

	/**
	 * This method initializes textFieldResiduoMesePrec
	 */
	private DecimalFormattedTextField2 getTextFieldResiduoMesePrec() {
		// Display-only: updateEnabledFields never unlocks it and save never reads it. updateFields
		// fills it with a normalized value that it computes.
		if (textFieldResiduoMesePrec == null) {
			textFieldResiduoMesePrec = new DecimalFormattedTextField2();
			textFieldResiduoMesePrec.setEditable(false);
		}
		return textFieldResiduoMesePrec;
	}

	/**
	 * This method initializes checkBoxNonRicalcolare
	 */
	protected MyCheckBox getCheckBoxNonRicalcolare() {
		// Created disabled; in this class only updateGui enables it, and that happens only after a
		// position has been loaded. Toggling it changes editability at once but writes nothing;
		// the flag reaches the position only in save.
		if (checkBoxNonRicalcolare == null) {
			checkBoxNonRicalcolare = new MyCheckBox("Non ricalcolare");
			checkBoxNonRicalcolare.setEnabled(false);
			checkBoxNonRicalcolare.setToolTipText("Spuntare la casella solo se si vuole evitare il calcolo automatico dei ratei maturati");
			checkBoxNonRicalcolare.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (panelParent.getPosizionerateo() != null) { //solo se ho selezionato una tupla valida permettere modifiche
						// Inside actionPerformed, isSelected already reflects the new state after
						// the click.
						boolean b = checkBoxNonRicalcolare.isSelected();
						updateEnabledFields(b);
					}
				}
			});

		}
		return checkBoxNonRicalcolare;
	}

	/**
	 * This method initializes textFieldResiduiAnniPrec
	 */
	private DecimalFormattedTextField2 getTextFieldResiduiAnniPrec() {
		if (textFieldResiduiAnniPrec == null) {
			textFieldResiduiAnniPrec = new DecimalFormattedTextField2();
			textFieldResiduiAnniPrec.setEditable(false);
		}
		return textFieldResiduiAnniPrec;
	}

	/**
	 * This method initializes textFieldResiduoTot
	 */
	private DecimalFormattedTextField2 getTextFieldResiduoTot() {
		// Display-only like the previous-month residual; it is shown but never saved from here.
		if (textFieldResiduoTot == null) {
			textFieldResiduoTot = new DecimalFormattedTextField2();
			textFieldResiduoTot.setEditable(false);
		}
		return textFieldResiduoTot;
	}

	/**
	 * Resets values, the unit label and the title. It does not touch editability or the checkbox's
	 * enabled state, which updateFields sets after calling this.
	 */
	protected void clearFields() {
		getComboBoxUnitaMisura().reset();
		getComboBoxTipoRateo().reset();
		getTextFieldGodutoMese().clear();
		getTextFieldMaturatoMese().clear();
		getTextFieldResiduoAnnoCorr().clear();
		getTextFieldResiduoMesePrec().clear();
		getTextFieldResiduiAnniPrec().clear();
		getTextFieldResiduoTot().clear();
		getCheckBoxNonRicalcolare().setSelected(false);
		labelUnitaMisura.setText("Unit\u00e0 di misura"); //clear
		this.setTitle(DEFAULT_TITLE);
	}

	/**
	 * One flag controls the four values and the unit combo that save copies back. Keep this set in
	 * step with the if-block in save.
	 */
	private void updateEnabledFields(boolean b) {
		getTextFieldResiduiAnniPrec().setEditable(b);
		getTextFieldGodutoMese().setEditable(b);
		getTextFieldMaturatoMese().setEditable(b);
		getTextFieldResiduoAnnoCorr().setEditable(b);
		getComboBoxUnitaMisura().setEnabled(b);
	}

	/**
	 * Clears first, so a missing selection leaves an empty panel. noRecalc stays false in that
	 * case, and the final call locks every editable field.
	 */
	public void updateFields() {
		Posizionerateo posRateo = panelParent.getPosizionerateo();
		clearFields();
		boolean noRecalc = false;
		if (posRateo != null) {

			// The title gets the position's toString appended; clearFields restores the plain
			// title.
			this.setTitle(DEFAULT_TITLE + " - " + posRateo.toString());
			
			Unitamisura um = posRateo.getToUnitamisura();
			BigDecimal residuoPrec = null;
			// The previous-month residual is converted to the position's unit before it becomes a
			// BigDecimal. This step calls um.getIdunitamisura(), so the position needs a unit
			// whenever this residual is non-null.
			Quantita3 residuoPosPrec = posRateo.getResiduoPrecedenteSoloannoCorrente(); 
			if(residuoPosPrec != null){			
				Quantita3 residuoPosPrecNorm = Quantita3.normalize(residuoPosPrec, um.getIdunitamisura().shortValue());
				residuoPrec = Quantita0.toBigDecimal(residuoPosPrecNorm);
			}

			Tiporateo tipo = posRateo.getToTiporateo();
			
			/*
			 * estraggo contrattorateo dalle relazioni di posRateo
			 */
			Contrattorateo crateo = posRateo.getToPosizionelavoratore().getToPosizionesubordinato().getToContrattorateo();
			// Looks up the contract's value for this accrual type. When one exists, the unit label
			// turns into two HTML lines naming the suggested unit from getIdunitamisura1, which is
			// unboxed and so must be set. When none exists, the label keeps the text clearFields
			// gave it.
			Contrattorateovalore c = Contrattorateovalore.get(crateo, tipo);
			if(c != null){
				Short idum1 = c.getIdunitamisura1();
				labelUnitaMisura.setText(SwingUtils.toHtmlText("Unit\u00e0 di misura<br>(suggerita " + Unitamisura.toString(idum1.shortValue()) + ")"));
			}

			getComboBoxUnitaMisura().setUnitamisura(um);
			getComboBoxTipoRateo().setTiporateo(tipo);
			getTextFieldGodutoMese().setBigDecimal(posRateo.getGodutoInMese());
			getTextFieldMaturatoMese().setBigDecimal(posRateo.getMaturatoInMese());
			getTextFieldResiduoAnnoCorr().setBigDecimal(posRateo.getResiduoAnnoCorr());
			getTextFieldResiduiAnniPrec().setBigDecimal(posRateo.getAnnoprecedente());
			getTextFieldResiduoMesePrec().setBigDecimal(residuoPrec);
			getTextFieldResiduoTot().setBigDecimal(posRateo.getResiduoTot());
			// The stored flag is converted to a boolean and sets the checkbox, so the fields open
			// unlocked for positions already marked as not recalculated.
			noRecalc = Conversion.toBoolean(posRateo.getNorecalc());
			getCheckBoxNonRicalcolare().setSelected(noRecalc);
			
			// Runs after the fields are filled and decides only whether the checkbox can be
			// clicked.
			updateGui(tipo);
			
			
		}
		// Runs on both paths, so editability always matches the flag just loaded, or stays locked
		// when nothing is selected.
		updateEnabledFields(noRecalc);
	}

	/**
	 * Does nothing without a selection. With the flag unchecked, only the flag is written and the
	 * displayed values are left out. With it checked, the four editable values and the chosen unit
	 * are copied into the position first.
	 */
	public void save() {
		Posizionerateo posRateo = panelParent.getPosizionerateo();
		if (posRateo != null) {
			boolean bNoRecalc = getCheckBoxNonRicalcolare().isSelected();
			Unitamisura um = getComboBoxUnitaMisura().getUnitamisura();
			if (bNoRecalc) {
				posRateo.setResiduoAnnoCorr(getTextFieldResiduoAnnoCorr().getBigDecimal());
				posRateo.setGoduto(getTextFieldGodutoMese().getBigDecimal());				
				posRateo.setMaturato(getTextFieldMaturatoMese().getBigDecimal());
				posRateo.setAnnoprecedente(getTextFieldResiduiAnniPrec().getBigDecimal());				
				posRateo.setToUnitamisura(um);
			}
			// Written in both branches, so unchecking the box is persisted even though no values
			// are copied.
			posRateo.setNorecalc(Conversion.toShort(bNoRecalc));
			// Commits, then refreshes the parent's table so it shows the stored data.
			CayennePoConnection.myCommit(0);
			panelParent.updateTable();
		}
	}

}
