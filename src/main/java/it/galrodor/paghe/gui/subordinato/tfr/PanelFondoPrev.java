/*
 * Builds a titled Swing panel for an optional pension-fund contribution. It has a fund combo box
 * and three contribution rows (worker, employer, insurance), and each row has a percentage field
 * and a fixed-amount field. Two radio buttons in one ButtonGroup choose which column is editable:
 * changedOption enables that column, then disables and empties the other. Every component is
 * created lazily by its getter, so the constructor's single getPanelCenter call builds the whole
 * tree. updateFields resets everything through clearFields, reads the selected employee's profile
 * through the parent panel, preselects the fund from the matching TFR destination choice, and
 * starts in percentage mode.
 */
package it.galrodor.paghe.gui.subordinato.tfr;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.TfrDestinazione;
import it.galrodor.paghe.logic.paghe.TfrSceltadestinazione;
import it.galrodor.swing.components.comboboxes.ComboBoxAlbocovip;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.ButtonGroup;

/**
 * Each child component is kept in a field that stays null until its getter first builds it, so
 * code reaches components through the getters, never the fields directly.
 */
public class PanelFondoPrev extends MyPanelWithTitle {

	/**
	 * Makes the two radio buttons mutually exclusive; clearFields uses it to deselect both at
	 * once, leaving neither mode selected until updateFields picks percentage.
	 */
	private final ButtonGroup buttonGroup = new ButtonGroup();
	/**
	 * Used only by updateFields to reach the currently selected employee, so updateFields needs a
	 * non-null parent.
	 */
	private PanelSubTfr panelParent = null;
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelQuote = null;
	private MyPanelBase panelFondo = null;
	private MyPanelBase panelContribFac = null;
	private ComboBoxAlbocovip comboBoxFondo = null;
	private MyRadioButton radioButtonPerc = null; 
	private MyRadioButton radioButtonQuotaFissa = null;

	
	/**
	 * One percentage input per contribution row; changedOption enables these only when the
	 * percentage radio is selected.
	 */
	private PercentFormattedTextField textFieldContribLavPerc = null;
	private PercentFormattedTextField textFieldContribDatPerc = null;
	private PercentFormattedTextField textFieldContribAssPerc = null;
	/**
	 * Amount inputs matching the percentage fields row by row; changedOption enables these only
	 * when the percentage radio is not selected.
	 */
	private CurrencyFormattedTextField textFieldContribLavImporto = null;
	private CurrencyFormattedTextField textFieldContribDatImporto = null;
	private CurrencyFormattedTextField textFieldContribAssImporto = null;
		
	/**
	 * Create the panel.
	 */
	public PanelFondoPrev(PanelSubTfr panelParent) {
		this.panelParent = panelParent;
		
		this.setTitle("Fondo previdenziale");
		// This call cascades through every lazy getter, so all child components exist once
		// construction ends.
		this.addPanel(getPanelCenter());		
	}
	


	/**
	 * Creates the container on the first call and returns the cached one afterwards; its single
	 * cell at (0,0) is filled BOTH by the optional contribution box.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			panelCenter.setLayout(gbl_panelCenter);
			GridBagConstraints gbc_panelContribFac = new GridBagConstraints();
			gbc_panelContribFac.fill = GridBagConstraints.BOTH;
			gbc_panelContribFac.gridx = 0;
			gbc_panelContribFac.gridy = 0;
			panelCenter.add(getPanelContribFac(), gbc_panelContribFac);
		}
		return panelCenter;
	}

	// ***** START contributo PREVIDENZA

	private MyPanelBase getPanelContribFac() {
		// Stacks two rows, the fund selector at gridy 0 and the quota grid at gridy 1; the insets
		// leave a 10 px outer margin and a 5 + 5 px gap between the rows.
		if (panelContribFac == null) {
			panelContribFac = new MyPanelBase();
			panelContribFac.setBorderTitle("Contributo facoltativo");
			GridBagLayout gbl_panelContribFac = new GridBagLayout();
			panelContribFac.setLayout(gbl_panelContribFac);
			GridBagConstraints gbc_panelFondo = new GridBagConstraints();
			gbc_panelFondo.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelFondo.insets = new Insets(10, 10, 5, 10);
			gbc_panelFondo.gridx = 0;
			gbc_panelFondo.gridy = 0;
			panelContribFac.add(getPanelFondo(), gbc_panelFondo);
			GridBagConstraints gbc_panelQuote = new GridBagConstraints();
			gbc_panelQuote.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelQuote.insets = new Insets(5, 10, 10, 10);
			gbc_panelQuote.gridx = 0;
			gbc_panelQuote.gridy = 1;
			panelContribFac.add(getPanelQuote(), gbc_panelQuote);
		}
		return panelContribFac;
	}

	/**
	 * Puts the label in column 0 and the combo box in column 1 of one row, both anchored left.
	 */
	private MyPanelBase getPanelFondo() {
		if (panelFondo == null) {
			panelFondo = new MyPanelBase();
			GridBagLayout gbl_panelFondo = new GridBagLayout();
			panelFondo.setLayout(gbl_panelFondo);
			MyLabel labelFondo = new MyLabel("Fondo");
			GridBagConstraints gbc_labelFondo = new GridBagConstraints();
			gbc_labelFondo.anchor = GridBagConstraints.WEST;
			gbc_labelFondo.insets = new Insets(10, 10, 10, 10);
			gbc_labelFondo.gridx = 0;
			gbc_labelFondo.gridy = 0;
			panelFondo.add(labelFondo, gbc_labelFondo);
			GridBagConstraints gbc_comboBoxFondo = new GridBagConstraints();
			gbc_comboBoxFondo.anchor = GridBagConstraints.WEST;
			gbc_comboBoxFondo.insets = new Insets(10, 10, 10, 10);
			gbc_comboBoxFondo.gridx = 1;
			gbc_comboBoxFondo.gridy = 0;
			panelFondo.add(getComboBoxFondo(), gbc_comboBoxFondo);
		}
		return panelFondo;
	}

