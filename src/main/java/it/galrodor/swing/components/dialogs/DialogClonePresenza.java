/*
 * Asks how a presence's hours should be copied: to every day of the month, or only to the days
 * that fall on the same weekday. getOption turns the chosen radio button into one of the two
 * constants, or 0. The constructor depends on getPanelCenter having created the radio buttons
 * before it relabels one of them.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.util.date.DateUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;

import javax.swing.ButtonGroup;

public class DialogClonePresenza extends MyJDialog {
	/**
	 * Values returned by getOption; 0 is reserved for "nothing selected".
	 */
	public static final int ALL_DAYS = 1;
	public static final int DAY_OF_THE_WEEK = 2;
	
	private MyPanelBase panelCenter = null;
	private MyRadioButton radioButtonTuttiGiorni;
	private MyRadioButton radioButtonGiornateDi;

	public DialogClonePresenza(Presenza presenza) {
		super();
		// Must run before the presenza block, because the radio buttons only exist once
		// getPanelCenter has built them.
		this.addPanelCenter(this.getPanelCenter());
		setSize(500, 300);
		setDialogTitle("Clona presenza");
		if(presenza != null) {
			// Calendar numbers the days from SUNDAY = 1 to SATURDAY = 7; for example, a Wednesday
			// gives 4, and DateUtils turns that into the day name shown in the label.
			int dayOfWeek = presenza.getCalendar().get(Calendar.DAY_OF_WEEK);
			String desc = DateUtils.getDayOfWeekName(dayOfWeek);
			this.radioButtonGiornateDi.setText("in tutte le giornate cadenti di " + desc);
			// The weekday option is preselected only when a presence is given. With null, neither
			// button is selected and getOption returns 0.
			this.radioButtonGiornateDi.setSelected(true);
		}
	}

	@Override
	public MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();
			this.panelCenter.setBorderTitle("Copia le ore di presenza selezionate");
			this.panelCenter.setLayout(new GridBagLayout());

			// The first row is the weekday option; its placeholder text is replaced in the
			// constructor when a presence is known.
			this.radioButtonGiornateDi = new MyRadioButton("in tutte le giornate di ...");
			GridBagConstraints gbc_rdbtnDayOfWeek = new GridBagConstraints();
			gbc_rdbtnDayOfWeek.anchor = GridBagConstraints.WEST;
			gbc_rdbtnDayOfWeek.insets = new Insets(10, 10, 5, 10);
			gbc_rdbtnDayOfWeek.gridx = 0;
			gbc_rdbtnDayOfWeek.gridy = 0;
			this.panelCenter.add(this.radioButtonGiornateDi, gbc_rdbtnDayOfWeek);

			this.radioButtonTuttiGiorni = new MyRadioButton("in tutte le giornate del mese");
			GridBagConstraints gbc_rdbtnAllDays = new GridBagConstraints();
			gbc_rdbtnAllDays.anchor = GridBagConstraints.WEST;
			gbc_rdbtnAllDays.insets = new Insets(5, 10, 10, 10);
			gbc_rdbtnAllDays.gridx = 0;
			gbc_rdbtnAllDays.gridy = 1;
			this.panelCenter.add(this.radioButtonTuttiGiorni, gbc_rdbtnAllDays);

			// The group makes the two buttons mutually exclusive, so at most one branch in
			// getOption can match.
			ButtonGroup bg = new ButtonGroup();
			bg.add(this.radioButtonTuttiGiorni);
			bg.add(this.radioButtonGiornateDi);
		}
		return this.panelCenter;
	}

	public int getOption() {
		// Stays 0 when neither button is selected.
		int n = 0;
		if (this.radioButtonGiornateDi.isSelected()) {
			n = DAY_OF_THE_WEEK;
		}
		else if (this.radioButtonTuttiGiorni.isSelected()) {
			n = ALL_DAYS;
		} 
		return n;
	}
}
