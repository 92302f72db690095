/*
 * Shows and stores four yes/no flags of the wage-supplement record tied to the session's current
 * subordinate position. The four checkboxes are created lazily and placed on a two-by-two grid.
 * updateFields clears the boxes and then copies the record's flags, if a record exists. save gets
 * or creates the record, writes all four flags as short values converted from the tick state, and
 * commits.
 */
package it.galrodor.paghe.gui.subordinato.particcontrib;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Posizioneintegrazsalariale;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelIntegrazSalariale extends MyPanelWithSave {	
	
	private MyPanelBase panelCenter = null;
	private MyCheckBox checkBoxCigs = null;
	private MyCheckBox checkBoxFis2022 = null;
	private MyCheckBox checkBoxFondiAlt = null;
	private MyCheckBox checkBoxFondiSol = null;

	
	public PanelIntegrazSalariale() {
		super();
		setTitle("Integrazione salariale");
		addPanel(getPanelCenter());
	}
	
	/**
	 * Two-by-two grid: row 0 holds CIGS and FIS, row 1 alternative funds and solidarity funds. The
	 * insets give the top row extra space above it and the bottom row extra space below it.
	 */
	private MyPanelBase getPanelCenter() {
		if(this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();
			this.panelCenter.setLayout(new GridBagLayout());
			
			GridBagConstraints gbc_checkBoxCigs = new GridBagConstraints();
			gbc_checkBoxCigs.anchor = GridBagConstraints.WEST;
			gbc_checkBoxCigs.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxCigs.gridx = 0;
			gbc_checkBoxCigs.gridy = 0;	
			this.panelCenter.add(getCheckBoxCigs(), gbc_checkBoxCigs);
			
			GridBagConstraints gbc_checkBoxFis2022 = new GridBagConstraints();
			gbc_checkBoxFis2022.anchor = GridBagConstraints.WEST;
			gbc_checkBoxFis2022.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxFis2022.gridx = 1;
			gbc_checkBoxFis2022.gridy = 0;	
			this.panelCenter.add(getCheckBoxFis2022(), gbc_checkBoxFis2022);
			
			GridBagConstraints gbc_checkBoxFondiAlt = new GridBagConstraints();
			gbc_checkBoxFondiAlt.anchor = GridBagConstraints.WEST;
			gbc_checkBoxFondiAlt.insets = new Insets(5, 10, 10, 10);
			gbc_checkBoxFondiAlt.gridx = 0;
			gbc_checkBoxFondiAlt.gridy = 1;	
			this.panelCenter.add(getCheckBoxFondiAlt(), gbc_checkBoxFondiAlt);
			
			GridBagConstraints gbc_checkBoxFondiSol = new GridBagConstraints();
			gbc_checkBoxFondiSol.anchor = GridBagConstraints.WEST;
			gbc_checkBoxFondiSol.insets = new Insets(5, 10, 10, 10);
			gbc_checkBoxFondiSol.gridx = 1;
			gbc_checkBoxFondiSol.gridy = 1;	
			this.panelCenter.add(getCheckBoxFondiSol(), gbc_checkBoxFondiSol);
			
		}
		return panelCenter;
	}
	
	private MyCheckBox getCheckBoxCigs() {
		if(this.checkBoxCigs == null) {
			this.checkBoxCigs = new MyCheckBox("CIGS");
		}
		return this.checkBoxCigs;		
	}
	
	private MyCheckBox getCheckBoxFis2022() {
		if(this.checkBoxFis2022 == null) {
			this.checkBoxFis2022 = new MyCheckBox("FIS (anno 2022)");
		}
		return this.checkBoxFis2022;		
	}
	
	private MyCheckBox getCheckBoxFondiAlt() {
		if(this.checkBoxFondiAlt == null) {
			this.checkBoxFondiAlt = new MyCheckBox("Fondi alternativi");
		}
		return this.checkBoxFondiAlt;		
	}
	
	private MyCheckBox getCheckBoxFondiSol() {
		if(this.checkBoxFondiSol == null) {
			this.checkBoxFondiSol = new MyCheckBox("Fondi solidarietà");
		}
		return this.checkBoxFondiSol;		
	}

	/**
	 * Unticks all four boxes so flags from a previously shown position do not linger.
	 */
	private void clearFields() {
		getCheckBoxCigs().setSelected(false);
		getCheckBoxFis2022().setSelected(false);
		getCheckBoxFondiAlt().setSelected(false);
		getCheckBoxFondiSol().setSelected(false);
	}
	
	/**
	 * When Posizioneintegrazsalariale.get finds no record for the position, all four boxes stay
	 * unticked after the clear. Otherwise each stored value goes through Conversion.toBoolean with
	 * false as the fallback argument.
	 */
	public void updateFields() {
		clearFields();
		Posizioneintegrazsalariale posIntSal = Posizioneintegrazsalariale.get(this.getPosizioneSub());
		if(posIntSal != null) {
			getCheckBoxCigs().setSelected(Conversion.toBoolean(posIntSal.getCigs(), false));
			getCheckBoxFis2022().setSelected(Conversion.toBoolean(posIntSal.getFis(), false));
			getCheckBoxFondiAlt().setSelected(Conversion.toBoolean(posIntSal.getFondoalternativo(), false));
			getCheckBoxFondiSol().setSelected(Conversion.toBoolean(posIntSal.getFondosol(), false));
		}
	}
	
	@Override
	public void save() {
		// getOrCreate, unlike the get used when loading, means that saving a position without a
		// record yields one.
		Posizioneintegrazsalariale posIntSal = Posizioneintegrazsalariale.getOrCreate(this.getPosizioneSub());
		if(posIntSal != null) {
			// Salviamo tutti i campi:
			posIntSal.setCigs(Conversion.toShort(getCheckBoxCigs().isSelected()));
			posIntSal.setFis(Conversion.toShort(getCheckBoxFis2022().isSelected()));
			posIntSal.setFondoalternativo(Conversion.toShort(getCheckBoxFondiAlt().isSelected()));
			posIntSal.setFondosol(Conversion.toShort(getCheckBoxFondiSol().isSelected()));
			// Persists the created or updated record; until this call the setters only change the
			// object in memory.
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Looked up on each call, so load and save always act on the session's current position rather
	 * than on one cached when the panel was built.
	 */
	protected Posizionesubordinato getPosizioneSub(){
		return Global.session.getPosizioneSub();
	}
}
