/*
 * Shows a worker's municipal surcharge figures for the 730 assistance in a grid of July to
 * November columns, with a read-only municipality field, a row of monthly amounts taken from the
 * fiscal positions, and credit, debit, residual and interest rows whose fields are declared and
 * filled by the superclass. updateFields0 must run before updateFields: it stores the base year,
 * derives the position year (base year plus one) and fills the municipality, while updateFields
 * does nothing until that year is set. The monthly amount for each column is the sum of balance
 * and advance surcharge over all fiscal positions of the worker's position for that month of the
 * position year. Credit and debit totals, the per-month splits and saving go through superclass
 * logic, always keyed by M730tipo.getAddizCom().
 */
package it.galrodor.paghe.gui.lavoratore.situazanno;

import it.galrodor.common.logic.ianag.IComune;
import it.galrodor.paghe.logic.F24Calc;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.M730tipo;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.List;

public class PanelAssistFisc730AddCom extends PanelAssistFisc730AnnoMaster {

	
	/**
	 * Month header labels, created lazily by their getters with the bare month name;
	 * updateLabelsMese later appends the position year.
	 */
	private MyLabel labelLug = null; 
	private MyLabel labelAgo = null; 
	private MyLabel labelSet = null; 
	private MyLabel labelOtt = null; 
	private MyLabel labelNov = null;
	
	/**
	 * Read-only municipality name, assigned only inside getPanelCenter, filled by
	 * updateFieldComune and cleared only by clearFields0, so clearFields leaves it untouched.
	 */
	private MyTextField textFieldComune = null;
	
	/**
	 * Monthly surcharge amounts for July to November, created directly in getPanelCenter rather
	 * than through getters, so they exist only after the constructor has built the panel.
	 */
	private CurrencyFormattedTextField textFieldAddComRedditoLug = null;
	private CurrencyFormattedTextField textFieldAddComRedditoAgo = null;
	private CurrencyFormattedTextField textFieldAddComRedditoSet = null;
	private CurrencyFormattedTextField textFieldAddComRedditoOtt = null;
	private CurrencyFormattedTextField textFieldAddComRedditoNov = null;
	
	/**
	 * Base year set by updateFields0; 0 means not set yet, and updateFields skips all filling
	 * while it is 0.
	 */
	private int anno = 0;
	/**
	 * Year of the positions actually read, always anno + 1, e.g. anno 2023 gives 2024 for labels,
	 * municipality lookup and monthly amounts.
	 */
	private int annoPosFisc = 0;
	/**
	 * Returned by getParentPanel so the superclass can reach the containing 730 panel.
	 */
	private PanelAssistFisc730 parentPanel = null;
	private MyPanelBase panelCenter = null;
	
	/**
	 * Building the centre panel here is what creates textFieldComune and the five monthly amount
	 * fields, so clearFields, clearFields0 and updateFields rely on the constructor having run to
	 * the end.
	 */
	public PanelAssistFisc730AddCom(PanelAssistFisc730 parent) {
		super();
		this.parentPanel = parent;
		this.setTitle("Addizionale comunale");
		this.addPanel(getPanelCenter());
	}

