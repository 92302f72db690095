/*
 * Combo box of the day names loaded by ItalianBusinessCalendar that maps day numbers 1 to 7 onto
 * list indices 0 to 6 in both directions. A null or out-of-range number clears the selection, and
 * an empty selection reads back as null.
 */
package it.galrodor.paghe.gui.anagrafica;

import it.galrodor.swing.element.combobox.MyJComboBoxWithClear;
import it.galrodor.util.date.ItalianBusinessCalendar;
import it.galrodor.util.lang.Conversion;

public class MyComboDayOfWeek extends MyJComboBoxWithClear {

	public MyComboDayOfWeek() {
		super(HEIGHT_S);
		initialize();
	}

	private void initialize() {
		ItalianBusinessCalendar.loadDaysName(getComboBox());
		reset();
	}

	public void setSelectedDay(final Short day_index) {
		int index = -1;
		if (day_index != null) {
			int dayNumber = day_index.intValue();
			if ((dayNumber > 0) && (dayNumber < 8)) {
				// Day 3 selects index 2, and getSelectedDay turns index 2 back into 3.
				index = dayNumber - 1;
			}
		}
		getComboBox().setSelectedIndex(index);
	}

	public Short getSelectedDay() {
		Short day_index = null;
		int index = getComboBox().getSelectedIndex();
		if ((index > -1) && (index < 7)) {
			day_index = new Short(Conversion.intToShort(index + 1).shortValue());
		}
		return day_index;
	}

}
