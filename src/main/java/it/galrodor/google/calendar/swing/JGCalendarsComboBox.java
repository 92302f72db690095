/*
 * A combo box that renders calendar entries; clear swaps in an empty model.
 */
package it.galrodor.google.calendar.swing;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class JGCalendarsComboBox extends JComboBox {

	public JGCalendarsComboBox() {
		super();
		setRenderer(new CalendarEntryCellRenderer());
	}

	public void clear() {
		setModel(new DefaultComboBoxModel());		
	}
}
