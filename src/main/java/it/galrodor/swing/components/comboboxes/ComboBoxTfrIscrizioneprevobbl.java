/*
 * Medium-height searchable combo box populated at construction from
 * TfrIscrizioneprevobbl.getAll(). Its setter and getter convert between TfrIscrizioneprevobbl and
 * the base class's IDataObject selection.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.TfrIscrizioneprevobbl;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxTfrIscrizioneprevobbl extends MyJComboBoxWithSearchDo {

	
	public ComboBoxTfrIscrizioneprevobbl()
	{
		super(HEIGHT_M);
		load(TfrIscrizioneprevobbl.getAll());
	}
	
	
	public void load(List<TfrIscrizioneprevobbl> list)
	{
		this.loadCombo(list);
	}
	
	
	
	public void setTfrIscrizioneprevobbl(TfrIscrizioneprevobbl tfriscrizioneprevobbl)
	{
		this.setDataObj(tfriscrizioneprevobbl);
	}	
	
	
	/**
	 * No selection means a null result; any selected object is cast to TfrIscrizioneprevobbl.
	 */
	public TfrIscrizioneprevobbl getTfrIscrizioneprevobbl()
	{
		TfrIscrizioneprevobbl obj = null;
		IDataObject selected = this.getDataObj();
		if (selected != null)
		{
			obj = (TfrIscrizioneprevobbl) selected;
		}
		return obj;
	}

}
