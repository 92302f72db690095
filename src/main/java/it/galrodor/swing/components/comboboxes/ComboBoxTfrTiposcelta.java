/*
 * Searchable combo box of medium height filled from TfrTiposcelta.getAll() in its constructor. The
 * selection is stored and read as TfrTiposcelta through the base class's IDataObject accessors.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.TfrTiposcelta;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxTfrTiposcelta extends MyJComboBoxWithSearchDo {

	
	public ComboBoxTfrTiposcelta()
	{
		super(HEIGHT_M);
		load(TfrTiposcelta.getAll());
	}
	
	
	public void load(List<TfrTiposcelta> list)
	{
		this.loadCombo(list);
	}
	
	
	
	public void setTfrTiposcelta(TfrTiposcelta tftiposcelta)
	{
		this.setDataObj(tftiposcelta);
	}	
	
	
	/**
	 * Null when nothing is selected; otherwise the selected object cast to TfrTiposcelta.
	 */
	public TfrTiposcelta getTfrTiposcelta()
	{
		TfrTiposcelta obj = null;
		IDataObject selected = this.getDataObj();
		if (selected != null)
		{
			obj = (TfrTiposcelta) selected;
		}
		return obj;
	}

}