	/**
	 * Builds the grid once and caches it: column 0 holds row captions, column 1 the totals and
	 * columns 2 to 6 July to November; rows run description, municipality, month headers, monthly
	 * amounts, credit, debit, residual and interest.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelIrpef = new GridBagLayout();
			panelCenter.setLayout(gbl_panelIrpef);
			GridBagConstraints gbc;
			
			// The description label spans all seven columns so it sits above the whole grid.
			gbc = new GridBagConstraints();    		
			gbc.gridwidth = 7;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(10, 10, 5, 10);
			gbc.gridx = 0;
			gbc.gridy = 0;
			panelCenter.add(getLabelDescrizione(), gbc);
			
			MyLabel labelComune = new MyLabel("Comune");
			
			gbc = new GridBagConstraints();    		
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(5, 10, 5, 10);
			gbc.gridx = 0;
			gbc.gridy = 1;
			panelCenter.add(labelComune, gbc);
			
			// The only place this field is created; there is no lazy getter for it.
			textFieldComune = new MyTextField(100);
			textFieldComune.setEditable(false);
			
			gbc = new GridBagConstraints();    		
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(5, 10, 5, 10);
			gbc.gridx = 1;
			gbc.gridy = 1;
			panelCenter.add(textFieldComune, gbc);
			
			// Heads the totals column; the monthly amount row has no total cell under it.
			MyLabel labelTotale = new MyLabel("Totale");
			labelTotale.setFontTitle();
			
			gbc = new GridBagConstraints();   
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(5, 10, 5, 10);
			gbc.gridx = 1;
			gbc.gridy = 2;
			panelCenter.add(labelTotale, gbc);
			
			gbc = new GridBagConstraints();  
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(5, 10, 5, 10);
			gbc.gridx = 2;
			gbc.gridy = 2;
			panelCenter.add(getLabelLug(), gbc);
			
			gbc = new GridBagConstraints();  
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(5, 10, 5, 10);
			gbc.gridx = 3;
			gbc.gridy = 2;
			panelCenter.add(getLabelAgo(), gbc);
			
			gbc = new GridBagConstraints();  
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(5, 10, 5, 10);
			gbc.gridx = 4;
			gbc.gridy = 2;
			panelCenter.add(getLabelSet(), gbc);
			
			gbc = new GridBagConstraints();  
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(5, 10, 5, 10);
			gbc.gridx = 5;
			gbc.gridy = 2;
			panelCenter.add(getLabelOtt(), gbc);
			
			gbc = new GridBagConstraints();  
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(5, 10, 5, 10);
			gbc.gridx = 6;
			gbc.gridy = 2;
			panelCenter.add(getLabelNov(), gbc);
			
			// Row 3 has a caption and the five monthly cells but leaves column 1 empty.
			MyLabel lblRedditoLavoro = new MyLabel("Addizionale comunale da reddito lavoro");
			
			gbc = new GridBagConstraints();  
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(5, 10, 5, 10);
			gbc.gridx = 0;
			gbc.gridy = 3;
			panelCenter.add(lblRedditoLavoro, gbc);
						
			// Each monthly amount field is read-only because updateFieldRedditoAddCom computes its
			// value.
			textFieldAddComRedditoLug = new CurrencyFormattedTextField(100);
			textFieldAddComRedditoLug.setEditable(false);
	    	
			gbc = new GridBagConstraints();    		
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(5, 10, 5, 10);
			gbc.gridx = 2;
			gbc.gridy = 3;
			panelCenter.add(textFieldAddComRedditoLug, gbc);
			
			textFieldAddComRedditoAgo = new CurrencyFormattedTextField(100);
			textFieldAddComRedditoAgo.setEditable(false);
			
			gbc = new GridBagConstraints();    		
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(5, 10, 5, 10);
			gbc.gridx = 3;
			gbc.gridy = 3;
			panelCenter.add(textFieldAddComRedditoAgo, gbc);
			
			textFieldAddComRedditoSet = new CurrencyFormattedTextField(100);
			textFieldAddComRedditoSet.setEditable(false);
			
			gbc = new GridBagConstraints();    		
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(5, 10, 5, 10);
			gbc.gridx = 4;
			gbc.gridy = 3;
			panelCenter.add(textFieldAddComRedditoSet, gbc);
			
			textFieldAddComRedditoOtt = new CurrencyFormattedTextField(100);
			textFieldAddComRedditoOtt.setEditable(false);
			
			gbc = new GridBagConstraints();    		
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(5, 10, 5, 10);
			gbc.gridx = 5;
			gbc.gridy = 3;
			panelCenter.add(textFieldAddComRedditoOtt, gbc);
			
			textFieldAddComRedditoNov = new CurrencyFormattedTextField(100);
			textFieldAddComRedditoNov.setEditable(false);
			
			gbc = new GridBagConstraints();    		
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(5, 10, 5, 10);
			gbc.gridx = 6;
			gbc.gridy = 3;
			panelCenter.add(textFieldAddComRedditoNov, gbc);

			// The credit row places the total from the overridden getter in column 1 and one
			// read-only field per month; these fields are declared in the superclass.
			MyLabel labelAddComCredito = new MyLabel("Credito");		
			GridBagConstraints gbcLabelAddComCredito = new GridBagConstraints();		
			gbcLabelAddComCredito.anchor = GridBagConstraints.WEST;
			gbcLabelAddComCredito.insets = new Insets(5, 10, 5, 10);
			gbcLabelAddComCredito.gridx = 0;
			gbcLabelAddComCredito.gridy = 4;
			panelCenter.add(labelAddComCredito, gbcLabelAddComCredito);
			
			GridBagConstraints gbcTextFieldAddComCreditoTot = new GridBagConstraints();		
			gbcTextFieldAddComCreditoTot.anchor = GridBagConstraints.WEST;
			gbcTextFieldAddComCreditoTot.insets = new Insets(5, 10, 5, 10);
			gbcTextFieldAddComCreditoTot.gridx = 1;
			gbcTextFieldAddComCreditoTot.gridy = 4;
			// Unlike the monthly cells, the credit total is created without setEditable(false), so
			// it keeps the field's default edit state.
			panelCenter.add(getTextFieldCreditoTot(), gbcTextFieldAddComCreditoTot);
			
			GridBagConstraints gbc_textFieldAddComCreditoLug = new GridBagConstraints();		
			gbc_textFieldAddComCreditoLug.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComCreditoLug.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAddComCreditoLug.gridx = 2;
			gbc_textFieldAddComCreditoLug.gridy = 4;
			panelCenter.add(getTextFieldCreditoLug(), gbc_textFieldAddComCreditoLug);
			
			GridBagConstraints gbc_textFieldAddComCreditoAgo = new GridBagConstraints();		
			gbc_textFieldAddComCreditoAgo.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComCreditoAgo.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAddComCreditoAgo.gridx = 3;
			gbc_textFieldAddComCreditoAgo.gridy = 4;
			panelCenter.add(getTextFieldCreditoAgo(), gbc_textFieldAddComCreditoAgo);
			
			GridBagConstraints gbc_textFieldAddComCreditoSet = new GridBagConstraints();		
			gbc_textFieldAddComCreditoSet.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComCreditoSet.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAddComCreditoSet.gridx = 4;
			gbc_textFieldAddComCreditoSet.gridy = 4;
			panelCenter.add(getTextFieldCreditoSet(), gbc_textFieldAddComCreditoSet);
			
			GridBagConstraints gbc_textFieldAddComCreditoOtt = new GridBagConstraints();		
			gbc_textFieldAddComCreditoOtt.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComCreditoOtt.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAddComCreditoOtt.gridx = 5;
			gbc_textFieldAddComCreditoOtt.gridy = 4;
			panelCenter.add(getTextFieldCreditoOtt(), gbc_textFieldAddComCreditoOtt);
			
			GridBagConstraints gbc_textFieldAddComCreditoNov = new GridBagConstraints();		
			gbc_textFieldAddComCreditoNov.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComCreditoNov.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAddComCreditoNov.gridx = 6;
			gbc_textFieldAddComCreditoNov.gridy = 4;
			panelCenter.add(getTextFieldCreditoNov(), gbc_textFieldAddComCreditoNov);

			// The debit row mirrors the credit row in the same columns, again with its total left
			// at the default edit state.
			MyLabel labelAddComDebito = new MyLabel("Debito");		
			GridBagConstraints gbcLabelAddComDebito = new GridBagConstraints();		
			gbcLabelAddComDebito.anchor = GridBagConstraints.WEST;
			gbcLabelAddComDebito.insets = new Insets(5, 10, 5, 10);
			gbcLabelAddComDebito.gridx = 0;
			gbcLabelAddComDebito.gridy = 5;
			panelCenter.add(labelAddComDebito, gbcLabelAddComDebito);
			
			GridBagConstraints gbcTextFieldAddComDebitoTot = new GridBagConstraints();		
			gbcTextFieldAddComDebitoTot.anchor = GridBagConstraints.WEST;
			gbcTextFieldAddComDebitoTot.insets = new Insets(5, 10, 5, 10);
			gbcTextFieldAddComDebitoTot.gridx = 1;
			gbcTextFieldAddComDebitoTot.gridy = 5;
			panelCenter.add(getTextFieldDebitoTot(), gbcTextFieldAddComDebitoTot);
			
			GridBagConstraints gbc_textFieldAddComDebitoLug = new GridBagConstraints();		
			gbc_textFieldAddComDebitoLug.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComDebitoLug.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAddComDebitoLug.gridx = 2;
			gbc_textFieldAddComDebitoLug.gridy = 5;
			panelCenter.add(getTextFieldDebitoLug(), gbc_textFieldAddComDebitoLug);
			
			GridBagConstraints gbc_textFieldAddComDebitoAgo = new GridBagConstraints();		
			gbc_textFieldAddComDebitoAgo.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComDebitoAgo.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAddComDebitoAgo.gridx = 3;
			gbc_textFieldAddComDebitoAgo.gridy = 5;
			panelCenter.add(getTextFieldDebitoAgo(), gbc_textFieldAddComDebitoAgo);
			
			GridBagConstraints gbc_textFieldAddComDebitoSet = new GridBagConstraints();		
			gbc_textFieldAddComDebitoSet.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComDebitoSet.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAddComDebitoSet.gridx = 4;
			gbc_textFieldAddComDebitoSet.gridy = 5;
			panelCenter.add(getTextFieldDebitoSet(), gbc_textFieldAddComDebitoSet);
			
			GridBagConstraints gbc_textFieldAddComDebitoOtt = new GridBagConstraints();		
			gbc_textFieldAddComDebitoOtt.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComDebitoOtt.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAddComDebitoOtt.gridx = 5;
			gbc_textFieldAddComDebitoOtt.gridy = 5;
			panelCenter.add(getTextFieldDebitoOtt(), gbc_textFieldAddComDebitoOtt);
			
			GridBagConstraints gbc_textFieldAddComDebitoNov = new GridBagConstraints();		
			gbc_textFieldAddComDebitoNov.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComDebitoNov.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAddComDebitoNov.gridx = 6;
			gbc_textFieldAddComDebitoNov.gridy = 5;
			panelCenter.add(getTextFieldDebitoNov(), gbc_textFieldAddComDebitoNov);

			// The residual row has only a total cell, which its getter makes read-only.
			MyLabel labelAddComResiduo = new MyLabel("Residuo");		
			GridBagConstraints gbcLabelAddComResiduo = new GridBagConstraints();		
			gbcLabelAddComResiduo.anchor = GridBagConstraints.WEST;
			gbcLabelAddComResiduo.insets = new Insets(5, 10, 5, 10);
			gbcLabelAddComResiduo.gridx = 0;
			gbcLabelAddComResiduo.gridy = 6;
			panelCenter.add(labelAddComResiduo, gbcLabelAddComResiduo);
			
			GridBagConstraints gbcTextFieldAddComResiduoTot = new GridBagConstraints();		
			gbcTextFieldAddComResiduoTot.anchor = GridBagConstraints.WEST;
			gbcTextFieldAddComResiduoTot.insets = new Insets(5, 10, 5, 10);
			gbcTextFieldAddComResiduoTot.gridx = 1;
			gbcTextFieldAddComResiduoTot.gridy = 6;
			panelCenter.add(getTextFieldResiduoTot(), gbcTextFieldAddComResiduoTot);
			
			// The interest row starts at column 3 (August); column 2 stays empty because no July
			// interest field exists.
			MyLabel labelIrpefInteressi = new MyLabel("Interessi");
			
			GridBagConstraints gbc_labelIrpefInteressi = new GridBagConstraints();
			gbc_labelIrpefInteressi.anchor = GridBagConstraints.WEST;
			// Bottom inset of 10 on this last row matches the top inset of the description row and
			// closes the grid.
			gbc_labelIrpefInteressi.insets = new Insets(5, 10, 10, 10);
			gbc_labelIrpefInteressi.gridx = 0;
			gbc_labelIrpefInteressi.gridy = 7;
			panelCenter.add(labelIrpefInteressi, gbc_labelIrpefInteressi);				
			
			GridBagConstraints gbc_textFieldIrpefInteressiAgo = new GridBagConstraints();
			gbc_textFieldIrpefInteressiAgo.anchor = GridBagConstraints.WEST;
			gbc_textFieldIrpefInteressiAgo.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldIrpefInteressiAgo.gridx = 3;
			gbc_textFieldIrpefInteressiAgo.gridy = 7;
			panelCenter.add(getTextFieldInteressiAgo(), gbc_textFieldIrpefInteressiAgo);

			GridBagConstraints gbc_textFieldIrpefInteressiSet = new GridBagConstraints();
			gbc_textFieldIrpefInteressiSet.anchor = GridBagConstraints.WEST;
			gbc_textFieldIrpefInteressiSet.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldIrpefInteressiSet.gridx = 4;
			gbc_textFieldIrpefInteressiSet.gridy = 7;
			panelCenter.add(getTextFieldInteressiSet(), gbc_textFieldIrpefInteressiSet);

			GridBagConstraints gbc_textFieldIrpefInteressiOtt = new GridBagConstraints();
			gbc_textFieldIrpefInteressiOtt.anchor = GridBagConstraints.WEST;
			gbc_textFieldIrpefInteressiOtt.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldIrpefInteressiOtt.gridx = 5;
			gbc_textFieldIrpefInteressiOtt.gridy = 7;
			panelCenter.add(getTextFieldInteressiOtt(), gbc_textFieldIrpefInteressiOtt);

			GridBagConstraints gbc_textFieldIrpefInteressiNov = new GridBagConstraints();
			gbc_textFieldIrpefInteressiNov.anchor = GridBagConstraints.WEST;
			gbc_textFieldIrpefInteressiNov.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldIrpefInteressiNov.gridx = 6;
			gbc_textFieldIrpefInteressiNov.gridy = 7;
			panelCenter.add(getTextFieldInteressiNov(), gbc_textFieldIrpefInteressiNov);
		}
	return panelCenter;
	}

	/**
	 * Lazy header for the July column, shown in title font; the first call creates it and later
	 * calls return the same instance.
	 */
	private MyLabel getLabelLug() {
		if (labelLug == null) {
			labelLug = new MyLabel("Luglio");
			labelLug.setFontTitle();
		}
		return labelLug;
	}

