/*
 * A Swing panel for viewing and editing the pay fields of a contract detail: whether a thirteenth
 * and a fourteenth monthly payment are set, their month and optional day, and the number of paid
 * monthly instalments per year. Widgets are created lazily by getters, and getPanelCenter places
 * them in a grid when the constructor runs. updateFields clears the form, fills it from a
 * Contrattodettaglio and a Contrattocoefficiente, and sets which controls are enabled. save reads
 * the widgets back into the parent's selected detail and commits. Months and days are stored
 * starting at 1, while combo indices start at 0, so every load subtracts 1 and every save adds 1.
 */
package it.galrodor.paghe.gui.contratti.riepilogo;

import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.components.textfields.MyTextFieldMensilita;
import it.galrodor.swing.element.combobox.MyJComboBox;
import it.galrodor.swing.element.textfield.MyComboBoxMese;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

@SuppressWarnings("serial")
public class PanelRetributivi extends MyPanelWithSave {
	
	/**
	 * Owning panel; save asks it for the currently selected detail instead of keeping its own
	 * reference, so it always writes to whatever the parent has selected.
	 */
	private PanelContrattoRiepilogo panelParent = null; 
	private MyPanelBase panelCenter = null; 
	private MyCheckBox checkBoxTredGiorno = null;
	private MyCheckBox checkBoxQuattGiorno = null;
	private MyCheckBox checkBoxTredicesima = null;
	private MyCheckBox checkBoxQuattordicesima = null;
	private MyJComboBox comboBoxTredGiorno = null;
	private MyJComboBox comboBoxQuattGiorno = null;
	private MyComboBoxMese comboBoxTredMese = null;
	private MyComboBoxMese comboBoxQuattMese = null;
	private MyTextFieldMensilita textFieldMensAnnRetrib = null;
	
	/**
	 * Builds the whole widget tree once: getPanelCenter creates every field through its getter
	 * before the panel is added under the "Retributivi" title.
	 */
	public PanelRetributivi(PanelContrattoRiepilogo panelParent) {
        super();
        this.panelParent = panelParent;
        this.setTitle("Retributivi");
		this.addPanel(getPanelCenter());
	}

