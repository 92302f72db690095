/*
 * Holds a table as an array of rows, each an Object array, plus a separate array of column names.
 * getColumnCount follows the names, so a row can carry extra trailing cells that getValueAt still
 * returns. addRow and addColumn grow the arrays by copying into an array one longer, and
 * getColumnClass infers a type from the first row.
 */
package it.galrodor.swing.jtable.cayenne;

import javax.swing.table.AbstractTableModel;

public class MyDataTableModel extends AbstractTableModel{
	  
	private String[] colNames = new String[0];
	protected Object[][] data = new Object[0][]; 
	
	public Object[][] getData()
	{
		return data;
	}
	
	public void setColumns(String[] columns) {
		this.colNames = columns;
	}

	public void setData(Object[][] data) {
		this.data = data;
	}
	
	public int getColumnCount()
	  {
	    return colNames.length;
	  }
	public int getRowCount()
	  {
	    return data.length;
	  }
	  
	/**
	 * Returns null instead of throwing for any row or column outside the stored arrays, so rows of
	 * different lengths can be read without an exception.
	 */
	public Object getValueAt(int row, int col)
	  {
		Object obj = null;
	    if (row > -1 && row < data.length)
	    {
	    	Object[] record = data[row];
	    	if (col > -1 && col < record.length)
	    	{
	    		obj = record[col];
	    	}
	    }
	    return obj;
	  }
	  
	  public String getColumnName(int column)
	  {
	    return colNames[column];
	  }

	  /**
	   * The class comes from row 0; with no rows or a null first cell the answer is Object.
	   */
	  public Class getColumnClass(int column) {
	    Object obj = getValueAt(0, column);
	    Class<? extends Object> c = null; 
	    if (obj == null)
	    {
	      c = Object.class;
	    } else
	    {
	      c = obj.getClass();
	    }
	    return c;
	  }

	  public void setValueAt(Object aValue, int row, int column)
	  {
	    // Unlike getValueAt there is no bounds check, so an index outside the arrays throws
	    // ArrayIndexOutOfBoundsException.
	    data[row][column] = aValue;
	  }

	public void addColumn(String string) {
		int len = this.colNames.length;
		String[] array = new String[len+1];
		for (int i =0;i<len;i++)
		{
			array[i] = colNames[i];
		}
		array[len] = string;
		this.colNames = array;
	}

	/**
	 * The given array becomes the row as is; no change event is fired here, and only clearData
	 * fires one.
	 */
	public void addRow(Object[] objects) {
		int len = this.data.length;
		Object[][] array = new Object[len+1][];
		for (int i =0;i<len;i++)
		{
			array[i] = data[i];
		}
		array[len] = objects;
		this.data = array;
	}

	public void clearData() {
		this.data = new Object[0][];
		super.fireTableDataChanged();		
	}
	  
}
