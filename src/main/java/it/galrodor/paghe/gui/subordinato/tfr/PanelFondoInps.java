/*
 * Titled section of the subordinate TFR panel that edits the two INPS fund amounts, current and
 * previous months, for the position its parent supplies. The parent drives it through three calls:
 * clearFields empties both fields, updateFields loads them from the position's stored fund record
 * if one exists, and save writes the field values into a record it fetches or creates. Both text
 * fields are created lazily and laid out once in a two-row grid.
 */
package it.galrodor.paghe.gui.subordinato.tfr;

import it.galrodor.paghe.logic.paghe.TfrFondinps;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelFondoInps extends MyPanelWithTitle {

	/**
	 * Owner panel, queried on every load and save for the currently selected subordinate position.
	 */
	private PanelSubTfr panelParent = null;
	private MyPanelBase panelCenter = null;
	private CurrencyFormattedTextField textFieldImpCorr;
	private CurrencyFormattedTextField textFieldImpPreg;

	/**
	 * The parent reference must be set before the panel is built, since later loads and saves
	 * depend on it.
	 */
	public PanelFondoInps(PanelSubTfr panelParent) {
		super();
		this.panelParent = panelParent;
		setTitle("Fondo INPS");
		addPanel(getPanelCenter());
	}

	/**
	 * This method initializes panelCenter
	 * 
	 * @return MyPanelBase
	 */
	private MyPanelBase getPanelCenter() {
		// Built once on first call; the constructor is the only caller, so the grid is filled a
		// single time.
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			
			
			GridBagConstraints gbc_labelImpCorr = new GridBagConstraints();
			gbc_labelImpCorr.anchor = GridBagConstraints.WEST;
			gbc_labelImpCorr.insets = new Insets(10, 10, 5, 10);
			gbc_labelImpCorr.gridx = 0;
			gbc_labelImpCorr.gridy = 0;
			MyLabel labelImpCorr = new MyLabel("Importo corrente");
			panelCenter.add(labelImpCorr, gbc_labelImpCorr);
			
			GridBagConstraints gbc_textFieldImpCorr = new GridBagConstraints();
			gbc_textFieldImpCorr.anchor = GridBagConstraints.WEST;
			// A weight of 0 and no fill keep each field at its preferred width instead of
			// stretching with the panel.
			gbc_textFieldImpCorr.weightx = 0;
			gbc_textFieldImpCorr.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldImpCorr.fill =  GridBagConstraints.NONE;
			gbc_textFieldImpCorr.gridx = 1;
			gbc_textFieldImpCorr.gridy = 0;
			panelCenter.add(getTextFieldImpCorr(), gbc_textFieldImpCorr);
			
			// The second row mirrors the first with top and bottom insets swapped, so the rows sit
			// 10 pixels apart.
			GridBagConstraints gbc_labelImpPreg = new GridBagConstraints();
			gbc_labelImpPreg.anchor = GridBagConstraints.WEST;
			gbc_labelImpPreg.insets = new Insets(5, 10, 10, 10);
			gbc_labelImpPreg.gridx = 0;
			gbc_labelImpPreg.gridy = 1;
			MyLabel labelImpPreg = new MyLabel("Importo pregresso");
			panelCenter.add(labelImpPreg, gbc_labelImpPreg);
			
			GridBagConstraints gbc_textFieldImpPreg = new GridBagConstraints();
			gbc_textFieldImpPreg.anchor = GridBagConstraints.WEST;
			gbc_textFieldImpPreg.weightx = 0;
			gbc_textFieldImpPreg.fill =  GridBagConstraints.NONE;
			gbc_textFieldImpPreg.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldImpPreg.gridx = 1;
			gbc_textFieldImpPreg.gridy = 1;
			panelCenter.add(getTextFieldImpPreg(), gbc_textFieldImpPreg);
		}
		return panelCenter;
	}

	
	private CurrencyFormattedTextField getTextFieldImpCorr() {
		if (textFieldImpCorr == null) {
			textFieldImpCorr = new CurrencyFormattedTextField();
			// The tooltip tells the user which payment for the same reporting month belongs in
			// this field.
			textFieldImpCorr.setToolTipText("Importo, a livello individuale, del versamento effettuato con il modello F24 con il codice FOIN, per lo stesso mese di competenza della denuncia EMens");
		}
		return textFieldImpCorr;
	}

	private CurrencyFormattedTextField getTextFieldImpPreg() {
		if (textFieldImpPreg == null) {
			textFieldImpPreg = new CurrencyFormattedTextField();
			// This field holds the same kind of payment made for months before the reporting
			// month.
			textFieldImpPreg.setToolTipText("Importo, a livello individuale, del versamento effettuato con il modello F24 con il codice FOIN per mesi precedenti a quello di competenza della denuncia EMens.");
		}
		return textFieldImpPreg;
	}

	

	protected void clearFields(){
		getTextFieldImpCorr().clear();
		getTextFieldImpPreg().clear();
	}
	

	
	protected void updateFields(){
		// Uses get, not getOrCreate, so just viewing a position never creates a fund record.
		TfrFondinps tfrFondoInps = TfrFondinps.get(panelParent.getPosizioneSub());
		// With no record the fields keep whatever they held, so clearing them first is what shows
		// blanks for a position without data.
		if(tfrFondoInps!=null){
			getTextFieldImpCorr().setBigDecimal(tfrFondoInps.getImportocorrente());
			getTextFieldImpPreg().setBigDecimal(tfrFondoInps.getImportopregresso());
		}
	}


	protected void save() {
		// getOrCreate ensures a record exists before the values are written; the null check guards
		// the case where none is returned.
		TfrFondinps fondinps = TfrFondinps.getOrCreate(panelParent.getPosizioneSub());
		if(fondinps!=null){
			// Both amounts are copied as they stand, including empty fields, overwriting the
			// record's previous values.
			fondinps.setImportocorrente(getTextFieldImpCorr().getBigDecimal());
			fondinps.setImportopregresso(getTextFieldImpPreg().getBigDecimal());
		}
	}


}
