/*
 * Builds a titled Swing panel for editing a subordinate position's hiring-or-resumption and
 * termination-or-suspension data, with one checkbox per event gating its type combo box and date
 * picker. updateFields clears every control and reloads it from a Posizionesubordinato. save
 * writes the selected values into Assunzione and Cessazione records, the Subordinato ids and, for
 * real hirings and terminations, the Lavoratore. Unticking a checkbox asks for confirmation, may
 * delete the related record, and then reloads the controls from the position held by the parent
 * panel. All components are built lazily by their getters, so any method can be called before the
 * panel is shown.
 */
package it.galrodor.paghe.gui.subordinato.posizione;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Assunzione;
import it.galrodor.paghe.logic.paghe.Cessazione;
import it.galrodor.paghe.logic.paghe.InpsTipoassunzione;
import it.galrodor.paghe.logic.paghe.InpsTipocessazione;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.beans.Global;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsTipoassunzione;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsTipocessazione;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.evolution.UFixedLengthTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

public class PanelRiprSosp extends MyPanelWithTitle {

	/**
	 * Tooltip for the source INPS matricola field, which updateMatricolaProvenienza enables only
	 * for hiring types 2 and 2T.
	 */
	private static final String HINT1 = "Elemento obbligatorio nel caso di <TipoAssunzione> 2 o 2T.\nDeve essere indicata la matricola della posizione contributiva INPS di provenienza";

	private MyPanelBase panelCenter = null;

	/**
	 * Owner panel, asked for the current position whenever a checkbox is unticked, since those
	 * handlers receive no position argument.
	 */
	private PanelPosSubDett panelParent = null;

	private ComboBoxInpsTipocessazione comboBoxTipoCess = null;

	private ComboBoxInpsTipoassunzione comboBoxTipoAss = null;

	private MyDatePicker datePickerGiornoAss = null;

	private MyDatePicker datePickerGiornoCess = null;

	private MyCheckBox checkBoxAss = null;

	private MyCheckBox checkBoxCessaz = null;

	private UFixedLengthTextField textFieldMatrInpsProv = null;

	/**
	 * Sets the title before adding the centre panel, which builds and lays out every child control
	 * on this first call.
	 */
	public PanelRiprSosp(PanelPosSubDett panelParent) {
		this.panelParent = panelParent;

		setTitle("Ripresa o sospensione del lavoro");
		addPanel(getPanelCenter());
	}

