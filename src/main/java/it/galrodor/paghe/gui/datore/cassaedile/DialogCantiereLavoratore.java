/*
 * Lets the user enter or edit one worker's assignment to a site: a worker, a start date, an end
 * date, and a read-only seniority field showing the day count between the two dates. The
 * constructor builds the panel first and then fills it from the given record; a null record means
 * a new assignment and leaves the worker combo enabled. Any action on either date picker
 * recomputes the seniority. The dialog only exposes its inputs through getters and writes nothing
 * back itself.
 */
package it.galrodor.paghe.gui.datore.cassaedile;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.CantiereCncelav;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.swing.components.comboboxes.ComboBoxLavoratore;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JTextField;

import org.jdesktop.swingx.JXDatePicker;

public class DialogCantiereLavoratore extends MyJDialog {

	/**
	 * A null value means a new assignment, and a non-null value means editing that existing
	 * record.
	 */
	private CantiereCncelav cantiereCnceLav = null;
	private MyPanelBase panelCenter = null;
	private MyTextField textFieldAnz;
	private ComboBoxLavoratore comboBoxLav;
	private MyDatePicker datePickerAl;
	private MyDatePicker datePickerDal;

	/**
	 * getPanelCenter must run before updateFields, because the combo, the pickers and the
	 * seniority field are created only inside it, and their getters would return null before then.
	 */
	public DialogCantiereLavoratore(CantiereCncelav cantiereCnceLav) {
		this.cantiereCnceLav = cantiereCnceLav;
		addPanelCenter(getPanelCenter());
		this.setSize(700, 300);
		updateFields();
	}

