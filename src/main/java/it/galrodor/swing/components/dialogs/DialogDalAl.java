/*
 * Asks for a date range with two date pickers. confirm accepts the range only if both dates are
 * set and the start is not after the end; it then marks the dialog confirmed and hides it.
 * Choosing a start date passes that date to the end picker through setFirstDay. getDal and getAl
 * return the dates read at the last confirm attempt.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.swing.Global;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

public class DialogDalAl extends MyJDialog {

	/**
	 * Filled only by confirm; both stay null until confirm runs.
	 */
	private Date dal = null;
	private Date al = null;
	private MyPanelBase panelCenter = null;
	private MyDatePicker datePickerDal = null;
	private MyDatePicker datePickerAl = null;

	public DialogDalAl() {
		addPanelCenter(this.getPanelCenter());
		setSize(400, 200);
		setDialogTitle("Seleziona il periodo");
	}

	@Override
	public MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			// Labels sit in column 1 and pickers in column 2, with the start date on row 1 and the
			// end date on row 2. None of the cells stretches.
			GridBagConstraints gbc_datePickerAl = new GridBagConstraints();
			gbc_datePickerAl.fill = GridBagConstraints.NONE;
			gbc_datePickerAl.gridx = 2;
			gbc_datePickerAl.gridy = 2;
			gbc_datePickerAl.weightx = 0.0D;
			gbc_datePickerAl.insets = new Insets(5, 0, 5, 0);
			GridBagConstraints gbc_datePickerDal = new GridBagConstraints();
			gbc_datePickerDal.fill = GridBagConstraints.NONE;
			gbc_datePickerDal.gridx = 2;
			gbc_datePickerDal.gridy = 1;
			gbc_datePickerDal.weightx = 0.0D;
			gbc_datePickerDal.insets = new Insets(5, 0, 5, 0);
			// Of the values given here, only the insets are replaced, on the next line.
			GridBagConstraints gbc_labelAl = new GridBagConstraints(1, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 10), 0, 0);
			gbc_labelAl.insets = new Insets(5, 0, 5, 10);
			MyLabel labelAl = new MyLabel("Al");
			// The anchor CENTER passed here is overwritten with WEST two lines below.
			GridBagConstraints gbc_labelDal = new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 10), 0, 0);
			gbc_labelDal.anchor = GridBagConstraints.WEST;
			gbc_labelDal.insets = new Insets(5, 0, 5, 10);
			MyLabel labelDal = new MyLabel("Dal");

			// The panel is created only after all constraints are prepared, and only on the first
			// call.
			this.panelCenter = new MyPanelBase();
			this.panelCenter.setLayout(new GridBagLayout());
			this.panelCenter.add(labelDal, gbc_labelDal);
			this.panelCenter.add(labelAl, gbc_labelAl);
			this.panelCenter.add(this.getDatePickerDal(), gbc_datePickerDal);
			this.panelCenter.add(this.getDatePickerAl(), gbc_datePickerAl);
		}
		return this.panelCenter;
	}

	@Override
	public void confirm() {
		// The confirmed flag is cleared here and set only when validation succeeds.
		this.setConfirmed(false);
		// The dates are stored before validation, so after a rejected attempt getDal and getAl
		// still return the rejected values.
		this.dal = this.getDatePickerDal().getDate();
		this.al = this.getDatePickerAl().getDate();
		if ((this.dal != null) && (this.al != null)) {
			// Equal dates are accepted, giving a one-day range: for example, a start and end both
			// on the 10th pass. A start on the 12th with an end on the 10th fails and only shows a
			// warning.
			if ((this.dal.before(this.al)) || (this.dal.equals(this.al))) {
				this.setConfirmed(true);
				// The dialog is hidden only on success, so after a warning it stays open for
				// correction.
				this.setVisible(false);
			} else {
				Global.showWarning("Il periodo selezionato non è valido");
			}
		} else {
			// This branch is reached when either picker is empty.
			Global.showWarning("Dati inseriti non validi");
		}
	}

	public Date getDal() {
		return this.dal;
	}

	public Date getAl() {
		return this.al;
	}

	private MyDatePicker getDatePickerDal() {
		if (this.datePickerDal == null) {
			this.datePickerDal = new MyDatePicker(MyDatePicker.NAVIGABILE);
			this.datePickerDal.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Every action on the start picker passes the new start date to the end
					// picker.
					DialogDalAl.this.updateDateOnSecondCalendar();
				}
			});
		}
		return this.datePickerDal;
	}

	protected void updateDateOnSecondCalendar() {
		Date d = this.getDatePickerDal().getDate();
		// A cleared start picker leaves the end picker unchanged.
		if (d != null) {
			this.getDatePickerAl().setFirstDay(d);
		}
	}

	private MyDatePicker getDatePickerAl() {
		if (this.datePickerAl == null) {
			this.datePickerAl = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return this.datePickerAl;
	}
}
