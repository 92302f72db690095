/*
 * Edits the custom INPS contribution limits through a modal form. The code combo is filled with
 * every custom limit. When it fires an action event, changedLimite copies the selected limit into
 * the category, qualification, amount, unit and date inputs through updateFields. The add and
 * delete buttons create or remove a limit, commit, reload the combo and reselect an entry. confirm
 * writes the inputs back into whichever limit is selected, commits, hands that limit to the parent
 * component and hides the dialog. All widgets are created lazily by their getters and kept in
 * fields, so every method works on the same instances.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.paghe.logic.paghe.InpsLimitecategoria;
import it.galrodor.paghe.logic.paghe.InpsLimiteimponibile;
import it.galrodor.paghe.logic.paghe.InpsLimitequalifica;
import it.galrodor.paghe.logic.paghe.Unitamisura;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxAddDelLimiteimponibile;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsLimitecategoria;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsLimitequalifica;
import it.galrodor.swing.components.comboboxes.ComboBoxUnitamisura;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.sql.data.IDataAware;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

/**
 * A dialog whose centre panel is a two-column grid, with captions or checkboxes on the left and
 * inputs on the right; confirmation is handled by overriding confirm from MyJDialog.
 */
public class DialogMassimale extends MyJDialog {

	/**
	 * Receives the limit chosen at confirm through setDataObj; it may be null, in which case
	 * confirm only saves and hides.
	 */
	private IDataAware parentComponent = null;

	private MyPanelBase panelCenter = null;
	private CurrencyFormattedTextField textFieldMassimale = null;
	private CurrencyFormattedTextField textFieldMinimale = null;
	private MyDatePicker datePickerValidoDal = null;
	private MyDatePicker datePickerValidoAl = null;
	private MyCheckBox checkBoxCategoria = null;
	private MyCheckBox checkBoxQualifica = null;
	private ComboBoxAddDelLimiteimponibile comboBoxCod = null;
	private ComboBoxInpsLimitecategoria comboBoxCategoria = null;
	private ComboBoxInpsLimitequalifica comboBoxQualifica = null;
	private ComboBoxUnitamisura comboBoxRiferito = null;
	/**
	 * Read in the constructor to pick the entry shown first, after the combo has been loaded.
	 */
	private InpsLimiteimponibile limiteIniziale = null;

	/**
	 * 
	 * @param parentComponent
	 * @param limite
	 *            il limite da visualizzare inizialmente
	 */
	public DialogMassimale(IDataAware parentComponent, InpsLimiteimponibile limite) {
		super();
		this.parentComponent = parentComponent;
		this.limiteIniziale = limite;
		MyPanelBase panelCenter = getPanelCenter();
		addPanelCenter(panelCenter);
		this.setSize(642, 529);
		setDialogTitle("Specificare il limite contributivo Inps");
		// The combo must hold the custom limits before the initial limit can be selected in it, so
		// loading comes before the selection on the next line.
		loadcomboLimiti();
		getComboBoxCod().setInpsLimiteimponibile(limiteIniziale);
	}