	private MyLabel getLabelAgo() {
		if (labelAgo == null) { 
			labelAgo = new MyLabel("Agosto");
			labelAgo.setFontTitle();
		}
		return labelAgo;
	}

	private MyLabel getLabelSet() {
		if (labelSet == null) {
			labelSet = new MyLabel("Settembre");
			labelSet.setFontTitle();
		}
		return labelSet;
	}

	private MyLabel getLabelOtt() {
		if (labelOtt == null) {
			labelOtt = new MyLabel("Ottobre");
			labelOtt.setFontTitle();
		}
		return labelOtt;
	}

	private MyLabel getLabelNov() {
		if (labelNov == null) {
			labelNov = new MyLabel("Novembre");
			labelNov.setFontTitle();
		}
		return labelNov;
	}
	
	/**
	 * Rewrites all five headers with the given year, e.g. 2024 gives "Luglio 2024"; updateFields
	 * passes annoPosFisc, not the base year.
	 */
	@Override
	protected void updateLabelsMese(int anno){ 
		getLabelLug().setText("Luglio " + anno);
		getLabelAgo().setText("Agosto " + anno);
		getLabelSet().setText("Settembre " + anno);
		getLabelOtt().setText("Ottobre " + anno);
		getLabelNov().setText("Novembre " + anno);
	}
	
