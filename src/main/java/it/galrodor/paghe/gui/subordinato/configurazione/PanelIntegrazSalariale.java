/*
 * Shows four checkboxes for the wage-integration profile of the worker held by the parent
 * PanelSubConfig, and moves their state between the form and a Profilointegrazsalariale record.
 * updateFields resets the boxes and then fills them from the stored record, if there is one. save
 * writes each box back through Conversion.toShort and commits. Each widget is built once by its
 * lazy getter, and the constructor builds the whole grid through getPanelCenter.
 */
package it.galrodor.paghe.gui.subordinato.configurazione;

import it.galrodor.paghe.gui.lavoratore.PanelLavConfig;
import it.galrodor.paghe.logic.paghe.Profilointegrazsalariale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

@SuppressWarnings("serial")
public class PanelIntegrazSalariale extends PanelLavConfig {
	
	/**
	 * Supplies the worker profile that both updateFields and save read; it is used without a null
	 * check, so the constructor must receive a non-null parent.
	 */
	private PanelSubConfig panelParent = null;
	
	private MyPanelBase panelCenter = null;
	private MyCheckBox checkBoxCigs = null;
	private MyCheckBox checkBoxFis2022 = null;
	private MyCheckBox checkBoxFondiAlt = null;
	private MyCheckBox checkBoxFondiSol = null;

	public PanelIntegrazSalariale(PanelSubConfig panelParent) {
		super(1);		
		this.panelParent = panelParent;
		setTitle("Integrazione salariale");
		addPanel(getPanelCenter());  
	}

	/**
	 * Lays the four boxes out in a 2x2 grid: CIGS and FIS on row 0, the two fund boxes on row 1.
	 * Top-row boxes get 10 pixels above and bottom-row boxes get 10 below, so the grid has an even
	 * outer margin with 5 plus 5 pixels between the rows.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panel = new GridBagLayout();
			panelCenter.setLayout(gbl_panel);
			GridBagConstraints gbc_checkBoxCigs = new GridBagConstraints();
			gbc_checkBoxCigs.anchor = GridBagConstraints.WEST;
			gbc_checkBoxCigs.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxCigs.gridx = 0;
			gbc_checkBoxCigs.gridy = 0;
			panelCenter.add(getCheckBoxCigs(), gbc_checkBoxCigs);
			GridBagConstraints gbc_checkBoxFis2022 = new GridBagConstraints();
			gbc_checkBoxFis2022.anchor = GridBagConstraints.WEST;
			gbc_checkBoxFis2022.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxFis2022.gridx = 1;
			gbc_checkBoxFis2022.gridy = 0;
			panelCenter.add(getCheckBoxFis2022(), gbc_checkBoxFis2022);
			GridBagConstraints gbc_checkBoxFondiAlt = new GridBagConstraints();
			gbc_checkBoxFondiAlt.anchor = GridBagConstraints.WEST;
			gbc_checkBoxFondiAlt.insets = new Insets(5, 10, 10, 10);
			gbc_checkBoxFondiAlt.gridx = 0;
			gbc_checkBoxFondiAlt.gridy = 1;
			panelCenter.add(getCheckBoxFondiAlt(), gbc_checkBoxFondiAlt);
			GridBagConstraints gbc_checkBoxFondiSol = new GridBagConstraints();
			gbc_checkBoxFondiSol.anchor = GridBagConstraints.WEST;
			gbc_checkBoxFondiSol.insets = new Insets(5, 10, 10, 10);
			gbc_checkBoxFondiSol.gridx = 1;
			gbc_checkBoxFondiSol.gridy = 1;
			panelCenter.add(getCheckBoxFondiSol(), gbc_checkBoxFondiSol);			
		}
		return this.panelCenter;		
	}
	
	private MyCheckBox getCheckBoxCigs() {
		if (this.checkBoxCigs == null) {			
			this.checkBoxCigs = new MyCheckBox("CIGS");	
		}
		return this.checkBoxCigs;		
	}
	
	private MyCheckBox getCheckBoxFis2022() {
		if (this.checkBoxFis2022 == null) {			
			this.checkBoxFis2022 = new MyCheckBox("FIS (anno 2022)");	
		}
		return this.checkBoxFis2022;		
	}
	
	private MyCheckBox getCheckBoxFondiAlt() {
		if (this.checkBoxFondiAlt == null) {			
			this.checkBoxFondiAlt = new MyCheckBox("Fondi alternativi");	
		}
		return this.checkBoxFondiAlt;		
	}
	
	private MyCheckBox getCheckBoxFondiSol() {
		if (this.checkBoxFondiSol == null) {			
			this.checkBoxFondiSol = new MyCheckBox("Fondi solidariet\u00E0");	
		}
		return this.checkBoxFondiSol;		
	}
	
	private void clearFields() {
		getCheckBoxCigs().setSelected(false);		
		getCheckBoxFis2022().setSelected(false);
		getCheckBoxFondiAlt().setSelected(false);
		getCheckBoxFondiSol().setSelected(false);
	}	
	
	public void updateFields() {
		// Clearing first means a profile with no stored record shows all four boxes unchecked,
		// rather than keeping the previous worker's values.
		clearFields();		
		Profilointegrazsalariale profIntSal = Profilointegrazsalariale.get(panelParent.getProfiloLavoratore());
		if (profIntSal != null) {			
			// Each stored flag goes through Conversion.toBoolean with false as the fallback
			// argument.
			getCheckBoxCigs().setSelected( Conversion.toBoolean(profIntSal.getCigs(), false));
			getCheckBoxFis2022().setSelected( Conversion.toBoolean(profIntSal.getFis(), false));
			getCheckBoxFondiAlt().setSelected( Conversion.toBoolean(profIntSal.getFondoalternativo(), false));
			getCheckBoxFondiSol().setSelected( Conversion.toBoolean(profIntSal.getFondosol(), false));				
		}		
	}		
	
	@Override
	public void save() {
		// updateFields uses get, but save uses getOrCreate, so there is a record to write to even
		// when none was loaded.
		Profilointegrazsalariale profIntSal = Profilointegrazsalariale.getOrCreate(panelParent.getProfiloLavoratore());
		if (profIntSal != null) {	
			profIntSal.setCigs(Conversion.toShort(getCheckBoxCigs().isSelected()));
			profIntSal.setFis(Conversion.toShort(getCheckBoxFis2022().isSelected()));
			profIntSal.setFondoalternativo(Conversion.toShort(getCheckBoxFondiAlt().isSelected()));
			profIntSal.setFondosol(Conversion.toShort(getCheckBoxFondiSol().isSelected()));
			// A single commit follows all four setters, so it covers every changed field.
			CayennePoConnection.myCommit(0);
		}
	}

}
