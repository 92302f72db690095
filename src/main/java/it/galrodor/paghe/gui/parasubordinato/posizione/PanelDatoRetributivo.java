/*
 * Read-only panel that displays the first Datoretributivo of a Posizioneparasubordinato: its code,
 * the calendar days of its month, days and hours worked, and days and hours paid. updateFields is
 * the only way values get in: it blanks all six fields and refills them only when both the
 * position and its first record exist. The grid has four rows. The code and the calendar days sit
 * alone on rows 0 and 1; row 2 holds the worked values and row 3 the paid ones, with days on the
 * left and hours on the right.
 */
package it.galrodor.paghe.gui.parasubordinato.posizione;

import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField2;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelDatoRetributivo extends MyPanelWithTitle {

	/**
	 * Each field is built lazily by its getter and made non-editable, so the user can only view
	 * values written by updateFields.
	 */
	private MyPanelBase panelCenter = null;
	private MyTextField textFieldCodDato = null;
	private IntegerFormattedTextField textFieldGiorniCal = null;
	private DecimalFormattedTextField2 textFieldGiorniRetrib = null;
	private DecimalFormattedTextField2 textFieldOreLav = null;
	private DecimalFormattedTextField2 textFieldOreRetrib = null;
	private DecimalFormattedTextField2 textFieldGiorniLav = null;

	public PanelDatoRetributivo() {
		super();
		// The title is fixed here and never changed by this panel.
		setTitle("Dato retributivo");
		this.addPanel(getPanelCenter());
	}

	/**
	 * The vertical insets differ by row: row 0 uses top 10 and bottom 5, rows 1 and 2 use 5 and 5,
	 * and row 3 uses 5 and 10. Neighbouring rows are therefore 10 apart and the block keeps a 10
	 * margin at top and bottom. Keep this pattern when adding a row.
	 */
	private MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());

			MyLabel labelCodDato = new MyLabel("Codice dato retributivo");
			GridBagConstraints gbc_labelCodDato = new GridBagConstraints();
			gbc_labelCodDato.anchor = GridBagConstraints.WEST;
			gbc_labelCodDato.insets = new Insets(10, 10, 5, 10);
			gbc_labelCodDato.gridx = 0;
			gbc_labelCodDato.gridy = 0;
			panelCenter.add(labelCodDato, gbc_labelCodDato);
			GridBagConstraints gbc_textFieldCodDato = new GridBagConstraints();
			gbc_textFieldCodDato.anchor = GridBagConstraints.WEST;
			gbc_textFieldCodDato.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldCodDato.gridx = 1;
			gbc_textFieldCodDato.gridy = 0;
			panelCenter.add(getTextFieldCodDato(), gbc_textFieldCodDato);

			MyLabel labelGiorniCal = new MyLabel("Giorni di calendario");
			GridBagConstraints gbc_labelGiorniCal = new GridBagConstraints();
			gbc_labelGiorniCal.anchor = GridBagConstraints.WEST;
			gbc_labelGiorniCal.insets = new Insets(5, 10, 5, 10);
			gbc_labelGiorniCal.gridx = 0;
			gbc_labelGiorniCal.gridy = 1;
			panelCenter.add(labelGiorniCal, gbc_labelGiorniCal);
			GridBagConstraints gbc_textFieldGiorniCal = new GridBagConstraints();
			gbc_textFieldGiorniCal.anchor = GridBagConstraints.WEST;
			gbc_textFieldGiorniCal.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldGiorniCal.gridx = 1;
			gbc_textFieldGiorniCal.gridy = 1;
			panelCenter.add(getTextFieldGiorniCal(), gbc_textFieldGiorniCal);

			MyLabel labelGiorniLav = new MyLabel("Giorni lavorati");
			GridBagConstraints gbc_labelGiorniLav = new GridBagConstraints();
			gbc_labelGiorniLav.anchor = GridBagConstraints.WEST;
			gbc_labelGiorniLav.insets = new Insets(5, 10, 5, 10);
			gbc_labelGiorniLav.gridx = 0;
			gbc_labelGiorniLav.gridy = 2;
			panelCenter.add(labelGiorniLav, gbc_labelGiorniLav);
			GridBagConstraints gbc_textFieldGiorniLav = new GridBagConstraints();
			gbc_textFieldGiorniLav.anchor = GridBagConstraints.WEST;
			gbc_textFieldGiorniLav.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldGiorniLav.gridx = 1;
			gbc_textFieldGiorniLav.gridy = 2;
			panelCenter.add(getTextFieldGiorniLav(),
					gbc_textFieldGiorniLav);

			MyLabel labelOreLav = new MyLabel("Ore lavorate");
			GridBagConstraints gbc_labelOreLav = new GridBagConstraints();
			gbc_labelOreLav.anchor = GridBagConstraints.WEST;
			gbc_labelOreLav.insets = new Insets(5, 10, 5, 10);
			gbc_labelOreLav.gridx = 2;
			gbc_labelOreLav.gridy = 2;
			panelCenter.add(labelOreLav, gbc_labelOreLav);
			GridBagConstraints gbc_textFieldOreLav = new GridBagConstraints();
			gbc_textFieldOreLav.anchor = GridBagConstraints.WEST;
			gbc_textFieldOreLav.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldOreLav.gridx = 3;
			gbc_textFieldOreLav.gridy = 2;
			panelCenter.add(getTextFieldOreLav(),
					gbc_textFieldOreLav);

			MyLabel labelGiorniRetrib = new MyLabel("Giorni retribuiti");
			GridBagConstraints gbc_labelGiorniRetrib = new GridBagConstraints();
			gbc_labelGiorniRetrib.anchor = GridBagConstraints.WEST;
			gbc_labelGiorniRetrib.insets = new Insets(5, 10, 10, 10);
			gbc_labelGiorniRetrib.gridx = 0;
			gbc_labelGiorniRetrib.gridy = 3;
			panelCenter.add(labelGiorniRetrib, gbc_labelGiorniRetrib);
			GridBagConstraints gbc_textFieldGiorniRetrib = new GridBagConstraints();
			gbc_textFieldGiorniRetrib.anchor = GridBagConstraints.WEST;
			gbc_textFieldGiorniRetrib.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldGiorniRetrib.gridx = 1;
			gbc_textFieldGiorniRetrib.gridy = 3;
			panelCenter.add(getTextFieldGiorniRetrib(),
					gbc_textFieldGiorniRetrib);

			MyLabel labelOreRetrib = new MyLabel("Ore retribuite");
			GridBagConstraints gbc_labelOreRetrib = new GridBagConstraints();
			gbc_labelOreRetrib.insets = new Insets(5, 10, 10, 10);
			gbc_labelOreRetrib.anchor = GridBagConstraints.WEST;
			gbc_labelOreRetrib.gridx = 2;
			gbc_labelOreRetrib.gridy = 3;
			panelCenter.add(labelOreRetrib, gbc_labelOreRetrib);
			GridBagConstraints gbc_textFieldOreRetrib = new GridBagConstraints();
			gbc_textFieldOreRetrib.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldOreRetrib.anchor = GridBagConstraints.WEST;
			gbc_textFieldOreRetrib.gridx = 3;
			gbc_textFieldOreRetrib.gridy = 3;
			panelCenter.add(getTextFieldOreRetrib(),
					gbc_textFieldOreRetrib);

		}
		return this.panelCenter;
	}

	/**
	 * Clearing first means a null position, or a position without a retributive record, leaves
	 * blank fields instead of the previous position's values. Only the first record is shown, even
	 * if the position has more.
	 */
	protected void updateFields(Posizioneparasubordinato posPara) {
        clearFields();
        if (posPara != null) {
            Datoretributivo datoRetrib = posPara.getFirstDatoRetributivo();
            if(datoRetrib != null){
                // The record id is shown as plain text in the code field.
                this.getTextFieldCodDato().setText(String.valueOf(datoRetrib.getIddatoretributivo()));
                // Calendar days are derived from the record's month rather than stored on the
                // record, which is why this field takes an integer.
                this.getTextFieldGiorniCal().setInteger(datoRetrib.getMese().countCalendarDays());
                // Worked days and worked hours come from computation methods on the record, while
                // paid days and paid hours are read straight from its stored values.
                this.getTextFieldGiorniLav().setBigDecimal(datoRetrib.countAllGgDaPresenzeODivisore());
                this.getTextFieldGiorniRetrib().setBigDecimal(datoRetrib.getGiorniretribuiti());
                this.getTextFieldOreLav().setBigDecimal(datoRetrib.countAllHhPresenzeODivisoreRiproporzionato());
                this.getTextFieldOreRetrib().setBigDecimal(datoRetrib.getOreretribuite());
            }            
        }
    }
    
	/**
	 * Goes through the getters, so it also works if called before the layout has built the fields.
	 */
	private void clearFields() {
		this.getTextFieldCodDato().clear();
		this.getTextFieldGiorniCal().clear();
		this.getTextFieldGiorniLav().clear();
		this.getTextFieldGiorniRetrib().clear();
		this.getTextFieldOreLav().clear();
		this.getTextFieldOreRetrib().clear();
	}

	/**
	 * The code field is a plain text field because it only displays the id converted to a string.
	 */
	private MyTextField getTextFieldCodDato() {
		if (textFieldCodDato == null) {
			textFieldCodDato = new MyTextField();
			textFieldCodDato.setEditable(false);
		}
		return textFieldCodDato;
	}

	/**
	 * Integer field, since countCalendarDays supplies a whole number; the other four fields take
	 * BigDecimal values.
	 */
	private IntegerFormattedTextField getTextFieldGiorniCal() {
		if (textFieldGiorniCal == null) {
			textFieldGiorniCal = new IntegerFormattedTextField();
			textFieldGiorniCal.setEditable(false);
		}
		return textFieldGiorniCal;
	}

	private DecimalFormattedTextField2 getTextFieldGiorniRetrib() {
		if (textFieldGiorniRetrib == null) {
			textFieldGiorniRetrib = new DecimalFormattedTextField2();
			textFieldGiorniRetrib.setEditable(false);
		}
		return textFieldGiorniRetrib;
	}

	private DecimalFormattedTextField2 getTextFieldOreLav() {
		if (textFieldOreLav == null) {
			textFieldOreLav = new DecimalFormattedTextField2();
			textFieldOreLav.setEditable(false);
		}
		return textFieldOreLav;
	}

	private DecimalFormattedTextField2 getTextFieldOreRetrib() {
		if (textFieldOreRetrib == null) {
			textFieldOreRetrib = new DecimalFormattedTextField2();
			textFieldOreRetrib.setEditable(false);
		}
		return textFieldOreRetrib;
	}

	/**
	 * Created on first use, by getPanelCenter or clearFields, whichever runs first; the same
	 * instance is reused afterwards.
	 */
	private DecimalFormattedTextField2 getTextFieldGiorniLav() {
		if (textFieldGiorniLav == null) {
			textFieldGiorniLav = new DecimalFormattedTextField2();
			textFieldGiorniLav.setEditable(false);
		}
		return textFieldGiorniLav;
	}

}
