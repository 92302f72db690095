/*
 * Shows the monthly ordinary taxation summary for the worker position selected in the parent panel
 * and lets the user edit and store a note. On refresh, updateFields sums taxable income, net
 * taxable income, gross tax and net tax across every fiscal position of the selection. Deductions,
 * detractions and the note, however, come only from the position with index 1. Every amount field
 * is read-only; the note pane is the one editable component, and save copies its text onto the
 * index-1 position so the parent can commit it. The layout and fields are created lazily once and
 * reused.
 */
package it.galrodor.paghe.gui.lavoratore.tassaz;

import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.List;

public class PanelTassazOrdinariaMese extends MyPanelWithTitle {

	/**
	 * Source of the selected worker position; read on every refresh and save, never cached here.
	 */
	private PanelTassazioneLav parentPanel = null;

	private MyPanelBase panelCenter = null;

	/**
	 * Only component whose content the user enters; save writes its text back to the model.
	 */
	private MyTextPaneWithScroll textFieldNote = null;

	/**
	 * Filled differently: reddito complessivo is a sum over all fiscal positions, while the
	 * deduction and detraction fields are copied from the index-1 position alone.
	 */
	private CurrencyFormattedTextField textFieldRedditoCompl = null;
	private CurrencyFormattedTextField textFieldDeduzTot = null;
	private CurrencyFormattedTextField textFieldDetrazTot = null;

	/**
	 * All three hold sums over every fiscal position of the selection.
	 */
	private CurrencyFormattedTextField textFieldImpFiscNetto = null;
	private CurrencyFormattedTextField textFieldImpLorda = null;
	private CurrencyFormattedTextField textFieldImpNetta = null;

	public PanelTassazOrdinariaMese(PanelTassazioneLav parentPanel) {
		super();
		this.parentPanel = parentPanel;
		this.setTitle("Tassazione ordinaria mese");
		this.addPanel(getPanelCenter());
	}