	/**
	 * Empties the credit and debit totals and the monthly amounts, then lets the superclass clear
	 * the fields it fills automatically; the municipality field is handled separately by
	 * clearFields0.
	 */
	@Override
	public void clearFields() {	
		getTextFieldCreditoTot().clear();
		getTextFieldDebitoTot().clear();
		
		textFieldAddComRedditoLug.clear();
		textFieldAddComRedditoAgo.clear();
		textFieldAddComRedditoSet.clear();
		textFieldAddComRedditoOtt.clear();
		textFieldAddComRedditoNov.clear();
		
		clearAutoFields(true);
	}

	/**
	 * Clears only the municipality, the field that updateFields0 fills.
	 */
	public void clearFields0() {
		textFieldComune.clear();
	}
	
	/**
	 * Must run before updateFields: it fixes the base year and the position year, e.g. 2023 and
	 * 2024, and then looks up the municipality for that position year.
	 */
	public void updateFields0(int anno) {
		this.anno = anno;
		this.annoPosFisc = this.anno + 1;
		updateFieldComune();
	}

	/**
	 * Reads the year stored by updateFields0 rather than its own argument, and clears the
	 * automatic fields first so a missing worker or unset year leaves them empty instead of
	 * showing stale values.
	 */
	@Override
	public void updateFields(int anno) {
		clearAutoFields(true);
		Lavoratore lav = getLavoratore();
		if (lav != null && this.anno > 0) {
			updateLabelsMese(annoPosFisc);
			// Month numbers 7 to 11 map to the July to November columns and are read for
			// annoPosFisc.
			updateFieldRedditoAddCom(lav, 7, textFieldAddComRedditoLug);
			updateFieldRedditoAddCom(lav, 8, textFieldAddComRedditoAgo);
			updateFieldRedditoAddCom(lav, 9, textFieldAddComRedditoSet);
			updateFieldRedditoAddCom(lav, 10, textFieldAddComRedditoOtt);
			updateFieldRedditoAddCom(lav, 11, textFieldAddComRedditoNov);
			// Credits and debits are then loaded by the superclass for the municipal surcharge
			// type.
			updateFieldsCreditiDebiti(M730tipo.getAddizCom());
		}
	}
	