	/**
	 * Lays out a 4-row by 3-column grid. Row 0 leaves column 0 empty and places each radio button
	 * above the column of fields it activates: Percentuale over column 1, Quota fissa over column
	 * 2. Rows 1 to 3 each hold a label, a percentage field and an amount field.
	 */
	private MyPanelBase getPanelQuote() {
		if (panelQuote == null) {
			panelQuote = new MyPanelBase();
			GridBagLayout gbl_panelQuote = new GridBagLayout();
			panelQuote.setLayout(gbl_panelQuote);
			GridBagConstraints gbc_radioButtonPerc = new GridBagConstraints();
			gbc_radioButtonPerc.anchor = GridBagConstraints.WEST;
			gbc_radioButtonPerc.insets = new Insets(10, 10, 5, 10);
			gbc_radioButtonPerc.gridx = 1;
			gbc_radioButtonPerc.gridy = 0;
			panelQuote.add(getRadioButtonPerc(), gbc_radioButtonPerc);
			GridBagConstraints gbc_radioButtonQuotaFissa = new GridBagConstraints();
			gbc_radioButtonQuotaFissa.anchor = GridBagConstraints.WEST;
			gbc_radioButtonQuotaFissa.insets = new Insets(10, 10, 5, 10);
			gbc_radioButtonQuotaFissa.gridx = 2;
			gbc_radioButtonQuotaFissa.gridy = 0;
			panelQuote.add(getRadioButtonQuotaFissa(), gbc_radioButtonQuotaFissa);
			
			// Worker row at gridy 1; the employer and insurance rows below repeat the same
			// three-column pattern at gridy 2 and 3.
			MyLabel labelContribLav = new MyLabel("Contributo lavoratore");
			GridBagConstraints gbc_labelContribLav = new GridBagConstraints();
			gbc_labelContribLav.anchor = GridBagConstraints.WEST;
			gbc_labelContribLav.insets = new Insets(5, 10, 5, 10);
			gbc_labelContribLav.gridx = 0;
			gbc_labelContribLav.gridy = 1;
			panelQuote.add(labelContribLav, gbc_labelContribLav);
			GridBagConstraints gbc_textFieldContribLavPerc = new GridBagConstraints();
			gbc_textFieldContribLavPerc.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribLavPerc.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldContribLavPerc.gridx = 1;
			gbc_textFieldContribLavPerc.gridy = 1;
			panelQuote.add(getTextFieldContribLavPerc(), gbc_textFieldContribLavPerc);			
			GridBagConstraints gbc_textFieldContribLavImporto = new GridBagConstraints();
			gbc_textFieldContribLavImporto.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribLavImporto.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldContribLavImporto.gridx = 2;
			gbc_textFieldContribLavImporto.gridy = 1;
			panelQuote.add(getTextFieldContribLavImporto(), gbc_textFieldContribLavImporto);
			
			MyLabel labelContribDat = new MyLabel("Contributo datore");
			GridBagConstraints gbc_labelContribDat = new GridBagConstraints();
			gbc_labelContribDat.anchor = GridBagConstraints.WEST;
			gbc_labelContribDat.insets = new Insets(5, 10, 5, 10);
			gbc_labelContribDat.gridx = 0;
			gbc_labelContribDat.gridy = 2;
			panelQuote.add(labelContribDat, gbc_labelContribDat);
			GridBagConstraints gbc_textFieldContribDatPerc = new GridBagConstraints();
			gbc_textFieldContribDatPerc.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribDatPerc.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldContribDatPerc.gridx = 1;
			gbc_textFieldContribDatPerc.gridy = 2;
			panelQuote.add(getTextFieldContribDatPerc(), gbc_textFieldContribDatPerc);			
			GridBagConstraints gbc_textFieldContribDatImporto = new GridBagConstraints();
			gbc_textFieldContribDatImporto.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribDatImporto.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldContribDatImporto.gridx = 2;
			gbc_textFieldContribDatImporto.gridy = 2;
			panelQuote.add(getTextFieldContribDatImporto(), gbc_textFieldContribDatImporto);
			
			// The last row uses a bottom inset of 10 instead of 5, so the grid's bottom margin
			// matches the 10 px top margin of the radio row.
			MyLabel labelContribAss = new MyLabel("Contributo assicurativo");
			GridBagConstraints gbc_labelContribAss = new GridBagConstraints();
			gbc_labelContribAss.anchor = GridBagConstraints.WEST;
			gbc_labelContribAss.insets = new Insets(5, 10, 10, 10);
			gbc_labelContribAss.gridx = 0;
			gbc_labelContribAss.gridy = 3;
			panelQuote.add(labelContribAss, gbc_labelContribAss);
			GridBagConstraints gbc_textFieldContribAssPerc = new GridBagConstraints();
			gbc_textFieldContribAssPerc.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribAssPerc.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldContribAssPerc.gridx = 1;
			gbc_textFieldContribAssPerc.gridy = 3;
			panelQuote.add(getTextFieldContribAssPerc(), gbc_textFieldContribAssPerc);			
			GridBagConstraints gbc_textFieldContribAssImporto = new GridBagConstraints();
			gbc_textFieldContribAssImporto.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribAssImporto.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldContribAssImporto.gridx = 2;
			gbc_textFieldContribAssImporto.gridy = 3;
			panelQuote.add(getTextFieldContribAssImporto(), gbc_textFieldContribAssImporto);
		}
		return panelQuote;
	}
	