	@Override
	public MyPanelBase getPanelCenter() {
		// Built only on the first call and then reused, so the constructor and any later caller
		// get the same panel; rows 0 to 7 hold code, category, qualification, minimum, maximum,
		// unit and the two validity dates.
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			panelCenter.setLayout(gbl_panelCenter);

			MyLabel labelCod = new MyLabel("Cod");
			GridBagConstraints gbc_labelCod = new GridBagConstraints();
			gbc_labelCod.anchor = GridBagConstraints.WEST;
			gbc_labelCod.insets = new Insets(5, 0, 5, 10);
			gbc_labelCod.gridx = 0;
			gbc_labelCod.gridy = 0;
			panelCenter.add(labelCod, gbc_labelCod);

			GridBagConstraints gbc_comboBoxCodCod = new GridBagConstraints();
			gbc_comboBoxCodCod.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCodCod.insets = new Insets(5, 0, 5, 0);
			gbc_comboBoxCodCod.gridx = 1;
			gbc_comboBoxCodCod.gridy = 0;
			panelCenter.add(getComboBoxCod(), gbc_comboBoxCodCod);

			// In the category and qualification rows the checkbox stands in column 0 instead of a
			// caption, so ticking it decides whether the combo beside it is used.
			GridBagConstraints gbc_checkBoxCategoria = new GridBagConstraints();
			gbc_checkBoxCategoria.anchor = GridBagConstraints.WEST;
			gbc_checkBoxCategoria.insets = new Insets(5, 0, 5, 10);
			gbc_checkBoxCategoria.gridx = 0;
			gbc_checkBoxCategoria.gridy = 1;
			panelCenter.add(getCheckBoxCategoria(), gbc_checkBoxCategoria);

			GridBagConstraints gbc_comboBoxCategoria = new GridBagConstraints();
			gbc_comboBoxCategoria.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCategoria.insets = new Insets(5, 0, 5, 0);
			gbc_comboBoxCategoria.gridx = 1;
			gbc_comboBoxCategoria.gridy = 1;
			panelCenter.add(getComboBoxCategoria(), gbc_comboBoxCategoria);

			GridBagConstraints gbc_checkBoxQualifica = new GridBagConstraints();
			gbc_checkBoxQualifica.anchor = GridBagConstraints.WEST;
			gbc_checkBoxQualifica.insets = new Insets(5, 0, 5, 10);
			gbc_checkBoxQualifica.gridx = 0;
			gbc_checkBoxQualifica.gridy = 2;
			panelCenter.add(getCheckBoxQualifica(), gbc_checkBoxQualifica);

			GridBagConstraints gbc_comboBoxQualifica = new GridBagConstraints();
			gbc_comboBoxQualifica.anchor = GridBagConstraints.WEST;
			gbc_comboBoxQualifica.insets = new Insets(5, 0, 5, 0);
			gbc_comboBoxQualifica.gridx = 1;
			gbc_comboBoxQualifica.gridy = 2;
			panelCenter.add(getComboBoxQualifica(), gbc_comboBoxQualifica);

			MyLabel labelMinimale = new MyLabel("Minimale");
			GridBagConstraints gbc_labelMinimale = new GridBagConstraints();
			gbc_labelMinimale.anchor = GridBagConstraints.WEST;
			gbc_labelMinimale.insets = new Insets(5, 0, 5, 10);
			gbc_labelMinimale.gridx = 0;
			gbc_labelMinimale.gridy = 3;
			panelCenter.add(labelMinimale, gbc_labelMinimale);

			GridBagConstraints gbc_textFieldMinimale = new GridBagConstraints();
			gbc_textFieldMinimale.anchor = GridBagConstraints.WEST;
			gbc_textFieldMinimale.insets = new Insets(5, 0, 5, 0);
			gbc_textFieldMinimale.gridx = 1;
			gbc_textFieldMinimale.gridy = 3;
			panelCenter.add(getTextFieldMinimale(), gbc_textFieldMinimale);

			GridBagConstraints gbc_labelMassimale = new GridBagConstraints();
			gbc_labelMassimale.anchor = GridBagConstraints.WEST;
			gbc_labelMassimale.insets = new Insets(5, 0, 5, 10);
			gbc_labelMassimale.gridx = 0;
			gbc_labelMassimale.gridy = 4;
			MyLabel labelMassimale = new MyLabel("Massimale");
			panelCenter.add(labelMassimale, gbc_labelMassimale);

			GridBagConstraints gbc_textFieldMassimale = new GridBagConstraints();
			gbc_textFieldMassimale.anchor = GridBagConstraints.WEST;
			gbc_textFieldMassimale.insets = new Insets(5, 0, 5, 0);
			gbc_textFieldMassimale.gridx = 1;
			gbc_textFieldMassimale.gridy = 4;
			panelCenter.add(getTextFieldMassimale(), gbc_textFieldMassimale);

			MyLabel labelRiferito = new MyLabel("Riferito a");
			GridBagConstraints gbc_labelRiferito = new GridBagConstraints();
			gbc_labelRiferito.anchor = GridBagConstraints.WEST;
			gbc_labelRiferito.insets = new Insets(5, 0, 5, 10);
			gbc_labelRiferito.gridx = 0;
			gbc_labelRiferito.gridy = 5;
			panelCenter.add(labelRiferito, gbc_labelRiferito);

			GridBagConstraints gbc_comboBoxRiferito = new GridBagConstraints();
			gbc_comboBoxRiferito.anchor = GridBagConstraints.WEST;
			gbc_comboBoxRiferito.insets = new Insets(5, 0, 5, 0);
			gbc_comboBoxRiferito.gridx = 1;
			gbc_comboBoxRiferito.gridy = 5;
			panelCenter.add(getComboBoxRiferito(), gbc_comboBoxRiferito);

			MyLabel labelValidoDal = new MyLabel("Valido dal");
			GridBagConstraints gbc_labelValidoDal = new GridBagConstraints();
			gbc_labelValidoDal.anchor = GridBagConstraints.WEST;
			gbc_labelValidoDal.insets = new Insets(5, 0, 5, 10);
			gbc_labelValidoDal.gridx = 0;
			gbc_labelValidoDal.gridy = 6;
			panelCenter.add(labelValidoDal, gbc_labelValidoDal);

			GridBagConstraints gbc_datePickerValidoDal = new GridBagConstraints();
			gbc_datePickerValidoDal.anchor = GridBagConstraints.WEST;
			gbc_datePickerValidoDal.insets = new Insets(5, 0, 5, 0);
			gbc_datePickerValidoDal.gridx = 1;
			gbc_datePickerValidoDal.gridy = 6;
			panelCenter.add(getDatePickerValidoDal(), gbc_datePickerValidoDal);

			MyLabel labelValidoAl = new MyLabel("Valido al");
			GridBagConstraints gbc_labelValidoAl = new GridBagConstraints();
			gbc_labelValidoAl.anchor = GridBagConstraints.WEST;
			// The last row drops the bottom inset because nothing follows it.
			gbc_labelValidoAl.insets = new Insets(5, 0, 0, 10);
			gbc_labelValidoAl.gridx = 0;
			gbc_labelValidoAl.gridy = 7;
			panelCenter.add(labelValidoAl, gbc_labelValidoAl);

			GridBagConstraints gbc_datePickerValidoAl = new GridBagConstraints();
			gbc_datePickerValidoAl.anchor = GridBagConstraints.WEST;
			gbc_datePickerValidoAl.insets = new Insets(5, 0, 0, 0);
			gbc_datePickerValidoAl.gridx = 1;
			gbc_datePickerValidoAl.gridy = 7;
			panelCenter.add(getDatePickerValidoAl(), gbc_datePickerValidoAl);
		}
		return panelCenter;
	}

	/**
	 * Returns to the first limit in the combo and then empties the inputs, so the form starts from
	 * a blank state whatever was selected before.
	 */
	public void clearFields() {
		getComboBoxCod().selectFirst();
		clearValues();
	}

	/**
	 * Resets the inputs, the unit and the checkboxes, and leaves the code combo alone.
	 */
	private void clearValues() {
		getDatePickerValidoDal().clear();
		getDatePickerValidoAl().clear();
		getTextFieldMassimale().clear();
		getTextFieldMinimale().clear();
		getComboBoxRiferito().reset();
		getCheckBoxQualifica().clear();
		getCheckBoxCategoria().clear();
	}

	/**
	 * Only the dates, amounts and checkboxes are toggled; the category and qualification combos
	 * follow their checkboxes through the changed handlers, and the unit combo is left enabled.
	 */
	private void enableFields(boolean b) {
		getDatePickerValidoDal().setEnabled(b);
		getDatePickerValidoAl().setEnabled(b);
		getTextFieldMassimale().setEnabled(b);
		getTextFieldMinimale().setEnabled(b);
		getCheckBoxQualifica().setEnabled(b);
		getCheckBoxCategoria().setEnabled(b);
	}

	/**
	 * Always clears first, so a null limit leaves empty, disabled inputs. For a limit with a
	 * category and no qualification, the category box ends up ticked with its combo enabled, and
	 * the qualification box unticked with its combo disabled.
	 */
	private void updateFields(InpsLimiteimponibile limite) {
		clearValues();
		enableFields(limite != null);
		if (limite != null) {
			InpsLimitecategoria categoria = limite.getToLimitecategoria();
			getCheckBoxCategoria().setSelected(categoria != null);
			getComboBoxCategoria().setInpsLimitecategoria(categoria);
			// Syncs the combo's enabled state with the box directly rather than relying on the
			// box's action listener.
			changedCheckBoxCategoria();
			InpsLimitequalifica qual = limite.getToLimitequalifica();
			getCheckBoxQualifica().setSelected(qual != null);
			getComboBoxQualifica().setInpsLimitequalifica(qual);
			changedCheckBoxQualifica();
			getDatePickerValidoDal().setDate(limite.getValidodal());
			getDatePickerValidoAl().setDate(limite.getValidoal());
			getTextFieldMinimale().setBigDecimal(limite.getMinimo());
			getTextFieldMassimale().setBigDecimal(limite.getMassimo());
			getComboBoxRiferito().setUnitamisura(limite.getToUnitamisura());
		}
	}

	/**
	 * Copies the inputs into the given limit and commits; a null limit does nothing and commits
	 * nothing.
	 */
	private void save(InpsLimiteimponibile limite) {
		if (limite != null) {

			Date validodal = getDatePickerValidoDal().getDate();
			// An empty start date is replaced by today's date, so a saved limit always has a start
			// date while the end date may stay empty.
			if (validodal == null) {
				validodal = DateUtils.getTodayDate();
			}
			Unitamisura unitaMisura = getUnitaMisuraMinSel();
			// Through getCategoriaSelezionata and getQualificaSelezionata, an unticked box stores
			// null even if its combo still shows a value.
			limite.setToLimitecategoria(getCategoriaSelezionata()); // Può
																	// essere
																	// null
			limite.setToLimitequalifica(getQualificaSelezionata()); // Può
																	// essere
																	// null
			limite.setValidodal(validodal);
			limite.setValidoal(getDatePickerValidoAl().getDate());
			limite.setMinimo(getTextFieldMinimale().getBigDecimal());
			limite.setMassimo(getTextFieldMassimale().getBigDecimal());

			// Both the unit relation and its id are set, so the two stay consistent; with no unit
			// chosen both become null.
			limite.setToUnitamisura(unitaMisura);
			limite.setIdunitamisura(unitaMisura != null ? unitaMisura.getIdunitamisura() : null);
			CayennePoConnection.myCommit(0);
		}
	}

	@Override
	public void confirm() {
		this.setConfirmed(true);
		InpsLimiteimponibile limite = getLimiteSelezionato();
		save(limite);
		if (this.parentComponent != null) {
			this.parentComponent.setDataObj(limite);
		}
		this.setVisible(false);
	}

	/**
	 * Reads the unit currently chosen in the Riferito a combo.
	 */
	private Unitamisura getUnitaMisuraMinSel() {
		return getComboBoxRiferito().getUnitamisura();
	}

	/**
	 * Yields the combo's qualification only when its checkbox is ticked, otherwise null.
	 */
	private InpsLimitequalifica getQualificaSelezionata() {
		InpsLimitequalifica qual = null;
		if (getCheckBoxQualifica().isSelected()) {
			qual = getComboBoxQualifica().getInpsLimitequalifica();
		}
		return qual;
	}

	/**
	 * Same rule as for qualification: the category counts only while its checkbox is ticked.
	 */
	private InpsLimitecategoria getCategoriaSelezionata() {
		InpsLimitecategoria cat = null;
		if (getCheckBoxCategoria().isSelected()) {
			cat = getComboBoxCategoria().getInpsLimitecategoria();
		}
		return cat;
	}

	/**
	 * Only stores the limit; the combo selection is not changed by this call.
	 */
	public void setLimiteimponibileIniziale(InpsLimiteimponibile limite) {
		this.limiteIniziale = limite;

	}

	private CurrencyFormattedTextField getTextFieldMassimale() {
		if (textFieldMassimale == null) {
			textFieldMassimale = new CurrencyFormattedTextField();
		}
		return textFieldMassimale;
	}

	private CurrencyFormattedTextField getTextFieldMinimale() {
		if (textFieldMinimale == null) {
			textFieldMinimale = new CurrencyFormattedTextField();
		}
		return textFieldMinimale;
	}

	private MyDatePicker getDatePickerValidoDal() {
		if (datePickerValidoDal == null) {
			// The start and end pickers are built the same way, in the NAVIGABILE mode.
			datePickerValidoDal = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return datePickerValidoDal;
	}

	private MyDatePicker getDatePickerValidoAl() {
		if (datePickerValidoAl == null) {
			datePickerValidoAl = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return datePickerValidoAl;
	}

	private MyCheckBox getCheckBoxCategoria() {
		if (checkBoxCategoria == null) {
			checkBoxCategoria = new MyCheckBox("Categoria");
			// User clicks on the box enable or disable the category combo through
			// changedCheckBoxCategoria.
			checkBoxCategoria.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					DialogMassimale.this.changedCheckBoxCategoria();
				}
			});
		}
		return checkBoxCategoria;
	}

	private MyCheckBox getCheckBoxQualifica() {
		if (checkBoxQualifica == null) {
			checkBoxQualifica = new MyCheckBox("Qualifica");
			// Works like the category box but drives the qualification combo.
			checkBoxQualifica.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					DialogMassimale.this.changedCheckBoxQualifica();
				}
			});
		}
		return checkBoxQualifica;
	}

	private ComboBoxAddDelLimiteimponibile getComboBoxCod() {
		if (comboBoxCod == null) {
			comboBoxCod = new ComboBoxAddDelLimiteimponibile();
			// Each action event of the combo reloads the form from the selected limit, which
			// drives updateFields.
			comboBoxCod.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					DialogMassimale.this.changedLimite();
				}
			});

			// The combo's own add and delete buttons are wired here, so they exist only once the
			// combo has been created through this getter.
			comboBoxCod.getButtonAdd().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					addLimite();
				}
			});

			comboBoxCod.getButtonDel().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					delLimite();
				}
			});

		}
		return comboBoxCod;
	}

	/**
	 * Keeps the category combo usable only while its box is ticked.
	 */
	private void changedCheckBoxCategoria() {
		getComboBoxCategoria().setEnabled(getCheckBoxCategoria().isSelected());
	}

	private void changedCheckBoxQualifica() {
		getComboBoxQualifica().setEnabled(getCheckBoxQualifica().isSelected());
	}

	/**
	 * Reads the selected limit, which may be null, and refreshes every input from it.
	 */
	private void changedLimite() {
		InpsLimiteimponibile lim = getComboBoxCod().getInpsLimiteimponibile();
		updateFields(lim);
	}

	/**
	 * Creates and commits a new custom limit with the first known category and qualification, then
	 * reloads the combo and selects the new entry. Any exception is shown through ErrorHandler
	 * instead of being thrown.
	 */
	protected void addLimite() {
		try {

			Short idlimitecategoria_default = null;
			InpsLimitecategoria limitecategoria_default = InpsLimitecategoria.getFirst();
			// When no category exists the id stays null; the qualification lookup below follows
			// the same rule.
			if (limitecategoria_default != null) {
				idlimitecategoria_default = limitecategoria_default.getIdlimitecategoria();
			}

			InpsLimitequalifica limitequalifica_default = InpsLimitequalifica.getFirst();
			Short idlimitequalifica_default = null;
			if (limitequalifica_default != null) {
				idlimitequalifica_default = limitequalifica_default.getIdlimitequalifica();
			}

			// nuovo limite personalizzato con la prima categoria e la prima qualifica
			InpsLimiteimponibile l = InpsLimiteimponibile.create();
			// Only ids are set here, not the related objects, and the custom flag is set with
			// Consts.SHORT_TRUE.
			l.setIdtipolimite((short) 1);
			l.setIdlimitecategoria(idlimitecategoria_default);
			l.setIdlimitequalifica(idlimitequalifica_default);
			l.setCustom(Consts.SHORT_TRUE);
			CayennePoConnection.myCommit(0);
			// The reload has to follow the commit, otherwise selecting l on the next line would
			// look in a list loaded before l existed.
			loadcomboLimiti();
			getComboBoxCod().setInpsLimiteimponibile(l);
		} catch (Exception ex) {
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}
	}

	/**
	 * Deletes the selected limit, reloads the combo and selects the first remaining entry; with
	 * nothing selected nothing happens, and errors are shown instead of thrown.
	 */
	protected void delLimite() {
		try {
			InpsLimiteimponibile limite = getLimiteSelezionato();
			if (limite != null) {
				InpsLimiteimponibile.delete(limite);
				loadcomboLimiti();
				int n = getComboBoxCod().getItemCount();
				// With zero items left no entry is selected, so selectFirst is skipped.
				if (n > 0) {
					getComboBoxCod().selectFirst();
				}
			}
		} catch (Exception ex) {
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}
	}

	/**
	 * The limit selected in the code combo, used by confirm and delLimite; may be null.
	 */
	public InpsLimiteimponibile getLimiteSelezionato() {
		return getComboBoxCod().getInpsLimiteimponibile();
	}

	/**
	 * Replaces the combo's contents with the result of InpsLimiteimponibile.getAllCustom.
	 */
	private void loadcomboLimiti() {
		getComboBoxCod().load(InpsLimiteimponibile.getAllCustom());
	}

	private ComboBoxInpsLimitecategoria getComboBoxCategoria() {
		if (comboBoxCategoria == null) {
			comboBoxCategoria = new ComboBoxInpsLimitecategoria();
			// Categories are loaded once, when the combo is first created, with getAll(null); the
			// qualification and unit combos are given no items in this class.
			comboBoxCategoria.load(InpsLimitecategoria.getAll(null));
		}
		return comboBoxCategoria;
	}

	private ComboBoxInpsLimitequalifica getComboBoxQualifica() {
		if (comboBoxQualifica == null) {
			comboBoxQualifica = new ComboBoxInpsLimitequalifica();
		}
		return comboBoxQualifica;
	}

	private ComboBoxUnitamisura getComboBoxRiferito() {
		if (comboBoxRiferito == null) {
			comboBoxRiferito = new ComboBoxUnitamisura();
		}
		return comboBoxRiferito;
	}
}
