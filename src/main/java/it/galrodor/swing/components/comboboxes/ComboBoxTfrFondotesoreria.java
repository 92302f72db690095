/*
 * Medium-height searchable combo box holding every TfrFondotesoreria row, loaded when it is built.
 * The typed accessors wrap the base class's IDataObject selection.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.TfrFondotesoreria;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxTfrFondotesoreria extends MyJComboBoxWithSearchDo {

	
	public ComboBoxTfrFondotesoreria()
	{
		super(HEIGHT_M);
		load(TfrFondotesoreria.getAll());
	}
	
	
	/**
	 * getAll() is called only in the constructor, so showing a different set of rows needs an
	 * explicit call here.
	 */
	public void load(List<TfrFondotesoreria> list)
	{
		this.loadCombo(list);
	}
	
	
	
	public void setTfrFondotesoreria(TfrFondotesoreria tffotesoreria)
	{
		this.setDataObj(tffotesoreria);
	}	
	
	
	/**
	 * Null when there is no selection; otherwise a cast to TfrFondotesoreria.
	 */
	public TfrFondotesoreria getTfrFondotesoreria()
	{
		TfrFondotesoreria obj = null;
		IDataObject selected = this.getDataObj();
		if (selected != null)
		{
			obj = (TfrFondotesoreria) selected;
		}
		return obj;
	}

}
