/*
 * Modal input for one compensating debit measure: a cause chosen from a combo box of debit causes
 * and an amount in a currency field. The constructor lays out the centre panel, then sets size and
 * title. Afterwards the caller reads the selection through getCausale and getImporto, both backed
 * by the widgets shown in the panel.
 */
package it.galrodor.paghe.gui.subordinato.tfr;

import it.galrodor.paghe.logic.paghe.TfrCausalemcadeb;
import it.galrodor.swing.components.comboboxes.ComboBoxTfrCausalemcadeb;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

public class DialogAddMisuraDebito extends MyJDialog {
	
	/**
	 * Widget fields start null and are created once by their getters, so every reader shares the
	 * same component.
	 */
	private MyPanelBase panelCenter = null;
	private ComboBoxTfrCausalemcadeb comboBoxCausale = null;
	private CurrencyFormattedTextField textFieldImporto = null;

	public DialogAddMisuraDebito() {
		// The centre panel is built before sizing, which also creates both inputs used by the
		// public getters.
		addPanelCenter(getPanelCenter());
		this.setSize(700, 400);
		this.setDialogTitle("Inserimento misura compensativa a debito");
	}

	/**
	 * This method initializes panelCenter
	 * 
	 * @return MyPanelBase
	 */
	@Override
	public MyPanelBase getPanelCenter() {
		// Built on first call only; repeated calls return the cached panel instead of adding the
		// widgets again.
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			MyLabel labelCausale = new MyLabel("Causale");
			// Labels sit in column 0 and inputs in column 1 over two rows. A bottom inset of 5
			// above and a top inset of 5 below leave a 10-pixel gap between the rows.
			GridBagConstraints gbc_labelCausale = new GridBagConstraints();
			gbc_labelCausale.anchor = GridBagConstraints.WEST;
			gbc_labelCausale.insets = new Insets(10, 10, 5, 10);
			gbc_labelCausale.gridx = 0;
			gbc_labelCausale.gridy = 0;
			panelCenter.add(labelCausale, gbc_labelCausale);
			GridBagConstraints gbc_comboBoxCausale = new GridBagConstraints();
			gbc_comboBoxCausale.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxCausale.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCausale.gridx = 1;
			gbc_comboBoxCausale.gridy = 0;
			panelCenter.add(getComboBoxCausale(), gbc_comboBoxCausale);
			
			MyLabel labelImporto = new MyLabel("Importo");
			GridBagConstraints gbc_labelImporto = new GridBagConstraints();
			gbc_labelImporto.anchor = GridBagConstraints.WEST;
			gbc_labelImporto.insets = new Insets(5, 10, 10, 10);
			gbc_labelImporto.gridx = 0;
			gbc_labelImporto.gridy = 1;
			panelCenter.add(labelImporto, gbc_labelImporto);
			GridBagConstraints gbc_textFieldImporto = new GridBagConstraints();
			gbc_textFieldImporto.anchor = GridBagConstraints.WEST;
			gbc_textFieldImporto.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldImporto.gridx = 1;
			gbc_textFieldImporto.gridy = 1;
			panelCenter.add(getTextFieldImporto(), gbc_textFieldImporto);
			
			
			
		}
		return panelCenter;
	}

	/**
	 * Sharing one lazily made combo box keeps the displayed selection and the value returned by
	 * getCausale the same.
	 */
	private ComboBoxTfrCausalemcadeb getComboBoxCausale() {
		if (comboBoxCausale == null) {
			comboBoxCausale = new ComboBoxTfrCausalemcadeb();
		}
		return comboBoxCausale;
	}

	private CurrencyFormattedTextField getTextFieldImporto() {
		if (textFieldImporto == null) {
			textFieldImporto = new CurrencyFormattedTextField();
		}
		return textFieldImporto;
	}
	
	public TfrCausalemcadeb getCausale() {
		// Reads the selection at call time; no check is made that a cause was picked.
		return getComboBoxCausale().getTfrCausalemcadeb();
	}

	public BigDecimal getImporto() {
		// The amount is parsed from the field's current content each time it is called.
		return getTextFieldImporto().getBigDecimal();
	}
	
}