	/**
	 * Lays out three grid rows: row 0 holds the annual-instalments label and field, row 1 the
	 * thirteenth payment, row 2 the fourteenth. Each payment row is checkbox (column 0), "Mese"
	 * label (1), month combo (2), "Giorno" checkbox (3) and day combo (4).
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());

			// Combos and the text field use fill NONE and weightx 0, so they keep their preferred
			// width rather than stretching when the panel is resized.
			GridBagConstraints gbc_comboBoxQuattGiorno = new GridBagConstraints();
			gbc_comboBoxQuattGiorno.fill = GridBagConstraints.NONE;
			gbc_comboBoxQuattGiorno.gridy = 2;
			gbc_comboBoxQuattGiorno.weightx = 0.0;
			gbc_comboBoxQuattGiorno.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxQuattGiorno.anchor = GridBagConstraints.WEST;
			gbc_comboBoxQuattGiorno.gridx = 4;
			GridBagConstraints gbc_comboBoxTredGiorno = new GridBagConstraints();
			gbc_comboBoxTredGiorno.fill = GridBagConstraints.NONE;
			gbc_comboBoxTredGiorno.gridy = 1;
			gbc_comboBoxTredGiorno.weightx = 0.0;
			gbc_comboBoxTredGiorno.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxTredGiorno.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTredGiorno.gridx = 4;
			GridBagConstraints gbc_comboBoxQuattMese = new GridBagConstraints();
			gbc_comboBoxQuattMese.anchor = GridBagConstraints.WEST;
			gbc_comboBoxQuattMese.fill = GridBagConstraints.NONE;
			gbc_comboBoxQuattMese.gridy = 2;
			gbc_comboBoxQuattMese.weightx = 0.0;
			gbc_comboBoxQuattMese.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxQuattMese.gridx = 2;
			GridBagConstraints gbc_comboBoxTredMese = new GridBagConstraints();
			gbc_comboBoxTredMese.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTredMese.fill = GridBagConstraints.NONE;
			gbc_comboBoxTredMese.gridy = 1;
			gbc_comboBoxTredMese.weightx = 0.0;
			gbc_comboBoxTredMese.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxTredMese.gridx = 2;
			GridBagConstraints gbc_checkBoxQuattordicesima = new GridBagConstraints();
			gbc_checkBoxQuattordicesima.gridx = 0;
			gbc_checkBoxQuattordicesima.anchor = GridBagConstraints.WEST;
			gbc_checkBoxQuattordicesima.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxQuattordicesima.gridy = 2;
			GridBagConstraints gbc_checkBoxTredicesima = new GridBagConstraints();
			gbc_checkBoxTredicesima.gridx = 0;
			gbc_checkBoxTredicesima.anchor = GridBagConstraints.WEST;
			gbc_checkBoxTredicesima.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxTredicesima.gridy = 1;
			GridBagConstraints gbc_checkBoxQuattGiorno = new GridBagConstraints();
			gbc_checkBoxQuattGiorno.anchor = GridBagConstraints.WEST;
			gbc_checkBoxQuattGiorno.gridx = 3;
			gbc_checkBoxQuattGiorno.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxQuattGiorno.gridy = 2;
			GridBagConstraints gbc_checkBoxTredGiorno = new GridBagConstraints();
			gbc_checkBoxTredGiorno.anchor = GridBagConstraints.WEST;
			gbc_checkBoxTredGiorno.gridx = 3;
			gbc_checkBoxTredGiorno.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxTredGiorno.gridy = 1;
			// The text field starts at column 1 and spans columns 1 to 2, lining up with the
			// "Mese" labels and month combos in the rows below.
			GridBagConstraints gbc_textFieldMensAnnRetrib = new GridBagConstraints();
			gbc_textFieldMensAnnRetrib.fill = GridBagConstraints.NONE;
			gbc_textFieldMensAnnRetrib.gridy = 0;
			gbc_textFieldMensAnnRetrib.weightx = 0.0;
			gbc_textFieldMensAnnRetrib.gridwidth = 2;
			gbc_textFieldMensAnnRetrib.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldMensAnnRetrib.anchor = GridBagConstraints.WEST;
			gbc_textFieldMensAnnRetrib.gridx = 1;
			GridBagConstraints gbc_labelMensAnnuali = new GridBagConstraints();
		    gbc_labelMensAnnuali.gridx = 0;
		    gbc_labelMensAnnuali.insets = new Insets(10, 10, 5, 10);
		    gbc_labelMensAnnuali.anchor = GridBagConstraints.WEST;
		    gbc_labelMensAnnuali.gridy = 0;
		    MyLabel labelMensAnnuali = new MyLabel("Mensilit\u00e0 annuali retribuite");
		    GridBagConstraints gbc_labelQuattMese = new GridBagConstraints();
		    gbc_labelQuattMese.gridx = 1;
		    gbc_labelQuattMese.insets = new Insets(5, 10, 5, 10);
		    gbc_labelQuattMese.anchor = GridBagConstraints.WEST;
		    gbc_labelQuattMese.gridy = 2;
		    MyLabel labelQuattMese = new MyLabel("Mese");
		    GridBagConstraints gbc_labelTredMese = new GridBagConstraints();
		    gbc_labelTredMese.gridx = 1;
		    gbc_labelTredMese.insets = new Insets(5, 10, 5, 10);
		    gbc_labelTredMese.anchor = GridBagConstraints.WEST;
		    gbc_labelTredMese.gridy = 1;
		    MyLabel labelTredMese = new MyLabel("Mese");

            // Each getter creates its component on the first call, so these add calls are where
            // the fields are actually built; the constraints, not the call order, decide where
            // each one appears.
            panelCenter.add(getCheckBoxTredicesima(),            gbc_checkBoxTredicesima);
            panelCenter.add(getCheckBoxQuattordicesima(),        gbc_checkBoxQuattordicesima);
            panelCenter.add(getComboBoxTredMese(),               gbc_comboBoxTredMese);
            panelCenter.add(getComboBoxQuattMese(),              gbc_comboBoxQuattMese);
            panelCenter.add(getComboBoxTredGiorno(),             gbc_comboBoxTredGiorno);
            panelCenter.add(getComboBoxQuattGiorno(),            gbc_comboBoxQuattGiorno);
            panelCenter.add(labelTredMese,            			 gbc_labelTredMese);
            panelCenter.add(labelQuattMese,      				 gbc_labelQuattMese);
            panelCenter.add(labelMensAnnuali,                    gbc_labelMensAnnuali);
            panelCenter.add(getTextFieldMensAnnRetrib(),         gbc_textFieldMensAnnRetrib);
            panelCenter.add(getCheckBoxTredGiorno(),             gbc_checkBoxTredGiorno);
            panelCenter.add(getCheckBoxQuattGiorno(),            gbc_checkBoxQuattGiorno);
		}
		return panelCenter;
	}

	/**
	 * Day combo for the thirteenth payment, filled by DateUtils.fillDays; item index i stands for
	 * day i + 1, following the conversions in updateFields and save.
	 */
	private MyJComboBox getComboBoxTredGiorno() {
		if (comboBoxTredGiorno == null) {
			comboBoxTredGiorno = new MyJComboBox();
			DateUtils.fillDays(comboBoxTredGiorno);
		}
		return comboBoxTredGiorno;
	}

