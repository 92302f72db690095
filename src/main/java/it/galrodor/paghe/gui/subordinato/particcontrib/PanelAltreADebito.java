/*
 * Edits the first altre a debito record of the dato retributivo selected in another panel.
 * updateFields copies that record's causale and importo into the form, and for a NASPI causale
 * also its altro imponibile and its days or hours. save writes the form back or deletes the
 * records. Two listeners control which NASPI inputs can be used: a causale change toggles altro
 * imponibile and both radio buttons, and a radio click enables only the number field that matches
 * the selected button.
 */
package it.galrodor.paghe.gui.subordinato.particcontrib;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Altreadebito;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrCausaleadebito;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxDrCausaleadebito;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.ButtonGroup;

public class PanelAltreADebito extends MyPanelWithSave {

	private MyPanelBase panelCenter = null;
	private CurrencyFormattedTextField textFieldImporto = null;
	private CurrencyFormattedTextField textFieldAltroImponbile = null;
	private ComboBoxDrCausaleadebito comboBoxCausale = null;
	private DecimalFormattedTextField textFieldGiorni = null;
	private DecimalFormattedTextField textFieldOre = null;
	private MyRadioButton radioButtonGiorni = null;
	private MyRadioButton radioButtonOre = null;
	/**
	 * Joins the Giorni and Ore buttons so that at most one is selected; clearFields empties it
	 * with clearSelection, leaving neither selected.
	 */
	private final ButtonGroup buttonGroup  = new ButtonGroup();

	public PanelAltreADebito() {
		super();
		this.setTitle("Altri contributi a debito");
		this.addPanel(getPanelCenter());
	}

	/**
	 * Builds the form lazily as a two-column grid. Column 0 holds the labels and the two radio
	 * buttons, which act as labels for their number fields; column 1 holds the inputs. Rows 0 to 4
	 * are causale, importo, altro imponibile, giorni and ore.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gridBagLayout = new GridBagLayout();
			panelCenter.setLayout(gridBagLayout);
			{
				MyLabel labelCausale = new MyLabel("Causale");
				GridBagConstraints gbc_labelImporto = new GridBagConstraints();
				gbc_labelImporto.anchor = GridBagConstraints.WEST;
				// Row 0 gets a 10-pixel top inset and row 4 a 10-pixel bottom inset, with 5
				// between rows, giving the grid an even outer margin.
				gbc_labelImporto.insets = new Insets(10, 10, 5, 10);
				gbc_labelImporto.gridx = 0;
				gbc_labelImporto.gridy = 0;
				panelCenter.add(labelCausale, gbc_labelImporto);
			}			
			{
				GridBagConstraints c11 = new GridBagConstraints();
				c11.anchor = GridBagConstraints.WEST;
				c11.insets = new Insets(10, 10, 5, 10);
				c11.gridx = 1;
				c11.gridy = 0;
				panelCenter.add(getComboBoxCausale(), c11);
			}
			{
				MyLabel labelImporto = new MyLabel("Importo");
				GridBagConstraints gbc_labelImporto = new GridBagConstraints();
				gbc_labelImporto.anchor = GridBagConstraints.WEST;
				gbc_labelImporto.insets = new Insets(5, 10, 5, 10);
				gbc_labelImporto.gridx = 0;
				gbc_labelImporto.gridy = 1;
				panelCenter.add(labelImporto, gbc_labelImporto);

				GridBagConstraints c12 = new GridBagConstraints();
				c12.anchor = GridBagConstraints.WEST;
				c12.insets = new Insets(5, 10, 5, 10);
				c12.gridx = 1;
				c12.gridy = 1;
				panelCenter.add(getTextFieldImporto(), c12);
			}
			{
				GridBagConstraints c21 = new GridBagConstraints();
				c21.anchor = GridBagConstraints.WEST;
				c21.insets = new Insets(5, 10, 5, 10);
				c21.gridx = 0;
				c21.gridy = 2;
				MyLabel labelAltroImponibile = new MyLabel("Altro imponibile");
				panelCenter.add(labelAltroImponibile, c21);
			}
			{
				GridBagConstraints c22 = new GridBagConstraints();
				c22.anchor = GridBagConstraints.WEST;
				c22.insets = new Insets(5, 10, 5, 10);
				c22.gridx = 1;
				c22.gridy = 2;
				panelCenter.add(getTextFieldAltroImponbile(), c22);
			}
			{
				GridBagConstraints c31 = new GridBagConstraints();
				c31.anchor = GridBagConstraints.WEST;
				c31.insets = new Insets(5, 10, 5, 10);
				c31.gridx = 0;
				c31.gridy = 3;
				panelCenter.add(getRadioButtonGiorni(), c31);
			}
			{
				GridBagConstraints c32 = new GridBagConstraints();
				c32.anchor = GridBagConstraints.WEST;
				c32.insets = new Insets(5, 10, 5, 10);
				c32.gridx = 1;
				c32.gridy = 3;
				panelCenter.add(getTextFieldGiorni(), c32);
			}
			{
				GridBagConstraints c41 = new GridBagConstraints();
				c41.anchor = GridBagConstraints.WEST;
				c41.insets = new Insets(5, 10, 10, 10);
				c41.gridx = 0;
				c41.gridy = 4;
				panelCenter.add(getRadioButtonOre(), c41);
			}
			{
				GridBagConstraints c42 = new GridBagConstraints();
				c42.insets = new Insets(5, 10, 10, 10);
				c42.anchor = GridBagConstraints.WEST;
				c42.gridx = 1;
				c42.gridy = 4;
				panelCenter.add(getTextFieldOre(), c42);
			}
		}		
		return panelCenter;
	}
	

	/**
	 * With a null argument or no record, the form stays cleared and every NASPI input stays
	 * disabled.
	 */
	public void updateFields(Datoretributivo datoRetrib) {
		// Clearing first resets the values and enabled states left by the previous record, so any
		// field the new record does not fill shows empty.
		this.clearFields();		
		if (datoRetrib != null) {			
			Altreadebito altreADebito = Altreadebito.getFirst(datoRetrib);
			if(altreADebito != null) {
				DrCausaleadebito causale = altreADebito.getToDrCausaleADebito();
				
				// If setting the causale fires the combo's action listener, causaleChanged clears
				// the importo, so the importo must be filled after the causale.
				this.getComboBoxCausale().setDrCausaleadebito(causale);
				this.getTextFieldImporto().setBigDecimal(altreADebito.getImportoadebito());	
				
				boolean radioEnabled = false;
				if(causale != null) {
					if(causale.isNaspi()) {
						radioEnabled = true;
						this.getTextFieldAltroImponbile().setBigDecimal(altreADebito.getAltroimponibile());
						
						BigDecimal numGg = altreADebito.getNumgg();
						// Days take precedence: when numgg is set, numore is not loaded. If both
						// are null, neither button is selected and both number fields stay
						// disabled.
						if(numGg != null) {
							this.getRadioButtonGiorni().setSelected(true);
							this.getTextFieldGiorni().setBigDecimal(numGg);	
						} else {
							BigDecimal numOre = altreADebito.getNumore();
							if(numOre != null) {
								this.getRadioButtonOre().setSelected(true);
								this.getTextFieldOre().setBigDecimal(numOre);
							}
						}
						// This call is needed because setSelected does not fire the buttons'
						// action listeners, so the number fields would otherwise not follow the
						// selection made above.
						this.radioGiorniOreChanged();
					}
				}					
				// For a null or non-NASPI causale this passes false, so altro imponibile and both
				// buttons stay disabled as clearFields left them.
				this.setNaspiFieldsEnabled(radioEnabled);
				
			}
		}
	}

