/*
 * Shows a read-only block of monthly payroll figures for one Posizionesubordinato inside a titled
 * panel. The constructor builds the grid once through lazily created getters. updateFields first
 * clears every field, then fills them from the position, from the Cedolino that Cedolino.get
 * returns for it and from its Contrattocoefficiente. Every field is created non-editable, and
 * enableFields and save have empty bodies, so nothing typed here reaches the position.
 */
package it.galrodor.paghe.gui.subordinato.posizione;

import it.galrodor.paghe.logic.paghe.Cedolino;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

import javax.swing.SwingConstants;

/**
 * Lays out its content as label and value pairs, with labels in grid column 0 and values in column
 * 1, on rows 0 to 6.
 */
public class PanelDatiMens extends MyPanelWithTitle {

	/**
	 * Built only once, on the first call to getPanelCenter, which the constructor makes.
	 */
	private MyPanelBase panelCenter = null;
	/**
	 * Each value field stays null until its getter first runs; from then on the getter returns the
	 * same instance.
	 */
	private DecimalFormattedTextField textFieldGiorniLavOrd = null;
	private DecimalFormattedTextField textFieldOreLavOrd = null;
	private DecimalFormattedTextField textFieldSettUtili = null;
	private DecimalFormattedTextField textFieldOreMens = null;
	private CurrencyFormattedTextField textFieldMinTab = null;
	private CurrencyFormattedTextField textFieldRetrib = null;
	private MyTextField textFieldMatricolaInpsAziendale;
	private MyLabel labelMatricolaInpsAziendale;

	public PanelDatiMens() {
		setTitle("Dati mensilli");
		// The first call to getPanelCenter creates and fills the grid, so all fields exist once
		// the constructor returns.
		addPanel(getPanelCenter());
	}