	private MyJComboBox getComboBoxQuattGiorno() {
		if (comboBoxQuattGiorno == null) {
			comboBoxQuattGiorno = new MyJComboBox();
			DateUtils.fillDays(comboBoxQuattGiorno);
		}
		return comboBoxQuattGiorno;
	}
	
	/**
	 * The "Giorno" checkbox marks that a specific day is given; ticking it enables the day combo
	 * and unticking it disables the combo, without clearing the selection.
	 */
	private MyCheckBox getCheckBoxTredGiorno() {
		if (checkBoxTredGiorno == null) {
			checkBoxTredGiorno = new MyCheckBox("Giorno");
			checkBoxTredGiorno.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					boolean b = false;
					if (checkBoxTredGiorno.isSelected()){
						b = true;
					}
					else{
						b = false;
					}
					getComboBoxTredGiorno().setEnabled(b);
				}
			});
		}
		return checkBoxTredGiorno;
	}
	
	private MyCheckBox getCheckBoxQuattGiorno() {
		if (checkBoxQuattGiorno == null) {
			checkBoxQuattGiorno = new MyCheckBox("Giorno");
			checkBoxQuattGiorno.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					boolean b = false;
					if (checkBoxQuattGiorno.isSelected()){
						b = true;
					}
					else{
						b = false;
					}
					getComboBoxQuattGiorno().setEnabled(b);
				}
			});
		}
		return checkBoxQuattGiorno;
	}
	
	/**
	 * The payment checkbox controls the whole row: toggling it enables or disables the month
	 * combo, the day combo and the "Giorno" checkbox together. The day combo is enabled here even
	 * if "Giorno" is unticked.
	 */
	private MyCheckBox getCheckBoxTredicesima() {
		if (checkBoxTredicesima == null) {
			checkBoxTredicesima = new MyCheckBox("Tredicesima");
			checkBoxTredicesima.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					boolean b = false;
					if (checkBoxTredicesima.isSelected()){
						b = true;
					}
					else{
						b = false;
					}
					getComboBoxTredMese().setEnabled(b);
					getComboBoxTredGiorno().setEnabled(b);
					getCheckBoxTredGiorno().setEnabled(b);
				}
			});
		}
		return checkBoxTredicesima;
	}

	/**
	 * Same cascade as the thirteenth checkbox, applied to the fourteenth payment's row 2 controls.
	 */
	private MyCheckBox getCheckBoxQuattordicesima() {
		if (checkBoxQuattordicesima == null) {
			checkBoxQuattordicesima = new MyCheckBox("Quattordicesima");
			checkBoxQuattordicesima.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					boolean b = false;
					if (checkBoxQuattordicesima.isSelected()){
						b = true;
					}
					else{
						b = false;
					}
					getComboBoxQuattMese().setEnabled(b);
					getComboBoxQuattGiorno().setEnabled(b);
					getCheckBoxQuattGiorno().setEnabled(b);
				}
			});
		}
		return checkBoxQuattordicesima;
	}

	/**
	 * Month combo; selected index i is saved as month i + 1, so index 0 maps to month 1.
	 */
	private MyComboBoxMese getComboBoxTredMese() {
		if (comboBoxTredMese == null) {
			comboBoxTredMese = new MyComboBoxMese();
		}
		return comboBoxTredMese;
	}

	private MyComboBoxMese getComboBoxQuattMese() {
		if (comboBoxQuattMese == null) {
			comboBoxQuattMese = new MyComboBoxMese();
		}
		return comboBoxQuattMese;
	}

	/**
	 * Shows the annual paid instalments; its value comes from the coefficient passed to
	 * updateRetributiviCoeff, not from the detail.
	 */
	private MyTextFieldMensilita getTextFieldMensAnnRetrib() {
		if (textFieldMensAnnRetrib == null) {
			textFieldMensAnnRetrib = new MyTextFieldMensilita(60);
		}
		return textFieldMensAnnRetrib;
	}

	/**
	 * Resets every widget before a load: setSelectedIndex(-1) leaves a combo with no selection and
	 * the checkboxes become unticked, so values from the previously shown detail cannot carry
	 * over.
	 */
	private void clearFields() {
		getComboBoxTredMese().setSelectedIndex(-1);
		getComboBoxQuattMese().setSelectedIndex(-1);
		getComboBoxTredGiorno().setSelectedIndex(-1);
		getComboBoxQuattGiorno().setSelectedIndex(-1);
		getCheckBoxQuattordicesima().setSelected(false);
		getCheckBoxTredicesima().setSelected(false);
		getCheckBoxQuattGiorno().setSelected(false);
		getCheckBoxTredGiorno().setSelected(false);
		getTextFieldMensAnnRetrib().clear();
	}

	/**
	 * Loads a detail into the form. With a null detail the form stays cleared, and the coefficient
	 * field is not refreshed because updateRetributiviCoeff is only called inside the non-null
	 * branch.
	 */
	protected void updateFields(Contrattodettaglio dettaglio, Contrattocoefficiente coeff) {
		clearFields();
		if (dettaglio != null) {
			Short tredicesimaMese = dettaglio.getTredicesimamese();
			Short tredicesimaGiorno = dettaglio.getTredicesimagiorno();
			Short quattordicesimaMese = dettaglio.getQuattordicesimamese();
			Short quattordicesimaGiorno = dettaglio.getQuattordicesimagiorno();
			boolean b = false;
			if (tredicesimaMese != null) {
				b = true;
				// mese e giorno sono salvati a partire da 1, gli indici dei combo da 0
				int indexTredMese = tredicesimaMese - 1;
				// A stored 0, which save writes when no month was selected (-1 + 1), gives -1 here
				// and is skipped, so the combo keeps the empty selection set by clearFields.
				if (indexTredMese >= 0) {
					getComboBoxTredMese().setSelectedIndex(indexTredMese);
				}
				// A null day means "no specific day": the "Giorno" checkbox stays unticked and the
				// day combo stays empty.
				if (tredicesimaGiorno != null) {
					int indexTredGg = tredicesimaGiorno - 1;
					if (indexTredGg >= 0) {
						getComboBoxTredGiorno().setSelectedIndex(indexTredGg);
					}
					getCheckBoxTredGiorno().setSelected(true);
				}
			} else {
				getComboBoxTredGiorno().setSelectedIndex(-1);
				getCheckBoxTredGiorno().setSelected(false);
				getComboBoxTredMese().setSelectedIndex(-1);
			}
			// Enabled state is set directly here from whether a month was stored, matching what
			// the payment checkbox's listener would do; the payment checkbox is ticked only when a
			// month exists.
			getComboBoxTredMese().setEnabled(b);
			getComboBoxTredGiorno().setEnabled(b);
			getCheckBoxTredicesima().setSelected(b);

			b = false;
			// Same logic as the thirteenth block, using the fourteenth payment's fields and
			// widgets.
			if (quattordicesimaMese != null) {
				b = true;
				int indexQuattMese = quattordicesimaMese - 1;
				if (indexQuattMese >= 0) {
					getComboBoxQuattMese().setSelectedIndex(indexQuattMese);
				}
				if (quattordicesimaGiorno != null) {
					int indexQuattGg = quattordicesimaGiorno - 1;
					if (indexQuattGg >= 0) {
						getComboBoxQuattGiorno().setSelectedIndex(quattordicesimaGiorno - 1);
					}
					getCheckBoxQuattGiorno().setSelected(true);
				}
			} else {
				getComboBoxQuattGiorno().setSelectedIndex(-1);
				getCheckBoxQuattGiorno().setSelected(false);
				getComboBoxQuattMese().setSelectedIndex(-1);
			}
			// These follow the Quattordicesima flag computed just above.
			getComboBoxQuattMese().setEnabled(b);
			getComboBoxQuattGiorno().setEnabled(b);
			getCheckBoxQuattordicesima().setSelected(b);
			updateRetributiviCoeff(coeff);
		}
	}

	@Override
	protected void save() {
		// Writes back only when the parent has a selected detail and its checkEditable() returns
		// true; otherwise the edits stay in the widgets and nothing is written or committed.
		Contrattodettaglio dett = panelParent.getDettaglioSelezionato();
		if (dett != null && dett.checkEditable()) {
			Short tredicesimaMese = null;
			Short tredicesimaGiorno = null;
			// With the payment unticked, month and day stay null. The setters below always run, so
			// unticking a payment erases any stored values.
			if (getCheckBoxTredicesima().isSelected()) {
				// Example: selected index 5 saves month 6; with no selection getSelectedIndex() is
				// -1, so 0 is saved, which updateFields later shows as empty.
				tredicesimaMese = Conversion.intToShort(getComboBoxTredMese().getSelectedIndex() + 1);
				// The day is saved only when "Giorno" is ticked; otherwise it is written as null
				// even if the day combo still shows a value.
				if (getCheckBoxTredGiorno().isSelected()) {
					int index13g = getComboBoxTredGiorno().getSelectedIndex();
					tredicesimaGiorno = Conversion.intToShort(index13g + 1);
				}
			}
			dett.setTredicesimamese(tredicesimaMese);
			dett.setTredicesimagiorno(tredicesimaGiorno);
			Short quattordicesimaGiorno = null;
			Short quattordicesimaMese = null;
			// Mirrors the thirteenth block for the fourteenth payment, with the same null and -1
			// handling.
			if (getCheckBoxQuattordicesima().isSelected()){
				quattordicesimaMese = Conversion.intToShort(getComboBoxQuattMese().getSelectedIndex() + 1);
				if (getCheckBoxQuattGiorno().isSelected()) {
					int index14g = getComboBoxQuattGiorno().getSelectedIndex();
					quattordicesimaGiorno = Conversion.intToShort(index14g + 1);
				}
			}
			dett.setQuattordicesimamese(quattordicesimaMese);
			dett.setQuattordicesimagiorno(quattordicesimaGiorno);
			// custom settato a TRUE nel salvataggio
			dett.setCustom(Consts.SHORT_TRUE);
			// The commit comes after every setter, including setCustom, so all of the detail's
			// changes are committed in one call.
			CayennePoConnection.myCommit(0);
		}
	}
	
	/**
	 * Binds the instalment field to the given coefficient, then calls updateField so the displayed
	 * value is refreshed from it. updateFields calls this after loading the detail.
	 */
	protected void updateRetributiviCoeff(Contrattocoefficiente coeff) {
		getTextFieldMensAnnRetrib().setContrattocoefficiente(coeff);
		getTextFieldMensAnnRetrib().updateField();
	}
}
