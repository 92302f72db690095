/*
 * Shows and edits the Enam contribution for the period held by the parent PanelSubExInpdap. A
 * check box turns the entry on, a combo picks one of the Enam management types, and two currency
 * fields hold the taxable base and the contribution. updateFields resets the widgets and then
 * fills them from the stored PaGestione and PaGestenam records, if any. save either writes the
 * amounts back and commits or, with the box unchecked, deletes the period's Enam records, while
 * updateCombo ties the enabled state of the inputs to the box.
 */
package it.galrodor.paghe.gui.subordinato.exinpdap;

import it.galrodor.paghe.logic.paghe.PaGestenam;
import it.galrodor.paghe.logic.paghe.PaGestione;
import it.galrodor.paghe.logic.paghe.PaTipogestione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxPaTipogestione;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelEnam extends MyPanelWithTitle {
	
	/**
	 * Source of the period used by save and updateFields; it is asked again on every call, so
	 * after the parent changes period a call to updateFields reloads this panel for it.
	 */
	private PanelSubExInpdap panelParent = null;
	
	private MyPanelBase panelCenter = null;
	private MyCheckBox checkBoxCodice = null;
	private ComboBoxPaTipogestione comboBoxCodice = null;
	private CurrencyFormattedTextField textFieldImponibile = null;
	private CurrencyFormattedTextField textFieldContributo = null;

	public PanelEnam(PanelSubExInpdap panelParent) {
		this.panelParent = panelParent;
		this.setTitle("Enam");
		// Builds the grid during construction, which also creates every widget once through its
		// lazy getter.
		addPanel(getPanelCenter());
	}

	/**
	 * Two columns by three rows, all anchored west: check box and combo on row 0, Imponibile on
	 * row 1, Contributo on row 2. Inner rows use 5-pixel top and bottom insets, so neighbouring
	 * rows sit 5 + 5 = 10 pixels apart, matching the 10-pixel top of the first row and bottom of
	 * the last.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			GridBagConstraints gbc_checkBoxCodice = new GridBagConstraints();
			gbc_checkBoxCodice.anchor = GridBagConstraints.WEST;
			gbc_checkBoxCodice.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxCodice.gridx = 0;
			gbc_checkBoxCodice.gridy = 0;
			panelCenter.add(getCheckBoxCodice(), gbc_checkBoxCodice);
			GridBagConstraints gbc_comboBoxCodice = new GridBagConstraints();
			gbc_comboBoxCodice.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCodice.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxCodice.gridx = 1;
			gbc_comboBoxCodice.gridy = 0;
			panelCenter.add(getComboBoxCodice(), gbc_comboBoxCodice);
			MyLabel labelImponibile = new MyLabel("Imponibile");
			GridBagConstraints gbc_labelImponibile = new GridBagConstraints();
			gbc_labelImponibile.anchor = GridBagConstraints.WEST;
			gbc_labelImponibile.insets = new Insets(5, 10, 5, 10);
			gbc_labelImponibile.gridx = 0;
			gbc_labelImponibile.gridy = 1;
			panelCenter.add(labelImponibile, gbc_labelImponibile);
			GridBagConstraints gbc_textFieldImponibile = new GridBagConstraints();
			gbc_textFieldImponibile.anchor = GridBagConstraints.WEST;
			gbc_textFieldImponibile.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldImponibile.gridx = 1;
			gbc_textFieldImponibile.gridy = 1;
			panelCenter.add(getTextFieldImponibile(), gbc_textFieldImponibile);
			MyLabel labelContributo = new MyLabel("Contributo");
			GridBagConstraints gbc_labelContributo = new GridBagConstraints();
			gbc_labelContributo.anchor = GridBagConstraints.WEST;
			gbc_labelContributo.insets = new Insets(5, 10, 10, 10);
			gbc_labelContributo.gridx = 0;
			gbc_labelContributo.gridy = 2;
			panelCenter.add(labelContributo, gbc_labelContributo);
			GridBagConstraints gbc_textFieldContributo = new GridBagConstraints();
			gbc_textFieldContributo.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldContributo.anchor = GridBagConstraints.WEST;
			gbc_textFieldContributo.gridx = 1;
			gbc_textFieldContributo.gridy = 2;
			panelCenter.add(getTextFieldContributo(), gbc_textFieldContributo);
		}
		return panelCenter;
	}

	/**
	 * Puts the panel into the "no Enam" state: empty amounts, first combo entry, box unchecked,
	 * and then updateCombo is called explicitly so the combo and both fields end up disabled.
	 */
	private void clearFields() {
		getTextFieldContributo().clear();
		getTextFieldImponibile().clear();
		getComboBoxCodice().selectFirst();
		getCheckBoxCodice().setSelected(false);
		updateCombo();
	}

	/**
	 * Only a checked box stores anything; the record is looked up by both the parent's period and
	 * the type currently picked in the combo.
	 */
	protected void save() {
		if (getCheckBoxCodice().isSelected()){
			PaTipogestione tipo = getComboBoxCodice().getPaTipogestione();
			PaGestenam gestEnam = PaGestenam.getOrCreate(panelParent.getPaPosizionePeriodo(), tipo );
			gestEnam.setContributo(getTextFieldContributo().getBigDecimal());
			gestEnam.setImponibile(getTextFieldImponibile().getBigDecimal());
			CayennePoConnection.myCommit(0);
		}
		else { // si vuole eliminare ENAM
			PaGestione.deleteAll(panelParent.getPaPosizionePeriodo(), PaTipogestione.getAllEnam());
		}

	}

	/**
	 * Because clearFields runs first, a period with no matching PaGestione, or one without a
	 * PaGestenam, leaves the panel unchecked, empty and disabled. The lookup passes the whole Enam
	 * type list and uses the single result returned.
	 */
	protected void updateFields() {
		clearFields();
		PaGestione paGestione = PaGestione.get(panelParent.getPaPosizionePeriodo(), PaTipogestione.getAllEnam());
		if  (paGestione != null) {
			PaGestenam gestEnam =  PaGestenam.get(paGestione);
			if (gestEnam != null) { // si sta editando ENAM corrente
				getCheckBoxCodice().setSelected(true);
				// The stored type goes into the combo so that a later save, which reads the type
				// from the combo, targets the same type unless the user picks another.
				PaTipogestione tipo =  paGestione.getToPaTipoGestione();
				getTextFieldContributo().setBigDecimal(gestEnam.getContributo());
				getTextFieldImponibile().setBigDecimal(gestEnam.getImponibile());
				getComboBoxCodice().setPaTipogestione(tipo);
				// Enables the inputs now that the box has been checked by code.
				updateCombo();
			}
		}
	}
	/**
	 * Enables or disables the combo and both amount fields together, based only on the current
	 * check box state.
	 */
	protected void updateCombo() {
		boolean b = getCheckBoxCodice().isSelected();
		getTextFieldContributo().setEnabled(b);
		getTextFieldImponibile().setEnabled(b);
		getComboBoxCodice().setEnabled(b);

	}


	private MyCheckBox getCheckBoxCodice() {
		if (checkBoxCodice == null) {
			checkBoxCodice = new MyCheckBox("Codice");
			// A user click refreshes the enabled state at once, greying out values that save
			// ignores while the box is unchecked.
			checkBoxCodice.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateCombo();
				}
			});
		}
		return checkBoxCodice;
	}
	private ComboBoxPaTipogestione getComboBoxCodice() {
		if (comboBoxCodice == null) {
			comboBoxCodice = new ComboBoxPaTipogestione();
			// Lists only Enam types, the same list save and updateFields use for deletion and
			// lookup; it starts disabled to match the initially unchecked box.
			comboBoxCodice.load(PaTipogestione.getAllEnam());
			comboBoxCodice.setEnabled(false);
		}
		return comboBoxCodice;
	}

	private CurrencyFormattedTextField getTextFieldImponibile() {
		if (textFieldImponibile == null) {
			textFieldImponibile = new CurrencyFormattedTextField();
		}
		return textFieldImponibile;
	}


	private CurrencyFormattedTextField getTextFieldContributo() {
		if (textFieldContributo == null) {
			textFieldContributo = new CurrencyFormattedTextField();
		}
		return textFieldContributo;
	}
}
