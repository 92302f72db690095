/*
 * Detail form for the credit entry selected in the parent list. It shows that entry's causale in a
 * combo that is never enabled, and its amount in an editable currency field. updateFields clears
 * the form, enables the amount only when an entry is selected, then fills both fields and the
 * title from that entry. save writes back only the amount, commits through CayennePoConnection,
 * and asks the parent to reload its table.
 */
package it.galrodor.paghe.gui.situazionemensile.inps;

import it.galrodor.paghe.logic.paghe.DaAltrepartiteacredito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxDaCausaleacredito;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelAltrePartCreditoDett extends MyPanelDetail {
	
	/**
	 * Back-reference to the list panel. The detail panel reads the current selection from it and
	 * asks it to reload after saving.
	 */
	private PanelAltrePartCredito panelParent = null;
	private static final String DEFAULT_TITLE = "Dettaglio causale";
	private MyPanelBase panelCenter = null;
	private ComboBoxDaCausaleacredito comboBoxCausale = null;
	private CurrencyFormattedTextField textFieldImporto = null;
	
	public PanelAltrePartCreditoDett(PanelAltrePartCredito panelParent) {
		super();
		this.panelParent = panelParent;
		setTitle(DEFAULT_TITLE);
		addPanel(getPanelCenter());
	}
	
	/**
	 * Two rows, each with a label in column 0 and an input in column 1.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			panelCenter.setLayout(gbl_panelCenter);
			{
				MyLabel labelCausale = new MyLabel("Causale");
				GridBagConstraints gbc_labelCausale = new GridBagConstraints();
				gbc_labelCausale.anchor = GridBagConstraints.WEST;
				gbc_labelCausale.insets = new Insets(10, 10, 5, 10);
				gbc_labelCausale.gridx = 0;
				gbc_labelCausale.gridy = 0;
				panelCenter.add(labelCausale, gbc_labelCausale);
			}
			{
				GridBagConstraints gbc_comboBoxCausale = new GridBagConstraints();
				// fill NONE with weightx 0 keeps the combo at its preferred width and anchored
				// west, instead of letting it stretch with the panel.
				gbc_comboBoxCausale.fill = GridBagConstraints.NONE;
				gbc_comboBoxCausale.gridy = 0;
				gbc_comboBoxCausale.weightx = 0;
				gbc_comboBoxCausale.insets = new Insets(10, 10, 5, 10);
				gbc_comboBoxCausale.anchor = GridBagConstraints.WEST;
				gbc_comboBoxCausale.gridx = 1;
				panelCenter.add(getComboBoxCausale(), gbc_comboBoxCausale);
			}
			{
				MyLabel labelImporto = new MyLabel("Importo");
				GridBagConstraints gbc_labelImporto = new GridBagConstraints();
				gbc_labelImporto.gridx = 0;
				gbc_labelImporto.insets = new Insets(5, 10, 10, 10);
				gbc_labelImporto.anchor = GridBagConstraints.WEST;
				gbc_labelImporto.gridy = 1;
				panelCenter.add(labelImporto, gbc_labelImporto);
			}
			{
				GridBagConstraints gbc_textFieldImporto = new GridBagConstraints();
				gbc_textFieldImporto.fill = GridBagConstraints.NONE;
				gbc_textFieldImporto.gridy = 1;
				gbc_textFieldImporto.weightx = 0;
				gbc_textFieldImporto.anchor = GridBagConstraints.WEST;
				gbc_textFieldImporto.insets = new Insets(5, 10, 10, 10);
				gbc_textFieldImporto.gridx = 1;
				panelCenter.add(getTextFieldImporto(), gbc_textFieldImporto);
			}

		}
		return panelCenter;
	}

	private ComboBoxDaCausaleacredito getComboBoxCausale() {
		if (comboBoxCausale == null) {
			comboBoxCausale = new ComboBoxDaCausaleacredito();
			// The combo stays disabled because an entry's causale is chosen once, in the parent's
			// add dialog. Only the amount can be edited here.
			comboBoxCausale.setEnabled(false);
		}
		return comboBoxCausale;
	}
	
	private CurrencyFormattedTextField getTextFieldImporto() {
		if (textFieldImporto == null) {
			textFieldImporto = new CurrencyFormattedTextField();
		}
		return textFieldImporto;
	}

	/**
	 * Also resets the title, so that with no selection the header reads only "Dettaglio causale".
	 */
	protected void clearFields() {
		getComboBoxCausale().reset();
		getTextFieldImporto().clear();
		setTitle(DEFAULT_TITLE);
	}

	/**
	 * Toggles only the amount field. The combo is left as getComboBoxCausale set it, which is
	 * disabled.
	 */
	protected void enableFields(boolean b) {
		getTextFieldImporto().setEnabled(b);
	}	

	@Override
	public void updateFields() {
		// Clearing first keeps values from a previously shown entry from lingering. For example,
		// after a deselection the fields are empty, the amount field is disabled, and the title is
		// the default one.
		DaAltrepartiteacredito altrePartCred = panelParent.getDaAltrepartiteacredito();
		clearFields();
		enableFields(altrePartCred != null);
		if (altrePartCred != null) {
			setTitle(DEFAULT_TITLE + " - " + altrePartCred.toString());
			getComboBoxCausale().setDaCausaleacredito(altrePartCred.getToDaCausaleACredito());
			getTextFieldImporto().setBigDecimal(altrePartCred.getSommaacredito());
		}		
	}

	/**
	 * Does nothing when no entry is selected. Otherwise only sommaacredito is taken from the form,
	 * and the table is reloaded after the commit so that it shows the stored amount.
	 */
	@Override
	public void save() {
		DaAltrepartiteacredito altrePartCred = panelParent.getDaAltrepartiteacredito();
		if (altrePartCred != null) {
			altrePartCred.setSommaacredito(getTextFieldImporto().getBigDecimal());
			CayennePoConnection.myCommit(0);
			panelParent.updateTable();
		}
	}

}