	/**
	 * This method initializes panel
	 */
	private MyPanelBase getPanelCenter() {
		// The grid has five rows: row 0 holds the hiring checkbox across two columns, row 1 the
		// hiring type and day, row 2 the source matricola, row 3 the termination checkbox, and row
		// 4 the termination type and day. The top inset of row 0 and the bottom inset of row 4 are
		// 10 instead of 5 to pad the panel's edges.
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();

			GridBagConstraints gbc_textFieldMatrInpsProv = new GridBagConstraints();
			gbc_textFieldMatrInpsProv.fill = GridBagConstraints.NONE;
			gbc_textFieldMatrInpsProv.gridy = 2;
			gbc_textFieldMatrInpsProv.weightx = 0.0;
			gbc_textFieldMatrInpsProv.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldMatrInpsProv.anchor = GridBagConstraints.WEST;
			gbc_textFieldMatrInpsProv.gridx = 1;

			GridBagConstraints gbc_labelMatrInpsProv = new GridBagConstraints();
			gbc_labelMatrInpsProv.gridx = 0;
			gbc_labelMatrInpsProv.anchor = GridBagConstraints.WEST;
			gbc_labelMatrInpsProv.insets = new Insets(5, 10, 5, 10);
			gbc_labelMatrInpsProv.gridy = 2;
			MyLabel labelMatrInpsProv = new MyLabel("Matricola inps di provenienza");

			GridBagConstraints gbc_checkBoxCessaz = new GridBagConstraints();
			gbc_checkBoxCessaz.anchor = GridBagConstraints.WEST;
			gbc_checkBoxCessaz.gridwidth = 2;
			gbc_checkBoxCessaz.gridx = 0;
			gbc_checkBoxCessaz.gridy = 3;
			gbc_checkBoxCessaz.insets = new Insets(5, 10, 5, 10);

			GridBagConstraints gbc_checkBoxAss = new GridBagConstraints();
			gbc_checkBoxAss.anchor = GridBagConstraints.WEST;
			gbc_checkBoxAss.gridwidth = 2;
			gbc_checkBoxAss.gridx = 0;
			gbc_checkBoxAss.gridy = 0;
			gbc_checkBoxAss.insets = new Insets(10, 10, 5, 10);

			GridBagConstraints gbc_datePickerGiornoCess = new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0,
			        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 10, 10), 0, 0);

			GridBagConstraints gbc_datePickerGiornoAss = new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
			        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);

			GridBagConstraints gbc_comboBoxTipoAss = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
			        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);

			GridBagConstraints gbc_comboBoxTipoCess = new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
			        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 10, 10), 0, 0);
			gbc_comboBoxTipoCess.gridx = 1;

			GridBagConstraints gbc_labelDataCess = new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0,
			        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 10, 10), 0, 0);

			GridBagConstraints gbc_labelGiornoAss = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
			        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			GridBagConstraints gbc_labelTipoCess = new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
			        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 10, 10), 0, 0);
			gbc_labelTipoCess.gridx = 0;
			GridBagConstraints gbc_labelTipoAss = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			        GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			panelCenter.setLayout(new GridBagLayout());
			MyLabel labelTipoAss = new MyLabel("Tipo assunzione o ripresa");
			panelCenter.add(labelTipoAss, gbc_labelTipoAss);

			MyLabel labelTipoCess = new MyLabel("Tipo cessazione o sospensione");
			panelCenter.add(labelTipoCess, gbc_labelTipoCess);

			MyLabel labelGiornoAss = new MyLabel("Giorno assunzione o ripresa");
			panelCenter.add(labelGiornoAss, gbc_labelGiornoAss);

			MyLabel labelDataCess = new MyLabel("Giorno cessazione o sospensione");
			panelCenter.add(labelDataCess, gbc_labelDataCess);
			panelCenter.add(getComboBoxTipoCess(), gbc_comboBoxTipoCess);
			panelCenter.add(getComboBoxTipoAss(), gbc_comboBoxTipoAss);
			panelCenter.add(getDatePickerGiornoAss(), gbc_datePickerGiornoAss);
			panelCenter.add(getDatePickerGiornoCess(), gbc_datePickerGiornoCess);
			panelCenter.add(getCheckBoxAss(), gbc_checkBoxAss);
			panelCenter.add(getCheckBoxCessaz(), gbc_checkBoxCessaz);
			panelCenter.add(labelMatrInpsProv, gbc_labelMatrInpsProv);
			panelCenter.add(getTextFieldMatrInpsProv(), gbc_textFieldMatrInpsProv);
		}
		return panelCenter;
	}

	/**
	 * This method initializes comboBox
	 */
	private ComboBoxInpsTipocessazione getComboBoxTipoCess() {
		if (comboBoxTipoCess == null) {
			comboBoxTipoCess = new ComboBoxInpsTipocessazione();
		}
		return comboBoxTipoCess;
	}

	/**
	 * This method initializes comboBox
	 */
	private ComboBoxInpsTipoassunzione getComboBoxTipoAss() {
		if (comboBoxTipoAss == null) {
			comboBoxTipoAss = new ComboBoxInpsTipoassunzione();
			// Each change of hiring type re-evaluates whether the source matricola field applies.
			comboBoxTipoAss.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateMatricolaProvenienza();
				}
			});
		}
		return comboBoxTipoAss;
	}

	/**
	 * This method initializes datePicker
	 */
	private MyDatePicker getDatePickerGiornoAss() {
		if (datePickerGiornoAss == null) {
			datePickerGiornoAss = new MyDatePicker(MyDatePicker.NON_NAVIGABILE);
			datePickerGiornoAss
			        .setToolTipText("Va indicato il giorno di inizio attività oppure quello in cui decorre l'indennità di disponibilità se anteriore al primo. Se l'assunzione ha decorrenza giuridica diversa da quella economica, va indicata quest'ultima.");
		}
		return datePickerGiornoAss;
	}

	/**
	 * This method initializes datePicker
	 */
	private MyDatePicker getDatePickerGiornoCess() {
		if (datePickerGiornoCess == null) {
			datePickerGiornoCess = new MyDatePicker(MyDatePicker.NON_NAVIGABILE);
		}
		return datePickerGiornoCess;
	}

	/**
	 * This method initializes checkBox
	 */
	private MyCheckBox getCheckBoxAss() {
		if (checkBoxAss == null) {
			checkBoxAss = new MyCheckBox();
			checkBoxAss.setText("Si è verificata un'assunzione o una ripresa del lavoro");
			// Clicking the box toggles the hiring controls and, when it is being unticked, offers
			// to delete the hiring record.
			checkBoxAss.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					checkAssunzione();
				}
			});
		}
		return checkBoxAss;
	}

	/**
	 * This method initializes checkBox
	 */
	private MyCheckBox getCheckBoxCessaz() {
		if (checkBoxCessaz == null) {
			checkBoxCessaz = new MyCheckBox();
			checkBoxCessaz.setText("Si è verificata una cessazione o una sospenzione del lavoro");
			// Clicking the box toggles the termination controls and, when it is being unticked,
			// offers to delete the termination record.
			checkBoxCessaz.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					checkCessazione();
				}
			});
		}
		return checkBoxCessaz;
	}

	/**
	 * This method initializes textField
	 */
	private UFixedLengthTextField getTextFieldMatrInpsProv() {
		if (textFieldMatrInpsProv == null) {
			textFieldMatrInpsProv = new UFixedLengthTextField();
			// The matricola field is configured through setMinMaxChars with 10, matching the
			// fixed-length INPS code it holds.
			textFieldMatrInpsProv.setMinMaxChars(10);
			textFieldMatrInpsProv.setToolTipText(HINT1);
		}
		return textFieldMatrInpsProv;
	}

	/**
	 * Enables the matricola field only when the chosen hiring type id is "2" or "2T"; for example
	 * "2T" enables it and "1" disables it. With no type selected the field's enabled state is left
	 * as it was.
	 */
	protected void updateMatricolaProvenienza() {
		boolean b = false;
		InpsTipoassunzione tipo = getComboBoxTipoAss().getInpsTipoassunzione();
		if (tipo != null) {
			String id = tipo.getIdinpstipoassunzione();
			if (id.equals("2") || id.equals("2T")) {
				b = true;
			} else {
				b = false;
			}
			getTextFieldMatrInpsProv().setEnabled(b);
		}
	}
	
	/**
	 * A ticked box only enables the type combo and date picker. An unticked box asks whether to
	 * clear the hiring data, runs the delete only on confirmation, and always reloads the controls
	 * from the position. If the user declines and the position still carries an assunzione, the
	 * reload ticks the box again.
	 */
	protected void checkAssunzione() {
		boolean b = false;
		if (getCheckBoxAss().isSelected()) {
			b = true;
		}
		getComboBoxTipoAss().setEnabled(b);
		getDatePickerGiornoAss().setEnabled(b);

		if (!getCheckBoxAss().isSelected()) {
			// The position is taken from the parent panel because this handler is reached from a
			// click, not from updateFields or save.
			Posizionesubordinato pos_sub = this.panelParent.getPosizionesubordinato();
			boolean bConfirm = Global.showConfirm("Azzerare i dati relativi all'assunzione ?");
			if (bConfirm) {
				Assunzione.__clearAndDeletePosSub(pos_sub);
			}
			updateFields(pos_sub);
		}
	}

	/**
	 * Mirrors checkAssunzione for the termination controls, with the extra step of clearing the
	 * worker's termination date before the record is removed.
	 */
	protected void checkCessazione() {
		boolean b = false;
		if (getCheckBoxCessaz().isSelected()) {
			b = true;
		}
		getComboBoxTipoCess().setEnabled(b);
		getDatePickerGiornoCess().setEnabled(b);

		if (!getCheckBoxCessaz().isSelected()) {
			boolean bConfirm = Global.showConfirm("Azzerare i dati relativi alla cessazione ?");
			Posizionesubordinato pos_sub = this.panelParent.getPosizionesubordinato();
			if (bConfirm) {
				// For a real termination the worker's cessation date is cleared before the cessation
				// record is deleted, so the worker is not left pointing at a date from a removed record.
				Cessazione cess = pos_sub.getToCessazione();
				// A suspension type (isSospeso) never wrote a date onto the worker in save, so
				// only a real termination needs the worker's date cleared.
				if (cess != null && cess.getToInpsTipocessazione() != null
				        && !cess.getToInpsTipocessazione().isSospeso()) {
					pos_sub.getToLavoratore().setCessazionedata(null);
				}
				Cessazione.clearAndDelete(pos_sub.getToCessazione());
			}
			updateFields(pos_sub);
		}
	}

	/**
	 * Only the two checkboxes are enabled here; the combos, pickers and text field follow their
	 * checkbox through checkAssunzione, checkCessazione and updateFields.
	 */
	protected void enableFields(boolean b) {
		getCheckBoxCessaz().setEnabled(b);
		getCheckBoxAss().setEnabled(b);
	}

	/**
	 * Unticks both boxes, empties every value and disables every input control, leaving the panel
	 * blank before a reload or when no position is selected.
	 */
	protected void clearFields() {
		getCheckBoxCessaz().setSelected(false);
		getCheckBoxAss().setSelected(false);
		getDatePickerGiornoCess().clear();
		getDatePickerGiornoCess().setEnabled(false);
		getDatePickerGiornoAss().clear();
		getDatePickerGiornoAss().setEnabled(false);
		getComboBoxTipoAss().reset();
		getComboBoxTipoAss().setEnabled(false);
		getComboBoxTipoCess().reset();
		getComboBoxTipoCess().setEnabled(false);
		getTextFieldMatrInpsProv().clear();
		getTextFieldMatrInpsProv().setEnabled(false);
	}

	/**
	 * Clearing first keeps values from a previously shown position from leaking into this one. A
	 * null position leaves everything blank and also disables the checkboxes.
	 */
	protected void updateFields(Posizionesubordinato posSub) {
		clearFields();
		enableFields(posSub != null);

		if (posSub != null) {
			// Both month views open on the position's initial date, so an empty picker shows the
			// position's period rather than the current date.
			getDatePickerGiornoAss().getMonthView().setSelectionDate(posSub.initDateField());
			getDatePickerGiornoCess().getMonthView().setSelectionDate(posSub.initDateField());

			boolean bAssunzione = false;
			// The position's first and last working days are passed to the hiring and termination
			// pickers respectively through setFirstDay.
			Date d1 = posSub.getFirstDayLavDate();
			Date d2 = posSub.getLastDayLavDate();
			getDatePickerGiornoAss().setFirstDay(d1);
			getDatePickerGiornoCess().setFirstDay(d2);
			Assunzione assunzione = posSub.getToAssunzione();
			// An existing hiring record ticks the checkbox and fills the type, date and source
			// matricola. Without one, those controls are emptied and stay disabled.
			if (assunzione != null) {
				getDatePickerGiornoAss().setDate(assunzione.getAssunzionedataFixed());
				bAssunzione = true;
				getComboBoxTipoAss().setInpsTipoassunzione(assunzione.getToInpsTipoassunzione());
				getTextFieldMatrInpsProv().setText(assunzione.getInpsmatricolaprovenienza());
			} else {
				getDatePickerGiornoAss().clear();
				bAssunzione = false;
				getComboBoxTipoAss().reset();
				getTextFieldMatrInpsProv().clear();
			}
			// The type is set before this call so the matricola field reflects the loaded type;
			// the enable calls after it then follow the checkbox.
			updateMatricolaProvenienza();
			getCheckBoxAss().setSelected(bAssunzione);
			getDatePickerGiornoAss().setEnabled(bAssunzione);
			getComboBoxTipoAss().setEnabled(bAssunzione);
			getTextFieldMatrInpsProv().setEnabled(bAssunzione);

			boolean bCessazione = false;
			Cessazione cessazione = posSub.getToCessazione();
			// The termination section repeats the hiring logic, without a matricola field.
			if (cessazione != null) {
				getDatePickerGiornoCess().setDate(cessazione.getCessazionedataFixed());
				bCessazione = true;
				getComboBoxTipoCess().setInpsTipocessazione(cessazione.getToInpsTipocessazione());
			} else {
				getDatePickerGiornoCess().clear();
				bCessazione = false;
				getComboBoxTipoCess().reset();
			}
			getCheckBoxCessaz().setSelected(bCessazione);
			getDatePickerGiornoCess().setEnabled(bCessazione);
			getComboBoxTipoCess().setEnabled(bCessazione);
		}
	}

	/**
	 * Writes nothing for an unticked box, because deleting an event happens when the box is
	 * unticked. A ticked box with no type selected is also skipped, leaving any existing record as
	 * it was. For a ticked box with a type, the record is fetched or created for the position,
	 * filled, linked to the position, and its id is copied onto the Subordinato.
	 */
	public void save(Posizionesubordinato posSub) {
		Lavoratore l = posSub.getToLavoratore();
		Subordinato s = posSub.getToSubordinato();
		if (getCheckBoxCessaz().isSelected()) {
			InpsTipocessazione tipocess = getComboBoxTipoCess().getInpsTipocessazione();
			if (tipocess != null) {
				Date date_cess = getDatePickerGiornoCess().getDate();
				// The Cessazione is filled before its id is read for the Subordinato, so the id
				// comes from the record returned here, whether found or new.
				Cessazione cessazione = Cessazione.getOrCreate(posSub);
				cessazione.setToInpsTipocessazione(tipocess);
				cessazione.setCessazionedataFixed(date_cess);
				posSub.setToCessazione(cessazione);
				s.setIdcessazione(cessazione.getIdcessazione());
				// Only a termination that is not a suspension moves onto the worker, stamping the
				// date and this position's id. For example, a suspension updates the Cessazione
				// alone and leaves the worker unchanged.
				if (!tipocess.isSospeso()) {
					l.setCessazionedataFixed2(date_cess);
					l.setCessazioneidposizione(posSub.getIdposizione());
				}
			}
		}
		if (getCheckBoxAss().isSelected()) {
			InpsTipoassunzione tipoass = getComboBoxTipoAss().getInpsTipoassunzione();
			if (tipoass != null) {
				Date date_ass = getDatePickerGiornoAss().getDate();
				Assunzione assunzione = Assunzione.getOrCreate(posSub);
				assunzione.setToInpsTipoassunzione(tipoass);
				assunzione.setAssunzionedata(date_ass);
				// The matricola text is saved whatever the hiring type, including when the field
				// was disabled for types other than 2 and 2T.
				assunzione.setInpsmatricolaprovenienza(getTextFieldMatrInpsProv().getText());
				posSub.setToAssunzione(assunzione);
				s.setIdassunzione(assunzione.getIdassunzione());
				// Only a type flagged as a real hiring stamps the worker's hiring date and
				// position id. A resumption stays on the Assunzione record only.
				if (tipoass.isAssunzione()) {
					l.setAssunzionedata(date_ass);
					l.setAssunzioneidposizione(posSub.getIdposizione());
				}
			}
		}
	}

}
