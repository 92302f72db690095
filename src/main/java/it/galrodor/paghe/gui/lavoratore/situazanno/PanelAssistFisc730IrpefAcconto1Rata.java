/*
 * Builds the panel for the first IRPEF advance of a 730 return. It is a grid with an editable
 * total and read-only monthly debit fields for July through October, plus read-only interest
 * fields for August through October. The widgets live in inherited fields that this subclass fills
 * through its overridden getters, so the layout and the base-class logic share the same
 * components. Loading and saving both use M730tipo.getIrpef1RataAcc(), and the headings show the
 * year after the one passed to updateFields. The constructor builds the whole grid once, so every
 * getter must keep returning its cached instance.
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

public class PanelAssistFisc730IrpefAcconto1Rata extends PanelAssistFisc730AnnoMaster {

	/**
	 * Month column headings are kept as fields, not locals, because updateLabelsMese rewrites
	 * their text with the year after the grid is built.
	 */
	private MyLabel labelLug = null;
	private MyLabel labelAgo = null;
	private MyLabel labelSet = null;
	private MyLabel labelOtt = null;
	/**
	 * The debit row heading is kept for the same reason: updateLabelsMese appends the year to it.
	 */
	private MyLabel label1Acc = null;

	/*
	 * VARIABILI DI STATO
	 */
	private int anno = 0;
	/**
	 * The year shown in the headings. It is set to anno + 1 by each updateFields call and stays 0
	 * until the first one.
	 */
	private int annoPosFisc = 0;
	/**
	 * The owning panel, handed back to the base class only through getParentPanel.
	 */
	private PanelAssistFisc730 parentPanel = null;
	/**
	 * Created on the first getPanelCenter call and cached, so later calls return the same grid.
	 */
	private MyPanelBase panelCenter;


	/**
	 * The grid is built and added here, so every widget exists as soon as the object does, before
	 * any updateFields or clearFields call.
	 */
	public PanelAssistFisc730IrpefAcconto1Rata(PanelAssistFisc730 parentPanel) {
		this.parentPanel = parentPanel;
		addPanel(getPanelCenter());
	}

	/**
	 * Lays out a six-column grid. Column 0 holds the row headings, column 1 the total, and columns
	 * 2 to 5 July to October. Row 0 is the description spanning all six columns, row 1 the month
	 * headings, row 2 the debits and row 3 the interests. The interest row fills only columns 3 to
	 * 5, so its total and July cells stay empty.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			GridBagConstraints gbc_labelDesc = new GridBagConstraints();
			gbc_labelDesc.anchor = GridBagConstraints.WEST;
			gbc_labelDesc.gridwidth = 6;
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
			// This heading is a local that is never stored, so updateLabelsMese cannot reach it
			// and it keeps the plain text "Totale".
			labelTotale.setFontTitle();
			GridBagConstraints gbc_labelLug = new GridBagConstraints();
			gbc_labelLug.anchor = GridBagConstraints.WEST;
			gbc_labelLug.insets = new Insets(5, 10, 5, 10);
			gbc_labelLug.gridx = 2;
			gbc_labelLug.gridy = 1;
			panelCenter.add(getLabelLug(), gbc_labelLug);
			GridBagConstraints gbc_labelAgo = new GridBagConstraints();
			gbc_labelAgo.anchor = GridBagConstraints.WEST;
			gbc_labelAgo.insets = new Insets(5, 10, 5, 10);
			gbc_labelAgo.gridx = 3;
			gbc_labelAgo.gridy = 1;
			panelCenter.add(getLabelAgo(), gbc_labelAgo);
			GridBagConstraints gbc_labelSet = new GridBagConstraints();
			gbc_labelSet.anchor = GridBagConstraints.WEST;
			gbc_labelSet.insets = new Insets(5, 10, 5, 10);
			gbc_labelSet.gridx = 4;
			gbc_labelSet.gridy = 1;
			panelCenter.add(getLabelSet(), gbc_labelSet);
			GridBagConstraints gbc_labelOtt = new GridBagConstraints();
			gbc_labelOtt.anchor = GridBagConstraints.WEST;
			gbc_labelOtt.insets = new Insets(5, 10, 5, 10);
			gbc_labelOtt.gridx = 5;
			gbc_labelOtt.gridy = 1;
			panelCenter.add(getLabelOtt(), gbc_labelOtt);
			GridBagConstraints gbc_label1Acc = new GridBagConstraints();
			gbc_label1Acc.anchor = GridBagConstraints.WEST;
			gbc_label1Acc.insets = new Insets(5, 10, 5, 10);
			gbc_label1Acc.gridx = 0;
			gbc_label1Acc.gridy = 2;
			panelCenter.add(getLabel1Acc(), gbc_label1Acc);
			// The total sits under the "Totale" heading in column 1. Its getter is the only one
			// here that leaves the field editable; every monthly cell is read-only.
			GridBagConstraints gbc_textField1AccTot = new GridBagConstraints();
			gbc_textField1AccTot.anchor = GridBagConstraints.WEST;
			gbc_textField1AccTot.insets = new Insets(5, 10, 5, 10);
			gbc_textField1AccTot.gridx = 1;
			gbc_textField1AccTot.gridy = 2;
			panelCenter.add(getTextFieldDebitoTot(), gbc_textField1AccTot);
			GridBagConstraints gbc_textField1AccLug = new GridBagConstraints();
			gbc_textField1AccLug.anchor = GridBagConstraints.WEST;
			gbc_textField1AccLug.insets = new Insets(5, 10, 5, 10);
			gbc_textField1AccLug.gridx = 2;
			gbc_textField1AccLug.gridy = 2;
			panelCenter.add(getTextFieldDebitoLug(), gbc_textField1AccLug);
			GridBagConstraints gbc_textField1AccAgo = new GridBagConstraints();
			gbc_textField1AccAgo.anchor = GridBagConstraints.WEST;
			gbc_textField1AccAgo.insets = new Insets(5, 10, 5, 10);
			gbc_textField1AccAgo.gridx = 3;
			gbc_textField1AccAgo.gridy = 2;
			panelCenter.add(getTextFieldDebitoAgo(), gbc_textField1AccAgo);
			GridBagConstraints gbc_textField1AccSet = new GridBagConstraints();
			gbc_textField1AccSet.anchor = GridBagConstraints.WEST;
			gbc_textField1AccSet.insets = new Insets(5, 10, 5, 10);
			gbc_textField1AccSet.gridx = 4;
			gbc_textField1AccSet.gridy = 2;
			panelCenter.add(getTextFieldDebitoSet(), gbc_textField1AccSet);
			GridBagConstraints gbc_textField1AccOtt = new GridBagConstraints();
			gbc_textField1AccOtt.anchor = GridBagConstraints.WEST;
			gbc_textField1AccOtt.insets = new Insets(5, 10, 5, 10);
			gbc_textField1AccOtt.gridx = 5;
			gbc_textField1AccOtt.gridy = 2;
			panelCenter.add(getTextFieldDebitoOtt(), gbc_textField1AccOtt);
			// The last row uses a bottom inset of 10 instead of 5, giving the same margin as the
			// top of the description row.
			MyLabel label1AccInt = new MyLabel("Interessi");
			GridBagConstraints gbc_label1AccInt = new GridBagConstraints();
			gbc_label1AccInt.anchor = GridBagConstraints.WEST;
			gbc_label1AccInt.insets = new Insets(5, 10, 10, 10);
			gbc_label1AccInt.gridx = 0;
			gbc_label1AccInt.gridy = 3;
			panelCenter.add(label1AccInt, gbc_label1AccInt);
			GridBagConstraints gbc_textField1AccAgoInt = new GridBagConstraints();
			gbc_textField1AccAgoInt.anchor = GridBagConstraints.WEST;
			gbc_textField1AccAgoInt.insets = new Insets(5, 10, 10, 10);
			gbc_textField1AccAgoInt.gridx = 3;
			gbc_textField1AccAgoInt.gridy = 3;
			panelCenter.add(getTextFieldInteressiAgo(), gbc_textField1AccAgoInt);
			GridBagConstraints gbc_textField1AccSetInt = new GridBagConstraints();
			gbc_textField1AccSetInt.anchor = GridBagConstraints.WEST;
			gbc_textField1AccSetInt.insets = new Insets(5, 10, 10, 10);
			gbc_textField1AccSetInt.gridx = 4;
			gbc_textField1AccSetInt.gridy = 3;
			panelCenter.add(getTextFieldInteressiSet(), gbc_textField1AccSetInt);
			GridBagConstraints gbc_textField1AccOttInt = new GridBagConstraints();
			gbc_textField1AccOttInt.anchor = GridBagConstraints.WEST;
			gbc_textField1AccOttInt.insets = new Insets(5, 10, 10, 10);
			gbc_textField1AccOttInt.gridx = 5;
			gbc_textField1AccOttInt.gridy = 3;
			panelCenter.add(getTextFieldInteressiOtt(), gbc_textField1AccOttInt);
		}
		return panelCenter;
	}

	/**
	 * Created lazily so that getPanelCenter and updateLabelsMese act on one instance; the plain
	 * month name is replaced once a year is known.
	 */
	private MyLabel getLabelLug() {
		if (labelLug == null) {
			labelLug = new MyLabel("Luglio");
			labelLug.setFontTitle();
		}
		return labelLug;
	}

	private MyLabel getLabelAgo() {
		if (labelAgo == null) {
			labelAgo = new MyLabel("Agosto");
			labelAgo.setFontTitle();
		}
		return labelAgo;
	}

	private MyLabel getLabelSet() {
		if (labelSet == null) {
			labelSet = new MyLabel("Settembre");
			labelSet.setFontTitle();
		}
		return labelSet;
	}

	private MyLabel getLabelOtt() {
		if (labelOtt == null) {
			labelOtt = new MyLabel("Ottobre");
			labelOtt.setFontTitle();
		}
		return labelOtt;
	}

	private MyLabel getLabel1Acc() {
		if (label1Acc == null) {
			label1Acc = new MyLabel("1" + (char)176 + " acconto");
		}
		return label1Acc;
	}

	@Override
	protected void updateLabelsMese(int anno) {
		getLabelLug().setText("Luglio " + anno);
		getLabelAgo().setText("Agosto " + anno);
		getLabelSet().setText("Settembre " + anno);
		getLabelOtt().setText("Ottobre " + anno);
		getLabel1Acc().setText("1" + (char)176 + " acconto (anno " + anno + ")");
	}



	/*
	 * METODI PUBBLICI
	 */

	@Override
	public void clearFields() {
		//Carico
		getTextFieldDebitoTot().clear();
		//Comuni
		clearAutoFields(true);
	}

	/**
	 * The auto fields are cleared before any check. With no worker, or a year of 0 or less, the
	 * panel is left blank and the headings keep whatever year they showed before. Example: anno
	 * 2022 stores annoPosFisc 2023, relabels the columns with 2023 and then loads the values for
	 * the first-advance type.
	 */
	@Override
	public void updateFields(int anno) {
		this.anno = anno;
		this.annoPosFisc = this.anno + 1;
		clearAutoFields(true);
		Lavoratore lav = getLavoratore();
		if (lav != null) {
			if (this.anno > 0) {
				//update testo label
				updateLabelsMese(annoPosFisc);
				//aggiorna campi
				updateFieldsCreditiDebiti(M730tipo.getIrpef1RataAcc());
			}
		}
	}

	/**
	 * Fixes the type to the first advance and forwards the user's start month and installment
	 * count unchanged to the inherited save.
	 */
	@Override
	public void save(int meseInizioSel, int numRateSel) {
		M730tipo tipo = M730tipo.getIrpef1RataAcc();
		save(tipo, meseInizioSel, numRateSel);
	}

	@Override
	protected PanelAssistFisc730 getParentPanel() {
		return parentPanel;
	}

	/**
	 * Left editable, unlike the monthly fields. It is stored in the inherited field so that the
	 * base class and the grid use the same component.
	 */
	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoTot() {
		if (textFieldDebitoTot == null) {
			textFieldDebitoTot = new CurrencyFormattedTextField(100);
		}
		return textFieldDebitoTot;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoLug() {
		// Read-only because the monthly amounts are filled by the inherited update logic, not
		// typed in; the same holds for the other monthly getters below.
		if (textFieldDebitoLug == null) {
			textFieldDebitoLug = new CurrencyFormattedTextField(100);
			textFieldDebitoLug.setEditable(false);
		}
		return textFieldDebitoLug;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoAgo() {
		if (textFieldDebitoAgo == null) {
			textFieldDebitoAgo = new CurrencyFormattedTextField(100);
			textFieldDebitoAgo.setEditable(false);
		}
		return textFieldDebitoAgo;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoSet() {
		if (textFieldDebitoSet == null) {
			textFieldDebitoSet = new CurrencyFormattedTextField(100);
			textFieldDebitoSet.setEditable(false);
		}
		return textFieldDebitoSet;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoOtt() {
		if (textFieldDebitoOtt == null) {
			textFieldDebitoOtt = new CurrencyFormattedTextField(100);
			textFieldDebitoOtt.setEditable(false);
		}
		return textFieldDebitoOtt;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldInteressiAgo() {
		if (textFieldInteressiAgo == null) {
			textFieldInteressiAgo = new CurrencyFormattedTextField(100);
			textFieldInteressiAgo.setEditable(false);
		}
		return textFieldInteressiAgo;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldInteressiSet() {
		if (textFieldInteressiSet == null) {
			textFieldInteressiSet = new CurrencyFormattedTextField(100);
			textFieldInteressiSet.setEditable(false);
		}
		return textFieldInteressiSet;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldInteressiOtt() {
		if (textFieldInteressiOtt == null) {
			textFieldInteressiOtt = new CurrencyFormattedTextField(100);
			textFieldInteressiOtt.setEditable(false);
		}
		return textFieldInteressiOtt;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldInteressiNov() {
		if (textFieldInteressiNov == null) {
			textFieldInteressiNov = new CurrencyFormattedTextField(100);
			textFieldInteressiNov.setEditable(false);
		}
		return textFieldInteressiNov;
	}

	@Override
	protected MyLabel getLabelDescrizione() {
		if (labelDescrizione == null) {
			labelDescrizione = new MyLabel("Descrizione");
		}
		return labelDescrizione;
	}


}