	private void clearFields() {
		this.getTextFieldImporto().clear();	
		this.getComboBoxCausale().reset();
		this.getTextFieldAltroImponbile().clear();
		this.getTextFieldGiorni().clear();
		this.getTextFieldOre().clear();

		this.getTextFieldAltroImponbile().setEnabled(false);
		this.getTextFieldGiorni().setEnabled(false);
		this.getTextFieldOre().setEnabled(false);	
		this.getRadioButtonGiorni().setEnabled(false);
		this.getRadioButtonOre().setEnabled(false);
		this.buttonGroup.clearSelection();
	}
	
	/**
	 * Leaves the giorni and ore number fields alone, because their state follows the radio
	 * selection through radioGiorniOreChanged.
	 */
	private void setNaspiFieldsEnabled(boolean b) {
		this.getTextFieldAltroImponbile().setEnabled(b);
		this.getRadioButtonGiorni().setEnabled(b);
		this.getRadioButtonOre().setEnabled(b);
	}

	/**
	 * Reads the selection at call time, so save acts on whatever record is selected in the dato
	 * retributivo panel when it runs.
	 */
	public Datoretributivo getDatoRetributivoSelezionato() {
		return Global.panelsManager.getJPanelDatoRetributivo().getDatoRetributivoSelezionato();
	}