	@Override
	public MyPanelBase getPanelCenter() {
		if(panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			{
				MyLabel labelLav = new MyLabel("Lavoratore");
				GridBagConstraints gbc_labelLav = new GridBagConstraints();
				gbc_labelLav.anchor = GridBagConstraints.WEST;
				gbc_labelLav.insets = new Insets(10, 10, 5, 10);
				gbc_labelLav.gridx = 0;
				gbc_labelLav.gridy = 0;
				panelCenter.add(labelLav, gbc_labelLav);
				// The combo is filled once, at build time, with the workers of the company
				// currently selected in the session.
				comboBoxLav = new ComboBoxLavoratore();
				comboBoxLav.load(Lavoratore.get(Global.session.getImpresaSelezionata()));
				GridBagConstraints gbc_pickerLav = new GridBagConstraints();
				gbc_pickerLav.anchor = GridBagConstraints.WEST;
				gbc_pickerLav.insets = new Insets(10, 10, 5, 10);
				gbc_pickerLav.gridx = 1;
				gbc_pickerLav.gridy = 0;
				panelCenter.add(comboBoxLav, gbc_pickerLav);
			}
			{
				MyLabel labelDal = new MyLabel("Dal");
				GridBagConstraints gbc_labelDal = new GridBagConstraints();
				gbc_labelDal.anchor = GridBagConstraints.WEST;
				gbc_labelDal.insets = new Insets(5, 10, 5, 10);
				gbc_labelDal.gridx = 0;
				gbc_labelDal.gridy = 1;
				panelCenter.add(labelDal, gbc_labelDal);
				datePickerDal = new MyDatePicker(MyDatePicker.NAVIGABILE);
				// Recomputes the seniority whenever the start-date picker fires an action.
				datePickerDal.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						eventAnzianita();
					}
				});
				GridBagConstraints gbc_datePickerDal = new GridBagConstraints();
				gbc_datePickerDal.anchor = GridBagConstraints.WEST;
				gbc_datePickerDal.insets = new Insets(5, 10, 5, 10);
				gbc_datePickerDal.gridx = 1;
				gbc_datePickerDal.gridy = 1;
				panelCenter.add(datePickerDal, gbc_datePickerDal);
			}
			{
				MyLabel labelAl = new MyLabel("Al");
				GridBagConstraints gbc_labelAl = new GridBagConstraints();
				gbc_labelAl.anchor = GridBagConstraints.WEST;
				gbc_labelAl.insets = new Insets(5, 10, 5, 10);
				gbc_labelAl.gridx = 0;
				gbc_labelAl.gridy = 2;
				panelCenter.add(labelAl, gbc_labelAl);
				datePickerAl = new MyDatePicker(MyDatePicker.NAVIGABILE);
				// Recomputes the seniority whenever the end-date picker fires an action.
				datePickerAl.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						eventAnzianita();
					}
				});
				GridBagConstraints gbc_datePickerAl = new GridBagConstraints();
				gbc_datePickerAl.anchor = GridBagConstraints.WEST;
				gbc_datePickerAl.insets = new Insets(5, 10, 5, 10);
				gbc_datePickerAl.gridx = 1;
				gbc_datePickerAl.gridy = 2;
				panelCenter.add(datePickerAl, gbc_datePickerAl);
			}
			{
				MyLabel labelAnz = new MyLabel("Anzianità di cantiere");
				GridBagConstraints gbc_labelAnz = new GridBagConstraints();
				gbc_labelAnz.anchor = GridBagConstraints.WEST;
				gbc_labelAnz.insets = new Insets(5, 10, 10, 10);
				gbc_labelAnz.gridx = 0;
				gbc_labelAnz.gridy = 3;
				panelCenter.add(labelAnz, gbc_labelAnz);
				// Read-only: eventAnzianita is the only code here that writes to it.
				textFieldAnz = new MyTextField();
				textFieldAnz.setEditable(false);
				GridBagConstraints gbc_textFieldAnz = new GridBagConstraints();
				gbc_textFieldAnz.anchor = GridBagConstraints.WEST;
				gbc_textFieldAnz.insets = new Insets(5, 10, 10, 10);
				gbc_textFieldAnz.gridx = 1;
				gbc_textFieldAnz.gridy = 3;
				panelCenter.add(textFieldAnz, gbc_textFieldAnz);
			}
		}
		return panelCenter;
	}

	/**
	 * These getters return the fields directly, without lazy creation, so they depend on
	 * getPanelCenter having already run. The constructor guarantees that.
	 */
	public JTextField getTextFieldAnz() {
		return textFieldAnz;
	}

	public ComboBoxLavoratore getComboBoxLav() {
		return comboBoxLav;
	}

	public JXDatePicker getDatePickerAl() {
		return datePickerAl;
	}

	public JXDatePicker getDatePickerDal() {
		return datePickerDal;
	}

	/**
	 * The field is cleared first, so a missing date on either side leaves it empty. When both
	 * dates are set, the day count from TimeInterval.countCalendarDays is shown with " giorni"
	 * appended; a count of 30, for example, shows "30 giorni".
	 */
	protected void eventAnzianita() {
		getTextFieldAnz().setText("");
		Date dal = getDatePickerDal().getDate();
		Date al = getDatePickerAl().getDate();
		if(dal != null && al != null) {
			TimeInterval interval = new TimeInterval(DateUtils.date2Calendar(dal), DateUtils.date2Calendar(al));
			Integer days = interval.countCalendarDays();
			getTextFieldAnz().setText(days + " giorni");
		}
	}

	/**
	 * In edit mode, the dates are copied from the record and the worker is looked up by the id of
	 * the linked worker record. The title becomes "Modifica lavoratore - " followed by the
	 * worker's surname and name. eventAnzianita is called explicitly so the seniority field shows
	 * the loaded interval.
	 */
	private void updateFields() {
		String title = "Nuovo lavoratore";
		if(cantiereCnceLav != null) {
			getDatePickerDal().setDate(cantiereCnceLav.getDal());
			getDatePickerAl().setDate(cantiereCnceLav.getAl());
			Lavoratore lav = Lavoratore.get(cantiereCnceLav.getToCnceLavoratore().getIdlavoratore());
			getComboBoxLav().setLavoratore(lav);
			title = "Modifica lavoratore - " + lav.getCognomeNome();
			eventAnzianita();
		}
		// The combo is disabled when editing, so the worker of an existing assignment cannot be
		// changed. It stays enabled for a new one.
		getComboBoxLav().setEnabled(cantiereCnceLav == null);
		setDialogTitle(title);
	}

}
