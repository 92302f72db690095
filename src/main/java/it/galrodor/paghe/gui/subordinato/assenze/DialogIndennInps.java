/*
 * Shows, read-only, the INPS allowance figures stored on an absence. The constructor builds the
 * centre panel first, through getPanelCenter, and then calls updateFields. getPanelCenter places
 * four non-editable fields in a two-row grid, and updateFields copies values from the absence's
 * Assenzainps record into those same field instances. The field getters create each field lazily,
 * so the panel and updateFields always share one instance per field. If the absence or its record
 * is null, every field stays as it was created.
 */
package it.galrodor.paghe.gui.subordinato.assenze;

import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Assenzainps;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.input.MyTextFieldInteger;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

@SuppressWarnings("serial")
public class DialogIndennInps extends MyJDialog {
	
	/**
	 * Built once on the first getPanelCenter call, so later calls return the same panel without
	 * adding the components again.
	 */
	private MyPanelBase panelCenter = null;
	
	/**
	 * Each field is created on its first getter call and is never editable, because the dialog
	 * only displays stored values.
	 */
	private CurrencyFormattedTextField textFieldRmg = null;
	private CurrencyFormattedTextField textFieldIndenn = null;
	private CurrencyFormattedTextField textFieldRateoMensAgg = null;
	private MyTextFieldInteger textFieldGiorni = null;

	/**
	 * updateFields runs last, so the values go into the fields already on the panel.
	 */
	public DialogIndennInps(Assenza assenza) {		
		super();
		addPanelCenter(getPanelCenter());
		setSize(700, 500);
		setDialogTitle("Indennità Inps");
		updateFields(assenza);
	}
	