	/**
	 * Placement comes only from each constraint's gridx and gridy, not from the order of the add
	 * calls. Rows are, top to bottom: minimum wage, global pay, monthly hours, paid days, paid
	 * hours, useful weeks and the company number. Row 0 has a top inset of 10 and row 5 a bottom
	 * inset of 10; the other cells use 5 vertically and 10 horizontally.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			panelCenter.setLayout(gbl_panelCenter);
			GridBagConstraints gbc_textFieldRetrib = new GridBagConstraints();
			// NONE fill with zero weight keeps each field at its preferred width, pinned to the
			// left edge of its cell.
			gbc_textFieldRetrib.fill = GridBagConstraints.NONE;
			gbc_textFieldRetrib.gridy = 1;
			gbc_textFieldRetrib.weightx = 0.0;
			gbc_textFieldRetrib.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldRetrib.anchor = GridBagConstraints.WEST;
			gbc_textFieldRetrib.gridx = 1;
			GridBagConstraints gbc_textFieldMinTab = new GridBagConstraints();
			gbc_textFieldMinTab.fill = GridBagConstraints.NONE;
			gbc_textFieldMinTab.gridy = 0;
			gbc_textFieldMinTab.weightx = 0.0;
			gbc_textFieldMinTab.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldMinTab.anchor = GridBagConstraints.WEST;
			gbc_textFieldMinTab.gridx = 1;
			GridBagConstraints gbc_labelRetrib = new GridBagConstraints();
			gbc_labelRetrib.gridx = 0;
			gbc_labelRetrib.insets = new Insets(5, 10, 5, 10);
			gbc_labelRetrib.anchor = GridBagConstraints.WEST;
			gbc_labelRetrib.gridy = 1;
			GridBagConstraints gbc_labelMinTab = new GridBagConstraints();
			gbc_labelMinTab.gridx = 0;
			gbc_labelMinTab.anchor = GridBagConstraints.WEST;
			gbc_labelMinTab.insets = new Insets(10, 10, 5, 10);
			gbc_labelMinTab.gridy = 0;

			GridBagConstraints gbc_textFieldOreMens = new GridBagConstraints();
			gbc_textFieldOreMens.fill = GridBagConstraints.NONE;
			gbc_textFieldOreMens.gridy = 2;
			gbc_textFieldOreMens.weightx = 0.0;
			gbc_textFieldOreMens.anchor = GridBagConstraints.WEST;
			gbc_textFieldOreMens.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldOreMens.gridx = 1;
			GridBagConstraints gbc_labelOreMens = new GridBagConstraints();
			gbc_labelOreMens.gridx = 0;
			gbc_labelOreMens.insets = new Insets(5, 10, 5, 10);
			gbc_labelOreMens.anchor = GridBagConstraints.WEST;
			gbc_labelOreMens.gridy = 2;

			GridBagConstraints gbc_textFieldSettUtili = new GridBagConstraints();
			gbc_textFieldSettUtili.fill = GridBagConstraints.NONE;
			gbc_textFieldSettUtili.gridy = 5;
			gbc_textFieldSettUtili.weightx = 0.0;
			gbc_textFieldSettUtili.anchor = GridBagConstraints.WEST;
			gbc_textFieldSettUtili.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldSettUtili.gridx = 1;
			GridBagConstraints gbc_labelSettUtili = new GridBagConstraints();
			gbc_labelSettUtili.gridx = 0;
			gbc_labelSettUtili.anchor = GridBagConstraints.WEST;
			gbc_labelSettUtili.insets = new Insets(5, 10, 10, 10);
			gbc_labelSettUtili.gridy = 5;
			GridBagConstraints gbc_labelOreLavOrd = new GridBagConstraints();
			gbc_labelOreLavOrd.gridx = 0;
			gbc_labelOreLavOrd.insets = new Insets(5, 10, 5, 10);
			gbc_labelOreLavOrd.anchor = GridBagConstraints.WEST;
			gbc_labelOreLavOrd.gridy = 4;
			GridBagConstraints gbc_textFieldOreLavOrd = new GridBagConstraints();
			gbc_textFieldOreLavOrd.fill = GridBagConstraints.NONE;
			gbc_textFieldOreLavOrd.gridy = 4;
			gbc_textFieldOreLavOrd.weightx = 0.0;
			gbc_textFieldOreLavOrd.anchor = GridBagConstraints.WEST;
			gbc_textFieldOreLavOrd.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldOreLavOrd.gridx = 1;
			GridBagConstraints gbc_labelGiorniLavOrd = new GridBagConstraints();
			gbc_labelGiorniLavOrd.gridx = 0;
			gbc_labelGiorniLavOrd.anchor = GridBagConstraints.WEST;
			gbc_labelGiorniLavOrd.insets = new Insets(5, 10, 5, 10);
			gbc_labelGiorniLavOrd.gridy = 3;
			GridBagConstraints gbc_textFieldGiorniLavOrd = new GridBagConstraints();
			gbc_textFieldGiorniLavOrd.fill = GridBagConstraints.NONE;
			gbc_textFieldGiorniLavOrd.gridy = 3;
			gbc_textFieldGiorniLavOrd.weightx = 0.0;
			gbc_textFieldGiorniLavOrd.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldGiorniLavOrd.anchor = GridBagConstraints.WEST;
			gbc_textFieldGiorniLavOrd.gridx = 1;
			// The add order here differs from the row order, which is fine because each component
			// carries its own constraints.
			panelCenter.add(getTextFieldGiorniLavOrd(), gbc_textFieldGiorniLavOrd);
			MyLabel labelGiorniLavOrd = new MyLabel("Giorni di lavoro ordinario retribuiti");

			panelCenter.add(labelGiorniLavOrd, gbc_labelGiorniLavOrd);
			panelCenter.add(getTextFieldOreLavOrd(), gbc_textFieldOreLavOrd);
			MyLabel labelOreLavOrd = new MyLabel("Ore di lavoro ordinario retribuite");

			panelCenter.add(labelOreLavOrd, gbc_labelOreLavOrd);
			MyLabel labelSettUtili = new MyLabel("Settimane utili ai fini Inps");

			panelCenter.add(labelSettUtili, gbc_labelSettUtili);
			panelCenter.add(getTextFieldSettUtili(), gbc_textFieldSettUtili);
			MyLabel labelOreMens = new MyLabel("Ore mensili contrattuali");

			panelCenter.add(labelOreMens, gbc_labelOreMens);
			panelCenter.add(getTextFieldOreMens(), gbc_textFieldOreMens);

			MyLabel labelMinTab = new MyLabel("Minimo tabellare");

			panelCenter.add(labelMinTab, gbc_labelMinTab);

			MyLabel labelRetrib = new MyLabel("Retribuzione globale di fatto");

			panelCenter.add(labelRetrib, gbc_labelRetrib);
			panelCenter.add(getTextFieldMinTab(), gbc_textFieldMinTab);
			panelCenter.add(getTextFieldRetrib(), gbc_textFieldRetrib);
			GridBagConstraints gbc_labelMatricolaInpsAziendale = new GridBagConstraints();
			gbc_labelMatricolaInpsAziendale.gridx = 0;
			gbc_labelMatricolaInpsAziendale.anchor = GridBagConstraints.WEST;
			gbc_labelMatricolaInpsAziendale.insets = new Insets(5, 10, 5, 10);
			gbc_labelMatricolaInpsAziendale.gridy = 6;
			// Unlike the other labels, this one is held in a field and created through its own
			// lazy getter.
			panelCenter.add(getLabelMatricolaInpsAziendale(), gbc_labelMatricolaInpsAziendale);
			GridBagConstraints gbc_textFieldMatricolaInpsAziendale = new GridBagConstraints();
			gbc_textFieldMatricolaInpsAziendale.fill = GridBagConstraints.NONE;
			gbc_textFieldMatricolaInpsAziendale.gridy = 6;
			gbc_textFieldMatricolaInpsAziendale.weightx = 0.0;
			gbc_textFieldMatricolaInpsAziendale.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldMatricolaInpsAziendale.anchor = GridBagConstraints.WEST;
			gbc_textFieldMatricolaInpsAziendale.gridx = 1;
			panelCenter.add(getTextFieldMatricolaInpsAziendale(), gbc_textFieldMatricolaInpsAziendale);
		}
		return panelCenter;
	}

	/**
	 * All numeric getters follow the same pattern: create once, mark non-editable, then return the
	 * cached field.
	 */
	private DecimalFormattedTextField getTextFieldGiorniLavOrd() {
		if (textFieldGiorniLavOrd == null) {
			textFieldGiorniLavOrd = new DecimalFormattedTextField();
			textFieldGiorniLavOrd.setEditable(false);
		}
		return textFieldGiorniLavOrd;
	}

