/*
 * Shows, read-only, the total taxable base and total substitute tax for the worker position
 * selected in the parent tax panel. The parent builds it once, then on each refresh calls
 * clearFields followed by updateFields. updateFields loads every fiscal position of the selection,
 * folds the two amounts of each into running totals and writes the totals into two currency
 * fields. The grid and both fields are created lazily on first access and reused afterwards.
 */
package it.galrodor.paghe.gui.lavoratore.tassaz;

import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.List;

public class PanelRedditoImpostaSost extends MyPanelWithTitle {

	/**
	 * Owner tab container, queried for the selected worker position on every refresh, so the
	 * figures follow the current selection and not one fixed when the panel was built.
	 */
	private PanelTassazioneLav parentPanel = null;

	private MyPanelBase panelCenter = null;

	private CurrencyFormattedTextField textFieldImponibileImpSost = null;
	private CurrencyFormattedTextField textFieldImpSost = null;

	public PanelRedditoImpostaSost(PanelTassazioneLav parentPanel) {
		super();
		this.parentPanel = parentPanel;
		this.setTitle("Reddito assoggettato a imposta sostitutiva");
		this.addPanel(getPanelCenter());
	}

	/**
	 * Builds a two-row grid once: labels in column 0, values in column 1, taxable base in row 0
	 * and tax in row 1. Cells are placed by gridx and gridy alone, so the order of the add calls
	 * below does not move anything.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			{
				GridBagConstraints gbc_textFieldImpSost = new GridBagConstraints();
				gbc_textFieldImpSost.anchor = GridBagConstraints.WEST;
				// The row touching the panel edge gets an inset of 10 there, and each row has 5 on
				// its inner side, so the two rows sit 5 + 5 = 10 pixels apart.
				gbc_textFieldImpSost.insets = new Insets(5, 10, 10, 10);
				gbc_textFieldImpSost.gridx = 1;
				gbc_textFieldImpSost.gridy = 1;
				gbc_textFieldImpSost.weightx = 0.0;
				gbc_textFieldImpSost.fill = GridBagConstraints.NONE;
				GridBagConstraints gbc_textFieldImponibileImpSost = new GridBagConstraints();
				gbc_textFieldImponibileImpSost.anchor = GridBagConstraints.WEST;
				gbc_textFieldImponibileImpSost.insets = new Insets(10, 10, 5, 10);
				gbc_textFieldImponibileImpSost.gridx = 1;
				gbc_textFieldImponibileImpSost.gridy = 0;
				gbc_textFieldImponibileImpSost.weightx = 0.0;
				gbc_textFieldImponibileImpSost.fill = GridBagConstraints.NONE;
				GridBagConstraints gbc_labelImpSost = new GridBagConstraints();
				gbc_labelImpSost.anchor = GridBagConstraints.WEST;
				gbc_labelImpSost.gridx = 0;
				gbc_labelImpSost.gridy = 1;
				gbc_labelImpSost.insets = new Insets(5, 10, 10, 10);
				MyLabel labelImpSost = new MyLabel();
				labelImpSost.setText("Imposta sostitutiva dovuta");
				GridBagConstraints gbc_labelImponibileImpSost = new GridBagConstraints();
				gbc_labelImponibileImpSost.anchor = GridBagConstraints.WEST;
				gbc_labelImponibileImpSost.gridx = 0;
				gbc_labelImponibileImpSost.gridy = 0;
				gbc_labelImponibileImpSost.insets = new Insets(10, 10, 5, 10);
				MyLabel labelImponibileImpSost = new MyLabel();
				labelImponibileImpSost.setText("Imponibile imposta sostitutiva");
				panelCenter.add(labelImponibileImpSost, gbc_labelImponibileImpSost);
				panelCenter.add(labelImpSost, gbc_labelImpSost);
				panelCenter.add(getTextFieldImponibileImpSost(), gbc_textFieldImponibileImpSost);
				panelCenter.add(getTextFieldImpSost(), gbc_textFieldImpSost);
			}
		}
		return panelCenter;
	}

	private CurrencyFormattedTextField getTextFieldImponibileImpSost() {
		if (textFieldImponibileImpSost == null) {
			textFieldImponibileImpSost = new CurrencyFormattedTextField();
			// Read-only, like the tax field: both show values computed from stored fiscal
			// positions, never typed in.
			textFieldImponibileImpSost.setEditable(false);
		}
		return textFieldImponibileImpSost;
	}

	private CurrencyFormattedTextField getTextFieldImpSost() {
		if (textFieldImpSost == null) {
			textFieldImpSost = new CurrencyFormattedTextField();
			textFieldImpSost.setEditable(false);
		}
		return textFieldImpSost;
	}

	/**
	 * The parent calls this before updateFields, so an empty position list leaves blanks instead
	 * of the previous worker's totals.
	 */
	protected void clearFields() {
		this.getTextFieldImponibileImpSost().clear();
		this.getTextFieldImpSost().clear();
	}

	protected void updateFields() {
		List<Posizionefiscale> posFiscList = Posizionefiscale.getAll(parentPanel.getPosizioneLavSel());
		if (ListUtils.isNotEmpty(posFiscList)) {
			// Totals start as null, not zero, and every position's amount goes through sumWithNull
			// in one pass, so both totals cover exactly the same positions.
			BigDecimal totImponibileImpostaTs = null;
			BigDecimal totImpostaTs = null;
			for (Posizionefiscale posFisc : posFiscList) {
				totImponibileImpostaTs = MathUtils.sumWithNull(totImponibileImpostaTs,
						posFisc.getImponibileimpsostitutiva());
				// The tax total is built from each position's net substitute tax.
				totImpostaTs = MathUtils.sumWithNull(totImpostaTs, posFisc.getImpostasostitutivanetta());
			}
			this.getTextFieldImponibileImpSost().setBigDecimal(totImponibileImpostaTs);
			this.getTextFieldImpSost().setBigDecimal(totImpostaTs);
		}
	}

}