	/**
	 * Nothing changes unless a dato retributivo is selected and the session's subordinate position
	 * exists and passes checkEditable.
	 */
	protected void save() {

		Datoretributivo datoRetrib = this.getDatoRetributivoSelezionato();
		Posizionesubordinato posSub = this.getPosizionesSub();

		if ((datoRetrib != null) && (posSub != null) && posSub.checkEditable()) {		
			DrCausaleadebito causale = this.getComboBoxCausale().getDrCausaleadebito();			
			BigDecimal importo = this.getTextFieldImporto().getBigDecimal();

			// A record is kept only with a causale and an importo that MathUtils judges greater
			// than zero. Otherwise the else branch removes all records of the dato retributivo.
			if ((MathUtils.isGreaterThanZero(importo)) && (causale != null)) {		
				
				// The panel shows only the first record: when its causale is changed, the old
				// records are removed so the edit replaces it instead of adding another one.
				Altreadebito primo = Altreadebito.getFirst(datoRetrib);
				if ((primo != null) && !causale.equals(primo.getToDrCausaleADebito())) {
					Altreadebito.deleteAll(datoRetrib);
					CayennePoConnection.myCommit(0);
				}
				Altreadebito altreADebito = Altreadebito.getOrCreate(datoRetrib, causale); // create/update
				altreADebito.setImportoadebito(importo);
				
				// All three NASPI values start as null and are written even for a non-NASPI
				// causale, so switching away from NASPI wipes the stored altro imponibile, days
				// and hours.
				BigDecimal altroImp = null, numGg = null, numOre = null;
				
				if(causale.isNaspi()) {
					altroImp = getTextFieldAltroImponbile().getBigDecimal();
		
					// Only the selected measure is kept. With Giorni selected at 5 and the Ore
					// field still showing 3, numgg becomes 5 and numore null; with no button
					// selected, both are null.
					if (this.getRadioButtonGiorni().isSelected()) {
						numGg = this.getTextFieldGiorni().getBigDecimal();
					} else {
						if (this.getRadioButtonOre().isSelected()) {
							numOre = this.getTextFieldOre().getBigDecimal();
						}
					}					
				}
				
				altreADebito.setAltroimponibile(altroImp);
				altreADebito.setNumgg(numGg);
				altreADebito.setNumore(numOre);

			} else {
				Altreadebito.deleteAll(datoRetrib);
			}

			// A single commit persists either the updated record or the deletion.
			CayennePoConnection.myCommit(0);
		}
	}

	private CurrencyFormattedTextField getTextFieldImporto() {
		if (textFieldImporto == null) {
			textFieldImporto = new CurrencyFormattedTextField();
			textFieldImporto.setToolTipText("importi messi a debito, per causali diverse");
		}
		return textFieldImporto;
	}

	private ComboBoxDrCausaleadebito getComboBoxCausale() {
		if (comboBoxCausale == null) {
			comboBoxCausale = new ComboBoxDrCausaleadebito();
			comboBoxCausale.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					causaleChanged();
				}			
			});
		}
		return comboBoxCausale;
	}

	private MyRadioButton getRadioButtonGiorni() {
		if (radioButtonGiorni == null) {
			radioButtonGiorni = new MyRadioButton("Giorni");
			radioButtonGiorni.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					radioGiorniOreChanged();
				}
			});
			this.buttonGroup.add(radioButtonGiorni);		
		}
		return radioButtonGiorni;
	}

	private DecimalFormattedTextField getTextFieldGiorni() {
		if (textFieldGiorni == null) {
			textFieldGiorni = new DecimalFormattedTextField();
		}
		return textFieldGiorni;
	}

	private MyRadioButton getRadioButtonOre() {
		if (radioButtonOre == null) {
			radioButtonOre = new MyRadioButton("Ore");		
			radioButtonOre.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					radioGiorniOreChanged();
				}
			});
			this.buttonGroup.add(radioButtonOre);
		}
		return radioButtonOre;
	}

	private DecimalFormattedTextField getTextFieldOre() {
		if (textFieldOre == null) {
			textFieldOre = new DecimalFormattedTextField();
		}
		return textFieldOre;
	}

	/**
	 * Runs on every combo action. It empties the importo so an amount typed for the old causale is
	 * not kept, then enables the NASPI inputs only for a NASPI causale. The radio selection and
	 * the giorni and ore fields keep their state.
	 */
	private void causaleChanged() {
		this.getTextFieldImporto().clear();
		
		boolean radioEnabled = false;

		DrCausaleadebito causale = getComboBoxCausale().getDrCausaleadebito();
		if(causale != null) {
			if(causale.isNaspi()) {
				radioEnabled = true;
			}
		}					
		this.setNaspiFieldsEnabled(radioEnabled);
	}
		
	/**
	 * Each number field is enabled only while its own button is selected; with no selection, both
	 * are disabled.
	 */
	private void radioGiorniOreChanged() {
		this.getTextFieldGiorni().setEnabled(this.getRadioButtonGiorni().isSelected());
		this.getTextFieldOre().setEnabled(this.getRadioButtonOre().isSelected());
	}

	private CurrencyFormattedTextField getTextFieldAltroImponbile() {
		if (textFieldAltroImponbile == null) {
			textFieldAltroImponbile = new CurrencyFormattedTextField();
			textFieldAltroImponbile.setToolTipText("importi messi a debito, per causali diverse");			
		}
		return textFieldAltroImponbile;
	}
	
	private Posizionesubordinato getPosizionesSub(){
		return Global.session.getPosizioneSub();
	}
}
