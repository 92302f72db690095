/*
 * Shows and edits the detail of the Cedolino that the parent PanelNumerazione has selected.
 * updateFields pulls that Cedolino from the parent, clears and enables the controls, then fills
 * them; save writes the notes, the last elaboration date and the cancellation state back, commits,
 * and asks the parent to refresh its table. The edit button of the number field opens changeNum,
 * which reads a comma-separated list of numbers, one per sheet, and reassigns them page by page
 * through changeNum2. changeNum2 refuses any number already in use for the same Titolaredati. The
 * delete button removes every Numerazioneunica linked to the Cedolino.
 */
package it.galrodor.paghe.gui.attivitamensili.numerazione;

import com.opencsv.CSVParser;
import com.opencsv.CSVParserBuilder;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.Consts;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.Cedolino;
import it.galrodor.paghe.logic.paghe.CedolinoNumerazione;
import it.galrodor.paghe.logic.paghe.Numerazioneunica;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.buttons.MyButtonElimina;
import it.galrodor.swing.components.dialogs.DialogGetValue;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.input.MyTextFieldInteger;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.element.MyTextFieldWithButton;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Detail panel that holds no Cedolino of its own: every method asks panelParent for the current
 * one, so the parent's selection must be set before updateFields, save or the buttons act.
 */
public class PanelNumerazioneDett extends MyPanelDetail {

	/**
	 * Supplies the current Cedolino, the Titolaredati used in save and the table refresh action
	 * run after each change; it is dereferenced without checks, so it must not be null.
	 */
	private PanelNumerazione panelParent = null;

	/**
	 * Base title, restored by clearFields and extended with the Cedolino's text in updateFields.
	 */
	private static final String DEFAULT_TITLE = "Dettaglio numerazione";

	private MyPanelBase panelCenter = null;

	/**
	 * Bordered sub-panel grouping the cancellation checkbox, the cancellation date and the delete
	 * button.
	 */
	private MyPanelBase panelNumeraz = null;
	private MyTextFieldInteger textFieldCodCedolino = null;
	private MyTextField textFieldPosizione = null;
	private MyTextField textFieldLavoratore = null;
	private MyTextField textFieldImpresa = null;
	private MyTextField textFieldSede = null;
	private MyTextPaneWithScroll textFieldNote = null;
	/**
	 * Shows the Cedolino's numbers as one string; the text is never read back, and changes go only
	 * through its edit button and changeNum.
	 */
	private MyTextFieldWithButton textFieldNumUnica = null;
	private MyDatePicker datePickerUltimaElab = null;
	private MyDatePicker datePickerAnnullamento = null;
	private CurrencyFormattedTextField textFieldRetribDiFatto = null;
	private CurrencyFormattedTextField textFieldArrot = null;
	private CurrencyFormattedTextField textFieldRetribNetta = null;
	private MyCheckBox checkBoxNumAnnullata = null;
	private MyButtonElimina buttonEliminaNum = null;

	/**
	 * Builds the whole layout at once, but leaves the fields empty until updateFields runs.
	 */
	public PanelNumerazioneDett(PanelNumerazione panelParent) {
		super();
		this.panelParent = panelParent;
		super.setTitle(PanelNumerazioneDett.DEFAULT_TITLE);
		super.addPanel(getPanelCenter());
	}