	/**
	 * Fills the municipality name only when a worker exists and the position year is not later
	 * than the current year; otherwise, or when no municipality is found, the field keeps whatever
	 * text it had.
	 */
	private void updateFieldComune() {
		Lavoratore lav = getLavoratore();
		if(lav != null) {
			if(annoPosFisc <= DateUtils.getTodayYear()) {
				// Looks up the municipality used for the surcharge for the position year; the
				// meaning of the boolean flag lies inside F24Calc.
				IComune comune = F24Calc.getComuneIrpef(lav, annoPosFisc, true);
				if(comune != null) {
					// The cast assumes the returned IComune is a Comune; any other implementation
					// would throw ClassCastException here.
					Comune comuneObj = (Comune) comune;
					textFieldComune.setText(comuneObj.getDenominazione());
				}
			}
		}
	}
	
	/**
	 * Sums, over every fiscal position of the worker's position for the given month and position
	 * year, the balance and advance surcharge, then writes the total to the given field.
	 */
	private void updateFieldRedditoAddCom(Lavoratore lav, int mese, CurrencyFormattedTextField textFieldAddComRedditoMese) {
		
		// Stays null when there is no position or the list is empty, so setBigDecimal receives
		// null rather than zero in those cases.
		BigDecimal totAddCom = null;
		Posizionelavoratore posLav = Posizionelavoratore.get(lav, mese, annoPosFisc);
		if(posLav != null) {
			List<Posizionefiscale> posFiscList = Posizionefiscale.getAll(posLav);
			if(ListUtils.isNotEmpty(posFiscList)) {
				for (Posizionefiscale posFisc : posFiscList) {
					// Example: positions with balance 10.00 and advance 5.00, then 3.00 and 2.00,
					// give 15.00 then 5.00, accumulated to 20.00.
					BigDecimal addCom = MathUtils.sumWithNull(new BigDecimal[] {posFisc.getAddizcomunaleSaldo(), posFisc.getAddizcomunaleAnticipo()});
					totAddCom = MathUtils.sumWithNull(new BigDecimal[] {totAddCom, addCom});
				}
			}
		}
		textFieldAddComRedditoMese.setBigDecimal(totAddCom);
	}
		
