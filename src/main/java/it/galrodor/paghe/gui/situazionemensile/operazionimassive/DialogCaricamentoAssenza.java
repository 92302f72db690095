/*
 * Collects the parameters for loading one absence into the chosen monthly period for all workers:
 * month and year, absence category and type, a start and end date, and two flags. Callers read the
 * choices through the public getters after the dialog is confirmed, and confirm() lets it close
 * only once a type and both dates are set. Changing the month or year moves both date pickers to
 * the first day of that month and enables the other inputs only when both values are positive.
 * Choosing a category reloads and enables the type combo. The widgets are built lazily by their
 * getters, and the constructor creates all of them by building the centre panel.
 */
package it.galrodor.paghe.gui.situazionemensile.operazionimassive;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Categoriaassenza;
import it.galrodor.paghe.logic.paghe.Tipoassenza;
import it.galrodor.swing.components.comboboxes.ComboBoxCategoriaassenza;
import it.galrodor.swing.components.comboboxes.ComboBoxTipoassenza;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.swing.element.textfield.MyComboBoxMese;
import it.galrodor.swing.model.ModelTipoAssenza;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class DialogCaricamentoAssenza extends MyJDialog {

	private MyPanelBase panelCenter = null;

	private MyComboBoxMese comboBoxMese;
	private MyComboBoxAnno comboBoxAnno;
	private ComboBoxCategoriaassenza comboBoxCategoria = null;
	private ComboBoxTipoassenza comboBoxTipo = null;
	private MyDatePicker datePickerDataDal = null;
	private MyDatePicker datePickerDataAl = null;
	private MyCheckBox checkBoxCalcoloEff = null;
	private MyCheckBox checkBoxArrotondam = null;

	public DialogCaricamentoAssenza() {
		super();
		this.addPanelCenter(getPanelCenter());
		// The fixed size is set after the centre panel is added, so the layout of the grid below
		// does not change it.
		this.setSize(800, 400);
		this.setDialogTitle("Inserimento massivo assenza");
	}

	@Override
	public MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {

			this.panelCenter = new MyPanelBase();
			// The grid has four columns of label, input, label, input: row 0 holds the info text,
			// row 1 month and year, row 2 category and type, row 3 the two dates, and rows 4 and 5
			// the checkboxes in column 1.
			GridBagLayout gbl_panel = new GridBagLayout();
			this.panelCenter.setLayout(gbl_panel);

			MyLabel labelInfo = new MyLabel("L'assenza verrà caricata nella mensilità corrispondente al periodo selezionato, per tutti i lavoratori");
			GridBagConstraints gbc_labelInfo = new GridBagConstraints();
			gbc_labelInfo.anchor = GridBagConstraints.WEST;
			// The info text spans all four columns so it does not widen column 0.
			gbc_labelInfo.gridwidth = 4;
			gbc_labelInfo.insets = new Insets(10, 10, 5, 10);
			gbc_labelInfo.gridx = 0;
			gbc_labelInfo.gridy = 0;
			this.panelCenter.add(labelInfo, gbc_labelInfo);

			final MyLabel labelMese = new MyLabel("Mese");
			GridBagConstraints gbc_labelMese = new GridBagConstraints();
			gbc_labelMese.insets = new Insets(5, 10, 5, 10);
			gbc_labelMese.anchor = GridBagConstraints.WEST;
			gbc_labelMese.gridx = 0;
			gbc_labelMese.gridy = 1;
			this.panelCenter.add(labelMese, gbc_labelMese);

			final GridBagConstraints gbc_comboBoxMese = new GridBagConstraints();
			gbc_comboBoxMese.anchor = GridBagConstraints.WEST;
			gbc_comboBoxMese.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxMese.gridx = 1;
			gbc_comboBoxMese.gridy = 1;
			this.panelCenter.add(getComboBoxMese(), gbc_comboBoxMese);

			MyLabel labelAnno = new MyLabel("Anno");
			GridBagConstraints gbc_labelAnno = new GridBagConstraints();
			gbc_labelAnno.anchor = GridBagConstraints.WEST;
			gbc_labelAnno.insets = new Insets(5, 10, 5, 10);
			gbc_labelAnno.gridx = 2;
			gbc_labelAnno.gridy = 1;
			this.panelCenter.add(labelAnno, gbc_labelAnno);

			final GridBagConstraints gbc_comboBoxAnno = new GridBagConstraints();
			gbc_comboBoxAnno.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAnno.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxAnno.gridx = 3;
			gbc_comboBoxAnno.gridy = 1;
			this.panelCenter.add(getComboBoxAnno(), gbc_comboBoxAnno);

			MyLabel labelCategoria = new MyLabel("Categoria");
			GridBagConstraints gbc_labelCategoria = new GridBagConstraints();
			gbc_labelCategoria.anchor = GridBagConstraints.WEST;
			gbc_labelCategoria.gridx = 0;
			gbc_labelCategoria.insets = new Insets(5, 10, 5, 10);
			gbc_labelCategoria.gridy = 2;
			this.panelCenter.add(labelCategoria, gbc_labelCategoria);

			final GridBagConstraints gbc_comboBoxCategoria = new GridBagConstraints();
			gbc_comboBoxCategoria.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCategoria.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxCategoria.gridx = 1;
			gbc_comboBoxCategoria.gridy = 2;
			this.panelCenter.add(getComboBoxCategoria(), gbc_comboBoxCategoria);

			MyLabel labelTipo = new MyLabel("Tipo");
			GridBagConstraints gbc_labelTipo = new GridBagConstraints();
			gbc_labelTipo.anchor = GridBagConstraints.WEST;
			gbc_labelTipo.insets = new Insets(5, 10, 5, 10);
			gbc_labelTipo.gridx = 2;
			gbc_labelTipo.gridy = 2;
			this.panelCenter.add(labelTipo, gbc_labelTipo);

			final GridBagConstraints gbc_comboBoxTipo = new GridBagConstraints();
			gbc_comboBoxTipo.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipo.gridy = 2;
			gbc_comboBoxTipo.weightx = 0.0;
			gbc_comboBoxTipo.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxTipo.gridx = 3;
			this.panelCenter.add(getComboBoxTipo(), gbc_comboBoxTipo);

			MyLabel labelDal = new MyLabel("Dal");
			GridBagConstraints gbc_labelDal = new GridBagConstraints();
			gbc_labelDal.anchor = GridBagConstraints.WEST;
			gbc_labelDal.gridx = 0;
			gbc_labelDal.insets = new Insets(5, 10, 5, 10);
			gbc_labelDal.gridy = 3;
			this.panelCenter.add(labelDal, gbc_labelDal);

			final GridBagConstraints gbc_datePickerDataDal = new GridBagConstraints();
			gbc_datePickerDataDal.anchor = GridBagConstraints.WEST;
			gbc_datePickerDataDal.gridx = 1;
			gbc_datePickerDataDal.insets = new Insets(5, 10, 5, 10);
			gbc_datePickerDataDal.gridy = 3;
			this.panelCenter.add(getDatePickerDataDal(), gbc_datePickerDataDal);

			MyLabel labelAl = new MyLabel("Al");
			GridBagConstraints gbc_labelAl = new GridBagConstraints();
			gbc_labelAl.anchor = GridBagConstraints.WEST;
			gbc_labelAl.gridx = 2;
			gbc_labelAl.insets = new Insets(5, 10, 5, 10);
			gbc_labelAl.gridy = 3;
			this.panelCenter.add(labelAl, gbc_labelAl);

			final GridBagConstraints gbc_datePickerDataAl = new GridBagConstraints();
			gbc_datePickerDataAl.anchor = GridBagConstraints.WEST;
			gbc_datePickerDataAl.gridx = 3;
			gbc_datePickerDataAl.insets = new Insets(5, 10, 5, 10);
			gbc_datePickerDataAl.gridy = 3;
			this.panelCenter.add(getDatePickerDataAl(), gbc_datePickerDataAl);

			final GridBagConstraints gbc_checkBoxCalcoloEff = new GridBagConstraints();
			gbc_checkBoxCalcoloEff.anchor = GridBagConstraints.WEST;
			gbc_checkBoxCalcoloEff.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxCalcoloEff.gridx = 1;
			gbc_checkBoxCalcoloEff.gridy = 4;
			this.panelCenter.add(getCheckBoxCalcoloEff(), gbc_checkBoxCalcoloEff);

			final GridBagConstraints gbc_checkBoxArrotondam = new GridBagConstraints();
			gbc_checkBoxArrotondam.anchor = GridBagConstraints.WEST;
			// This is the last row, so it gets a larger bottom inset.
			gbc_checkBoxArrotondam.insets = new Insets(5, 10, 10, 10);
			gbc_checkBoxArrotondam.gridx = 1;
			gbc_checkBoxArrotondam.gridy = 5;
			this.panelCenter.add(getCheckBoxArrotondam(), gbc_checkBoxArrotondam);

		}
		return this.panelCenter;
	}

	private ComboBoxCategoriaassenza getComboBoxCategoria() {
		if (comboBoxCategoria == null) {
			comboBoxCategoria = new ComboBoxCategoriaassenza();
			// The field is assigned before the listener is attached and before load/selectFirst,
			// so the getComboBoxCategoria call made inside updateTipoAssenzaCombo returns this
			// instance instead of building another.
			comboBoxCategoria.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// The type list is reloaded for the new category before the type combo is
					// enabled, so the user only sees types of that category.
					updateTipoAssenzaCombo();
					getComboBoxTipo().setEnabled(true);
				}
			});

			List<Categoriaassenza> categorie = new LinkedList<Categoriaassenza>();
			// Only the category loaded by primary key 1 is offered, so the category combo holds a
			// single entry.
			categorie.add(Categoriaassenza.objectFromPk(1));
			comboBoxCategoria.load(categorie);
			comboBoxCategoria.selectFirst();
		}
		return comboBoxCategoria;
	}

	private ComboBoxTipoassenza getComboBoxTipo() {
		if (comboBoxTipo == null) {
			comboBoxTipo = new ComboBoxTipoassenza((MyDataViewTableModel) new ModelTipoAssenza());
			// The combo starts disabled and is enabled by a category selection or by a valid month
			// and year in changedMeseAnno.
			comboBoxTipo.setEnabled(false);
		}
		return comboBoxTipo;
	}

	private MyCheckBox getCheckBoxCalcoloEff() {
		if (checkBoxCalcoloEff == null) {
			checkBoxCalcoloEff = new MyCheckBox("Calcolo effettivo");
		}
		return checkBoxCalcoloEff;
	}

	private MyCheckBox getCheckBoxArrotondam() {
		if (checkBoxArrotondam == null) {
			checkBoxArrotondam = new MyCheckBox("Arrotondamento");
		}
		return checkBoxArrotondam;
	}

	private MyDatePicker getDatePickerDataDal() {
		if (datePickerDataDal == null) {
			datePickerDataDal = new MyDatePicker(MyDatePicker.NON_NAVIGABILE);
		}

		return datePickerDataDal;
	}

	private MyDatePicker getDatePickerDataAl() {
		if (datePickerDataAl == null) {
			datePickerDataAl = new MyDatePicker(MyDatePicker.NON_NAVIGABILE);
		}

		return datePickerDataAl;
	}

	private MyComboBoxMese getComboBoxMese() {
		if (comboBoxMese == null) {
			comboBoxMese = new MyComboBoxMese();
			// The current month is selected before the listener is attached, so this initial
			// selection cannot call changedMeseAnno.
			comboBoxMese.selectCurrentMonth();
			comboBoxMese.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					changedMeseAnno();
				}
			});
		}
		return comboBoxMese;
	}

	private MyComboBoxAnno getComboBoxAnno() {
		if (comboBoxAnno == null) {
			final int preceding = 200;
			comboBoxAnno = new MyComboBoxAnno(preceding);
			comboBoxAnno.selectCurrentYear();
			// As with the month, the listener is attached after the current year is selected, so
			// construction does not run changedMeseAnno.
			comboBoxAnno.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					changedMeseAnno();
				}
			});
		}

		return comboBoxAnno;
	}

	protected void updateTipoAssenzaCombo() {
		Categoriaassenza categoria = getCategoriaSel();
		// The types come from Tipoassenza.getAll for the selected category, replacing the previous
		// contents of the combo.
		getComboBoxTipo().load(Tipoassenza.getAll(categoria, true));
	}

	private Categoriaassenza getCategoriaSel() {
		return getComboBoxCategoria().getCategoriaassenza();
	}

	/**
	 * These getters read the widgets each time they are called, so they return the values that are
	 * on screen at that moment.
	 */
	public Tipoassenza getTipoassenzaSel() {
		return getComboBoxTipo().getTipoassenza();
	}

	public boolean isCalcoloEffettivo() {
		return getCheckBoxCalcoloEff().isSelected();
	}

	public boolean isArrotondamento() {
		return getCheckBoxArrotondam().isSelected();
	}

	public Date getDataDal() {
		return getDatePickerDataDal().getDate();
	}

	public Date getDataAl() {
		return getDatePickerDataAl().getDate();
	}

	public int getMese() {
		return getComboBoxMese().getMeseSelezionato();
	}

	public int getAnno() {
		return getComboBoxAnno().getAnnoSelezionato();
	}

	/**
	 * The inputs are enabled only when both month and year are positive; for example, month 3
	 * enables them and both pickers are moved to day 1 of month 3 of the chosen year.
	 */
	private void changedMeseAnno() {
		boolean b = false;
		int anno = getAnno();
		int mese = getMese();
		if (anno > 0 && mese > 0) {
			b = true;
			Calendar cal = DateUtils.createCal(1, mese, anno);
			Date date = cal.getTime();
			// Both pickers start from the same first day, so the end picker opens on the same
			// month as the start picker.
			getDatePickerDataDal().setFirstDay(date);
			getDatePickerDataAl().setFirstDay(date);

		}
		getDatePickerDataDal().setEnabled(b);
		getDatePickerDataAl().setEnabled(b);
		getCheckBoxArrotondam().setEnabled(b);
		getCheckBoxCalcoloEff().setEnabled(b);
		getComboBoxCategoria().setEnabled(b);
		// The type combo is enabled here whether or not a category has been chosen, and it keeps
		// the types loaded so far.
		getComboBoxTipo().setEnabled(b);

	}

	@Override
	public void confirm() {

		getMese();
		getAnno();
		final Date dal = getDataDal();
		final Date al = getDataAl();
		isArrotondamento();
		isCalcoloEffettivo();
		// Only the type and the two dates are checked; the month, year and flags do not block
		// confirmation.
		final Tipoassenza tipoAss = getTipoassenzaSel();

		String msgWarning = null;

		// The checks run in the order type, start, end, and only the first missing value is
		// reported.
		if (tipoAss == null) {
			msgWarning = "Selezionare il tipo di assenza";
		} else if (dal == null) {
			msgWarning = "Selezionare la data di inizio";
		} else if (al == null) {
			msgWarning = "Selezionare la data di fine";
		}

		// A warning keeps the dialog open; super.confirm runs only when all three values are
		// present.
		if (StringUtils.isNotEmpty(msgWarning)) {
			Global.showWarning(msgWarning, this);
		} else {
			super.confirm();
		}
	}

	public void setMese(int mese) {
		// Uses the field directly, which is safe after construction because the constructor built
		// the combo while laying out the centre panel.
		comboBoxMese.setMese(mese);
	}

	public void setAnno(int anno) {
		// Like setMese, this depends on the combo built during construction.
		comboBoxAnno.setYear(anno);
	}

}
