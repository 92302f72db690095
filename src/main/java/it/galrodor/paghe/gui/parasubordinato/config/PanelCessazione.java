/*
 * Shows the termination date of the selected parasubordinate's worker in one read-only date
 * picker. The parasubordinate comes from the parent config panel on each updateFields call, and
 * clearFields empties the picker. The center panel and the picker are built lazily on first
 * access. The left toolbar is hidden, since the panel offers nothing to edit.
 */
package it.galrodor.paghe.gui.parasubordinato.config;

import it.galrodor.paghe.gui.lavoratore.PanelLavConfig;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelCessazione extends PanelLavConfig {
	
	/* GUI COMPONENTS */

	private PanelParaConfig panelParent = null;
	private MyPanelBase panelCenter = null;
	private MyDatePicker datePickerDataCessazione = null;

	/**
	 * Constructor
	 * 
	 * @param panelParent the panel parent
	 */
	public PanelCessazione(PanelParaConfig panelParent) {
		super(2); 	
		this.panelParent = panelParent;
		setTitle("Dati cessazione");		
		this.addPanel(this.getPanelCenter());		
		this.getToolBarLeft().setVisible(false);
	}
	

	/**
	 * Returns the center panel
	 *  
	 * @return the panelCenter
	 */
	private MyPanelBase getPanelCenter() {
		// Built once and then reused: the label goes in column 0 and the picker in column 1, both
		// on row 0.
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();	
			GridBagConstraints gbc_datePickerDataCessazione = new GridBagConstraints();
			gbc_datePickerDataCessazione.fill = GridBagConstraints.NONE;
			gbc_datePickerDataCessazione.gridy = 0;
			gbc_datePickerDataCessazione.weightx = 0d;
			gbc_datePickerDataCessazione.anchor = GridBagConstraints.WEST;
			gbc_datePickerDataCessazione.insets = new Insets(10, 10, 10, 10);
			gbc_datePickerDataCessazione.gridx = 1;			
			GridBagConstraints gbc_labelDataCessazione = new GridBagConstraints();
			gbc_labelDataCessazione.gridx = 0;
			gbc_labelDataCessazione.insets = new Insets(10, 10, 10, 10);
			gbc_labelDataCessazione.anchor = GridBagConstraints.WEST;
			gbc_labelDataCessazione.gridy = 0;												
			GridBagLayout gbl_panelCenter = new GridBagLayout();				
			// All four column weights are zero, so no column takes extra width and both cells stay
			// at the west side.
			gbl_panelCenter.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0 };
			panelCenter.setLayout(gbl_panelCenter);			
			MyLabel labelDataCessazione = new MyLabel("Data cessazione");
			panelCenter.add(labelDataCessazione,gbc_labelDataCessazione);
			panelCenter.add(getDatePickerDataCessazione(),gbc_datePickerDataCessazione);
		}
		return panelCenter;
	}

	@Override
	public void save() {
		
	}

	public void clearFields() {
		this.getDatePickerDataCessazione().clear();
	}

	/**
	 * A null parasubordinate leaves the picker as it is. Otherwise the picker shows the
	 * termination date of the linked worker.
	 */
	public void updateFields() {		
		Parasubordinato para = panelParent.getParasubordinato();
		if ( para != null ){
			this.getDatePickerDataCessazione().setDate(para.getToLavoratore().getCessazionedata());
		}
	}

	private MyDatePicker getDatePickerDataCessazione() {
		if (datePickerDataCessazione == null) {
			// The picker is non-navigable and not editable, so it only displays the stored date.
			datePickerDataCessazione = new MyDatePicker(MyDatePicker.NON_NAVIGABILE);
			datePickerDataCessazione.setEditable(false);
		}
		return datePickerDataCessazione;
	}
}
