/*
 * Builds the print settings page: two PDF-related checkboxes, a choice of three options for the
 * date printed on the pay slip, and a font-size combo for the summaries. The third radio button
 * enables a date picker and a time picker, and updateRadioPrintData keeps their enabled state in
 * step with the radio selection. updateFields resets every widget and then loads the values from
 * Config. save maps the radio choice to the codes 1, 2 or 3 and writes each setting under its
 * CommonConfig.IdConfig key before calling GalrodorApp.boot.saveConfig. getTimeStamp builds a
 * timestamp from the custom date and time fields for callers outside this panel.
 */
package it.galrodor.paghe.gui.config.generale;

import it.galrodor.common.logic.CommonConfig;
import it.galrodor.paghe.logic.paghe.Config;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.input.MyTimePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.combobox.MyJComboBox;
import it.galrodor.util.date.DateUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Date;

import javax.swing.ButtonGroup;

/**
 * All widgets are created lazily by their getters. The constructor builds the tree through
 * getPanelCenter and then groups the three radio buttons.
 */
public class PanelStampe extends MyPanelWithSave {

	private MyPanelBase panelCenter = null;
	private MyPanelBase panelDataStampa = null;
	private MyPanelBase panelRiepiloghi = null;
	private MyCheckBox chechBoxPdfNonEdit = null;
	private MyCheckBox checkBoxVisualizzaIncDat = null;
	private MyTimePicker timePickerDataCustom = null;
	private MyRadioButton radioButtonDataElab = null;
	private MyRadioButton radioButtonDataCreaz = null;
	private MyRadioButton radioButtonDataCustom = null;
	private MyDatePicker datePickerDataCustom = null;
	private MyJComboBox comboBoxRiepiloghiDimCaratteri = null;
	