	/**
	 * Saves the instalment plan as the municipal surcharge type, passing the selected start month
	 * and instalment count unchanged to the superclass.
	 */
	@Override
	public void save(int meseInizioSel, int numRateSel){
		M730tipo tipo = M730tipo.getAddizCom();
		super.save(tipo, meseInizioSel, numRateSel);
	}
	
	@Override
	protected PanelAssistFisc730 getParentPanel() {
		return this.parentPanel;
	}

	/**
	 * Lazily creates the credit total shared with the superclass; it is not set read-only here,
	 * unlike the monthly cells.
	 */
	@Override
	protected CurrencyFormattedTextField getTextFieldCreditoTot() {
		if(textFieldCreditoTot == null) {
			textFieldCreditoTot = new CurrencyFormattedTextField(100);
		}
		return textFieldCreditoTot;
	}
	
	/**
	 * Lazily creates the debit total; like the credit total it is not set read-only here.
	 */
	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoTot() {
		if(textFieldDebitoTot == null) {
			textFieldDebitoTot = new CurrencyFormattedTextField(100);
		}
		return textFieldDebitoTot;
	}
	
	/**
	 * The residual total is created read-only, so it only shows a value set by code.
	 */
	@Override
	protected CurrencyFormattedTextField getTextFieldResiduoTot() {
		if(textFieldResiduoTot == null) {
			textFieldResiduoTot = new CurrencyFormattedTextField(100);
			textFieldResiduoTot.setEditable(false);
		}
		return textFieldResiduoTot;
	}
	
	/**
	 * Lazily creates the July credit cell, read-only; the other credit and debit month getters
	 * follow the same pattern for their own month.
	 */
	@Override
	protected CurrencyFormattedTextField getTextFieldCreditoLug() {
		if(textFieldCreditoLug == null) {
			textFieldCreditoLug = new CurrencyFormattedTextField(100);
			textFieldCreditoLug.setEditable(false);
		}
		return textFieldCreditoLug;
	}
	
