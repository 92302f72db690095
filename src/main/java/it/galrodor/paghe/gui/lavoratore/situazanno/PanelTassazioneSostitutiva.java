/*
 * Shows a read-only summary of substitute taxation for one year: a year heading above two bordered
 * groups, 'Maggiorazioni' and 'Aumenti contrattuali', each with a taxable-base amount and a tax
 * amount in disabled currency fields. The constructor builds the layout eagerly through the lazy
 * getters. setAnno stores the year and calls updateFields, which clears the four fields, rewrites
 * the heading and fills in the amounts. save does nothing, so the panel only displays values.
 */
package it.galrodor.paghe.gui.lavoratore.situazanno;

import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.types.Money;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelTassazioneSostitutiva extends MyPanelWithSave {

	/**
	 * Used as this panel's own title; the tab in PanelSituazAnno passes its own string rather than
	 * this constant.
	 */
	public static final String TITLE = "Tassazione sostitutiva";

	/**
	 * Year shown in the heading and read by updateFields; it is 0 until setAnno is first called.
	 */
	private int anno = 0;
	private MyLabel labelAnno = null;
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelMaggiorazioni = null;
	private MyPanelBase panelAumentiContrattuali = null;
	private CurrencyFormattedTextField currencyFormattedTextFieldImponibileMaggioriazioni = null;
	private CurrencyFormattedTextField currencyFormattedTextFieldImponibileAumentiContrattuali = null;
	private CurrencyFormattedTextField currencyFormattedTextFieldImpostaMaggiorazioni = null;
	private CurrencyFormattedTextField currencyFormattedTextFieldImpostaAumentiContrattuali = null;

	/**
	 * Building the center panel here creates every group and field at once; the amounts stay unset
	 * until setAnno or updateFields runs.
	 */
	public PanelTassazioneSostitutiva() {
		super();
		this.setTitle(TITLE);
		this.addPanel(this.getPanelCenter());
	}

	/**
	 * Lays out one column: the year label in row 0, the Maggiorazioni group in row 1 and the
	 * Aumenti contrattuali group in row 2, each anchored west with 5-pixel vertical gaps.
	 */
	private MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			GridBagConstraints gbc_spacerTop = new GridBagConstraints();
			gbc_spacerTop.fill = GridBagConstraints.NONE;
			gbc_spacerTop.gridy = 0;
			gbc_spacerTop.weightx = 0;
			gbc_spacerTop.insets = new Insets(5, 0, 5, 5);
			gbc_spacerTop.anchor = GridBagConstraints.WEST;
			gbc_spacerTop.gridx = 1;

			GridBagConstraints gbc_panelMaggiorazioni = new GridBagConstraints();
			gbc_panelMaggiorazioni.gridx = 0;
			gbc_panelMaggiorazioni.anchor = GridBagConstraints.WEST;
			gbc_panelMaggiorazioni.insets = new Insets(5, 0, 5, 0);
			gbc_panelMaggiorazioni.gridy = 1;

			GridBagConstraints gbc_panelAumentiContrattuali = new GridBagConstraints();
			gbc_panelAumentiContrattuali.gridx = 0;
			gbc_panelAumentiContrattuali.insets = new Insets(5, 0, 5, 0);
			gbc_panelAumentiContrattuali.anchor = GridBagConstraints.WEST;
			gbc_panelAumentiContrattuali.gridy = 2;

			GridBagConstraints gbc_spacerLeft = new GridBagConstraints();
			gbc_spacerLeft.gridx = 0;
			gbc_spacerLeft.anchor = GridBagConstraints.WEST;
			gbc_spacerLeft.insets = new Insets(5, 0, 5, 10);
			gbc_spacerLeft.gridy = 0;

			GridBagConstraints gbc_labelAnno = new GridBagConstraints();
			gbc_labelAnno.anchor = GridBagConstraints.WEST;
			gbc_labelAnno.insets = new Insets(0, 0, 5, 5);
			gbc_labelAnno.gridx = 0;
			gbc_labelAnno.gridy = 0;

			this.panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			// A single column with zero weight gets no spare width, and GridBagLayout centers a
			// grid whose weights are all zero, so the groups keep their preferred width inside the
			// panel.
			gbl_panelCenter.columnWeights = new double[] { 0.0 };
			this.panelCenter.setLayout(gbl_panelCenter);

			// The order of the add calls does not decide placement; gridy does, so Maggiorazioni
			// appears above Aumenti contrattuali even though it is added last.
			this.panelCenter.add(this.getLabelAnno(), gbc_labelAnno);
			this.panelCenter.add(this.getPanelAumentiContrattuali(), gbc_panelAumentiContrattuali);
			this.panelCenter.add(this.getPanelMaggiorazioni(), gbc_panelMaggiorazioni);

		}
		return this.panelCenter;
	}

	/**
	 * Resets the four amount fields; updateFields calls this first so that a value not set again
	 * does not linger from the previous year.
	 */
	public void clearFields() {
		this.getCurrencyFormattedTextFieldImponibileMaggioriazioni().clear();
		this.getCurrencyFormattedTextFieldImpostaMaggiorazioni().clear();
		this.getCurrencyFormattedTextFieldImponibileAumentiContrattuali().clear();
		this.getCurrencyFormattedTextFieldImpostaAumentiContrattuali().clear();
	}

	/**
	 * The year must be stored before updateFields runs, because updateFields reads this.anno for
	 * the heading; for example, setAnno(2021) ends with the label reading 'Anno 2021'.
	 */
	public void setAnno(int annoSel) {
		this.anno = annoSel;
		this.updateFields();
	}

	public void updateFields() {
		this.clearFields();
		this.getLabelAnno().setText("Anno " + this.anno);

		Money imponibileMaggioriazioni = null;
		Money impostaMaggiorazioni = null;
		Money imponibileAumentiContrattuali = null;
		Money impostaAumentiContrattuali = null;

		// All four amounts come from Money.euro() alone and do not depend on anno, so changing the
		// year only changes the heading text.
		imponibileMaggioriazioni = Money.euro();
		impostaMaggiorazioni = Money.euro();
		imponibileAumentiContrattuali = Money.euro();
		impostaAumentiContrattuali = Money.euro();

		// A null amount leaves its field in the cleared state set by clearFields at the top of the
		// method.
		if (imponibileMaggioriazioni != null) {
			this.getCurrencyFormattedTextFieldImponibileMaggioriazioni().setMoney(imponibileMaggioriazioni);
		}

		if (impostaMaggiorazioni != null) {
			this.getCurrencyFormattedTextFieldImpostaMaggiorazioni().setMoney(impostaMaggiorazioni);
		}

		if (imponibileAumentiContrattuali != null) {
			this.getCurrencyFormattedTextFieldImponibileAumentiContrattuali().setMoney(imponibileAumentiContrattuali);
		}

		if (impostaAumentiContrattuali != null) {
			this.getCurrencyFormattedTextFieldImpostaAumentiContrattuali().setMoney(impostaAumentiContrattuali);
		}
	}

	public void save() {
		// Nessun dato da salvare: i campi sono in sola lettura.
	}

	/**
	 * Builds a bordered one-row grid of four cells: the 'Imponibile' label in column 0 and its
	 * field in column 1, the 'Imposta' label in column 2 and its field in column 3, all anchored
	 * west with 10-pixel margins and no stretching.
	 */
	private MyPanelBase getPanelAumentiContrattuali() {
		if (this.panelAumentiContrattuali == null) {
			GridBagConstraints gbc_currencyFormattedTextFieldImpostaAumentiContrattuali = new GridBagConstraints();
			gbc_currencyFormattedTextFieldImpostaAumentiContrattuali.anchor = GridBagConstraints.WEST;
			gbc_currencyFormattedTextFieldImpostaAumentiContrattuali.fill = GridBagConstraints.NONE;
			gbc_currencyFormattedTextFieldImpostaAumentiContrattuali.gridy = 0;
			gbc_currencyFormattedTextFieldImpostaAumentiContrattuali.weightx = 0;
			gbc_currencyFormattedTextFieldImpostaAumentiContrattuali.insets = new Insets(10, 10, 10, 10);
			gbc_currencyFormattedTextFieldImpostaAumentiContrattuali.gridx = 3;

			GridBagConstraints gbc_currencyFormattedTextFieldImponibileAumentiContrattuali = new GridBagConstraints();
			gbc_currencyFormattedTextFieldImponibileAumentiContrattuali.anchor = GridBagConstraints.WEST;
			gbc_currencyFormattedTextFieldImponibileAumentiContrattuali.fill = GridBagConstraints.NONE;
			gbc_currencyFormattedTextFieldImponibileAumentiContrattuali.gridy = 0;
			gbc_currencyFormattedTextFieldImponibileAumentiContrattuali.weightx = 0;
			gbc_currencyFormattedTextFieldImponibileAumentiContrattuali.insets = new Insets(10, 10, 10, 10);
			gbc_currencyFormattedTextFieldImponibileAumentiContrattuali.gridx = 1;

			GridBagConstraints gbc_labelImponibileAumentiContrattuali = new GridBagConstraints();
			gbc_labelImponibileAumentiContrattuali.anchor = GridBagConstraints.WEST;
			gbc_labelImponibileAumentiContrattuali.gridx = 0;
			gbc_labelImponibileAumentiContrattuali.gridy = 0;
			gbc_labelImponibileAumentiContrattuali.insets = new Insets(10, 10, 10, 10);

			GridBagConstraints gbc_labelImpostaAumentiContrattuali = new GridBagConstraints();
			gbc_labelImpostaAumentiContrattuali.anchor = GridBagConstraints.WEST;
			gbc_labelImpostaAumentiContrattuali.gridx = 2;
			gbc_labelImpostaAumentiContrattuali.gridy = 0;
			gbc_labelImpostaAumentiContrattuali.insets = new Insets(10, 10, 10, 10);

			this.panelAumentiContrattuali = new MyPanelBase();

			GridBagLayout gbl_panelAumentiContrattuali = new GridBagLayout();
			this.panelAumentiContrattuali.setLayout(gbl_panelAumentiContrattuali);
			this.panelAumentiContrattuali.setBorderTitle("Aumenti contrattuali");

			// The constructor text is replaced at once by setText, so the labels display
			// 'Imponibile' and 'Imposta'.
			MyLabel labelImponibileAumentiContrattuali = new MyLabel("Provincia di domicilio");
			labelImponibileAumentiContrattuali.setText("Imponibile");

			MyLabel labelImpostaAumentiContrattuali = new MyLabel("Comune di domicilio");
			labelImpostaAumentiContrattuali.setText("Imposta");

			// The order of the add calls does not matter here either: each component's gridx alone
			// fixes its column.
			this.panelAumentiContrattuali.add(labelImpostaAumentiContrattuali, gbc_labelImpostaAumentiContrattuali);
			this.panelAumentiContrattuali.add(labelImponibileAumentiContrattuali, gbc_labelImponibileAumentiContrattuali);
			this.panelAumentiContrattuali.add(this.getCurrencyFormattedTextFieldImponibileAumentiContrattuali(), gbc_currencyFormattedTextFieldImponibileAumentiContrattuali);
			this.panelAumentiContrattuali.add(this.getCurrencyFormattedTextFieldImpostaAumentiContrattuali(), gbc_currencyFormattedTextFieldImpostaAumentiContrattuali);
		}
		return this.panelAumentiContrattuali;
	}

	/**
	 * Mirrors the four-cell row of the Aumenti contrattuali group; only the border title and the
	 * two fields it holds differ.
	 */
	private MyPanelBase getPanelMaggiorazioni() {
		if (this.panelMaggiorazioni == null) {
			GridBagConstraints gbc_currencyFormattedTextFieldImpostaMaggiorazioni = new GridBagConstraints();
			gbc_currencyFormattedTextFieldImpostaMaggiorazioni.gridy = 0;
			gbc_currencyFormattedTextFieldImpostaMaggiorazioni.weightx = 0;
			gbc_currencyFormattedTextFieldImpostaMaggiorazioni.anchor = GridBagConstraints.WEST;
			gbc_currencyFormattedTextFieldImpostaMaggiorazioni.insets = new Insets(10, 10, 10, 10);
			gbc_currencyFormattedTextFieldImpostaMaggiorazioni.gridx = 3;

			GridBagConstraints gbc_currencyFormattedTextFieldImponibileMaggioriazioni = new GridBagConstraints();
			gbc_currencyFormattedTextFieldImponibileMaggioriazioni.fill = GridBagConstraints.NONE;
			gbc_currencyFormattedTextFieldImponibileMaggioriazioni.gridy = 0;
			gbc_currencyFormattedTextFieldImponibileMaggioriazioni.weightx = 0;
			gbc_currencyFormattedTextFieldImponibileMaggioriazioni.anchor = GridBagConstraints.WEST;
			gbc_currencyFormattedTextFieldImponibileMaggioriazioni.insets = new Insets(10, 10, 10, 10);
			gbc_currencyFormattedTextFieldImponibileMaggioriazioni.gridx = 1;

			GridBagConstraints gbc_labelImponibileMaggiorazioni = new GridBagConstraints();
			gbc_labelImponibileMaggiorazioni.gridx = 0;
			gbc_labelImponibileMaggiorazioni.anchor = GridBagConstraints.WEST;
			gbc_labelImponibileMaggiorazioni.insets = new Insets(10, 10, 10, 10);
			gbc_labelImponibileMaggiorazioni.gridy = 0;

			MyLabel labelImponibileMaggiorazioni = new MyLabel();
			labelImponibileMaggiorazioni.setText("Imponibile");

			GridBagConstraints gbc_labelImpostaMaggiorazioni = new GridBagConstraints();
			gbc_labelImpostaMaggiorazioni.gridx = 2;
			gbc_labelImpostaMaggiorazioni.anchor = GridBagConstraints.WEST;
			gbc_labelImpostaMaggiorazioni.insets = new Insets(10, 10, 10, 10);
			gbc_labelImpostaMaggiorazioni.gridy = 0;

			MyLabel labelImpostaMaggiorazioni = new MyLabel();
			labelImpostaMaggiorazioni.setText("Imposta");

			this.panelMaggiorazioni = new MyPanelBase();
			GridBagLayout gbl_panelMaggiorazioni = new GridBagLayout();
			// Four columns, all with zero weight, so no column takes extra width when the group is
			// wider than its contents.
			gbl_panelMaggiorazioni.columnWeights = new double[] { 0, 0, 0, 0 };
			this.panelMaggiorazioni.setLayout(gbl_panelMaggiorazioni);
			this.panelMaggiorazioni.setBorderTitle("Maggiorazioni");

			// As in the other group, placement comes from gridx, not from the order of these
			// calls.
			this.panelMaggiorazioni.add(labelImpostaMaggiorazioni, gbc_labelImpostaMaggiorazioni);
			this.panelMaggiorazioni.add(labelImponibileMaggiorazioni, gbc_labelImponibileMaggiorazioni);
			this.panelMaggiorazioni.add(this.getCurrencyFormattedTextFieldImponibileMaggioriazioni(), gbc_currencyFormattedTextFieldImponibileMaggioriazioni);
			this.panelMaggiorazioni.add(this.getCurrencyFormattedTextFieldImpostaMaggiorazioni(), gbc_currencyFormattedTextFieldImpostaMaggiorazioni);
		}
		return this.panelMaggiorazioni;
	}

	/**
	 * Each amount field is created disabled, so the user can read it but not type into it;
	 * updateFields fills it through setMoney.
	 */
	private CurrencyFormattedTextField getCurrencyFormattedTextFieldImponibileMaggioriazioni() {
		if (this.currencyFormattedTextFieldImponibileMaggioriazioni == null) {
			this.currencyFormattedTextFieldImponibileMaggioriazioni = new CurrencyFormattedTextField();
			this.currencyFormattedTextFieldImponibileMaggioriazioni.setEnabled(false);
		}
		return this.currencyFormattedTextFieldImponibileMaggioriazioni;
	}

	private CurrencyFormattedTextField getCurrencyFormattedTextFieldImpostaMaggiorazioni() {
		if (this.currencyFormattedTextFieldImpostaMaggiorazioni == null) {
			this.currencyFormattedTextFieldImpostaMaggiorazioni = new CurrencyFormattedTextField();
			this.currencyFormattedTextFieldImpostaMaggiorazioni.setEnabled(false);
		}
		return this.currencyFormattedTextFieldImpostaMaggiorazioni;
	}

	private CurrencyFormattedTextField getCurrencyFormattedTextFieldImponibileAumentiContrattuali() {
		if (this.currencyFormattedTextFieldImponibileAumentiContrattuali == null) {
			this.currencyFormattedTextFieldImponibileAumentiContrattuali = new CurrencyFormattedTextField();
			this.currencyFormattedTextFieldImponibileAumentiContrattuali.setEnabled(false);
		}
		return this.currencyFormattedTextFieldImponibileAumentiContrattuali;
	}

	private CurrencyFormattedTextField getCurrencyFormattedTextFieldImpostaAumentiContrattuali() {
		if (this.currencyFormattedTextFieldImpostaAumentiContrattuali == null) {
			this.currencyFormattedTextFieldImpostaAumentiContrattuali = new CurrencyFormattedTextField();
			this.currencyFormattedTextFieldImpostaAumentiContrattuali.setEnabled(false);
		}
		return this.currencyFormattedTextFieldImpostaAumentiContrattuali;
	}

	/**
	 *
	 * @return the year label
	 */
	private MyLabel getLabelAnno() {
		if (this.labelAnno == null) {
			// Shows plain 'Anno' until updateFields replaces the text with 'Anno ' followed by the
			// year; while anno is still 0 the heading would read 'Anno 0'.
			this.labelAnno = new MyLabel("Anno");
			this.labelAnno.setFontTitle();
		}
		return this.labelAnno;
	}

}