	/**
	 * Built once and cached. It lays out a four-column grid, label and field in columns 0-1 and in
	 * columns 2-3: row 0 holds only the code, rows 1 to 5 hold two pairs each, and row 6 holds the
	 * numbering sub-panel.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {

			GridBagConstraints gbc_labelRetribDiFatto = new GridBagConstraints();
			gbc_labelRetribDiFatto.gridx = 0;
			gbc_labelRetribDiFatto.anchor = GridBagConstraints.WEST;
			gbc_labelRetribDiFatto.insets = new Insets(5, 10, 5, 10);
			gbc_labelRetribDiFatto.gridy = 4;
			MyLabel labelRetribDiFatto = new MyLabel("Retribuzione di fatto");

			GridBagConstraints gbc_textFieldRetribNetta = new GridBagConstraints();
			gbc_textFieldRetribNetta.fill = GridBagConstraints.NONE;
			gbc_textFieldRetribNetta.gridy = 4;
			gbc_textFieldRetribNetta.weightx = 0.0;
			gbc_textFieldRetribNetta.anchor = GridBagConstraints.WEST;
			gbc_textFieldRetribNetta.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldRetribNetta.gridx = 3;

			GridBagConstraints gbc_textFieldArrot = new GridBagConstraints();
			gbc_textFieldArrot.fill = GridBagConstraints.NONE;
			gbc_textFieldArrot.gridy = 5;
			gbc_textFieldArrot.weightx = 0.0;
			gbc_textFieldArrot.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldArrot.anchor = GridBagConstraints.WEST;
			gbc_textFieldArrot.gridx = 1;

			GridBagConstraints gbc_textFieldRetribDiFatto = new GridBagConstraints();
			gbc_textFieldRetribDiFatto.fill = GridBagConstraints.NONE;
			gbc_textFieldRetribDiFatto.gridy = 4;
			gbc_textFieldRetribDiFatto.weightx = 0.0;
			gbc_textFieldRetribDiFatto.anchor = GridBagConstraints.WEST;
			gbc_textFieldRetribDiFatto.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldRetribDiFatto.gridx = 1;

			GridBagConstraints gbc_labelArrot = new GridBagConstraints();
			gbc_labelArrot.gridx = 0;
			gbc_labelArrot.anchor = GridBagConstraints.WEST;
			gbc_labelArrot.insets = new Insets(5, 10, 5, 10);
			gbc_labelArrot.gridy = 5;
			MyLabel labelArrot = new MyLabel("Arrotondamento");

			GridBagConstraints gbc_labelRetribNetta = new GridBagConstraints();
			gbc_labelRetribNetta.gridx = 2;
			gbc_labelRetribNetta.anchor = GridBagConstraints.WEST;
			gbc_labelRetribNetta.insets = new Insets(5, 10, 5, 10);
			gbc_labelRetribNetta.gridy = 4;
			MyLabel labelRetribNetta = new MyLabel("Retribuzione netta");

			GridBagConstraints gbc_textFieldCodCedolino = new GridBagConstraints();
			gbc_textFieldCodCedolino.fill = GridBagConstraints.NONE;
			gbc_textFieldCodCedolino.gridy = 0;
			gbc_textFieldCodCedolino.weightx = 0.0;
			gbc_textFieldCodCedolino.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldCodCedolino.anchor = GridBagConstraints.WEST;
			gbc_textFieldCodCedolino.gridx = 3;

			GridBagConstraints gbc_labelNumUnica = new GridBagConstraints();
			gbc_labelNumUnica.gridx = 0;
			gbc_labelNumUnica.insets = new Insets(5, 10, 5, 10);
			gbc_labelNumUnica.anchor = GridBagConstraints.WEST;
			gbc_labelNumUnica.gridy = 1;
			MyLabel labelNumUnica = new MyLabel("Numerazione unica");

			GridBagConstraints gbc_labelCodCedolino = new GridBagConstraints();
			gbc_labelCodCedolino.gridx = 2;
			gbc_labelCodCedolino.insets = new Insets(10, 10, 5, 10);
			gbc_labelCodCedolino.anchor = GridBagConstraints.WEST;
			gbc_labelCodCedolino.gridy = 0;
			MyLabel labelCodCedolino = new MyLabel("Codice cedolino");

			GridBagConstraints gbc_textFieldSede = new GridBagConstraints();
			gbc_textFieldSede.anchor = GridBagConstraints.WEST;
			gbc_textFieldSede.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldSede.gridx = 3;
			gbc_textFieldSede.gridy = 3;
			gbc_textFieldSede.weightx = 0.0;
			gbc_textFieldSede.fill = GridBagConstraints.NONE;

			GridBagConstraints gbc_labelSede = new GridBagConstraints();
			gbc_labelSede.anchor = GridBagConstraints.WEST;
			gbc_labelSede.gridx = 2;
			gbc_labelSede.gridy = 3;
			gbc_labelSede.insets = new Insets(5, 10, 5, 10);
			MyLabel labelSede = new MyLabel("Sede");

			GridBagConstraints gbc_datePickerUltimaElab = new GridBagConstraints();
			gbc_datePickerUltimaElab.anchor = GridBagConstraints.WEST;
			gbc_datePickerUltimaElab.insets = new Insets(5, 10, 5, 10);
			gbc_datePickerUltimaElab.gridx = 3;
			gbc_datePickerUltimaElab.gridy = 1;
			gbc_datePickerUltimaElab.weightx = 0.0;
			gbc_datePickerUltimaElab.fill = GridBagConstraints.NONE;

			GridBagConstraints gbc_labelUltimaElab = new GridBagConstraints();
			gbc_labelUltimaElab.anchor = GridBagConstraints.WEST;
			gbc_labelUltimaElab.gridx = 2;
			gbc_labelUltimaElab.gridy = 1;
			gbc_labelUltimaElab.insets = new Insets(5, 10, 5, 10);
			MyLabel labelUltimaElab = new MyLabel("Ultima elaborazione");

			GridBagConstraints gbc_labelImpresa = new GridBagConstraints();
			gbc_labelImpresa.anchor = GridBagConstraints.WEST;
			gbc_labelImpresa.gridx = 0;
			gbc_labelImpresa.gridy = 3;
			gbc_labelImpresa.insets = new Insets(5, 10, 5, 10);
			MyLabel labelImpresa = new MyLabel("Impresa");

			GridBagConstraints gbc_textFieldImpresa = new GridBagConstraints();
			gbc_textFieldImpresa.anchor = GridBagConstraints.WEST;
			gbc_textFieldImpresa.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldImpresa.gridx = 1;
			gbc_textFieldImpresa.gridy = 3;
			gbc_textFieldImpresa.weightx = 0.0;
			gbc_textFieldImpresa.fill = GridBagConstraints.NONE;

			// Only the values set after construction count: the constructor's column 1, row 4 is
			// overwritten, so the field sits at column 3, row 2, next to its label.
			GridBagConstraints gbc_textFieldLavoratore = new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			gbc_textFieldLavoratore.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldLavoratore.gridx = 3;
			gbc_textFieldLavoratore.gridy = 2;

			// The column is overwritten to 1, so the field ends up at column 1, row 2, right of
			// the Posizione label.
			GridBagConstraints gbc_textFieldPosizione = new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_textFieldPosizione.gridx = 1;

			// The column and the wider left inset given to the constructor are both overwritten,
			// leaving the label at column 0, row 2.
			GridBagConstraints gbc_labelPosizione = new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 5, 10), 0, 0);
			gbc_labelPosizione.gridx = 0;
			gbc_labelPosizione.insets = new Insets(5, 10, 5, 10);
			MyLabel labelPosizione = new MyLabel("Posizione");

			// The constructor puts the label at column 0, row 4; the later assignments move it to
			// column 2, row 2.
			GridBagConstraints gbc_labelLavoratore = new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0);
			gbc_labelLavoratore.gridx = 2;
			gbc_labelLavoratore.insets = new Insets(5, 10, 5, 10);
			gbc_labelLavoratore.gridy = 2;
			MyLabel labelLavoratore = new MyLabel("Lavoratore");

			// The row stays 5 from the constructor and only the column changes, to 2, so Note
			// shares row 5 with Arrotondamento.
			GridBagConstraints gbc_labelNote = new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0);
			gbc_labelNote.insets = new Insets(5, 10, 5, 10);
			gbc_labelNote.gridx = 2;
			MyLabel labelNote = new MyLabel("Note");

			// The column is moved from 1 to 3 and the row stays 5, so the notes pane lines up
			// under the other fields of column 3.
			GridBagConstraints gbc_textFieldNote = new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_textFieldNote.gridx = 3;

			GridBagConstraints gbc_textFieldNumUnica = new GridBagConstraints();
			gbc_textFieldNumUnica.anchor = GridBagConstraints.WEST;
			gbc_textFieldNumUnica.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldNumUnica.gridx = 1;
			gbc_textFieldNumUnica.gridy = 1;

			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			panelCenter.add(getTextFieldNumUnica(), gbc_textFieldNumUnica);
			panelCenter.add(labelLavoratore, gbc_labelLavoratore);
			panelCenter.add(labelPosizione, gbc_labelPosizione);
			panelCenter.add(getTextFieldPosizione(), gbc_textFieldPosizione);
			panelCenter.add(getTextFieldLavoratore(), gbc_textFieldLavoratore);
			panelCenter.add(getTextFieldImpresa(), gbc_textFieldImpresa);
			panelCenter.add(labelImpresa, gbc_labelImpresa);
			panelCenter.add(labelUltimaElab, gbc_labelUltimaElab);
			panelCenter.add(getDatePickerUltimaElab(), gbc_datePickerUltimaElab);
			panelCenter.add(labelSede, gbc_labelSede);
			panelCenter.add(getTextFieldSede(), gbc_textFieldSede);
			panelCenter.add(labelCodCedolino, gbc_labelCodCedolino);
			panelCenter.add(labelNumUnica, gbc_labelNumUnica);
			panelCenter.add(getTextFieldCodCedolino(), gbc_textFieldCodCedolino);
			panelCenter.add(labelRetribNetta, gbc_labelRetribNetta);
			panelCenter.add(labelArrot, gbc_labelArrot);
			panelCenter.add(getTextFieldRetribDiFatto(), gbc_textFieldRetribDiFatto);
			panelCenter.add(getTextFieldArrot(), gbc_textFieldArrot);
			panelCenter.add(getTextFieldRetribNetta(), gbc_textFieldRetribNetta);
			panelCenter.add(labelRetribDiFatto, gbc_labelRetribDiFatto);
			panelCenter.add(labelNote, gbc_labelNote);
			panelCenter.add(getTextFieldNote(), gbc_textFieldNote);

			// Spans all four columns of row 6 and stretches horizontally, so the numbering box is
			// as wide as the grid above it.
			GridBagConstraints gbc_panelNumeraz = new GridBagConstraints();
			gbc_panelNumeraz.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelNumeraz.insets = new Insets(5, 10, 10, 10);
			gbc_panelNumeraz.gridwidth = 4;
			gbc_panelNumeraz.gridx = 0;
			gbc_panelNumeraz.gridy = 6;

			panelCenter.add(getPanelNumeraz(), gbc_panelNumeraz);
		}
		return panelCenter;
	}

	/**
	 * Built once and cached: the checkbox fills row 0 across two columns, and row 1 holds the date
	 * label, the date picker and the delete button.
	 */
	private MyPanelBase getPanelNumeraz() {
		if (panelNumeraz == null) {
			GridBagConstraints gbc_datePickerAnnullamento = new GridBagConstraints();
			gbc_datePickerAnnullamento.anchor = GridBagConstraints.WEST;
			gbc_datePickerAnnullamento.gridx = 1;
			gbc_datePickerAnnullamento.insets = new Insets(5, 10, 10, 10);
			gbc_datePickerAnnullamento.gridy = 1;

			GridBagConstraints gbc_checkBoxNumAnnullata = new GridBagConstraints();
			gbc_checkBoxNumAnnullata.gridx = 0;
			gbc_checkBoxNumAnnullata.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxNumAnnullata.anchor = GridBagConstraints.WEST;
			gbc_checkBoxNumAnnullata.gridwidth = 2;
			gbc_checkBoxNumAnnullata.gridy = 0;

			GridBagConstraints gbc_labelDataAnnullamento = new GridBagConstraints();
			gbc_labelDataAnnullamento.gridx = 0;
			gbc_labelDataAnnullamento.insets = new Insets(5, 10, 10, 10);
			gbc_labelDataAnnullamento.anchor = GridBagConstraints.WEST;
			gbc_labelDataAnnullamento.gridy = 1;
			MyLabel labelDataAnnullamento = new MyLabel("Data annullamento");

			panelNumeraz = new MyPanelBase();
			panelNumeraz.setBorderTitle("Numerazione");
			panelNumeraz.setLayout(new GridBagLayout());
			panelNumeraz.add(labelDataAnnullamento, gbc_labelDataAnnullamento);
			panelNumeraz.add(getCheckBoxNumAnnullata(), gbc_checkBoxNumAnnullata);
			panelNumeraz.add(getDatePickerAnnullamento(), gbc_datePickerAnnullamento);
			GridBagConstraints gbc_buttonEliminaNum = new GridBagConstraints();
			gbc_buttonEliminaNum.insets = new Insets(5, 10, 10, 10);
			gbc_buttonEliminaNum.anchor = GridBagConstraints.WEST;
			gbc_buttonEliminaNum.gridx = 2;
			gbc_buttonEliminaNum.gridy = 1;
			panelNumeraz.add(getButtonEliminaNum(), gbc_buttonEliminaNum);
		}
		return panelNumeraz;
	}