	private DecimalFormattedTextField getTextFieldOreLavOrd() {
		if (textFieldOreLavOrd == null) {
			textFieldOreLavOrd = new DecimalFormattedTextField();
			textFieldOreLavOrd.setEditable(false);
		}
		return textFieldOreLavOrd;
	}

	private DecimalFormattedTextField getTextFieldSettUtili() {
		if (textFieldSettUtili == null) {
			textFieldSettUtili = new DecimalFormattedTextField();
			textFieldSettUtili.setEditable(false);
		}
		return textFieldSettUtili;
	}

	private DecimalFormattedTextField getTextFieldOreMens() {
		if (textFieldOreMens == null) {
			textFieldOreMens = new DecimalFormattedTextField();
			textFieldOreMens.setEditable(false);
		}
		return textFieldOreMens;
	}

	/**
	 * Currency-formatted fields hold the two monetary values, while decimal-formatted ones hold
	 * hours, days and weeks.
	 */
	private CurrencyFormattedTextField getTextFieldMinTab() {
		if (textFieldMinTab == null) {
			textFieldMinTab = new CurrencyFormattedTextField();
			textFieldMinTab.setEditable(false);
		}
		return textFieldMinTab;
	}

	private CurrencyFormattedTextField getTextFieldRetrib() {
		if (textFieldRetrib == null) {
			textFieldRetrib = new CurrencyFormattedTextField();
			textFieldRetrib.setEditable(false);
		}
		return textFieldRetrib;
	}

