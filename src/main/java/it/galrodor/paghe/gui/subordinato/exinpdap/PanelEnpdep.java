/*
 * Edits the Enpdep contribution for the parent PanelSubExInpdap's current period through a check
 * box, a combo of Enpdep management types and two currency amounts. updateFields clears the
 * widgets and reloads them from the stored PaGestione and PaGestendep records. save either stores
 * the amounts and commits or, when the box is unchecked, deletes the period's Enpdep records. The
 * box drives the enabled state of the other inputs through updateCombo, and each widget is created
 * lazily, once, by its getter.
 */
package it.galrodor.paghe.gui.subordinato.exinpdap;

import it.galrodor.paghe.logic.paghe.PaGestendep;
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

public class PanelEnpdep extends MyPanelWithTitle {

	/**
	 * Provides the period read on each save and updateFields call; nothing here caches it.
	 */
	private PanelSubExInpdap panelParent = null;

	private MyPanelBase panelCenter = null;
	private ComboBoxPaTipogestione comboBoxCodice = null;
	private MyCheckBox checkBoxCodice = null;
	private CurrencyFormattedTextField textFieldImponibile = null;
	private CurrencyFormattedTextField textFieldContrib = null;
	
	public PanelEnpdep(PanelSubExInpdap panelParent) {
		this.panelParent = panelParent;
		this.setTitle("Enpdep");
		// Building the grid here forces creation of all widgets before the first updateFields.
		addPanel(getPanelCenter() );

	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			// The combo is added before the check box, but GridBagLayout places components by
			// gridx and gridy, so the box still sits at column 0 and the combo at column 1 of row
			// 0.
			GridBagConstraints gbc_comboBoxCodice = new GridBagConstraints();
			gbc_comboBoxCodice.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCodice.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxCodice.gridx = 1;
			gbc_comboBoxCodice.gridy = 0;
			panelCenter.add(getComboBoxCodice(), gbc_comboBoxCodice);
			GridBagConstraints gbc_checkBoxCodice = new GridBagConstraints();
			gbc_checkBoxCodice.anchor = GridBagConstraints.WEST;
			gbc_checkBoxCodice.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxCodice.gridx = 0;
			gbc_checkBoxCodice.gridy = 0;
			panelCenter.add(getCheckBoxCodice(), gbc_checkBoxCodice);
			MyLabel labelImponibile = new MyLabel("Imponibile");
			GridBagConstraints gbc_labelImponibile = new GridBagConstraints();
			gbc_labelImponibile.anchor = GridBagConstraints.WEST;
			gbc_labelImponibile.insets = new Insets(5, 10, 5, 10);
			gbc_labelImponibile.gridx = 0;
			gbc_labelImponibile.gridy = 1;
			panelCenter.add(labelImponibile, gbc_labelImponibile);
			// Inner rows use 5-pixel vertical insets on both sides, giving a 10-pixel gap between
			// rows, the same as the outer top and bottom margins.
			GridBagConstraints gbc_textFieldImponibile = new GridBagConstraints();
			gbc_textFieldImponibile.anchor = GridBagConstraints.WEST;
			gbc_textFieldImponibile.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldImponibile.gridx = 1;
			gbc_textFieldImponibile.gridy = 1;
			panelCenter.add(getTextFieldImponibile(), gbc_textFieldImponibile);
			MyLabel labelContrib = new MyLabel("Contributo");
			GridBagConstraints gbc_labelContrib = new GridBagConstraints();
			gbc_labelContrib.anchor = GridBagConstraints.WEST;
			gbc_labelContrib.insets = new Insets(5, 10, 10, 10);
			gbc_labelContrib.gridx = 0;
			gbc_labelContrib.gridy = 2;
			panelCenter.add(labelContrib, gbc_labelContrib);
			GridBagConstraints gbc_textFieldContrib = new GridBagConstraints();
			gbc_textFieldContrib.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldContrib.anchor = GridBagConstraints.WEST;
			gbc_textFieldContrib.gridx = 1;
			gbc_textFieldContrib.gridy = 2;
			panelCenter.add(getTextFieldContrib(), gbc_textFieldContrib);
		}
		return panelCenter;
	}

	/**
	 * Returns the panel to the unchecked, empty state with the first Enpdep type selected; the
	 * explicit updateCombo call then disables the inputs.
	 */
	private void clearFields() {
		getTextFieldContrib().clear();
		getTextFieldImponibile().clear();
		getComboBoxCodice().selectFirst();
		getCheckBoxCodice().setSelected(false);
		updateCombo();
	}


	/**
	 * Writes only when the box is checked, into the record found by the period together with the
	 * combo's selected type, then commits.
	 */
	protected void save() {

		if (getCheckBoxCodice().isSelected()){
			PaTipogestione tipo =  getComboBoxCodice().getPaTipogestione();
			PaGestendep gestEnpdep = PaGestendep.getOrCreate(panelParent.getPaPosizionePeriodo(), tipo );
			gestEnpdep.setContributo(getTextFieldContrib().getBigDecimal());
			gestEnpdep.setImponibile(getTextFieldImponibile().getBigDecimal());
			CayennePoConnection.myCommit(0);
		}
		else { // si vuole eliminare ENPDEP
			PaGestione.deleteAll(panelParent.getPaPosizionePeriodo(), PaTipogestione.getAllEnpdep());
		}
	}

	/**
	 * clearFields runs first so that a period with no Enpdep record, or a PaGestione lacking a
	 * PaGestendep, shows as unchecked and disabled.
	 */
	protected void updateFields() {
		clearFields();
		PaGestione paGestione =	 PaGestione.get(panelParent.getPaPosizionePeriodo(), PaTipogestione.getAllEnpdep());
		if  (paGestione != null) {
			PaGestendep gestEnpdep =  PaGestendep.get(paGestione);
			if (gestEnpdep != null) { // si sta editando ENPDEP corrente
				getCheckBoxCodice().setSelected(true);
				getTextFieldContrib().setBigDecimal(gestEnpdep.getContributo());
				getTextFieldImponibile().setBigDecimal(gestEnpdep.getImponibile());
				// Selecting the stored type keeps a later save aimed at the same record unless the
				// user changes the combo.
				getComboBoxCodice().setPaTipogestione(paGestione.getToPaTipoGestione());
				// Re-enables the inputs after the box was checked by code.
				updateCombo();
			}
		}
	}

	/**
	 * Keeps the combo and both amount fields enabled exactly while the box is checked.
	 */
	protected void updateCombo() {
		boolean b = getCheckBoxCodice().isSelected();
		getTextFieldContrib().setEnabled(b);
		getTextFieldImponibile().setEnabled(b);
		getComboBoxCodice().setEnabled(b);
	}


	private ComboBoxPaTipogestione getComboBoxCodice() {
		if (comboBoxCodice == null) {
			comboBoxCodice = new ComboBoxPaTipogestione();
			// Restricted to Enpdep types, matching the list used for lookup and deletion; disabled
			// until the box is checked.
			comboBoxCodice.load(PaTipogestione.getAllEnpdep());
			comboBoxCodice.setEnabled(false);
		}
		return comboBoxCodice;
	}
	private MyCheckBox getCheckBoxCodice() {
		if (checkBoxCodice == null) {
			checkBoxCodice = new MyCheckBox("Codice");
			// Reacts to user clicks by toggling the inputs' enabled state right away.
			checkBoxCodice.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateCombo();
				}
			});
		}
		return checkBoxCodice;
	}
	private CurrencyFormattedTextField getTextFieldImponibile() {
		if (textFieldImponibile == null) {
			textFieldImponibile = new CurrencyFormattedTextField();
		}
		return textFieldImponibile;
	}
	private CurrencyFormattedTextField getTextFieldContrib() {
		if (textFieldContrib == null) {
			textFieldContrib = new CurrencyFormattedTextField();
		}
		return textFieldContrib;
	}
}
