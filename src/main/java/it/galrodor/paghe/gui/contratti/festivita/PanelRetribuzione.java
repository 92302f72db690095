/*
 * Edits how holiday pay is handled for the contract detail shown by a parent
 * PanelContrattoFestivita. A combo box lists Contrattofestivitaretrib records, and each selection
 * runs updateFields(), which clears the form, then fills the reference text and binds the three
 * holiday pickers to the chosen record. The combo's add and delete buttons first get the parent's
 * Contrattodettaglio and need checkEditable() to pass; they then change the data, reload the combo
 * from getAll() and refresh the fields. save() commits through CayennePoConnection under the same
 * editability check. All components are built lazily by their getters, the first time
 * getPanelCenter() places them in the grid.
 */
package it.galrodor.paghe.gui.contratti.festivita;

import it.galrodor.paghe.gui.contratti.Dialog_DettaglioCoeff;
import it.galrodor.paghe.gui.retribuzione.MyTextFieldWithPickerFeste;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattofestivitaretrib;
import it.galrodor.paghe.logic.paghe.Contrattofestivitaretrib2;
import it.galrodor.paghe.logic.presenze.Tipofestivita;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxAddDelContrattofestivitaretrib;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.MyListPanelWithPicker;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public class PanelRetribuzione extends MyPanelWithSave {

	private PanelContrattoFestivita panelParent = null;
	private MyPanelBase panelCenter = null;
	private MyTextFieldWithPickerFeste pickerTrattFest4Nov = null;
	private MyTextFieldWithPickerFeste pickerTrattAltreFest = null;
	private ComboBoxAddDelContrattofestivitaretrib comboBoxOpzione = null;
	private MyTextFieldWithPickerFeste pickerTrattFestLegge = null;
	private MyTextPaneWithScroll textFieldRiferita = null;
	private MyCheckBox checkBoxTrattAltreFestRipComp = null;
	private MyCheckBox checkBoxTrattFest4NovRipComp = null;

	public PanelRetribuzione(PanelContrattoFestivita panelParent) {
		this.panelParent = panelParent;
		this.setTitle("Retribuzione");
		// getPanelCenter() calls every component getter, so every component field is non-null once
		// the constructor returns.
		this.addPanel(getPanelCenter());
	}

	/**
	 * Resets every input, including both checkboxes. updateFields() calls this first, so an empty
	 * combo or a null selection leaves a blank form rather than the previous record's values.
	 */
	public void clearFields() {
		clearFieldsFestivitaRetrib();
		this.getCheckBoxTrattAltreFestRipComp().setSelected(false);
		this.getCheckBoxTrattFest4NovRipComp().setSelected(false);
	}

	/**
	 * Clears only the three pickers and the reference text. The checkboxes and the combo selection
	 * are left as they are.
	 */
	public void clearFieldsFestivitaRetrib() {
		this.getPickerTrattFest4Nov().clear();
		this.getPickerTrattAltreFest().clear();
		this.getPickerTrattFestLegge().clear();
		this.getTextFieldRiferita().clear();
	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			// Four-column grid. Row 0 holds the option combo and the reference text. Rows 1 to 3
			// each hold a label in column 0 and a picker in column 1. Rows 2 and 3 add a checkbox
			// in column 2. The top row has a 10-pixel top inset, the last row a 10-pixel bottom
			// inset and the rows between 5, which gives the block an outer margin.
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			panelCenter.setLayout(gbl_panelCenter);
			{
				MyLabel labelOpzione = new MyLabel("Opzione");
				GridBagConstraints gbc_labelOpzione = new GridBagConstraints();
				gbc_labelOpzione.anchor = GridBagConstraints.WEST;
				gbc_labelOpzione.insets = new Insets(10, 10, 5, 10);
				gbc_labelOpzione.gridx = 0;
				gbc_labelOpzione.gridy = 0;
				panelCenter.add(labelOpzione, gbc_labelOpzione);
			}
			{
				GridBagConstraints gbc_comboBoxOpzione = new GridBagConstraints();
				gbc_comboBoxOpzione.anchor = GridBagConstraints.WEST;
				gbc_comboBoxOpzione.insets = new Insets(10, 10, 5, 10);
				gbc_comboBoxOpzione.gridx = 1;
				gbc_comboBoxOpzione.gridy = 0;
				panelCenter.add(getComboBoxOpzione(), gbc_comboBoxOpzione);
			}
			{
				MyLabel labelRiferita = new MyLabel("Riferita a");
				GridBagConstraints gbc_labelRiferita = new GridBagConstraints();
				gbc_labelRiferita.anchor = GridBagConstraints.WEST;
				gbc_labelRiferita.insets = new Insets(10, 10, 5, 10);
				gbc_labelRiferita.gridx = 2;
				gbc_labelRiferita.gridy = 0;
				panelCenter.add(labelRiferita, gbc_labelRiferita);
			}
			{
				GridBagConstraints gbc_textFieldRiferita = new GridBagConstraints();
				gbc_textFieldRiferita.anchor = GridBagConstraints.WEST;
				gbc_textFieldRiferita.insets = new Insets(10, 10, 5, 10);
				gbc_textFieldRiferita.gridx = 3;
				gbc_textFieldRiferita.gridy = 0;
				panelCenter.add(getTextFieldRiferita(), gbc_textFieldRiferita);
			}
			{
				MyLabel labelTrattFestLegge = new MyLabel("Trattamento festività di legge");
				GridBagConstraints gbc_labelTrattFestLegge = new GridBagConstraints();
				gbc_labelTrattFestLegge.anchor = GridBagConstraints.WEST;
				gbc_labelTrattFestLegge.insets = new Insets(5, 10, 5, 10);
				gbc_labelTrattFestLegge.gridx = 0;
				gbc_labelTrattFestLegge.gridy = 1;
				panelCenter.add(labelTrattFestLegge, gbc_labelTrattFestLegge);
			}
			{
				GridBagConstraints gbc_pickerTrattFestLegge = new GridBagConstraints();
				gbc_pickerTrattFestLegge.anchor = GridBagConstraints.WEST;
				gbc_pickerTrattFestLegge.insets = new Insets(5, 10, 5, 10);
				gbc_pickerTrattFestLegge.gridx = 1;
				gbc_pickerTrattFestLegge.gridy = 1;
				panelCenter.add(getPickerTrattFestLegge(), gbc_pickerTrattFestLegge);
			}
			{
				MyLabel labelTrattFest4Nov = new MyLabel("Trattamento festività del 4 Novembre");
				GridBagConstraints gbc_labelTrattFest4Nov = new GridBagConstraints();
				gbc_labelTrattFest4Nov.anchor = GridBagConstraints.WEST;
				gbc_labelTrattFest4Nov.insets = new Insets(5, 10, 5, 10);
				gbc_labelTrattFest4Nov.gridx = 0;
				gbc_labelTrattFest4Nov.gridy = 2;
				panelCenter.add(labelTrattFest4Nov, gbc_labelTrattFest4Nov);
			}
			{
				GridBagConstraints gbc_pickerTrattFest4Nov = new GridBagConstraints();
				gbc_pickerTrattFest4Nov.anchor = GridBagConstraints.WEST;
				gbc_pickerTrattFest4Nov.insets = new Insets(5, 10, 5, 10);
				gbc_pickerTrattFest4Nov.gridx = 1;
				gbc_pickerTrattFest4Nov.gridy = 2;
				panelCenter.add(getPickerTrattFest4Nov(), gbc_pickerTrattFest4Nov);
			}
			{
				GridBagConstraints gbc_checkBoxTrattFest4NovRipComp = new GridBagConstraints();
				gbc_checkBoxTrattFest4NovRipComp.anchor = GridBagConstraints.WEST;
				gbc_checkBoxTrattFest4NovRipComp.insets = new Insets(5, 10, 5, 10);
				gbc_checkBoxTrattFest4NovRipComp.gridx = 2;
				gbc_checkBoxTrattFest4NovRipComp.gridy = 2;
				panelCenter.add(getCheckBoxTrattFest4NovRipComp(), gbc_checkBoxTrattFest4NovRipComp);
			}
			{
				MyLabel labelTrattAltreFest = new MyLabel("Trattamento altre festività soppresse");
				GridBagConstraints gbc_labelTrattAltreFest = new GridBagConstraints();
				gbc_labelTrattAltreFest.anchor = GridBagConstraints.WEST;
				gbc_labelTrattAltreFest.insets = new Insets(5, 10, 10, 10);
				gbc_labelTrattAltreFest.gridx = 0;
				gbc_labelTrattAltreFest.gridy = 3;
				panelCenter.add(labelTrattAltreFest, gbc_labelTrattAltreFest);
			}
			{
				GridBagConstraints gbc_pickerTrattAltreFest = new GridBagConstraints();
				gbc_pickerTrattAltreFest.anchor = GridBagConstraints.WEST;
				gbc_pickerTrattAltreFest.insets = new Insets(5, 10, 10, 10);
				gbc_pickerTrattAltreFest.gridx = 1;
				gbc_pickerTrattAltreFest.gridy = 3;
				panelCenter.add(getPickerTrattAltreFest(), gbc_pickerTrattAltreFest);
			}
			{
				GridBagConstraints gbc_checkBoxTrattAltreFestRipComp = new GridBagConstraints();
				gbc_checkBoxTrattAltreFestRipComp.anchor = GridBagConstraints.WEST;
				gbc_checkBoxTrattAltreFestRipComp.insets = new Insets(5, 10, 10, 10);
				gbc_checkBoxTrattAltreFestRipComp.gridx = 2;
				gbc_checkBoxTrattAltreFestRipComp.gridy = 3;
				panelCenter.add(getCheckBoxTrattAltreFestRipComp(), gbc_checkBoxTrattAltreFestRipComp);
			}

		}
		return panelCenter;
	}

	/**
	 * Replaces the list's contents with every Tipofestivita returned by getAllDiLegge(). If that
	 * returns null, the list is not cleared and keeps its current items.
	 */
	protected void addDiLegge(MyListPanelWithPicker jList) {
		List<Tipofestivita> list = Tipofestivita.getAllDiLegge();
		if (list != null) {
			jList.clear();
			jList.addDataObjects(list);
		}
	}

	/**
	 * Returns the record selected in the combo box. This may be null, and every caller checks for
	 * that before using it.
	 */
	private Contrattofestivitaretrib getContrattofestivitaretrib() {
		return this.getComboBoxOpzione().getContrattofestivitaretrib();
	}

	private MyTextFieldWithPickerFeste getPickerTrattFest4Nov() {
		if (pickerTrattFest4Nov == null) {
			pickerTrattFest4Nov = new MyTextFieldWithPickerFeste();
			// Each picker is bound to a fixed Tipofestivita id: 41 here, 40 for the other
			// suppressed holidays and 1 for the statutory ones. updateFields() and save() use the
			// same ids 40 and 41 to look up child records.
			pickerTrattFest4Nov.setTipofestivita(Tipofestivita.get(41));
			pickerTrattFest4Nov.setHeight(50);
		}
		return pickerTrattFest4Nov;
	}

	private MyTextFieldWithPickerFeste getPickerTrattAltreFest() {
		if (pickerTrattAltreFest == null) {
			pickerTrattAltreFest = new MyTextFieldWithPickerFeste();
			pickerTrattAltreFest.setTipofestivita(Tipofestivita.get(40));
			pickerTrattAltreFest.setHeight(50);
		}
		return pickerTrattAltreFest;
	}

	/**
	 * Initializes the option combo box and wires its add and delete buttons.
	 *
	 * @return the option combo box
	 */
	public ComboBoxAddDelContrattofestivitaretrib getComboBoxOpzione() {
		if (comboBoxOpzione == null) {
			comboBoxOpzione = new ComboBoxAddDelContrattofestivitaretrib();
			// Every action event from the combo reloads the form from the selected record.
			// delete() and addNew() still call updateFields() themselves after reloading the
			// combo.
			comboBoxOpzione.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					updateFields();
				}
			});
			comboBoxOpzione.getButtonAdd().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					addNew();
				}
			});
			comboBoxOpzione.getButtonDel().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					delete();
				}
			});
		}
		return comboBoxOpzione;
	}

	/**
	 * Rebuilds the form from the current combo selection. It clears everything first, then fills
	 * values only when the combo has items and a record is selected.
	 */
	protected void updateFields() {
		clearFields();
		if (this.getComboBoxOpzione().getItemCount() > 0) {
			final Contrattofestivitaretrib cfestretrib = this.getContrattofestivitaretrib();
			if (cfestretrib != null) {
				this.getTextFieldRiferita().setText(cfestretrib.getDescRiferimento());

				// The same record is passed to all three pickers, and each filters by the
				// Tipofestivita it was given in its getter.
				this.getPickerTrattFestLegge().setContrattofestivita(cfestretrib);
				this.getPickerTrattFest4Nov().setContrattofestivita(cfestretrib);
				this.getPickerTrattAltreFest().setContrattofestivita(cfestretrib);

				// Looks up the child records for ids 40 and 41 under the selected record. Either
				// lookup can return null.
				final Contrattofestivitaretrib2 cfestretri2_altresoppresse = Contrattofestivitaretrib2.get(cfestretrib,
						40);
				final Contrattofestivitaretrib2 cfestretri2_411 = Contrattofestivitaretrib2.get(cfestretrib,
						41);

				// Both flags start false. A missing child record leaves its flag false, so its
				// checkbox stays cleared.
				boolean b1 = false;
				boolean b2 = false;
				if (cfestretri2_altresoppresse != null) {
					int opzione = 0;// option not read from the record yet
					if (opzione == 1) {
						b1 = true;
					}
				}
				if (cfestretri2_411 != null) {
					int opzione = 0;// option not read from the record yet
					if (opzione == 1) {
						b2 = true;
					}
				}
				this.getCheckBoxTrattFest4NovRipComp().setSelected(b1);
				this.getCheckBoxTrattAltreFestRipComp().setSelected(b2);

			}
		}
	}

	/**
	 * Deletes the selected option after a confirmation dialog. Nothing happens if there is no
	 * contract detail, if it is not editable or if nothing is selected.
	 */
	protected void delete() {
		final Contrattodettaglio dettaglio = this.panelParent.getContrattoDettaglio();
		if ((dettaglio != null) && (dettaglio.checkEditable())) {
			final Contrattofestivitaretrib cfestretrib = this.getContrattofestivitaretrib();
			if (cfestretrib != null) {
				final boolean answer = Global.showDeleteConfirm();
				if (answer) {
					// showError() is called on the result whatever the outcome. The combo is then
					// reloaded from the full list so it matches the stored data, and
					// updateFields() refreshes the form for whatever selection follows.
					final DbResults results = Contrattofestivitaretrib.delete(cfestretrib);
					results.showError();
					this.getComboBoxOpzione().load(Contrattofestivitaretrib.getAll());
					this.updateFields();
				}
			}
		}
	}

	/**
	 * Creates an option through Dialog_DettaglioCoeff in FESTIVITA mode for the parent's contract
	 * detail. Only a confirmed dialog leads to the reload and reselection below.
	 */
	protected void addNew() {
		final Contrattodettaglio dettaglio = this.panelParent.getContrattoDettaglio();
		if ((dettaglio != null) && (dettaglio.checkEditable())) {
			final Dialog_DettaglioCoeff dialog = new Dialog_DettaglioCoeff(dettaglio,
					Dialog_DettaglioCoeff.Type.FESTIVITA);
			dialog.showDialog();
			if (dialog.isConfirmed()) {
				dialog.dispose();
				// The full list is reloaded first so that the record created by the dialog is in
				// the combo before it is selected.
				this.getComboBoxOpzione().load(Contrattofestivitaretrib.getAll());
				// Selects the record that belongs to this contract detail, as returned by
				// Contrattofestivitaretrib.get(dettaglio), and then refreshes the fields to show
				// it.
				this.getComboBoxOpzione().setContrattofestivitaretrib(Contrattofestivitaretrib.get(dettaglio));
				this.updateFields();
			}
		}
	}

	/**
	 * Picker for the statutory holidays, bound to Tipofestivita id 1 and given a height of 50,
	 * like the other two pickers.
	 */
	private MyTextFieldWithPickerFeste getPickerTrattFestLegge() {
		if (pickerTrattFestLegge == null) {
			pickerTrattFestLegge = new MyTextFieldWithPickerFeste();
			final Tipofestivita tipo = Tipofestivita.get(1);
			pickerTrattFestLegge.setTipofestivita(tipo);
			pickerTrattFestLegge.setHeight(50);
		}
		return pickerTrattFestLegge;
	}

	/**
	 * Lazily created scrollable pane that shows the selected record's getDescRiferimento() text.
	 */
	private MyTextPaneWithScroll getTextFieldRiferita() {
		if (this.textFieldRiferita == null) {
			this.textFieldRiferita = new MyTextPaneWithScroll();
		}
		return this.textFieldRiferita;
	}

	/**
	 * Moves the combo to its last entry. Any refresh of the form then depends on the combo's
	 * action listener.
	 */
	public void updateFields(Contrattofestivitaretrib cf) {
		this.getComboBoxOpzione().selectLast();
	}

	/**
	 * Saves only when the parent holds a contract detail and checkEditable() passes. The picker
	 * contents are not read here.
	 */
	@Override
	public void save() {
		final Contrattodettaglio dettaglio = this.panelParent.getContrattoDettaglio();
		if ((dettaglio != null) && (dettaglio.checkEditable())) {
			final Contrattofestivitaretrib cfestretrib = this.getContrattofestivitaretrib();
			if (cfestretrib != null) {
				// Fetches the same two child records, for ids 40 and 41, that updateFields() reads
				// for the checkboxes.
				final Contrattofestivitaretrib2 cfestretri2_altresoppresse = Contrattofestivitaretrib2.get(cfestretrib,
						40);
				final Contrattofestivitaretrib2 cfestretri2_411 = Contrattofestivitaretrib2.get(cfestretrib,
						41);
				// the checkbox states are read but not stored yet
				if (cfestretri2_altresoppresse != null) {
					this.getCheckBoxTrattFest4NovRipComp().isSelected();
				}
				if (cfestretri2_411 != null) {
					this.getCheckBoxTrattAltreFestRipComp().isSelected();
				}
			}
			// The commit runs whenever the contract detail is editable, including when no option
			// is selected in the combo.
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Checkbox placed in row 3, beside the other suppressed holidays picker. It has the same label
	 * text as the one in row 2, so only its grid position tells them apart.
	 */
	private MyCheckBox getCheckBoxTrattAltreFestRipComp() {
		if (checkBoxTrattAltreFestRipComp == null) {
			checkBoxTrattAltreFestRipComp = new MyCheckBox("Riposo compensativo");
		}
		return checkBoxTrattAltreFestRipComp;
	}

	/**
	 * Checkbox placed in row 2, beside the 4 November picker. clearFields() clears it together
	 * with the row 3 checkbox.
	 */
	private MyCheckBox getCheckBoxTrattFest4NovRipComp() {
		if (checkBoxTrattFest4NovRipComp == null) {
			checkBoxTrattFest4NovRipComp = new MyCheckBox("Riposo compensativo");
		}
		return checkBoxTrattFest4NovRipComp;
	}
}