	/**
	 * Lays out seven rows, labels in column 0 and values in column 1: income 0, deductions 1, net
	 * taxable 2, gross tax 3, detractions 4, net tax 5, note 6. Placement depends only on each
	 * constraint's gridx and gridy, so the scattered order of the add calls does not change the
	 * layout; inserting a row means shifting the gridy of every label and field below it.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());

			{
				GridBagConstraints gbc_textFieldImpNetta = new GridBagConstraints();
				gbc_textFieldImpNetta.fill = GridBagConstraints.NONE;
				gbc_textFieldImpNetta.gridy = 5;
				gbc_textFieldImpNetta.weightx = 0.0;
				gbc_textFieldImpNetta.anchor = GridBagConstraints.WEST;
				gbc_textFieldImpNetta.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldImpNetta.gridx = 1;
				GridBagConstraints gbc_textFieldImpLorda = new GridBagConstraints();
				gbc_textFieldImpLorda.fill = GridBagConstraints.NONE;
				gbc_textFieldImpLorda.gridy = 3;
				gbc_textFieldImpLorda.weightx = 0.0;
				gbc_textFieldImpLorda.anchor = GridBagConstraints.WEST;
				gbc_textFieldImpLorda.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldImpLorda.gridx = 1;
				GridBagConstraints gbc_textFieldImpFiscNetto = new GridBagConstraints();
				gbc_textFieldImpFiscNetto.fill = GridBagConstraints.NONE;
				gbc_textFieldImpFiscNetto.gridy = 2;
				gbc_textFieldImpFiscNetto.weightx = 0.0;
				gbc_textFieldImpFiscNetto.anchor = GridBagConstraints.WEST;
				gbc_textFieldImpFiscNetto.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldImpFiscNetto.gridx = 1;
				GridBagConstraints gbc_textFieldDetrazTot = new GridBagConstraints();
				gbc_textFieldDetrazTot.fill = GridBagConstraints.NONE;
				gbc_textFieldDetrazTot.gridy = 4;
				gbc_textFieldDetrazTot.weightx = 0.0;
				gbc_textFieldDetrazTot.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldDetrazTot.anchor = GridBagConstraints.WEST;
				gbc_textFieldDetrazTot.gridx = 1;
				GridBagConstraints gbc_textFieldDeduzTot = new GridBagConstraints();
				gbc_textFieldDeduzTot.fill = GridBagConstraints.NONE;
				gbc_textFieldDeduzTot.gridy = 1;
				gbc_textFieldDeduzTot.weightx = 0.0;
				gbc_textFieldDeduzTot.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldDeduzTot.anchor = GridBagConstraints.WEST;
				gbc_textFieldDeduzTot.gridx = 1;
				GridBagConstraints gbc_textFieldRedditoCompl = new GridBagConstraints();
				gbc_textFieldRedditoCompl.fill = GridBagConstraints.NONE;
				gbc_textFieldRedditoCompl.gridy = 0;
				gbc_textFieldRedditoCompl.weightx = 0.0;
				gbc_textFieldRedditoCompl.anchor = GridBagConstraints.WEST;
				// Top row uses an outer inset of 10 at the panel edge, inner rows use 5 above and
				// below, giving 5 + 5 = 10 pixels between neighbouring rows.
				gbc_textFieldRedditoCompl.insets = new Insets(10, 10, 5, 10);
				gbc_textFieldRedditoCompl.gridx = 1;
				GridBagConstraints gbc_labelRedditoCompl = new GridBagConstraints();
				gbc_labelRedditoCompl.gridx = 0;
				gbc_labelRedditoCompl.anchor = GridBagConstraints.WEST;
				gbc_labelRedditoCompl.insets = new Insets(10, 10, 5, 10);
				gbc_labelRedditoCompl.gridy = 0;
				MyLabel labelRedditoCompl = new MyLabel("Reddito complessivo");
				GridBagConstraints gbc_labelDeduzTot = new GridBagConstraints();
				gbc_labelDeduzTot.gridx = 0;
				gbc_labelDeduzTot.anchor = GridBagConstraints.WEST;
				gbc_labelDeduzTot.insets = new Insets(5, 10, 5, 10);
				gbc_labelDeduzTot.gridy = 1;
				MyLabel labelDeduzTot = new MyLabel("Deduzioni totali");
				GridBagConstraints gbc_textFieldNote = new GridBagConstraints();
				gbc_textFieldNote.anchor = GridBagConstraints.WEST;
				// Last row gets a bottom inset of 10 to match the top edge.
				gbc_textFieldNote.insets = new Insets(5, 10, 10, 10);
				gbc_textFieldNote.gridx = 1;
				gbc_textFieldNote.gridy = 6;
				gbc_textFieldNote.weightx = 0.0;
				gbc_textFieldNote.weighty = 0.0;
				// Fill NONE with zero weights keeps the note pane at its preferred size instead of
				// stretching it into spare space.
				gbc_textFieldNote.fill = GridBagConstraints.NONE;
				GridBagConstraints gbc_labelNote = new GridBagConstraints();
				gbc_labelNote.anchor = GridBagConstraints.WEST;
				gbc_labelNote.gridx = 0;
				gbc_labelNote.gridy = 6;
				gbc_labelNote.insets = new Insets(5, 10, 10, 10);
				MyLabel labelNote = new MyLabel("Note");
				GridBagConstraints gbc_labelImpNetta = new GridBagConstraints();
				gbc_labelImpNetta.anchor = GridBagConstraints.WEST;
				gbc_labelImpNetta.gridx = 0;
				gbc_labelImpNetta.gridy = 5;
				gbc_labelImpNetta.insets = new Insets(5, 10, 5, 10);
				MyLabel labelImpNetta = new MyLabel("Imposta netta");
				GridBagConstraints gbc_labelDetrazTot = new GridBagConstraints();
				gbc_labelDetrazTot.anchor = GridBagConstraints.WEST;
				gbc_labelDetrazTot.gridx = 0;
				gbc_labelDetrazTot.gridy = 4;
				gbc_labelDetrazTot.insets = new Insets(5, 10, 5, 10);
				MyLabel labelDetrazTot = new MyLabel("Detrazioni totali");
				GridBagConstraints gbc_labelImpLorda = new GridBagConstraints();
				gbc_labelImpLorda.anchor = GridBagConstraints.WEST;
				gbc_labelImpLorda.gridx = 0;
				gbc_labelImpLorda.gridy = 3;
				gbc_labelImpLorda.insets = new Insets(5, 10, 5, 10);
				MyLabel labelImpLorda = new MyLabel("Imposta lorda ");
				GridBagConstraints gbc_labelImpFiscNetto = new GridBagConstraints();
				gbc_labelImpFiscNetto.anchor = GridBagConstraints.WEST;
				gbc_labelImpFiscNetto.gridx = 0;
				gbc_labelImpFiscNetto.gridy = 2;
				gbc_labelImpFiscNetto.insets = new Insets(5, 10, 5, 10);
				MyLabel labelImpFiscNetto = new MyLabel("Imponibile fiscale netto");
				panelCenter.add(labelImpFiscNetto, gbc_labelImpFiscNetto);
				panelCenter.add(labelImpLorda, gbc_labelImpLorda);
				panelCenter.add(labelDetrazTot, gbc_labelDetrazTot);
				panelCenter.add(labelImpNetta, gbc_labelImpNetta);
				panelCenter.add(labelNote, gbc_labelNote);
				panelCenter.add(getTextFieldNote(), gbc_textFieldNote);
				panelCenter.add(labelDeduzTot, gbc_labelDeduzTot);
				panelCenter.add(labelRedditoCompl, gbc_labelRedditoCompl);
				panelCenter.add(getTextFieldRedditoCompl(), gbc_textFieldRedditoCompl);
				panelCenter.add(getTextFieldDeduzTot(), gbc_textFieldDeduzTot);
				panelCenter.add(getTextFieldDetrazTot(), gbc_textFieldDetrazTot);
				panelCenter.add(getTextFieldImpFiscNetto(), gbc_textFieldImpFiscNetto);
				panelCenter.add(getTextFieldImpLorda(), gbc_textFieldImpLorda);
				panelCenter.add(getTextFieldImpNetta(), gbc_textFieldImpNetta);
			}
		}
		return panelCenter;
	}

	/**
	 * Left editable, unlike every currency field, because its text is user input that save
	 * persists.
	 */
	private MyTextPaneWithScroll getTextFieldNote() {
		if (textFieldNote == null) {
			textFieldNote = new MyTextPaneWithScroll();
		}
		return textFieldNote;
	}

