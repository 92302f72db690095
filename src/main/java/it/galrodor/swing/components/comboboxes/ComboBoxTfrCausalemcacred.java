/*
 * Medium-height searchable combo box loaded in the constructor with every TfrCausalemcacred row.
 * The typed setter and getter convert to and from the base class's IDataObject selection.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.TfrCausalemcacred;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxTfrCausalemcacred extends MyJComboBoxWithSearchDo {

	
	public ComboBoxTfrCausalemcacred()
	{
		super(HEIGHT_M);
		load(TfrCausalemcacred.getAll());
	}
	
	
	public void load(List<TfrCausalemcacred> list)
	{
		this.loadCombo(list);
	}
	
	
	
	public void setTfrCausalemcacred(TfrCausalemcacred tfrcausalemcacred)
	{
		this.setDataObj(tfrcausalemcacred);
	}	
	
	
	/**
	 * No selection yields null; otherwise the selected object is cast to TfrCausalemcacred.
	 */
	public TfrCausalemcacred getTfrCausalemcacred()
	{
		TfrCausalemcacred obj = null;
		IDataObject selected = this.getDataObj();
		if (selected != null)
		{
			obj = (TfrCausalemcacred) selected;
		}
		return obj;
	}

}