	public PanelStampe() {

		setTitle("Stampe");
		addPanel(getPanelCenter());
		
		// The group is a local variable, but each added radio button keeps a reference to it, so
		// the three buttons stay mutually exclusive after the constructor returns.
		final ButtonGroup bg = new ButtonGroup();
		bg.add(getRadioButtonDataElab());
		bg.add(getRadioButtonDataCreaz());
		bg.add(getRadioButtonDataCustom());
	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gridBagLayout = new GridBagLayout();
			panelCenter.setLayout(gridBagLayout);
			GridBagConstraints gbc_chechBoxPdfNonEdit = new GridBagConstraints();
			gbc_chechBoxPdfNonEdit.anchor = GridBagConstraints.WEST;
			gbc_chechBoxPdfNonEdit.insets = new Insets(10, 10, 5, 10); //top, left, bottom, right
			gbc_chechBoxPdfNonEdit.gridx = 0;
			gbc_chechBoxPdfNonEdit.gridy = 0;
			panelCenter.add(getChechBoxPdfNonEdit(), gbc_chechBoxPdfNonEdit);
			GridBagConstraints gbc_checkBoxVisualizzaIncDat = new GridBagConstraints();
			gbc_checkBoxVisualizzaIncDat.anchor = GridBagConstraints.WEST;
			gbc_checkBoxVisualizzaIncDat.insets = new Insets(5, 10, 5, 10); //top, left, bottom, right
			gbc_checkBoxVisualizzaIncDat.gridx = 0;
			gbc_checkBoxVisualizzaIncDat.gridy = 1;
			panelCenter.add(getCheckBoxVisualizzaIncDat(), gbc_checkBoxVisualizzaIncDat);
			GridBagConstraints gbc_panelDataStampa = new GridBagConstraints();
			gbc_panelDataStampa.gridx = 0;
			gbc_panelDataStampa.anchor = GridBagConstraints.WEST;
			gbc_panelDataStampa.insets = new Insets(5, 10, 5, 10);
			gbc_panelDataStampa.gridy = 2;
			// The bordered date panel sits in row 2. The summaries panel goes below it in row 3,
			// and HORIZONTAL fill makes it as wide as the column.
			panelCenter.add(getPanelDataStampa(), gbc_panelDataStampa);
			GridBagConstraints gbc_panelRiepiloghi = new GridBagConstraints();
			gbc_panelRiepiloghi.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelRiepiloghi.insets = new Insets(5, 10, 10, 10);
			gbc_panelRiepiloghi.gridx = 0;
			gbc_panelRiepiloghi.gridy = 3;
			panelCenter.add(getPanelRiepiloghi(), gbc_panelRiepiloghi);
			
		}
		return panelCenter;
	}

	private MyPanelBase getPanelDataStampa() {
		if (panelDataStampa == null) {
			panelDataStampa = new MyPanelBase();
			panelDataStampa.setLayout(new GridBagLayout());
			panelDataStampa.setBorderTitle("Data di stampa nel prospetto paga"); //$NON-NLS-1$
			GridBagConstraints gbc_radioButtonDataElab = new GridBagConstraints();
			gbc_radioButtonDataElab.gridx = 0;
			gbc_radioButtonDataElab.anchor = GridBagConstraints.WEST;
			gbc_radioButtonDataElab.insets = new Insets(10, 10, 5, 10);
			gbc_radioButtonDataElab.gridy = 0;
			panelDataStampa.add(getRadioButtonDataElab(), gbc_radioButtonDataElab);
			GridBagConstraints gbc_radioButtonDataCreaz = new GridBagConstraints();
			gbc_radioButtonDataCreaz.gridx = 0;
			gbc_radioButtonDataCreaz.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonDataCreaz.anchor = GridBagConstraints.WEST;
			gbc_radioButtonDataCreaz.gridy = 1;
			panelDataStampa.add(getRadioButtonDataCreaz(), gbc_radioButtonDataCreaz);
			// Row 2 of this panel holds the custom radio in column 0, the date picker in column 1
			// and the time picker in column 2, so the chosen date sits on the same line as its
			// option.
			GridBagConstraints gbc_radioButtonDataCustom = new GridBagConstraints();
			gbc_radioButtonDataCustom.gridx = 0;
			gbc_radioButtonDataCustom.anchor = GridBagConstraints.WEST;
			gbc_radioButtonDataCustom.insets = new Insets(5, 10, 10, 10);
			gbc_radioButtonDataCustom.gridy = 2;
			panelDataStampa.add(getRadioButtonDataCustom(), gbc_radioButtonDataCustom);
			GridBagConstraints gbc_datePickerDataCustom = new GridBagConstraints();
			gbc_datePickerDataCustom.anchor = GridBagConstraints.WEST;
			gbc_datePickerDataCustom.gridx = 1;
			gbc_datePickerDataCustom.insets = new Insets(5, 10, 10, 10);
			gbc_datePickerDataCustom.gridy = 2;
			panelDataStampa.add(getJTextFieldDataCedolino(), gbc_datePickerDataCustom);
			GridBagConstraints gbc_timePickerDataCustom = new GridBagConstraints();
			gbc_timePickerDataCustom.anchor = GridBagConstraints.WEST;
			gbc_timePickerDataCustom.insets = new Insets(5, 10, 10, 10);
			gbc_timePickerDataCustom.gridx = 2;
			gbc_timePickerDataCustom.gridy = 2;
			panelDataStampa.add(getTimePickerDataCustom(), gbc_timePickerDataCustom);
		}
		return panelDataStampa;
	}

	private MyCheckBox getChechBoxPdfNonEdit() {
		if (chechBoxPdfNonEdit == null) {
			chechBoxPdfNonEdit = new MyCheckBox("Stampa pdf non editabili"); //$NON-NLS-1$
		}
		return chechBoxPdfNonEdit;
	}
	
	private MyCheckBox getCheckBoxVisualizzaIncDat() {
		if (checkBoxVisualizzaIncDat == null) {
			checkBoxVisualizzaIncDat = new MyCheckBox("Visualizza incentivi datore su prospetto paga"); //$NON-NLS-1$
		}
		return checkBoxVisualizzaIncDat;
	}

	private MyRadioButton getRadioButtonDataElab() {
		if (radioButtonDataElab == null) {
			radioButtonDataElab = new MyRadioButton("Usa la data di elaborazione"); //$NON-NLS-1$
			// Each of the three radio buttons calls updateRadioPrintData, so the pickers are
			// enabled or disabled whenever the user changes the choice.
			radioButtonDataElab.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateRadioPrintData();
				}
			});
		}
		return radioButtonDataElab;
	}

	private MyRadioButton getRadioButtonDataCreaz() {
		if (radioButtonDataCreaz == null) {
			radioButtonDataCreaz = new MyRadioButton("Usa la data di creazione del pdf"); //$NON-NLS-1$
			radioButtonDataCreaz.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateRadioPrintData();
				}
			});
		}
		return radioButtonDataCreaz;
	}

	private MyRadioButton getRadioButtonDataCustom() {
		if (radioButtonDataCustom == null) {
			radioButtonDataCustom = new MyRadioButton("Utilizza la seguente data"); //$NON-NLS-1$
			radioButtonDataCustom.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateRadioPrintData();
				}
			});
		}
		return radioButtonDataCustom;
	}

	/**
	 * Starts disabled with today's date. It becomes editable only when the custom radio is
	 * selected, and getTimeStamp reads it.
	 */
	public MyDatePicker getJTextFieldDataCedolino() {
		if (datePickerDataCustom == null) {
			datePickerDataCustom = new MyDatePicker(MyDatePicker.NAVIGABILE);
			datePickerDataCustom.setEnabled(false);
			datePickerDataCustom.setDate(DateUtils.getTodayDate());
		}
		return datePickerDataCustom;
	}

	private MyTimePicker getTimePickerDataCustom() {
		if (timePickerDataCustom == null) {
			timePickerDataCustom = new MyTimePicker();
			timePickerDataCustom.setEnabled(false);
		}
		return timePickerDataCustom;
	}

	private MyPanelBase getPanelRiepiloghi() {
		if (panelRiepiloghi == null) {
			panelRiepiloghi = new MyPanelBase();
			panelRiepiloghi.setBorderTitle("Riepiloghi"); //$NON-NLS-1$
			GridBagLayout gridBagLayout = new GridBagLayout();
			panelRiepiloghi.setLayout(gridBagLayout);
			MyLabel labelRiepiloghiDimCaratteri = new MyLabel("Dimensione caratteri");
			GridBagConstraints gbc_labelRiepiloghiDimCaratteri = new GridBagConstraints();
			gbc_labelRiepiloghiDimCaratteri.anchor = GridBagConstraints.WEST;
			gbc_labelRiepiloghiDimCaratteri.insets = new Insets(10, 10, 10, 10);
			gbc_labelRiepiloghiDimCaratteri.gridx = 0;
			gbc_labelRiepiloghiDimCaratteri.gridy = 0;
			panelRiepiloghi.add(labelRiepiloghiDimCaratteri, gbc_labelRiepiloghiDimCaratteri);
			GridBagConstraints gbc_comboBoxRiepiloghiDimCaratteri = new GridBagConstraints();
			gbc_comboBoxRiepiloghiDimCaratteri.anchor = GridBagConstraints.WEST;
			gbc_comboBoxRiepiloghiDimCaratteri.insets = new Insets(10, 10, 10, 10);
			gbc_comboBoxRiepiloghiDimCaratteri.gridx = 1;
			gbc_comboBoxRiepiloghiDimCaratteri.gridy = 0;
			panelRiepiloghi.add(getComboBoxRiepiloghiDimCaratteri(), gbc_comboBoxRiepiloghiDimCaratteri);
		}
		return panelRiepiloghi;
	}
	
	/**
	 * Holds the autoboxed Integers 8 to 16. getSelectedFontSize casts the selected item back to
	 * Integer, and updateFields selects an item by an autoboxed int.
	 */
	private MyJComboBox getComboBoxRiepiloghiDimCaratteri() {
		if (comboBoxRiepiloghiDimCaratteri == null) {
			comboBoxRiepiloghiDimCaratteri = new MyJComboBox();
			comboBoxRiepiloghiDimCaratteri.addItem(8);
			comboBoxRiepiloghiDimCaratteri.addItem(9);
			comboBoxRiepiloghiDimCaratteri.addItem(10);
			comboBoxRiepiloghiDimCaratteri.addItem(11);
			comboBoxRiepiloghiDimCaratteri.addItem(12);
			comboBoxRiepiloghiDimCaratteri.addItem(13);
			comboBoxRiepiloghiDimCaratteri.addItem(14);
			comboBoxRiepiloghiDimCaratteri.addItem(15);
			comboBoxRiepiloghiDimCaratteri.addItem(16);
		}
		return comboBoxRiepiloghiDimCaratteri;
	}

	/**
	 * Enables the date and time pickers only when the third option is selected. For example,
	 * choosing "Usa la data di creazione del pdf" disables both pickers.
	 */
	private void updateRadioPrintData() {
		final boolean customSelected = getRadioButtonDataCustom().isSelected();
		getJTextFieldDataCedolino().setEnabled(customSelected);
		getTimePickerDataCustom().setEnabled(customSelected);
	}

	/**
	 * Falls back to today's date when the picker has no date, then adds the picker's hours and
	 * minutes through DateUtils.getTimeStamp.
	 */
	public Timestamp getTimeStamp() {
		Timestamp ts = null;
		Date d = this.getJTextFieldDataCedolino().getDate();
		if (d == null) {
			d = DateUtils.getTodayDate();
		}
		this.getTimePickerDataCustom().getValue(); 
		final int hh = this.getTimePickerDataCustom().getHours();
		final int mm = this.getTimePickerDataCustom().getMinutes();
		ts = DateUtils.getTimeStamp(d, hh, mm);
		return ts;
	}

	private void clearFields() {
		this.getChechBoxPdfNonEdit().setSelected(false);
		this.getCheckBoxVisualizzaIncDat().setSelected(false);
		// Selecting the first radio inside the group deselects the others, so the date option
		// falls back to code 1 whenever the stored code matches no case below.
		this.getRadioButtonDataElab().setSelected(true);
		this.getComboBoxRiepiloghiDimCaratteri().reset();
	}
	
	@Override
	protected void updateFields() {
		this.clearFields();
		boolean printPdfNonEditable = Config.isPdfEditable();
		// Config reports whether PDFs are editable, while the checkbox means "not editable", so
		// the value is negated: true from isPdfEditable leaves the box unchecked.
		this.getChechBoxPdfNonEdit().setSelected(!printPdfNonEditable);
		boolean printIncentiviDatore = Config.isMostraIncentiviDatoreInBusta();
		this.getCheckBoxVisualizzaIncDat().setSelected(printIncentiviDatore);	
		int customFontSize = Config.getReportFontSize();
		this.getComboBoxRiepiloghiDimCaratteri().setSelectedItem(customFontSize);
		int key = Config.getDataStampa();
		// Codes 1, 2 and 3 are the same values that save writes under DATA_OPTION. Any other code
		// keeps the first radio selected by clearFields.
		switch (key) {
		case 1:
			this.getRadioButtonDataElab().setSelected(true);
			break;
		case 2:
			this.getRadioButtonDataCreaz().setSelected(true);
			break;
		case 3:
			this.getRadioButtonDataCustom().setSelected(true);
			break;
		}
		// setSelected does not fire the radio buttons' ActionListeners, so the pickers' enabled
		// state must be updated by hand after loading.
		this.updateRadioPrintData();
	}

	@Override
	protected void save() {
		// Exactly one branch runs while a radio button in the group is selected. If none is
		// selected, DATA_OPTION is not written.
		if (this.getRadioButtonDataElab().isSelected()) {
			Config.save(CommonConfig.IdConfig.DATA_OPTION, 1);
		} else if (this.getRadioButtonDataCreaz().isSelected()) {
			Config.save(CommonConfig.IdConfig.DATA_OPTION, 2);
		} else if (this.getRadioButtonDataCustom().isSelected()) {
			Config.save(CommonConfig.IdConfig.DATA_OPTION, 3);
		}
		
		if (this.getChechBoxPdfNonEdit().isSelected()) {
			Config.save(CommonConfig.IdConfig.PDF_NON_EDIT, true);		
		} else {
			Config.save(CommonConfig.IdConfig.PDF_NON_EDIT, false);		
		}
		
		if (this.getCheckBoxVisualizzaIncDat().isSelected()) {
			Config.save(CommonConfig.IdConfig.CEDOLINO_COMMENTS_INCENTIVI, true);		
		} else {
			Config.save(CommonConfig.IdConfig.CEDOLINO_COMMENTS_INCENTIVI, false);		
		}
		
		// getSelectedFontSize returns 0 when the combo has no selection, so 0 is what gets stored
		// in that case.
		Config.save(CommonConfig.IdConfig.OPTION_REPORT_FONT_SIZE, this.getSelectedFontSize());
		
		// All values are written through Config.save before saveConfig is called.
		GalrodorApp.boot.saveConfig();
	}
	
	/**
	 * Returns the selected Integer from the combo, or 0 when nothing is selected. For example,
	 * selecting 11 returns 11.
	 */
	private int getSelectedFontSize(){
		int size = 0;
		Object selected = this.getComboBoxRiepiloghiDimCaratteri().getSelectedItem();
		if (selected != null) {
			size = (Integer) selected;
		}
		return size;
	}

}