	@Override
	public MyPanelBase getPanelCenter() {
		// Grid layout: row 0 holds Rmg in columns 0-1 and Indennità in columns 2-3, and row 1
		// holds Giorni in columns 0-1 and the rateo in columns 2-3. The top row uses insets 10/5
		// and the bottom row 5/10, which gives a 10-pixel gap between the rows and a 10-pixel
		// outer margin.
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gridBagLayout_1 = new GridBagLayout();
			panelCenter.setLayout(gridBagLayout_1);
			
			MyLabel labelRmg = new MyLabel("Rmg");
			GridBagConstraints gbc_labelRmg = new GridBagConstraints();
			gbc_labelRmg.insets = new Insets(10, 10, 5, 10);
			gbc_labelRmg.anchor = GridBagConstraints.WEST;
			gbc_labelRmg.gridx = 0;
			gbc_labelRmg.gridy = 0;
			panelCenter.add(labelRmg, gbc_labelRmg);
			GridBagConstraints gbc_textFieldRmg = new GridBagConstraints();
			gbc_textFieldRmg.anchor = GridBagConstraints.WEST;
			gbc_textFieldRmg.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldRmg.gridx = 1;
			gbc_textFieldRmg.gridy = 0;
			panelCenter.add(getTextFieldRmg(), gbc_textFieldRmg);
			
			MyLabel labelIndenn = new MyLabel("Indennità");
			GridBagConstraints gbc_labelIndenn = new GridBagConstraints();
			gbc_labelIndenn.insets = new Insets(10, 10, 5, 10);
			gbc_labelIndenn.anchor = GridBagConstraints.WEST;
			gbc_labelIndenn.gridx = 2;
			gbc_labelIndenn.gridy = 0;
			panelCenter.add(labelIndenn, gbc_labelIndenn);
			GridBagConstraints gbc_textFieldIndenn = new GridBagConstraints();			
			gbc_textFieldIndenn.anchor = GridBagConstraints.WEST;
			gbc_textFieldIndenn.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldIndenn.gridx = 3;
			gbc_textFieldIndenn.gridy = 0;
			panelCenter.add(getTextFieldIndenn(), gbc_textFieldIndenn);				
			
			MyLabel labelGiorni = new MyLabel("Giorni");
			GridBagConstraints gbc_labelGiorni = new GridBagConstraints();
			gbc_labelGiorni.anchor = GridBagConstraints.WEST;
			gbc_labelGiorni.insets = new Insets(5, 10, 10, 10);
			gbc_labelGiorni.gridx = 0;
			gbc_labelGiorni.gridy = 1;
			panelCenter.add(labelGiorni, gbc_labelGiorni);
			GridBagConstraints gbc_textFieldGiorni = new GridBagConstraints();
			gbc_textFieldGiorni.anchor = GridBagConstraints.WEST;
			gbc_textFieldGiorni.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldGiorni.gridx = 1;
			gbc_textFieldGiorni.gridy = 1;
			panelCenter.add(getTextFieldGiorni(), gbc_textFieldGiorni);
			
			MyLabel labelRateoMensAgg = new MyLabel("Rateo mensilità aggiuntiva");
			GridBagConstraints gbc_labelRateoMensAgg = new GridBagConstraints();
			gbc_labelRateoMensAgg.anchor = GridBagConstraints.WEST;
			gbc_labelRateoMensAgg.insets = new Insets(5, 10, 10, 10);
			gbc_labelRateoMensAgg.gridx = 2;
			gbc_labelRateoMensAgg.gridy = 1;
			panelCenter.add(labelRateoMensAgg, gbc_labelRateoMensAgg);
			GridBagConstraints gbc_textFieldRateoMensAgg = new GridBagConstraints();			
			gbc_textFieldRateoMensAgg.anchor = GridBagConstraints.WEST;
			gbc_textFieldRateoMensAgg.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldRateoMensAgg.gridx = 3;
			gbc_textFieldRateoMensAgg.gridy = 1;
			panelCenter.add(getTextFieldRateoMensAgg(), gbc_textFieldRateoMensAgg);
							
		}
		return panelCenter;
	}

	private CurrencyFormattedTextField getTextFieldRmg() {
		if (textFieldRmg == null) {
			textFieldRmg = new CurrencyFormattedTextField();
			textFieldRmg.setEditable(false);
		}
		return textFieldRmg;
	}
	
	private CurrencyFormattedTextField getTextFieldIndenn() {
		if (textFieldIndenn == null) {
			textFieldIndenn = new CurrencyFormattedTextField();
			textFieldIndenn.setEditable(false);
		}
		return textFieldIndenn;
	}
	
	private MyTextFieldInteger getTextFieldGiorni() {
		if (textFieldGiorni == null) {
			textFieldGiorni = new MyTextFieldInteger();
			textFieldGiorni.setEditable(false);
		}
		return textFieldGiorni;
	}
	
	private CurrencyFormattedTextField getTextFieldRateoMensAgg() {
		if (textFieldRateoMensAgg == null) {
			textFieldRateoMensAgg = new CurrencyFormattedTextField();
			textFieldRateoMensAgg.setEditable(false);
		}
		return textFieldRateoMensAgg;
	}
	
	/**
	 * A null absence or a missing Assenzainps record returns without touching the fields and
	 * without throwing.
	 */
	private void updateFields(final Assenza assenza) {
		if(assenza!=null) {
			Assenzainps assenzaInps = assenza.getToAssenzainps();
			if(assenzaInps!=null) {
				getTextFieldRmg().setBigDecimal(assenzaInps.getRmg());
				getTextFieldIndenn().setBigDecimal(assenzaInps.getIndennita());
				// The stored day count wins, and the quantity is only a fallback when gg is null.
				Short gg = assenzaInps.getGg();
				if(gg==null) {
					// Ricava i giorni dalla quantità quando l'unità di misura è 2
					BigDecimal bd = assenzaInps.getQuantita();
					Short idum = assenzaInps.getIdunitamisura();
					if(idum!=null) {
						if(bd!=null) {
							// BigDecimal.shortValue drops the fraction and keeps only the low 16
							// bits. For example, a quantity of 3.75 gives 3 days, and a value
							// beyond the short range wraps around. With any other unit, or a null
							// quantity, gg stays null.
							if(idum == 2) {
								gg = bd.shortValue();
							}
						}						
					}
				}
				getTextFieldGiorni().setShort(gg);
				getTextFieldRateoMensAgg().setBigDecimal(assenzaInps.getRateomensaggIndTot());
			}
		}
	}	
	
	
}
