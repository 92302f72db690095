/*
 * A DefaultTableModel whose cells are never editable and whose column class is that of the first
 * row's value. It falls back to String when there are no rows or that cell is null, and a column
 * index at or past getColumnCount throws RuntimeException.
 */
package it.galrodor.swing.legacy;

import javax.swing.table.DefaultTableModel;

public class MyDefaultTableModel extends DefaultTableModel {
	boolean DEBUG = false;
	
	@Deprecated
	public Class getColumnClass(int c)
	{
		int columns = this.getColumnCount();
		if (c >= columns)
		{
			throw new RuntimeException("AARGGHHHH !");
		}
	    int rows = this.getRowCount();
	    Class cl = String.class;
	    if (columns > 0 && rows > 0 && this.getValueAt(0,c) != null)
	    {
	    	cl = this.getValueAt(0,c).getClass();
	    }
	    return cl;
	}
	
	public boolean isCellEditable(int row, int column) 
	{ 
		return false;
	} 
}