	@Override
	protected CurrencyFormattedTextField getTextFieldCreditoAgo() {
		if(textFieldCreditoAgo == null) {
			textFieldCreditoAgo = new CurrencyFormattedTextField(100);
			textFieldCreditoAgo.setEditable(false);
		}
		return textFieldCreditoAgo;
	}
	
	@Override
	protected CurrencyFormattedTextField getTextFieldCreditoSet() {
		if(textFieldCreditoSet == null) {
			textFieldCreditoSet = new CurrencyFormattedTextField(100);
			textFieldCreditoSet.setEditable(false);
		}
		return textFieldCreditoSet;
	}
	
	@Override
	protected CurrencyFormattedTextField getTextFieldCreditoOtt() {
		if(textFieldCreditoOtt == null) {
			textFieldCreditoOtt = new CurrencyFormattedTextField(100);
			textFieldCreditoOtt.setEditable(false);
		}
		return textFieldCreditoOtt;
	}
	
	@Override
	protected CurrencyFormattedTextField getTextFieldCreditoNov() {
		if(textFieldCreditoNov == null) {
			textFieldCreditoNov = new CurrencyFormattedTextField(100);
			textFieldCreditoNov.setEditable(false);
		}
		return textFieldCreditoNov;
	}
	
	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoLug() {
		if(textFieldDebitoLug == null) {
			textFieldDebitoLug = new CurrencyFormattedTextField(100);
			textFieldDebitoLug.setEditable(false);
		}
		return textFieldDebitoLug;
	}
	
	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoAgo() {
		if(textFieldDebitoAgo == null) {
			textFieldDebitoAgo = new CurrencyFormattedTextField(100);
			textFieldDebitoAgo.setEditable(false);
		}
		return textFieldDebitoAgo;
	}
	
	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoSet() {
		if(textFieldDebitoSet == null) {
			textFieldDebitoSet = new CurrencyFormattedTextField(100);
			textFieldDebitoSet.setEditable(false);
		}
		return textFieldDebitoSet;
	}
	
	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoOtt() {
		if(textFieldDebitoOtt == null) {
			textFieldDebitoOtt = new CurrencyFormattedTextField(100);
			textFieldDebitoOtt.setEditable(false);
		}
		return textFieldDebitoOtt;
	}
	
	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoNov() {
		if(textFieldDebitoNov == null) {
			textFieldDebitoNov = new CurrencyFormattedTextField(100);
			textFieldDebitoNov.setEditable(false);
		}
		return textFieldDebitoNov;
	}
	
	/**
	 * Interest fields exist only for August to November, each created read-only on first call; the
	 * grid has no July interest cell.
	 */
	@Override
	protected CurrencyFormattedTextField getTextFieldInteressiAgo() {
		if (textFieldInteressiAgo == null) {
			textFieldInteressiAgo = new CurrencyFormattedTextField(100);
			textFieldInteressiAgo.setEditable(false);
		}
		return textFieldInteressiAgo;
	}
	
	@Override
	protected CurrencyFormattedTextField getTextFieldInteressiSet() {
		if (textFieldInteressiSet == null) {
			textFieldInteressiSet = new CurrencyFormattedTextField(100);
			textFieldInteressiSet.setEditable(false);
		}
		return textFieldInteressiSet;
	}
	
	@Override
	protected CurrencyFormattedTextField getTextFieldInteressiOtt() {
		if (textFieldInteressiOtt == null) {
			textFieldInteressiOtt = new CurrencyFormattedTextField(100);
			textFieldInteressiOtt.setEditable(false);
		}
		return textFieldInteressiOtt;
	}
	
	@Override
	protected CurrencyFormattedTextField getTextFieldInteressiNov() {
		if (textFieldInteressiNov == null) {
			textFieldInteressiNov = new CurrencyFormattedTextField(100);
			textFieldInteressiNov.setEditable(false);
		}
		return textFieldInteressiNov;
	}
	
	/**
	 * Lazily creates the description label for row 0 with "Descrizione" as its initial text.
	 */
	@Override
	protected MyLabel getLabelDescrizione() {
		if(this.labelDescrizione == null) {
			labelDescrizione = new MyLabel("Descrizione");
		}
		return labelDescrizione;
	}
	
}
