/*
 * Searchable combo box of medium height that shows all TfrCausalemcadeb rows from getAll(). The
 * selection is set and read as TfrCausalemcadeb via setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.TfrCausalemcadeb;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxTfrCausalemcadeb extends MyJComboBoxWithSearchDo {

	
	public ComboBoxTfrCausalemcadeb()
	{
		super(HEIGHT_M);
		load(TfrCausalemcadeb.getAll());
	}
	
	
	public void load(List<TfrCausalemcadeb> list)
	{
		this.loadCombo(list);
	}
	
	
	
	public void setTfrCausalemcadeb(TfrCausalemcadeb tfrcausalemcadeb)
	{
		this.setDataObj(tfrcausalemcadeb);
	}	
	
	
	/**
	 * Gives back null when nothing is chosen, else the chosen object cast to TfrCausalemcadeb.
	 */
	public TfrCausalemcadeb getTfrCausalemcadeb()
	{
		TfrCausalemcadeb obj = null;
		IDataObject selected = this.getDataObj();
		if (selected != null)
		{
			obj = (TfrCausalemcadeb) selected;
		}
		return obj;
	}

}