	private MyCheckBox getCheckBoxNumAnnullata() {
		if (checkBoxNumAnnullata == null) {
			checkBoxNumAnnullata = new MyCheckBox("Numerazione annullata");
		}
		return checkBoxNumAnnullata;
	}

	private MyDatePicker getDatePickerAnnullamento() {
		if (datePickerAnnullamento == null) {
			datePickerAnnullamento = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return datePickerAnnullamento;
	}

	/**
	 * Display only, like the other non-editable fields; save never reads them.
	 */
	private MyTextField getTextFieldPosizione() {
		if (textFieldPosizione == null) {
			textFieldPosizione = new MyTextField();
			textFieldPosizione.setEditable(false);
		}
		return textFieldPosizione;
	}

	private MyTextField getTextFieldLavoratore() {
		if (textFieldLavoratore == null) {
			textFieldLavoratore = new MyTextField();
			textFieldLavoratore.setEditable(false);
		}
		return textFieldLavoratore;
	}

	/**
	 * One of only two values save copies to the Cedolino, together with the last elaboration date.
	 */
	private MyTextPaneWithScroll getTextFieldNote() {
		if (textFieldNote == null) {
			textFieldNote = new MyTextPaneWithScroll();
			textFieldNote.setEditable(true);
		}
		return textFieldNote;
	}

	private MyTextField getTextFieldImpresa() {
		if (textFieldImpresa == null) {
			textFieldImpresa = new MyTextField();
			textFieldImpresa.setEditable(false);
		}
		return textFieldImpresa;
	}

	private MyDatePicker getDatePickerUltimaElab() {
		if (datePickerUltimaElab == null) {
			datePickerUltimaElab = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return datePickerUltimaElab;
	}

	private MyTextField getTextFieldSede() {
		if (textFieldSede == null) {
			textFieldSede = new MyTextField();
			textFieldSede.setEditable(false);
		}
		return textFieldSede;
	}

	private MyTextFieldInteger getTextFieldCodCedolino() {
		if (textFieldCodCedolino == null) {
			textFieldCodCedolino = new MyTextFieldInteger();
			textFieldCodCedolino.setEditable(false);
		}
		return textFieldCodCedolino;
	}

	/**
	 * Clicking the edit button starts the number reassignment in changeNum. The field's own text
	 * is not used for saving.
	 */
	private MyTextFieldWithButton getTextFieldNumUnica() {
		if (textFieldNumUnica == null) {
			textFieldNumUnica = new MyTextFieldWithButton(2);
			textFieldNumUnica.getJButtonEdit().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					changeNum();
				}
			});
		}
		return textFieldNumUnica;
	}

	private CurrencyFormattedTextField getTextFieldRetribDiFatto() {
		if (textFieldRetribDiFatto == null) {
			textFieldRetribDiFatto = new CurrencyFormattedTextField();
			textFieldRetribDiFatto.setEditable(false);
		}
		return textFieldRetribDiFatto;
	}

	private CurrencyFormattedTextField getTextFieldArrot() {
		if (textFieldArrot == null) {
			textFieldArrot = new CurrencyFormattedTextField();
			textFieldArrot.setEditable(false);
		}
		return textFieldArrot;
	}

	private CurrencyFormattedTextField getTextFieldRetribNetta() {
		if (textFieldRetribNetta == null) {
			textFieldRetribNetta = new CurrencyFormattedTextField();
			textFieldRetribNetta.setEditable(false);
		}
		return textFieldRetribNetta;
	}

	/**
	 * The delete button acts on every number of the current Cedolino, not on one selected entry.
	 */
	private MyButtonElimina getButtonEliminaNum() {
		if (buttonEliminaNum == null) {
			buttonEliminaNum = new MyButtonElimina();
			buttonEliminaNum.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					deleteNumerazSel();
				}
			});
		}
		return buttonEliminaNum;
	}

	/**
	 * Reassigns the Cedolino's numbers from a comma-separated list the user types. If the Cedolino
	 * already has numbers, the count typed must match the count stored, or nothing changes. For
	 * example, with two stored numbers, typing "12" only shows a warning. A list of the right
	 * length is applied page by page. Confirming an empty list offers to delete every number.
	 */
	protected void changeNum() {
		DialogGetValue dialog = new DialogGetValue();
		Cedolino cedolino = panelParent.getCedolino();
		// The list order sets the page order: index 0 is page 1, and the same index is used below
		// to pair each new number with the number it replaces.
		List<CedolinoNumerazione> cedOldNumList = CedolinoNumerazione.getListPerCedolino(cedolino);
		// With zero stored numbers, the count check below is skipped, so any number of values is
		// accepted.
		int numeriAttesi = cedOldNumList.size();
		if (numeriAttesi > 0) {
			List<Integer> ids = new ArrayList<Integer>();
			for (CedolinoNumerazione cedolinoNumerazione : cedOldNumList) {
				ids.add(cedolinoNumerazione.getNumerazione());
			}
			// Pre-fills the dialog with the current numbers, so the user edits the list rather
			// than retyping it, e.g. "12,13".
			dialog.setText(StringUtils.list2String(ids, ","));
		}
		dialog.showDialog();
		if (dialog.isConfirmed()) {
			String text = dialog.getText();
			List<Integer> newNumList = parseAsIntList(text);
			dialog.dispose();
			// Count mismatch: it warns and returns without touching any record.
			if (numeriAttesi > 0 && newNumList.size() > 0 && newNumList.size() != numeriAttesi) {
				Global.showWarning("Errore: specificare " + numeriAttesi + " numeri, uno per ogni foglio che compone la busta paga.");
			} else if (ListUtils.isNotEmpty(newNumList)) {
				int index = -1;
				for (Integer newNum : newNumList) {
					index++;
					// Pages are 1-based, e.g. the second value typed (index 1) becomes page 2.
					int page = index + 1;
					int oldNum = 0;
					// When the user types more values than are stored, a null entry is treated as
					// no previous number, and oldNum stays 0.
					CedolinoNumerazione cedOldNum = ListUtils.get(cedOldNumList, index);
					if (cedOldNum != null) {
						// The old number is read through the linked Numerazioneunica; changeNum2
						// uses it to find the record to replace.
						oldNum = cedOldNum.getToNumerazioneunica().getNumerazione();
					}
					changeNum2(cedolino, oldNum, newNum, page);
				}
				// The table is refreshed once, after every page has been handled, even if some
				// pages were refused with a warning.
				GalrodorApp.runtTask(panelParent.actionUpdateTable());
			} else {
				// Reached when the confirmed text parses to no numbers, e.g. a cleared field;
				// deletion happens only after a second confirmation.
				boolean b = Global.showConfirm("Vuoi eliminare la numerazione ?");
				if (b) {
					CedolinoNumerazione.deleteAll(cedolino);
					GalrodorApp.runtTask(panelParent.actionUpdateTable());
				}
			}
		}
	}

	/**
	 * Splits on commas with quotes ignored, trims each token and parses it as an int, e.g. " 12,
	 * 13" gives [12, 13]. Null or empty text, or a parse IOException, gives an empty list. A token
	 * that is not an integer, such as the empty one in "12,,13", makes Integer.parseInt throw a
	 * NumberFormatException that is not caught here.
	 */
	private List<Integer> parseAsIntList(String text) {
		List<Integer> list = new ArrayList<Integer>();
		if (StringUtils.isNotEmpty(text)) {
			CSVParser parser = new CSVParserBuilder().withSeparator(',').withIgnoreQuotations(true).build();
			String[] data = null;
			try {
				data = parser.parseLine(text);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (data != null) {
				for (String string : data) {
					Integer n = Integer.parseInt(string.trim());
					list.add(n);
				}
			}
		}
		return list;
	}

	/**
	 * Applies one new number to one page. If any record already uses newNum for the same
	 * Titolaredati, it only shows a warning with the details of that usage and changes nothing.
	 * Otherwise it replaces the page's old Numerazioneunica or creates a new one.
	 */
	private void changeNum2(Cedolino cedolino, Integer oldNum, Integer newNum, int page) {
		Titolaredati titolare = cedolino.getToTitolaredati();
		// Uniqueness is checked per Titolaredati, not across all holders.
		List<CedolinoNumerazione> cedNumList = CedolinoNumerazione.getList(newNum, titolare);
		if (ListUtils.isNotEmpty(cedNumList)) {
			CedolinoNumerazione firstCedNum = ListUtils.getFirst(cedNumList);
			// Only the first conflicting record is described; any further ones are not reported.
			Posizionelavoratore posLavOld = Posizionelavoratore.get(firstCedNum.getIdposizione());
			String question = "Valore non valido. Il progressivo " + newNum + " è già utilizzato";
			if (posLavOld != null) {
				posLavOld.getIdposizione();
				Lavoratore altroLav = posLavOld.getToLavoratore();
				Impresa altraImpresa = posLavOld.getToImpresa();
				// The warning names the month/year, the worker and the company that already hold
				// the number, and adds the cancellation date when that sheet was cancelled.
				question += Consts.NEW_LINE + "per la busta paga di " + posLavOld.getMeseAnnoRiferimento();
				question += Consts.NEW_LINE + "relativa al lavoratore " + altroLav.getCognomeNome();
				question += Consts.NEW_LINE + "(" + altraImpresa.getDenominazione() + ")";
				Date d = firstCedNum.getToNumerazioneunica().getDataannullamento();
				if (d != null) {
					question += " (foglio annullato in data " + DateUtils.date2String(d) + ")";
				}
				Global.showWarning(question);
			} else {
				// The number is taken, but its position record was not found, so no details can be
				// given.
				Global.showWarning("Errore non specificato");
			}
		} else {
			// Looks up the record that pairs this Cedolino with the old number. When oldNum is 0
			// (a page with no previous number), the new number is created directly.
			CedolinoNumerazione cedNumOld = CedolinoNumerazione.get(cedolino, oldNum);
			if (cedNumOld != null) {
				Numerazioneunica numUnicaOld = cedNumOld.getToNumerazioneunica();
				if (numUnicaOld != null) {
					// The old Numerazioneunica is removed before the new one is created for the
					// same page. If the record exists but has no linked Numerazioneunica, nothing
					// is created.
					Numerazioneunica.deleteAll(numUnicaOld);
					Numerazioneunica.createAll(cedolino, newNum, page);
				}
			} else {
				Numerazioneunica.createAll(cedolino, newNum, page);
			}
		}
	}

	/**
	 * With no current Cedolino it does nothing. Otherwise, after confirmation, it deletes the
	 * Numerazioneunica linked to each numbering record of the Cedolino and refreshes the table.
	 * The confirmation is still asked when that list is empty.
	 */
	protected void deleteNumerazSel() {
		Cedolino cedolino = panelParent.getCedolino();
		if (cedolino != null) {
			List<CedolinoNumerazione> list = CedolinoNumerazione.getListPerCedolino(cedolino);
			if (list != null) {
				String question = "Cancellando questo elemento la numerazione del cedolino associato verrà azzerata." + Consts.NEW_LINE + "Continuare ?";
				// Uses the Global from the swing beans package, not the legacy Global imported at
				// the top.
				boolean b = it.galrodor.swing.beans.Global.showConfirm(question);
				if (b) {
					for (CedolinoNumerazione cedNum : list) {
						Numerazioneunica.deleteAll(cedNum.getToNumerazioneunica());
					}
					GalrodorApp.runtTask(panelParent.actionUpdateTable());
				}
			}
		}
	}

	/**
	 * Resets every control and the title, so no data from the previous Cedolino stays on screen;
	 * the checkbox is cleared explicitly because it has no clear method here.
	 */
	protected void clearFields() {
		super.setTitle(PanelNumerazioneDett.DEFAULT_TITLE);
		getTextFieldCodCedolino().clear();
		getTextFieldNumUnica().clear();
		getTextFieldPosizione().clear();
		getTextFieldLavoratore().clear();
		getTextFieldImpresa().clear();
		getTextFieldSede().clear();
		getTextFieldNote().clear();
		getDatePickerUltimaElab().clear();
		getTextFieldArrot().clear();
		getTextFieldRetribDiFatto().clear();
		getTextFieldRetribNetta().clear();
		getCheckBoxNumAnnullata().setSelected(false);
		getDatePickerAnnullamento().clear();
	}

	/**
	 * Toggles only the controls the user can change; the read-only display fields and the number
	 * field's edit button are left as they are.
	 */
	protected void enableFields(boolean b) {
		getTextFieldNote().setEnabled(b);
		getDatePickerUltimaElab().setEnabled(b);
		getCheckBoxNumAnnullata().setEnabled(b);
		getDatePickerAnnullamento().setEnabled(b);
		getButtonEliminaNum().setEnabled(b);
	}

	/**
	 * The order matters: clearing first means a null Cedolino leaves empty, disabled fields, and
	 * the checkbox stays unticked unless a cancellation date is found below.
	 */
	@Override
	public void updateFields() {
		Cedolino cedolino = panelParent.getCedolino();
		clearFields();
		enableFields(cedolino != null);
		if (cedolino != null) {
			super.setTitle(PanelNumerazioneDett.DEFAULT_TITLE + " - " + cedolino.toString());
			// The code field shows the Cedolino's position id.
			getTextFieldCodCedolino().setInteger(cedolino.getIdposizione());
			getTextFieldNumUnica().setText(CedolinoNumerazione.getNumerazioniAsString(cedolino));
			getTextFieldPosizione().setText(cedolino.getToPosizionelavoratore().toString());
			getTextFieldLavoratore().setText(cedolino.getToLavoratore().toString());
			getTextFieldImpresa().setText(cedolino.getToImpresa_2().toString());
			getTextFieldSede().setText(cedolino.getToImpresaSede().toString());
			getTextFieldNote().setText(cedolino.getNote());
			getDatePickerUltimaElab().setDate(DateUtils.timestampToDate(cedolino.getUltimaelaborazione()));
			getTextFieldArrot().setBigDecimal(cedolino.getArrotondamento());
			getTextFieldRetribDiFatto().setBigDecimal(cedolino.getRetribglobaledifatto());
			getTextFieldRetribNetta().setBigDecimal(cedolino.getTotaleretribnetta());
			// The first cancellation date found among the Cedolino's numbers drives both the
			// checkbox and the date picker; with no date, both stay cleared.
			Date dataAnnullamento = CedolinoNumerazione.getFirstDataAnnullamento(cedolino);
			if (dataAnnullamento != null) {
				getCheckBoxNumAnnullata().setSelected(true);
				getDatePickerAnnullamento().setDate(dataAnnullamento);
			}
		}
	}

	/**
	 * Copies the edited values to the current Cedolino and to all of its numbering records, then
	 * commits and refreshes the parent table. With no current Cedolino it does nothing.
	 */
	@Override
	public void save() {
		Cedolino cedolino = panelParent.getCedolino();
		if (cedolino != null) {

			cedolino.setNote(getTextFieldNote().getText());
			Date dataElab = getDatePickerUltimaElab().getDate();
			// An empty picker leaves the stored last elaboration time unchanged rather than
			// clearing it.
			if (dataElab != null) {
				cedolino.setUltimaelaborazione(DateUtils.date2timestamp(dataElab));
			}

			// Uses TipoNumerazione.ALL, so the cancellation state and holder id are written to
			// every numbering record of the Cedolino at once.
			List<CedolinoNumerazione> numeri = CedolinoNumerazione.getListPerCedolino(cedolino, CedolinoNumerazione.TipoNumerazione.ALL);
			if (numeri != null) {
				for (CedolinoNumerazione cedNum : numeri) {
					Numerazioneunica num = cedNum.getToNumerazioneunica();
					Titolaredati titolare = panelParent.getTitolare();
					Integer idTitolare = null;
					// With no Titolaredati selected in the parent, the holder id written to both
					// records is null.
					if (titolare != null) {
						idTitolare = titolare.getIdtitolaredati();
					}
					boolean annullato = getCheckBoxNumAnnullata().isSelected();
					Date dataAnnullamento = getDatePickerAnnullamento().getDate();

					// Ticking the box with an empty date sets the cancelled flag with a null date.
					// Unticking clears both the flag and the date, whatever the picker holds.
					if (annullato) {
						num.setAnnullato(Conversion.toShort(annullato));
						num.setDataannullamento(dataAnnullamento);
					} else {
						num.setAnnullato(null);
						num.setDataannullamento(null);
					}
					cedNum.setIdtitolaredati(idTitolare);
					num.setIdtitolaredati(idTitolare);
				}
			}

			// One commit covers the Cedolino and all the numbering changes made in the loop above.
			// The table refresh follows it, so the table shows the saved state.
			CayennePoConnection.myCommit(0);
			GalrodorApp.runtTask(panelParent.actionUpdateTable());
		}
	}

}