	private CurrencyFormattedTextField getTextFieldRedditoCompl() {
		if (textFieldRedditoCompl == null) {
			textFieldRedditoCompl = new CurrencyFormattedTextField();
			// Read-only, as are the other five currency fields; they only display computed values.
			textFieldRedditoCompl.setEditable(false);
		}
		return textFieldRedditoCompl;
	}

	private CurrencyFormattedTextField getTextFieldDeduzTot() {
		if (textFieldDeduzTot == null) {
			textFieldDeduzTot = new CurrencyFormattedTextField();
			textFieldDeduzTot.setEditable(false);
		}
		return textFieldDeduzTot;
	}

	private CurrencyFormattedTextField getTextFieldDetrazTot() {
		if (textFieldDetrazTot == null) {
			textFieldDetrazTot = new CurrencyFormattedTextField();
			textFieldDetrazTot.setEditable(false);
		}
		return textFieldDetrazTot;
	}

	private CurrencyFormattedTextField getTextFieldImpFiscNetto() {
		if (textFieldImpFiscNetto == null) {
			textFieldImpFiscNetto = new CurrencyFormattedTextField();
			textFieldImpFiscNetto.setEditable(false);
		}
		return textFieldImpFiscNetto;
	}

	private CurrencyFormattedTextField getTextFieldImpLorda() {
		if (textFieldImpLorda == null) {
			textFieldImpLorda = new CurrencyFormattedTextField();
			textFieldImpLorda.setEditable(false);
		}
		return textFieldImpLorda;
	}

