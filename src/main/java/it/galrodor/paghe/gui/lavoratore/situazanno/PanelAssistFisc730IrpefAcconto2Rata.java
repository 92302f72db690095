/*
 * Builds the panel for the second IRPEF advance of a 730 return: one row with an editable total
 * and a read-only November debit. Its widgets go into inherited fields through the overridden
 * getters. It uses M730tipo.getIrpef2RataAcc() both when loading values and when saving, and its
 * headings show the year after the one given to updateFields.
 */
package it.galrodor.paghe.gui.lavoratore.situazanno;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.M730tipo;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelAssistFisc730IrpefAcconto2Rata extends PanelAssistFisc730AnnoMaster {

	/**
	 * Kept as fields because updateLabelsMese puts the year into their text after the grid is
	 * built.
	 */
	private MyLabel labelNov = null;
	private MyLabel label2Acc = null;

	/*
	 * VARIABILI DI STATO
	 */
	private int anno = 0;
	/**
	 * Set to anno + 1 by updateFields; it stays 0 until the first call.
	 */
	private int annoPosFisc = 0;
	private PanelAssistFisc730 parentPanel = null;
	private MyPanelBase panelCenter;

	/**
	 * The grid is built eagerly, so updateFields and clearFields can act on the widgets from the
	 * start.
	 */
	public PanelAssistFisc730IrpefAcconto2Rata(PanelAssistFisc730 parentPanel) {
		this.parentPanel = parentPanel;
		addPanel(getPanelCenter());
	}

	/**
	 * Three-column grid: column 0 holds the row heading, column 1 the total and column 2 November,
	 * with the description spanning all three columns in row 0. The debit row is the last row, so
	 * its cells get the larger bottom inset of 10.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			GridBagConstraints gbc_labelDesc = new GridBagConstraints();
			gbc_labelDesc.anchor = GridBagConstraints.WEST;
			gbc_labelDesc.gridwidth = 3;
			gbc_labelDesc.insets = new Insets(10, 10, 5, 10);
			gbc_labelDesc.gridx = 0;
			gbc_labelDesc.gridy = 0;
			panelCenter.add(getLabelDescrizione(), gbc_labelDesc);
			MyLabel labelTotale = new MyLabel("Totale");
			GridBagConstraints gbc_labelTotale = new GridBagConstraints();
			gbc_labelTotale.anchor = GridBagConstraints.WEST;
			gbc_labelTotale.insets = new Insets(5, 10, 5, 10);
			gbc_labelTotale.gridx = 1;
			gbc_labelTotale.gridy = 1;
			panelCenter.add(labelTotale, gbc_labelTotale);
			labelTotale.setFontTitle();
			GridBagConstraints gbc_labelNov = new GridBagConstraints();
			gbc_labelNov.anchor = GridBagConstraints.WEST;
			gbc_labelNov.insets = new Insets(5, 10, 5, 10);
			gbc_labelNov.gridx = 2;
			gbc_labelNov.gridy = 1;
			panelCenter.add(getLabelNov(), gbc_labelNov);
			GridBagConstraints gbc_label2Acc = new GridBagConstraints();
			gbc_label2Acc.anchor = GridBagConstraints.WEST;
			gbc_label2Acc.insets = new Insets(5, 10, 10, 10);
			gbc_label2Acc.gridx = 0;
			gbc_label2Acc.gridy = 2;
			panelCenter.add(getLabel2Acc(), gbc_label2Acc);
			GridBagConstraints gbc_textFieldDebitoTot = new GridBagConstraints();
			gbc_textFieldDebitoTot.anchor = GridBagConstraints.WEST;
			gbc_textFieldDebitoTot.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldDebitoTot.gridx = 1;
			gbc_textFieldDebitoTot.gridy = 2;
			panelCenter.add(getTextFieldDebitoTot(), gbc_textFieldDebitoTot);
			GridBagConstraints gbc_textFieldDebitoNov = new GridBagConstraints();
			gbc_textFieldDebitoNov.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldDebitoNov.anchor = GridBagConstraints.WEST;
			gbc_textFieldDebitoNov.gridx = 2;
			gbc_textFieldDebitoNov.gridy = 2;
			panelCenter.add(getTextFieldDebitoNov(), gbc_textFieldDebitoNov);
		}
		return panelCenter;
	}

	private MyLabel getLabelNov() {
		if (labelNov == null) {
			labelNov = new MyLabel("Novembre");
			labelNov.setFontTitle();
		}
		return labelNov;
	}

	private MyLabel getLabel2Acc() {
		if (label2Acc == null) {
			label2Acc = new MyLabel("2" + (char) 176 + " acconto");
		}
		return label2Acc;
	}

	@Override
	protected void updateLabelsMese(int anno) {
		getLabelNov().setText("Novembre " + anno);
		// Receives the display year; for example, updateFields(2022) calls this with 2023, giving
		// "Novembre 2023".
		getLabel2Acc().setText("2" + (char) 176 + " acconto (anno " + anno + ")");
	}

	/*
	 * METODI PUBBLICI
	 */

	@Override
	public void clearFields() {
		// Carico
		getTextFieldDebitoTot().clear();
		// Comuni
		clearAutoFields(true);
	}

	/**
	 * The auto fields are cleared first. Headings and values are reloaded only when a worker is
	 * present and the year is positive; otherwise the panel stays blank and the headings keep
	 * their old year.
	 */
	@Override
	public void updateFields(int anno) {
		this.anno = anno;
		this.annoPosFisc = this.anno + 1;
		clearAutoFields(true);
		Lavoratore lav = getLavoratore();
		if (lav != null) {
			if (this.anno > 0) {
				// update testo label
				updateLabelsMese(annoPosFisc);
				// aggiorna campi
				updateFieldsCreditiDebiti(M730tipo.getIrpef2RataAcc());
			}
		}
	}

	/**
	 * Fixes the type to the second advance and passes the user's start month and installment count
	 * unchanged to the inherited save.
	 */
	@Override
	public void save(int meseInizioSel, int numRateSel) {
		M730tipo tipo = M730tipo.getIrpef2RataAcc();
		save(tipo, meseInizioSel, numRateSel);
	}

	@Override
	protected PanelAssistFisc730 getParentPanel() {
		return parentPanel;
	}

	/**
	 * The total is the one editable field; the existing note refers to the constructor argument of
	 * 100.
	 */
	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoTot() {
		if (textFieldDebitoTot == null) {
			textFieldDebitoTot = new CurrencyFormattedTextField(100); // SETTATO
																		// A
																		// 100
		}
		return textFieldDebitoTot;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoNov() {
		// Read-only because the November amount is filled by the inherited update logic.
		if (textFieldDebitoNov == null) {
			textFieldDebitoNov = new CurrencyFormattedTextField(100);
			textFieldDebitoNov.setEditable(false);
		}
		return textFieldDebitoNov;
	}

	@Override
	protected MyLabel getLabelDescrizione() {
		if (labelDescrizione == null) {
			labelDescrizione = new MyLabel("Descrizione");
		}
		return labelDescrizione;
	}
}
