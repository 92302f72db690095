/*
 * Base table renderer holding the NULL_STRING marker, which subclasses display as is instead of
 * formatting it.
 */
package it.galrodor.swing.renderer;

import javax.swing.table.DefaultTableCellRenderer;

public class MyDefaultTableCellRenderer extends DefaultTableCellRenderer {
	
	private static final long serialVersionUID = 1L;
	public static final String NULL_STRING = "<null>";

}
