/*
 * Titled panel with the extra personal data of a Personafisica: occupation type, disability flag
 * and percentage, computed age, education title, survivor-pension flag with its start date, and a
 * flag that hides the person from the main list. Each component is built lazily by its getter and
 * placed on a grid. Labels sit in columns 0 and 2, and their fields or checkboxes sit in columns 1
 * and 3. updateFields first clears and disables everything, then fills and re-enables the fields
 * when a person is given. save copies the edited values back onto the passed object. The
 * disability percentage and the pension start date are enabled only while their checkbox state
 * allows it.
 */
package it.galrodor.paghe.gui.anagrafica.pf;

import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Tipooccupazione;
import it.galrodor.swing.components.comboboxes.ComboBoxTipooccupazione;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.textfields.MyTextFieldTitoloStudio;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelPfAltriDati extends MyPanelWithTitle {

	private MyPanelBase panelCenter = null;

	private MyCheckBox checkBoxDisabile = null;
	private MyCheckBox checkBoxPensione = null;
	private MyCheckBox checkBoxNascondi = null;
	
	private ComboBoxTipooccupazione comboBoxOccupazione = null;
	private PercentFormattedTextField textFieldDisabilita = null;
	private MyTextField textFieldEta = null;
	private MyTextFieldTitoloStudio textFieldTitoloStudio = null;
	private MyDatePicker datePickerDecorrenza = null;

	public PanelPfAltriDati() {
		super();
		setTitle("Altri dati");
		addPanel(getPanelCenter());
	}

	/**
	 * The panel is built once. Row 0 holds age and education title, row 1 occupation, row 2 the
	 * disabled checkbox and percentage, row 3 the pension checkbox and start date, and row 4 the
	 * hide checkbox.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());

			GridBagConstraints gbc_checkBoxPensione = new GridBagConstraints();
			gbc_checkBoxPensione.gridx = 1;
			gbc_checkBoxPensione.anchor = GridBagConstraints.WEST;
			// Row 0 uses a top inset of 10 and row 4 a bottom inset of 10, while the rows in
			// between use 5, so the outer rows get extra margin.
			gbc_checkBoxPensione.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxPensione.gridy = 3;

			GridBagConstraints gbc_textFieldTitoloStudio = new GridBagConstraints();
			gbc_textFieldTitoloStudio.gridx = 3;
			gbc_textFieldTitoloStudio.anchor = GridBagConstraints.WEST;
			gbc_textFieldTitoloStudio.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldTitoloStudio.gridy = 0;

			GridBagConstraints gbc_labelTitoloStudio = new GridBagConstraints();
			gbc_labelTitoloStudio.gridx = 2;
			gbc_labelTitoloStudio.insets = new Insets(10, 10, 5, 10);
			gbc_labelTitoloStudio.anchor = GridBagConstraints.WEST;
			gbc_labelTitoloStudio.gridy = 0;
			MyLabel labelTitoloStudio = new MyLabel("Titolo di studio");

			GridBagConstraints gbc_labelEta = new GridBagConstraints();
			gbc_labelEta.gridx = 0;
			gbc_labelEta.insets = new Insets(10, 10, 5, 10);
			gbc_labelEta.anchor = GridBagConstraints.WEST;
			gbc_labelEta.gridy = 0;
			MyLabel labelEta = new MyLabel("Età");

			GridBagConstraints gbc_textFieldEta = new GridBagConstraints();
			// fill NONE and weightx 0 keep the age field at its preferred width instead of
			// stretching with the panel.
			gbc_textFieldEta.fill = GridBagConstraints.NONE;
			gbc_textFieldEta.gridy = 0;
			gbc_textFieldEta.weightx = 0.0;
			gbc_textFieldEta.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldEta.anchor = GridBagConstraints.WEST;
			gbc_textFieldEta.gridx = 1;

			GridBagConstraints gbc_textFieldDisabilita = new GridBagConstraints();
			gbc_textFieldDisabilita.fill = GridBagConstraints.NONE;
			gbc_textFieldDisabilita.gridy = 2;
			gbc_textFieldDisabilita.weightx = 0.0;
			gbc_textFieldDisabilita.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDisabilita.anchor = GridBagConstraints.WEST;
			gbc_textFieldDisabilita.gridx = 3;

			GridBagConstraints gbc_checkBoxDisabile = new GridBagConstraints();
			gbc_checkBoxDisabile.gridx = 1;
			gbc_checkBoxDisabile.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxDisabile.anchor = GridBagConstraints.WEST;
			gbc_checkBoxDisabile.gridy = 2;

			GridBagConstraints gbc_labelDisabilita = new GridBagConstraints();
			gbc_labelDisabilita.gridx = 2;
			gbc_labelDisabilita.insets = new Insets(5, 10, 5, 10);
			gbc_labelDisabilita.anchor = GridBagConstraints.WEST;
			gbc_labelDisabilita.gridy = 2;

			GridBagConstraints gbc_labelOccupazione = new GridBagConstraints();
			gbc_labelOccupazione.insets = new Insets(5, 10, 5, 10);
			gbc_labelOccupazione.anchor = GridBagConstraints.WEST;
			gbc_labelOccupazione.gridx = 0;
			gbc_labelOccupazione.gridy = 1;
			MyLabel labelOccupazione = new MyLabel("Occupazione");
			panelCenter.add(labelOccupazione, gbc_labelOccupazione);

			GridBagConstraints gbc_comboBoxOccupazione = new GridBagConstraints();
			gbc_comboBoxOccupazione.anchor = GridBagConstraints.WEST;
			gbc_comboBoxOccupazione.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxOccupazione.gridx = 1;
			gbc_comboBoxOccupazione.gridy = 1;
			panelCenter.add(getComboBoxOccupazione(), gbc_comboBoxOccupazione);
			{
				MyLabel labelDisabilita = new MyLabel("Disabilità");
				panelCenter.add(labelDisabilita, gbc_labelDisabilita);
			}
			panelCenter.add(getCheckBoxDisabile(), gbc_checkBoxDisabile);
			panelCenter.add(getTextFieldDisabilita(), gbc_textFieldDisabilita);
			panelCenter.add(getTextFieldEta(), gbc_textFieldEta);
			// Each component's position comes from its constraints, not from the order of these
			// add calls, so the calls can be reordered freely.
			panelCenter.add(labelEta, gbc_labelEta);
			panelCenter.add(labelTitoloStudio, gbc_labelTitoloStudio);
			panelCenter.add(getTextFieldTitoloStudio(), gbc_textFieldTitoloStudio);
			panelCenter.add(getCheckBoxPensione(), gbc_checkBoxPensione);
			{
				GridBagConstraints gbc_labelDecorrenza = new GridBagConstraints();
				gbc_labelDecorrenza.gridx = 2;
				gbc_labelDecorrenza.insets = new Insets(5, 10, 5, 10);
				gbc_labelDecorrenza.anchor = GridBagConstraints.WEST;
				gbc_labelDecorrenza.gridy = 3;
				MyLabel labelDecorrenza = new MyLabel("Decorrenza");
				panelCenter.add(labelDecorrenza, gbc_labelDecorrenza);
			}
			{
				GridBagConstraints gbc_datePickerDecorrenza = new GridBagConstraints();
				gbc_datePickerDecorrenza.gridx = 3;
				gbc_datePickerDecorrenza.insets = new Insets(5, 10, 5, 10);
				gbc_datePickerDecorrenza.anchor = GridBagConstraints.WEST;
				gbc_datePickerDecorrenza.gridy = 3;
				panelCenter.add(getDatePickerDecorrenza(),gbc_datePickerDecorrenza);
			}
			{
				GridBagConstraints gbc_checkBoxNascondi = new GridBagConstraints();
				gbc_checkBoxNascondi.anchor = GridBagConstraints.WEST;
				gbc_checkBoxNascondi.insets = new Insets(5, 10, 10, 10);
				gbc_checkBoxNascondi.gridx = 1;
				gbc_checkBoxNascondi.gridy = 4;
				panelCenter.add(getCheckBoxNascondi(), gbc_checkBoxNascondi);
			}

		}
		return panelCenter;

	}

	/**
	 * Resets only the values; the enabled state of each component is left as it was.
	 */
	public void clearFields() {
		getComboBoxOccupazione().reset();
		getCheckBoxDisabile().setSelected(false);
		getTextFieldDisabilita().clear();
		getTextFieldEta().clear();
		getTextFieldTitoloStudio().clear();
		getCheckBoxPensione().setSelected(false);
		getDatePickerDecorrenza().clear();
		getCheckBoxNascondi().setSelected(false);
	}

	/**
	 * Applies the same enabled state to all eight components, including the percentage and date
	 * fields, whatever their checkboxes say.
	 */
	public void enableFields(boolean b) {
		getComboBoxOccupazione().setEnabled(b);
		getCheckBoxDisabile().setEnabled(b);
		getTextFieldDisabilita().setEnabled(b);
		getTextFieldEta().setEnabled(b);
		getTextFieldTitoloStudio().setEnabled(b);
		getCheckBoxPensione().setEnabled(b);
		getDatePickerDecorrenza().setEnabled(b);
		getCheckBoxNascondi().setEnabled(b);
	}

	public void updateFields(Personafisica pf) {
		// Clearing and disabling first means a null person leaves an empty, read-only panel. It
		// also means that no values from the previously shown person remain.
		clearFields();
		enableFields(false);
		if (pf != null) {
			// enableFields(true) turns on the percentage and date fields as well. The lines that
			// follow narrow them back to match their checkboxes.
			enableFields(true);
			getComboBoxOccupazione().setTipooccupazione(pf.getToTipoOccupazione());
				
			boolean disabile = Conversion.toBoolean(pf.getDisabile());
			getCheckBoxDisabile().setSelected(disabile);
			// Example: a person with the disability flag unset gets an unchecked box and a
			// disabled percentage field, although the stored percentage is still loaded into it.
			getTextFieldDisabilita().setEnabled(disabile);
			getTextFieldDisabilita().setBigDecimal(pf.getDisabilepercentuale());
			
			getTextFieldTitoloStudio().setTitolostudio(pf.getToIstatTitolostudio());

			// Age is computed for the current month and year and shown as text. The field is
			// read-only and save never writes it back.
			int eta = pf.getEta(DateUtils.getMeseCorrente(), DateUtils.getAnnoCorrente());
			getTextFieldEta().setText(String.valueOf(eta));

			boolean pensione = Conversion.toBoolean(pf.getPensionesuperstiti());
			getCheckBoxPensione().setSelected(pensione);
			// The start-date picker is enabled only when the survivor-pension flag is set. Unlike
			// the disability checkbox, the pension checkbox has no listener here.
			getDatePickerDecorrenza().setEnabled(pensione);
			
			// The hide flag is converted with false passed as an extra argument, unlike the other
			// flags. When saved, this flag decides whether the person appears in the main list or
			// among the hidden subjects.
			getCheckBoxNascondi().setSelected(Conversion.toBoolean(pf.getNascosto(), false));
		}

	}

	/**
	 * A null person is ignored. Checkbox states are stored as short values through
	 * Conversion.toShort, and the percentage is stored as a BigDecimal.
	 */
	public void save(Personafisica pf) {
		if (pf != null) {
			pf.setToTipoOccupazione(getTipoOccupazione());
			pf.setDisabile(Conversion.toShort(getCheckBoxDisabile().isSelected()));
			pf.setDisabilepercentuale(getTextFieldDisabilita().getBigDecimal());
			pf.setToIstatTitolostudio(getTextFieldTitoloStudio().getTitoloStudio());
			pf.setPensionesuperstiti(Conversion.toShort(getCheckBoxPensione().isSelected()));
			pf.setNascosto(Conversion.toShort(getCheckBoxNascondi().isSelected()));
		}
	}

	private ComboBoxTipooccupazione getComboBoxOccupazione() {
		if (comboBoxOccupazione == null) {
			comboBoxOccupazione = new ComboBoxTipooccupazione();
		}
		return comboBoxOccupazione;
	}

	private MyCheckBox getCheckBoxDisabile() {
		if (checkBoxDisabile == null) {
			checkBoxDisabile = new MyCheckBox();
			checkBoxDisabile.setText("Disabile");
			checkBoxDisabile.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Keeps the percentage field enabled exactly while the checkbox is selected,
					// for changes the user makes.
					getTextFieldDisabilita().setEnabled(checkBoxDisabile.isSelected());
				}
			});
		}
		return checkBoxDisabile;
	}

	private PercentFormattedTextField getTextFieldDisabilita() {
		if (textFieldDisabilita == null) {
			textFieldDisabilita = new PercentFormattedTextField();
			// Starts disabled, so it stays off until a selected disability checkbox or
			// updateFields enables it.
			textFieldDisabilita.setEnabled(false);
		}
		return textFieldDisabilita;
	}

	private MyTextField getTextFieldEta() {
		if (textFieldEta == null) {
			textFieldEta = new MyTextField();
			// Not editable, because the age is derived from the person's data and is never saved.
			textFieldEta.setEditable(false);
		}
		return textFieldEta;
	}

	private MyTextFieldTitoloStudio getTextFieldTitoloStudio() {
		if (textFieldTitoloStudio == null) {
			textFieldTitoloStudio = new MyTextFieldTitoloStudio();
		}
		return textFieldTitoloStudio;
	}

	private MyCheckBox getCheckBoxPensione() {
		if (checkBoxPensione == null) {
			checkBoxPensione = new MyCheckBox();
			checkBoxPensione.setText("Titolare di pensione per i superstiti");
		}
		return checkBoxPensione;
	}

	private MyDatePicker getDatePickerDecorrenza() {
		if (datePickerDecorrenza == null) {
			datePickerDecorrenza = new MyDatePicker(MyDatePicker.NAVIGABILE);
			// Starts disabled, and only updateFields enables it, when the person has the
			// survivor-pension flag.
			datePickerDecorrenza.setEnabled(false);
		}
		return datePickerDecorrenza;
	}

	private MyCheckBox getCheckBoxNascondi() {
		if (checkBoxNascondi == null) {
			checkBoxNascondi = new MyCheckBox();
			checkBoxNascondi.setText("Nascondi la persona dall'elenco principale");
		}
		return checkBoxNascondi;
	}

	private Tipooccupazione getTipoOccupazione() {
		return getComboBoxOccupazione().getTipooccupazione();
	}

}