	/**
	 * The combo box is built with no selection set here; updateFields chooses its item through
	 * setAlbocovip and clearFields resets it.
	 */
	private ComboBoxAlbocovip getComboBoxFondo() {
		if (comboBoxFondo == null) {
			comboBoxFondo = new ComboBoxAlbocovip();			
		}
		return comboBoxFondo;
	}

	/**
	 * The button joins buttonGroup when it is first built, so exclusivity depends on this getter
	 * having run, which the constructor guarantees. A user click runs changedOption. updateFields
	 * calls changedOption itself after setSelected instead of relying on this listener.
	 */
	private MyRadioButton getRadioButtonPerc() {
		if (radioButtonPerc == null) {
			radioButtonPerc = new MyRadioButton("Percentuale");			
			buttonGroup.add(radioButtonPerc);
			radioButtonPerc.addActionListener(new ActionListener(){			
				@Override
				public void actionPerformed(ActionEvent e) {				
					changedOption();
				};
			}); 
		}
		return radioButtonPerc;
	}
	
	/**
	 * Mirrors getRadioButtonPerc; both listeners call the same changedOption, which reads only the
	 * percentage button's state.
	 */
	private MyRadioButton getRadioButtonQuotaFissa() {
		if (radioButtonQuotaFissa == null) {
			radioButtonQuotaFissa = new MyRadioButton("Quota fissa");
			buttonGroup.add(radioButtonQuotaFissa);
			radioButtonQuotaFissa.addActionListener(new ActionListener(){			
				@Override
				public void actionPerformed(ActionEvent e) {				
					changedOption();
				};
			});
		}
		return radioButtonQuotaFissa;
	}

	/**
	 * All six field getters follow the same create-once pattern; the fields' format handling lives
	 * in the PercentFormattedTextField and CurrencyFormattedTextField classes.
	 */
	private PercentFormattedTextField getTextFieldContribLavPerc() {
		if (textFieldContribLavPerc == null) {
			textFieldContribLavPerc = new PercentFormattedTextField();
		}
		return textFieldContribLavPerc;
	}
	
	private CurrencyFormattedTextField getTextFieldContribLavImporto() {
		if (textFieldContribLavImporto == null) {
			textFieldContribLavImporto = new CurrencyFormattedTextField();
		}
		return textFieldContribLavImporto;
	}
	
	private PercentFormattedTextField getTextFieldContribDatPerc() {
		if (textFieldContribDatPerc == null) {
			textFieldContribDatPerc = new PercentFormattedTextField();
		}
		return textFieldContribDatPerc;
	}
	
