/*
 * Default table renderer whose text is left-aligned for every cell it paints.
 */
package it.galrodor.swing.evolution.jtable.misc;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class MyStringCellRenderer extends DefaultTableCellRenderer {

	public MyStringCellRenderer() {
		super();
		this.setHorizontalAlignment(SwingConstants.LEFT);
	}
	
}
