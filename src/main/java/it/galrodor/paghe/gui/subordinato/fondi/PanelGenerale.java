/*
 * Shows, without allowing edits, the fund position that belongs to the parent panel's current
 * position: a fund combobox and three currency fields for the employer, additional employer and
 * worker contributions. The constructor builds the whole grid once through lazy getters and adds
 * it under the "Generale" title. updateFields is the only way values get in. It clears every
 * control, then fills them from Posizionefondo.get(panelParent.getPosizioneSub()), and leaves them
 * empty when that lookup returns null. The combobox is disabled and the text fields are
 * non-editable, so nothing typed here is read back.
 */
package it.galrodor.paghe.gui.subordinato.fondi;

import it.galrodor.paghe.logic.paghe.Posizionefondo;
import it.galrodor.swing.components.comboboxes.ComboBoxAlbocovip;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelGenerale extends MyPanelWithTitle {
	
	// Parent
	private PanelFondi panelParent;

	// Componenti
	private MyPanelBase panelCenter;	
	/**
	 * Disabled combobox showing the fund that updateFields reads from getToFormaprevcompl.
	 */
	private ComboBoxAlbocovip comboBoxFondo;	
	/**
	 * Employer contribution, loaded from getContributodatore.
	 */
	private CurrencyFormattedTextField textFieldContribDat;

	/**
	 * Additional employer contribution, loaded from getContributodatore2.
	 */
	private CurrencyFormattedTextField textFieldContribAggDat;
	/**
	 * Worker contribution, loaded from getContributolavoratore.
	 */
	private CurrencyFormattedTextField textFieldContribLav;
	
	public PanelGenerale(PanelFondi panelParent){
		// Every getter tests its field for null to decide whether to build the component, so each
		// field must start as null.
		this.panelCenter = null;
		this.panelParent = panelParent;
		this.comboBoxFondo = null;
		this.textFieldContribDat = null;
		this.textFieldContribAggDat = null;
		this.textFieldContribLav = null;
		
		setTitle("Generale");
		
		// getPanelCenter builds every control on this call, so all getters return real components
		// afterwards.
		addPanel(getPanelCenter());		
		
	}

	
	/**
	 * Lays out a two-column GridBagLayout: labels go in column 0 and controls in column 1, on rows
	 * 0 to 3. Only the first row has a top inset of 10 and only the last row has a bottom inset of
	 * 10; the rows between use 5, so the block gets a 10-pixel margin on every side.
	 */
	private MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();
			GridBagLayout gbl_panel4it = new GridBagLayout();
			this.panelCenter.setLayout(gbl_panel4it);

			MyLabel labelFondo = new MyLabel("Fondo");
			GridBagConstraints gbc_labelFondo = new GridBagConstraints();
			gbc_labelFondo.insets = new Insets(10, 10, 5, 10);
			gbc_labelFondo.anchor = GridBagConstraints.WEST;
			gbc_labelFondo.gridx = 0;
			gbc_labelFondo.gridy = 0;
			this.panelCenter.add(labelFondo, gbc_labelFondo);

			GridBagConstraints gbc_comboBoxFondo = new GridBagConstraints();
			gbc_comboBoxFondo.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxFondo.anchor = GridBagConstraints.WEST;
			gbc_comboBoxFondo.gridx = 1;
			gbc_comboBoxFondo.gridy = 0;
			this.panelCenter.add(getComboBoxFondo(), gbc_comboBoxFondo);
					
			// =================================================================================================================
			
						
			MyLabel labelContribDat = new MyLabel("Contributo datore");
			GridBagConstraints gbc_labelContribDat = new GridBagConstraints();
			gbc_labelContribDat.anchor = GridBagConstraints.WEST;
			gbc_labelContribDat.insets = new Insets(5, 10, 5, 10);
			gbc_labelContribDat.gridx = 0;
			gbc_labelContribDat.gridy = 1;
			this.panelCenter.add(labelContribDat, gbc_labelContribDat);
		
			GridBagConstraints gbc_textFieldContribDat = new GridBagConstraints();
			gbc_textFieldContribDat.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribDat.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldContribDat.gridx = 1;
			gbc_textFieldContribDat.gridy = 1;
			this.panelCenter.add(getTextFieldContribDat(), gbc_textFieldContribDat);
			
			// =================================================================================================================

			MyLabel labelContribAggDat = new MyLabel("Contributo aggiuntivo datore");
			GridBagConstraints gbc_labelContribAggDat= new GridBagConstraints();
			gbc_labelContribAggDat.anchor = GridBagConstraints.WEST;
			gbc_labelContribAggDat.insets = new Insets(5, 10, 5, 10);
			gbc_labelContribAggDat.gridx = 0;
			gbc_labelContribAggDat.gridy = 2;
			this.panelCenter.add(labelContribAggDat, gbc_labelContribAggDat);
		
			GridBagConstraints gbc_textFieldContribAggDat = new GridBagConstraints();
			gbc_textFieldContribAggDat.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribAggDat.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldContribAggDat.gridx = 1;
			gbc_textFieldContribAggDat.gridy = 2;
			this.panelCenter.add(getTextFieldContribAggDat(), gbc_textFieldContribAggDat);

			// =================================================================================================================

			MyLabel labelContribLav = new MyLabel("Contributo lavoratore");
			GridBagConstraints gbc_labelContribLav = new GridBagConstraints();
			gbc_labelContribLav.anchor = GridBagConstraints.WEST;
			gbc_labelContribLav.insets = new Insets(5, 10, 10, 10);
			gbc_labelContribLav.gridx = 0;
			gbc_labelContribLav.gridy = 3;
			this.panelCenter.add(labelContribLav, gbc_labelContribLav);
		
			GridBagConstraints gbc_textFieldContribLav = new GridBagConstraints();
			gbc_textFieldContribLav.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribLav.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldContribLav.gridx = 1;
			gbc_textFieldContribLav.gridy = 3;
			this.panelCenter.add(getTextFieldContribLav(), gbc_textFieldContribLav);
		}
		return this.panelCenter;
	}
	

	/**
	 * The combobox is disabled when created, so the user cannot pick another fund here.
	 */
	private ComboBoxAlbocovip getComboBoxFondo() {
		if (this.comboBoxFondo == null) {
			this.comboBoxFondo = new ComboBoxAlbocovip();
			this.comboBoxFondo.setEnabled(false);
		}
		return this.comboBoxFondo;
	}
	

	/**
	 * Non-editable on creation; the value comes only from setBigDecimal in updateFields.
	 */
	private CurrencyFormattedTextField getTextFieldContribDat() {
		if (this.textFieldContribDat == null) {
			this.textFieldContribDat = new CurrencyFormattedTextField();
			this.textFieldContribDat.setEditable(false);
		}
		return this.textFieldContribDat;
	}


	private CurrencyFormattedTextField getTextFieldContribAggDat() {
		if (this.textFieldContribAggDat == null) {
			this.textFieldContribAggDat = new CurrencyFormattedTextField();
			this.textFieldContribAggDat.setEditable(false);
		}
		return this.textFieldContribAggDat;
	}


	private CurrencyFormattedTextField getTextFieldContribLav() {
		if (this.textFieldContribLav == null) {
			this.textFieldContribLav = new CurrencyFormattedTextField();
			this.textFieldContribLav.setEditable(false);
		}
		return this.textFieldContribLav;
	}

	// =================================================================================================================	
	
	private void clearFields() {
		getComboBoxFondo().reset();
		getTextFieldContribDat().clear();
		getTextFieldContribAggDat().clear();
		getTextFieldContribLav().clear();
	}

	/**
	 * Clearing first means that when no fund position exists, the previous position's values do
	 * not stay on screen.
	 */
	protected void updateFields() {
		clearFields();
		
		// A null result means the position has no fund record, and the controls stay as
		// clearFields left them.
		Posizionefondo posFondo = Posizionefondo.get(this.panelParent.getPosizioneSub());
		if (posFondo != null) {
			getComboBoxFondo().setAlbocovip(posFondo.getToFormaprevcompl());
			getTextFieldContribDat().setBigDecimal(posFondo.getContributodatore());
			getTextFieldContribAggDat().setBigDecimal(posFondo.getContributodatore2());
			getTextFieldContribLav().setBigDecimal(posFondo.getContributolavoratore());
			
		}
	}
	
	
}
