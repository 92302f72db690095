/*
 * Modal input for one compensating credit measure: a cause picked from a combo box and an amount
 * typed into a currency field. The constructor builds the centre panel, sizes the dialog and sets
 * its title. The caller then reads the choice back through getCausale and getImporto, which query
 * the same lazily created widgets that the panel shows.
 */
package it.galrodor.paghe.gui.subordinato.tfr;

import it.galrodor.paghe.logic.paghe.TfrCausalemcacred;
import it.galrodor.swing.components.comboboxes.ComboBoxTfrCausalemcacred;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

public class DialogAddMisuraCredito extends MyJDialog {
	
	/**
	 * Each widget field stays null until its getter first runs, then holds a single instance for
	 * the dialog's life.
	 */
	private MyPanelBase panelCenter = null;
	private ComboBoxTfrCausalemcacred comboBoxCausale = null;
	private CurrencyFormattedTextField textFieldImporto = null;

	public DialogAddMisuraCredito() {
		// Building the panel here creates both input widgets, so later calls to the public getters
		// read widgets that are already on screen.
		addPanelCenter(getPanelCenter());
		this.setSize(700, 400);
		this.setDialogTitle("Inserimento misura compensativa a credito");
	}

	/**
	 * This method initializes panelCenter
	 * 
	 * @return MyPanelBase
	 */
	@Override
	public MyPanelBase getPanelCenter() {
		// The panel is built only on the first call; later calls return the same instance, so it
		// is never filled twice.
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			MyLabel labelCausale = new MyLabel("Causale");
			// Grid of two rows with labels in column 0 and inputs in column 1. The first row has a
			// bottom inset of 5 and the second a top inset of 5, giving a 10-pixel gap between
			// rows.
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
	 * Lazy creation makes the panel and getCausale share one combo box, so the selection the user
	 * sees is the one returned.
	 */
	private ComboBoxTfrCausalemcacred getComboBoxCausale() {
		if (comboBoxCausale == null) {
			comboBoxCausale = new ComboBoxTfrCausalemcacred();
		}
		return comboBoxCausale;
	}

	private CurrencyFormattedTextField getTextFieldImporto() {
		if (textFieldImporto == null) {
			textFieldImporto = new CurrencyFormattedTextField();
		}
		return textFieldImporto;
	}
	
	public TfrCausalemcacred getCausale() {
		// Returns whatever cause is selected at the moment of the call, with no check that one was
		// chosen.
		return getComboBoxCausale().getTfrCausalemcacred();
	}

	public BigDecimal getImporto() {
		// Converts the field's current text to a BigDecimal at each call, so read it after the
		// user has confirmed.
		return getTextFieldImporto().getBigDecimal();
	}
	
}
