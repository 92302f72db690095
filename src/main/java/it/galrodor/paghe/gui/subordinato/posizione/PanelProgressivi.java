/*
 * Shows a subordinate position's yearly running totals as six read-only currency fields under the
 * title "Progressivi annui", in a two-column grid with labels in column 0 and fields in column 1.
 * The constructor builds the grid once through getPanelCenter, which creates every field through
 * its lazy getter. clearFields and updateFields go through the same getters, so they work on the
 * instances placed in the grid. updateFields clears everything first and then acts only when it
 * gets a non-null position.
 */
package it.galrodor.paghe.gui.subordinato.posizione;

import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelProgressivi extends MyPanelWithTitle{

	/**
	 * Grid holding labels and fields; stays null until the first getPanelCenter call, which the
	 * constructor makes.
	 */
	private MyPanelBase panelCenter = null;
	/**
	 * Each field stays null until its getter runs, so always read them through the getter rather
	 * than the field.
	 */
	private CurrencyFormattedTextField textFieldImpContribSoc = null;
	private CurrencyFormattedTextField textFieldContribSoc = null;
	private CurrencyFormattedTextField textFieldImpInail = null;
	private CurrencyFormattedTextField textFieldImpIrpef = null;
	private CurrencyFormattedTextField textFieldIrpeflorda = null;
	private CurrencyFormattedTextField textFieldDetraz = null; 

	public PanelProgressivi() {
		super();
		this.setTitle("Progressivi annui");
		// The grid is built here, before the panel is shown, so every field exists by the time
		// clearFields or updateFields is called.
		addPanel(getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		// Guard so repeated calls return the same panel instead of adding a second set of labels
		// and fields.
		if (panelCenter == null) {
			//Constraints table
			final GridBagConstraints gbc_textFieldDetraz = new GridBagConstraints();
			// Every field sits in column 1 with fill NONE and weightx 0, so it keeps its preferred
			// width, anchored left, and the row is set by gridy alone.
			gbc_textFieldDetraz.fill = GridBagConstraints.NONE;
			gbc_textFieldDetraz.gridy = 5;
			gbc_textFieldDetraz.weightx = 0.0;
			// The last row (5) gets a bottom inset of 10 against 5 for the middle rows, giving a
			// wider margin at the panel's lower edge.
			gbc_textFieldDetraz.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldDetraz.anchor = GridBagConstraints.WEST;
			gbc_textFieldDetraz.gridx = 1;
			final GridBagConstraints gbc_textFieldIrpeflorda = new GridBagConstraints();
			gbc_textFieldIrpeflorda.fill = GridBagConstraints.NONE;
			gbc_textFieldIrpeflorda.gridy = 4;
			gbc_textFieldIrpeflorda.weightx = 0.0;
			gbc_textFieldIrpeflorda.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldIrpeflorda.anchor = GridBagConstraints.WEST;
			gbc_textFieldIrpeflorda.gridx = 1;
			final GridBagConstraints gbc_textFieldImpIrpef = new GridBagConstraints();
			gbc_textFieldImpIrpef.fill = GridBagConstraints.NONE;
			gbc_textFieldImpIrpef.gridy = 3;
			gbc_textFieldImpIrpef.weightx = 0.0;
			gbc_textFieldImpIrpef.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldImpIrpef.anchor = GridBagConstraints.WEST;
			gbc_textFieldImpIrpef.gridx = 1;
			final GridBagConstraints gbc_textFieldImpInail = new GridBagConstraints();
			gbc_textFieldImpInail.fill = GridBagConstraints.NONE;
			gbc_textFieldImpInail.gridy = 2;
			gbc_textFieldImpInail.weightx = 0.0;
			gbc_textFieldImpInail.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldImpInail.anchor = GridBagConstraints.WEST;
			gbc_textFieldImpInail.gridx = 1;
			final GridBagConstraints gbc_textFieldContribSoc = new GridBagConstraints();
			gbc_textFieldContribSoc.fill = GridBagConstraints.NONE;
			gbc_textFieldContribSoc.gridy = 1;
			gbc_textFieldContribSoc.weightx = 0.0;
			gbc_textFieldContribSoc.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldContribSoc.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribSoc.gridx = 1;
			final GridBagConstraints gbc_textFieldImpContribSoc = new GridBagConstraints();
			gbc_textFieldImpContribSoc.fill = GridBagConstraints.NONE;
			gbc_textFieldImpContribSoc.gridy = 0;
			gbc_textFieldImpContribSoc.weightx = 0.0;
			// Row 0 uses 10 on all sides, so the gap between rows 0 and 1 is 10 + 5 = 15 pixels
			// against 5 + 5 = 10 between middle rows.
			gbc_textFieldImpContribSoc.insets = new Insets(10, 10, 10, 10);
			gbc_textFieldImpContribSoc.anchor = GridBagConstraints.WEST;
			gbc_textFieldImpContribSoc.gridx = 1;
			// Each label takes column 0 on the same row as its field and the same insets, so label
			// and value stay aligned across the row.
			final GridBagConstraints gbc_labelImpContribSoc = new GridBagConstraints();
			gbc_labelImpContribSoc.gridx = 0;
			gbc_labelImpContribSoc.insets = new Insets(10, 10, 10, 10);
			gbc_labelImpContribSoc.anchor = GridBagConstraints.WEST;
			gbc_labelImpContribSoc.gridy = 0;
			final GridBagConstraints gbc_labelIrpefLorda = new GridBagConstraints();
			final GridBagConstraints gbc_labelDetraz = new GridBagConstraints();
			final GridBagConstraints gbc_labelImpIrpef = new GridBagConstraints();
			final GridBagConstraints gbc_labelImpInail = new GridBagConstraints();
			final GridBagConstraints gbc_labelContribSoc = new GridBagConstraints();
			gbc_labelIrpefLorda.gridx = 0;
			gbc_labelIrpefLorda.insets = new Insets(5, 10, 5, 10);
			gbc_labelIrpefLorda.anchor = GridBagConstraints.WEST;
			gbc_labelIrpefLorda.gridy = 4;  
			gbc_labelDetraz.gridx = 0;
			gbc_labelDetraz.insets = new Insets(5, 10, 10, 10);
			gbc_labelDetraz.anchor = GridBagConstraints.WEST;
			gbc_labelDetraz.gridy = 5;
			gbc_labelImpIrpef.gridx = 0;
			gbc_labelImpIrpef.insets = new Insets(5, 10, 5, 10);
			gbc_labelImpIrpef.anchor = GridBagConstraints.WEST;
			gbc_labelImpIrpef.gridy = 3;
			gbc_labelImpInail.gridx = 0;
			gbc_labelImpInail.insets = new Insets(5, 10, 5, 10);
			gbc_labelImpInail.anchor = GridBagConstraints.WEST;
			gbc_labelImpInail.gridy = 2;
			gbc_labelContribSoc.gridx = 0;
			gbc_labelContribSoc.insets = new Insets(5, 10, 5, 10);
			gbc_labelContribSoc.anchor = GridBagConstraints.WEST;
			gbc_labelContribSoc.gridy = 1;
			//Panel center
			panelCenter = new MyPanelBase();
			// The layout has to be GridBagLayout before the add calls, because the constraints
			// objects are only meaningful to that manager.
			panelCenter.setLayout(new GridBagLayout());
			//Labels
			final MyLabel labelContribSoc = new MyLabel("Contributi sociali");
			panelCenter.add(labelContribSoc, gbc_labelContribSoc);
			final MyLabel labelImpInail = new MyLabel("Imponibile Inail");
			panelCenter.add(labelImpInail, gbc_labelImpInail);
			final MyLabel labelImpIrpef = new MyLabel("Imponibile Irpef");
			panelCenter.add(labelImpIrpef, gbc_labelImpIrpef);
			final MyLabel labelDetraz = new MyLabel("Detrazioni");
			panelCenter.add(labelDetraz, gbc_labelDetraz);
			final MyLabel labelIrpefLorda = new MyLabel("Irpef lorda");
			panelCenter.add(labelIrpefLorda, gbc_labelIrpefLorda);
			final MyLabel labelImpContribSoc = new MyLabel("Imponibile contributi sociali");
			panelCenter.add(labelImpContribSoc, gbc_labelImpContribSoc);
			//Text
			panelCenter.add(getTextFieldImpContribSoc(), gbc_textFieldImpContribSoc);
			panelCenter.add(getTextFieldContribSoc(), gbc_textFieldContribSoc);
			panelCenter.add(getTextFieldImpInail(), gbc_textFieldImpInail);
			panelCenter.add(getTextFieldImpIrpef(), gbc_textFieldImpIrpef);
			panelCenter.add(getTextFieldIrpeflorda(), gbc_textFieldIrpeflorda);
			panelCenter.add(getTextFieldDetraz(), gbc_textFieldDetraz);
		}
		return panelCenter;
	}
	
	/**
	 * Lazy getter: creates the field on first call and makes it non-editable, so the user cannot
	 * type into it and its content is set only from code. The five getters below follow the same
	 * pattern for their own fields.
	 */
	private CurrencyFormattedTextField getTextFieldImpContribSoc(){
		if(textFieldImpContribSoc == null){
			textFieldImpContribSoc = new CurrencyFormattedTextField();
			textFieldImpContribSoc.setEditable(false);
		}
		return textFieldImpContribSoc;
	}
	
	private CurrencyFormattedTextField getTextFieldContribSoc(){
		if(textFieldContribSoc == null){
			textFieldContribSoc = new CurrencyFormattedTextField();
			textFieldContribSoc.setEditable(false);	
		}
		return textFieldContribSoc;
	}
	
	private CurrencyFormattedTextField getTextFieldImpInail(){
		if(textFieldImpInail == null){
			textFieldImpInail = new CurrencyFormattedTextField();
			textFieldImpInail.setEditable(false);
		}
		return textFieldImpInail;
	}
	
	private CurrencyFormattedTextField getTextFieldImpIrpef(){
		if(textFieldImpIrpef == null){
			textFieldImpIrpef = new CurrencyFormattedTextField();
			textFieldImpIrpef.setEditable(false);
		}
		return textFieldImpIrpef;
	}
	
	private CurrencyFormattedTextField getTextFieldIrpeflorda(){
		if(textFieldIrpeflorda == null){
			textFieldIrpeflorda = new CurrencyFormattedTextField();
			textFieldIrpeflorda.setEditable(false);
		}
		return textFieldIrpeflorda;
	}
	
	private CurrencyFormattedTextField getTextFieldDetraz(){
		if(textFieldDetraz == null){
			textFieldDetraz = new CurrencyFormattedTextField();
			textFieldDetraz.setEditable(false);
		}
		return textFieldDetraz;
	}	

	/**
	 * Empties all six fields through their getters, so it works even if a field was not yet
	 * created.
	 */
	public void clearFields(){
		getTextFieldImpContribSoc().clear();
		getTextFieldContribSoc().clear();
		getTextFieldImpInail().clear();
		getTextFieldImpIrpef().clear();
		getTextFieldIrpeflorda().clear();
		getTextFieldDetraz().clear();
	}
	
	/**
	 * Starts by clearing all six fields, so a null position leaves the panel blank rather than
	 * showing totals from a previous position.
	 */
	public void updateFields(final Posizionesubordinato posSub){
		clearFields();
		if(posSub != null){
			posSub.getToPosizionelavoratore();
			getTextFieldImpContribSoc().setBigDecimal(null);
			getTextFieldContribSoc().setBigDecimal(null);
			getTextFieldImpInail().setBigDecimal(null);
			getTextFieldImpIrpef().setBigDecimal(null);
			getTextFieldIrpeflorda().setBigDecimal(null);
			getTextFieldDetraz().setBigDecimal(null); 
		}
	}
}