	private CurrencyFormattedTextField getTextFieldContribDatImporto() {
		if (textFieldContribDatImporto == null) {
			textFieldContribDatImporto = new CurrencyFormattedTextField();
		}
		return textFieldContribDatImporto;
	}
	
	private PercentFormattedTextField getTextFieldContribAssPerc() {
		if (textFieldContribAssPerc == null) {
			textFieldContribAssPerc = new PercentFormattedTextField();
		}
		return textFieldContribAssPerc;
	}
	
	private CurrencyFormattedTextField getTextFieldContribAssImporto() {
		if (textFieldContribAssImporto == null) {
			textFieldContribAssImporto = new CurrencyFormattedTextField();
		}
		return textFieldContribAssImporto;
	}
	
	// ***** END contributo PREVIDENZA

	
	private void changedOption() {
		// False also when no button is selected, as just after clearFields; in that state the
		// amount column would be the enabled one.
		boolean isPerc = getRadioButtonPerc().isSelected();	
		
		// Exactly one column is editable at a time: for example, isPerc = true enables the three
		// percentage fields and disables the three amount fields.
		getTextFieldContribLavPerc().setEnabled(isPerc);
		getTextFieldContribDatPerc().setEnabled(isPerc);
		getTextFieldContribAssPerc().setEnabled(isPerc);
		
		getTextFieldContribLavImporto().setEnabled(!isPerc);
		getTextFieldContribDatImporto().setEnabled(!isPerc);
		getTextFieldContribAssImporto().setEnabled(!isPerc);
		
		// Clears the disabled column so that only the active mode's fields hold values. Switching
		// from Quota fissa to Percentuale, for example, empties the three amounts already typed.
		if (isPerc) {
			getTextFieldContribLavImporto().clear();
			getTextFieldContribDatImporto().clear();
			getTextFieldContribAssImporto().clear();
		} else {
			getTextFieldContribLavPerc().clear();
			getTextFieldContribDatPerc().clear();
			getTextFieldContribAssPerc().clear();
		}
	}
	
	
	/**
	 * Resets values and the radio selection but leaves each field's enabled state as it was;
	 * updateFields restores a consistent state right after calling this.
	 */
	protected void clearFields() {
		// After this neither radio is selected, so isPerc reads false until a button is selected
		// again.
		buttonGroup.clearSelection();
		getComboBoxFondo().reset();
		getTextFieldContribLavPerc().clear();
		getTextFieldContribDatPerc().clear();
		getTextFieldContribAssPerc().clear();
		getTextFieldContribLavImporto().clear();
		getTextFieldContribDatImporto().clear();
		getTextFieldContribAssImporto().clear();	
	}
	
	
	protected void updateFields() {
		
		// Clearing first means the fund combo stays reset when no destination choice is found
		// below.
		clearFields();
		
		// Dereferences the chain from the parent's selected subordinate to its profile; a null at
		// any step throws NullPointerException here.
		Lavoratore lav = panelParent.getSubordinatoSel().getToLavoratore();
		Profilolavoratore profiloLav = lav.getToProfilolavoratore();
		
		// tfrScelta can be null, and the null check below only skips setting the fund.
		TfrDestinazione destinazione = TfrDestinazione.getLast(profiloLav);				
		TfrSceltadestinazione tfrScelta = TfrSceltadestinazione.get(destinazione);
			
		// When there is no choice, the combo keeps the reset state left by clearFields.
		if (tfrScelta != null) {
			getComboBoxFondo().setAlbocovip(tfrScelta.getToAlbocovip());
		}
			
		// Every refresh starts in percentage mode. changedOption then enables the percentage
		// column and clears the amount column, which clearFields already emptied.
		getRadioButtonPerc().setSelected(true);
		changedOption();
	}
	
	
	protected void save() {
		
		BigDecimal contribLavPerc = null, contribDatPerc = null, contribAssPerc = null;
		BigDecimal contribLavImporto = null , contribDatImporto = null, contribAssImporto = null;
		
		boolean isPerc = getRadioButtonPerc().isSelected();	
		
		if (isPerc) {
			contribLavPerc = getTextFieldContribLavPerc().getBigDecimal();
			contribDatPerc = getTextFieldContribDatPerc().getBigDecimal();
			contribAssPerc = getTextFieldContribAssPerc().getBigDecimal();
		} else {
			contribLavImporto = getTextFieldContribLavImporto().getBigDecimal();
			contribDatImporto = getTextFieldContribDatImporto().getBigDecimal();
			contribAssImporto = getTextFieldContribAssImporto().getBigDecimal();			
		}
	}
}
