/*
 * Shows read-only headcounts of the session's selected company for the current month and year:
 * total, subordinate, parasubordinate, male and female workers. The panel builds its grid once on
 * construction. updateFields first blanks all five fields, then fills them from the company's
 * counting methods. If no company is selected, the fields stay blank. The owning tab panel calls
 * updateFields whenever this tab becomes visible.
 */
package it.galrodor.paghe.gui.datore.dettaglio;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.swing.components.input.MyTextFieldInteger;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.util.date.DateUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Each text field is created lazily by its getter and made non-editable, because the panel only
 * displays counts.
 */
public class PanelForzaLavoro extends MyPanelWithTitle {
	private MyPanelBase panelCenter = null;
	private MyTextFieldInteger textFieldLav = null;
	private MyTextFieldInteger textFieldSub = null;
	private MyTextFieldInteger textFieldParasub = null;
	private MyTextFieldInteger textFieldMaschi = null;
	private MyTextFieldInteger textFieldFemmine = null;

	public PanelForzaLavoro() {
		super();
		setTitle("Forza lavoro");
		addPanel(getPanelCenter());
	}

	/**
	 * Builds a four-column grid in which each label sits in an even column and its value in the
	 * next column. Row 0 holds the total, row 1 holds subordinates then parasubordinates, and row
	 * 2 holds males then females.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			// These constraints place the female value at column 3, row 2. The three sets after it
			// place the female label (2,2), the male value (1,2) and the male label (0,2).
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.NONE;
			gridBagConstraints11.gridy = 2;
			gridBagConstraints11.weightx = 0.0D;
			gridBagConstraints11.insets = new Insets(5, 10, 10, 10);
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridx = 3;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.NONE;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.weightx = 0.0D;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(5, 10, 10, 10);
			gridBagConstraints1.gridx = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 2;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(5, 10, 10, 10);
			gridBagConstraints.gridy = 2;
			GridBagConstraints labelm = new GridBagConstraints();
			labelm.anchor = GridBagConstraints.WEST;
			labelm.gridx = 0;
			labelm.insets = new Insets(5, 10, 10, 10);
			labelm.gridy = 2;
			// The full constructor takes gridx, gridy, width, height, weights, anchor, fill,
			// insets and padding, in that order. Here that is column 2, row 1; the CENTER anchor
			// is replaced by WEST on the next line.
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			// Row 0 uses a top inset of 10 and row 2 a bottom inset of 10, while the inner rows
			// use 5. This gives wider outer margins than the spacing between rows.
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0);
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gridBagConstraints8.ipadx = 0;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gridBagConstraints7.ipadx = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0);
			gridBagConstraints3.ipadx = 0;
			panelCenter.setLayout(new GridBagLayout());
			// This disables the container itself. The fields inside are separately made read-only
			// through setEditable(false).
			panelCenter.setEnabled(false);
			MyLabel labellav = new MyLabel("Lavoratori in attività");
			panelCenter.add(labellav,gridBagConstraints6);
			MyLabel labelsub = new MyLabel("Subordinati in attività");
			panelCenter.add(labelsub, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
			MyLabel labelparasub = new MyLabel("Parasubordinati in attività");
			panelCenter.add(labelparasub, gridBagConstraints2);
			panelCenter.add(getTextFieldLav(), gridBagConstraints3);
			panelCenter.add(getTextFieldSub(), gridBagConstraints7);
			panelCenter.add(getTextFieldParasub(), gridBagConstraints8);
			MyLabel labelm2 = new MyLabel("Lavoratori di sesso maschile");
			panelCenter.add(labelm2,labelm);
			MyLabel labelf = new MyLabel("Lavoratori di sesso femminile");
			panelCenter.add(labelf, gridBagConstraints);
			panelCenter.add(getTextFieldMaschi(), gridBagConstraints1);
			panelCenter.add(getTextFieldFemmine(), gridBagConstraints11);
		}
		return panelCenter;
	}

	/**
	 * Called first by updateFields, so a panel with no selected company shows blanks instead of
	 * the previous company's counts.
	 */
	private void clearFields() {
		getTextFieldSub().clear();
		getTextFieldMaschi().clear();
		getTextFieldLav().clear();
		getTextFieldFemmine().clear();
		getTextFieldParasub().clear();
	}

	/**
	 * The period is always the current calendar month from DateUtils, never a period chosen
	 * elsewhere in the interface.
	 */
	public void updateFields() {
		clearFields();
		final Impresa impresa = Global.session.getImpresaSelezionata();
		if (impresa != null) {
			// Month and year are read once, so all five counts refer to the same period even if
			// the clock crosses a month boundary during the calls.
			final int mese = DateUtils.getMeseCorrente();
			final int anno = DateUtils.getAnnoCorrente();
			getTextFieldLav().setInteger(impresa.getNumLavoratori(mese, anno));
			getTextFieldSub().setInteger(impresa.getNumSubordinati(mese, anno));
			getTextFieldParasub().setInteger(impresa.getNumParasubordinati(mese, anno));
			getTextFieldMaschi().setInteger(impresa.getNumLavoratoriM(mese, anno));
			getTextFieldFemmine().setInteger(impresa.getNumLavoratoriF(mese, anno));
		}
	}

	private MyTextFieldInteger getTextFieldLav() {
		if (textFieldLav == null) {
			textFieldLav = new MyTextFieldInteger();
			textFieldLav.setEditable(false);
		}
		return textFieldLav;
	}

	private MyTextFieldInteger getTextFieldSub() {
		if (textFieldSub == null) {
			textFieldSub = new MyTextFieldInteger();
			textFieldSub.setEditable(false);
		}
		return textFieldSub;
	}

	private MyTextFieldInteger getTextFieldParasub() {
		if (textFieldParasub == null) {
			textFieldParasub = new MyTextFieldInteger();
			textFieldParasub.setEditable(false);
		}
		return textFieldParasub;
	}

	private MyTextFieldInteger getTextFieldMaschi() {
		if (textFieldMaschi == null) {
			textFieldMaschi = new MyTextFieldInteger();
			textFieldMaschi.setEditable(false);
		}
		return textFieldMaschi;
	}

	private MyTextFieldInteger getTextFieldFemmine() {
		if (textFieldFemmine == null) {
			textFieldFemmine = new MyTextFieldInteger();
			textFieldFemmine.setEditable(false);
		}
		return textFieldFemmine;
	}

}
