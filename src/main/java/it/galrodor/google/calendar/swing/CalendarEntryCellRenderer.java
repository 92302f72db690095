/*
 * Shows each calendar entry in a list or combo as its Utils.toSimpleString text, while keeping the
 * default renderer's look.
 */
package it.galrodor.google.calendar.swing;

import com.google.api.services.calendar.model.CalendarListEntry;

import it.galrodor.google.calendar.util.Utils;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class CalendarEntryCellRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// The cast expects every value to be a CalendarListEntry; any other type throws
		// ClassCastException.
		CalendarListEntry entry = (CalendarListEntry) value;
		value = Utils.toSimpleString(entry);
		return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	}
}