	private CurrencyFormattedTextField getTextFieldImpNetta() {
		if (textFieldImpNetta == null) {
			textFieldImpNetta = new CurrencyFormattedTextField();
			textFieldImpNetta.setEditable(false);
		}
		return textFieldImpNetta;
	}

	/**
	 * Reaches the index-1 fiscal position through the selected worker position's own accessor;
	 * save uses it as the target for the note, whereas updateFields looks up index 1 through
	 * Posizionefiscale.get.
	 */
	private Posizionefiscale getSituazionefiscale() {
		return parentPanel.getPosizioneLavSel()._getToSituazionefiscale(1);
	}

	/**
	 * Clears all seven components, note included, so a refresh that finds no fiscal positions or
	 * no index-1 position shows blanks rather than stale values.
	 */
	protected void clearFields() {
		this.getTextFieldRedditoCompl().clear();
		this.getTextFieldDeduzTot().clear();
		this.getTextFieldImpLorda().clear();
		this.getTextFieldImpNetta().clear();
		this.getTextFieldImpFiscNetto().clear();
		this.getTextFieldDetrazTot().clear();
		this.getTextFieldNote().clear();
	}

	protected void updateFields() {

		// With no fiscal positions nothing below runs, and the fields keep what clearFields left.
		List<Posizionefiscale> posFiscList = Posizionefiscale.getAll(parentPanel.getPosizioneLavSel());
		if (ListUtils.isNotEmpty(posFiscList)) {
			// Running totals start as null and each position's value is folded in through
			// sumWithNull in a single loop, so all four totals cover the same set of positions.
			BigDecimal totRedditoImpLordo = null;
			BigDecimal totRedditoImpNetto = null;
			BigDecimal totImpostaNetta = null;
			BigDecimal totImpostaLorda = null;
			for (Posizionefiscale posFisc : posFiscList) {
				totRedditoImpLordo = MathUtils.sumWithNull(totRedditoImpLordo, posFisc.getImponibileIrpefLordo());
				totRedditoImpNetto = MathUtils.sumWithNull(totRedditoImpNetto, posFisc.getImponibileIrpefNetto());
				totImpostaNetta = MathUtils.sumWithNull(totImpostaNetta, posFisc.getImpostanetta());
				totImpostaLorda = MathUtils.sumWithNull(totImpostaLorda, posFisc.getImpostalorda());
			}
			this.getTextFieldRedditoCompl().setBigDecimal(totRedditoImpLordo);
			this.getTextFieldImpFiscNetto().setBigDecimal(totRedditoImpNetto);
			this.getTextFieldImpLorda().setBigDecimal(totImpostaLorda);
			this.getTextFieldImpNetta().setBigDecimal(totImpostaNetta);
			// Detractions, deductions and the note are not summed: they come from the position
			// with index 1 only and stay cleared when that position is absent.
			Posizionefiscale pfMensile = Posizionefiscale.get(parentPanel.getPosizioneLavSel(), 1);
			if (pfMensile != null) {
				this.getTextFieldNote().setText(pfMensile.getNote());
				this.getTextFieldDetrazTot().setBigDecimal(pfMensile.getDetrazapplicate());
				this.getTextFieldDeduzTot().setBigDecimal(pfMensile.getDeduzapplicate());
			}
		}
	}

	/**
	 * Only copies the note text onto the model object; persisting is left to the parent's save,
	 * which commits right after calling this.
	 */
	protected void save() {
		Posizionelavoratore posLav = parentPanel.getPosizioneLavSel();
		if (posLav != null) {
			// The fiscal position with index 1 may be missing; then there is nowhere to write the
			// notes and nothing is saved.
			Posizionefiscale situazione = getSituazionefiscale();
			if (situazione != null) {
				situazione.setNote(getTextFieldNote().getText());
			}
		}
	}
}