	/**
	 * Empty here, so the call in updateFields has no effect unless a subclass overrides this
	 * protected method.
	 */
	protected void enableFields(boolean enabled) {
	}

	/**
	 * The formatted fields are reset through clear(). The plain text field for the company number
	 * has no such call and is emptied by setting null text.
	 */
	protected void clearFields() {
		getTextFieldMinTab().clear();
		getTextFieldRetrib().clear();
		getTextFieldOreMens().clear();
		getTextFieldOreLavOrd().clear();
		getTextFieldGiorniLavOrd().clear();
		getTextFieldSettUtili().clear();
		getTextFieldMatricolaInpsAziendale().setText(null);
	}

	/**
	 * Clearing first ensures that values from a previously shown position do not remain when the
	 * new one lacks a Cedolino or a coefficient. A null posSub leaves every field blank after the
	 * clear.
	 */
	protected void updateFields(Posizionesubordinato posSub) {
		clearFields();
		enableFields(posSub != null);
		if (posSub != null) {
			// Looks up the Cedolino for this position with the argument 1; a null result skips all
			// four Cedolino-based values.
			Cedolino c = Cedolino.get(posSub, 1);
			// These stay null when no Cedolino is found and are still passed to the hours and days
			// fields below, which were just cleared.
			BigDecimal hhRetribTot = null;
			BigDecimal ggRetribTot = null;
			if (c != null) {
				hhRetribTot = c.getOreretribuite();
				ggRetribTot = c.getGiorniretribuiti();
				getTextFieldMinTab().setBigDecimal(c.getMintabellare());
				getTextFieldRetrib().setBigDecimal(c.getRetribglobaledifatto());
			}
			// Monthly contractual hours come from the linked coefficient's orario; without a
			// coefficient that field stays cleared.
			Contrattocoefficiente coeff = posSub.getToContrattocoefficiente();
			if (coeff != null) {
				getTextFieldOreMens().setBigDecimal(coeff.getOrario());
			}
			// Written outside the Cedolino check, so these fields are set even when hhRetribTot
			// and ggRetribTot are null.
			getTextFieldOreLavOrd().setBigDecimal(hhRetribTot);
			getTextFieldGiorniLavOrd().setBigDecimal(ggRetribTot);
			// Useful weeks and the company number come straight from the position, so they show
			// even when there is no Cedolino.
			getTextFieldSettUtili().setBigDecimal(posSub.getTotSettimaneUtili());
			getTextFieldMatricolaInpsAziendale().setText(posSub.getMatricolaAziendale());
		}
	}

	/**
	 * Empty body: calling it changes nothing on posSub.
	 */
	public void save(Posizionesubordinato posSub) {
	}

	private MyTextField getTextFieldMatricolaInpsAziendale() {
		if (textFieldMatricolaInpsAziendale == null) {
			textFieldMatricolaInpsAziendale = new MyTextField();
			// Right alignment places the company number at the right edge of its box.
			textFieldMatricolaInpsAziendale.setHorizontalAlignment(SwingConstants.RIGHT);
			textFieldMatricolaInpsAziendale.setEditable(false);
		}
		return textFieldMatricolaInpsAziendale;
	}

	private MyLabel getLabelMatricolaInpsAziendale() {
		if (labelMatricolaInpsAziendale == null) {
			// The text passed to the constructor is replaced at once by setText, so the label
			// shows "Matricola inps aziendale".
			labelMatricolaInpsAziendale = new MyLabel("Settimane utili ai fini Inps");
			labelMatricolaInpsAziendale.setText("Matricola inps aziendale");
		}
		return labelMatricolaInpsAziendale;
	}
}
