/*
 * Shows a titled "Altro" box for the parent's INAIL position, with a checkbox for "other
 * compensation this year" and a currency field for the average monthly amount. The constructor
 * builds the components once, through lazy getters. updateFields reads the amount from
 * panelParent.getPosizioneInail(), derives the checkbox from it, and then reuses the click handler
 * so the field's enabled state follows the box. save writes back either the field's amount or
 * null, depending on the box, and commits. Both methods act on whatever position the parent
 * returns at call time.
 */
package it.galrodor.paghe.gui.lavoratore.premioassic;

import it.galrodor.paghe.logic.paghe.Posizioneinail;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

public class PanelAltro extends MyPanelWithTitle {

	/**
	 * Source of the Posizioneinail read by updateFields and written by save. It must be set before
	 * either method runs.
	 */
	private PanelLavPremioAssic panelParent = null;
	private MyPanelBase panelCenter = null;
	private MyCheckBox checkBoxAltriCompensi = null;
	private CurrencyFormattedTextField textFieldCompMedi = null;

	public PanelAltro(PanelLavPremioAssic panelParent) {
		this.panelParent = panelParent;
		this.setTitle("Altro");
		addPanel(getPanelCenter());
	}

	/**
	 * This method initializes panelCenter
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());

			java.awt.GridBagConstraints gbc_checkBoxAltriCompensi = new java.awt.GridBagConstraints();
			gbc_checkBoxAltriCompensi.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxAltriCompensi.gridwidth = 2;
			gbc_checkBoxAltriCompensi.anchor = GridBagConstraints.WEST;
			// With no gridx or gridy set, the checkbox lands in the first row and spans both
			// columns, above the label and field pair on row 1.
			panelCenter.add(getCheckBoxAltriCompensi(), gbc_checkBoxAltriCompensi);

			java.awt.GridBagConstraints gbc_textFieldCompMedi = new java.awt.GridBagConstraints();
			gbc_textFieldCompMedi.fill = GridBagConstraints.NONE;
			gbc_textFieldCompMedi.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldCompMedi.anchor = GridBagConstraints.WEST;
			gbc_textFieldCompMedi.gridx = 1;
			gbc_textFieldCompMedi.gridy = 1;
			gbc_textFieldCompMedi.weightx = 0.0D;
			panelCenter.add(getTextFieldCompMedi(), gbc_textFieldCompMedi);

			java.awt.GridBagConstraints gbc_labelCompMedi = new java.awt.GridBagConstraints();
			gbc_labelCompMedi.gridx = 0;
			gbc_labelCompMedi.insets = new Insets(5, 10, 10, 10);
			gbc_labelCompMedi.anchor = GridBagConstraints.WEST;
			gbc_labelCompMedi.gridy = 1;
			MyLabel labelCompMedi = new MyLabel("Compensi medi mensili relativi agli altri committenti");
			panelCenter.add(labelCompMedi, gbc_labelCompMedi);

		}
		return panelCenter;
	}

	/**
	 * This method initializes checkBoxAltriCompensi
	 */
	private MyCheckBox getCheckBoxAltriCompensi() {
		if (checkBoxAltriCompensi == null) {
			checkBoxAltriCompensi = new MyCheckBox("Il lavoratore ha percepito altri compensi nell'anno derivanti da più rapporti (contemporanei o successivi nel tempo)");
			checkBoxAltriCompensi.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					clickCheckBoxAltriCompensi();
				}
			});
		}
		return checkBoxAltriCompensi;
	}

	/**
	 * This method initializes textFieldCompMedi
	 */
	private CurrencyFormattedTextField getTextFieldCompMedi() {
		if (textFieldCompMedi == null) {
			textFieldCompMedi = new CurrencyFormattedTextField();
		}
		return textFieldCompMedi;
	}

	protected void clearFields() {
		getCheckBoxAltriCompensi().setSelected(false);
		getTextFieldCompMedi().clear();
	}

	/**
	 * Sets both controls together without looking at the checkbox. clickCheckBoxAltriCompensi is
	 * what realigns the amount field with the box's state.
	 */
	protected void enableFields(boolean enabled) {
		getCheckBoxAltriCompensi().setEnabled(enabled);
		getTextFieldCompMedi().setEnabled(enabled);
	}

	/**
	 * Ties the amount field's editability to the box. Both the box's action listener and
	 * updateFields call this, the latter right after setting the box from code.
	 */
	private void clickCheckBoxAltriCompensi() {
		boolean selected = getCheckBoxAltriCompensi().isSelected();
		getTextFieldCompMedi().setEnabled(selected);
	}

	protected void updateFields() {
		Posizioneinail posInail = panelParent.getPosizioneInail();
		boolean hasAltriCompensi = false;
		BigDecimal altriCompensi = posInail.getAltricompensi();
		// Example: a stored amount of 150.00 ticks the box and enables the field, while 0 leaves
		// the box unticked and the field disabled.
		if (MathUtils.isGreaterThanZero(altriCompensi)) {
			hasAltriCompensi = true;
		}
		getCheckBoxAltriCompensi().setSelected(hasAltriCompensi);
		// The field receives the stored amount even when the box ends up unticked, so a 0 is shown
		// but not editable.
		getTextFieldCompMedi().setBigDecimal(altriCompensi);
		clickCheckBoxAltriCompensi();
	}

	/**
	 * The position is dereferenced without a null check, so the parent must hold one whenever save
	 * is called.
	 */
	protected void save() {
		Posizioneinail posInail = panelParent.getPosizioneInail();
		boolean selected = getCheckBoxAltriCompensi().isSelected();
		// When the box is unticked the stored amount is cleared, so a reload keeps it unticked.
		if (selected == true) {
			posInail.setAltricompensi(getTextFieldCompMedi().getBigDecimal());
		} else {
			posInail.setAltricompensi(null);
		}
		CayennePoConnection.myCommit(0);
	}

}
