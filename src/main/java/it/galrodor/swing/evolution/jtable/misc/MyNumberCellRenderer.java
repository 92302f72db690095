/*
 * Default table renderer whose text is right-aligned for every cell it paints.
 */
package it.galrodor.swing.evolution.jtable.misc;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class MyNumberCellRenderer extends DefaultTableCellRenderer {

	public MyNumberCellRenderer() {
		super();
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

}
