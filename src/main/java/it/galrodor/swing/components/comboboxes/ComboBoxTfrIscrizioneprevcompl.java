/*
 * Searchable combo box, medium height, filled in the constructor with all TfrIscrizioneprevcompl
 * rows. Callers set and read the selection as TfrIscrizioneprevcompl while the base class keeps it
 * as an IDataObject.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.TfrIscrizioneprevcompl;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxTfrIscrizioneprevcompl extends MyJComboBoxWithSearchDo {

	
	public ComboBoxTfrIscrizioneprevcompl()
	{
		super(HEIGHT_M);
		load(TfrIscrizioneprevcompl.getAll());
	}
	
	
	public void load(List<TfrIscrizioneprevcompl> list)
	{
		this.loadCombo(list);
	}
	
	
	
	public void setTfrIscrizioneprevcompl(TfrIscrizioneprevcompl tfriscrizioneprevcompl)
	{
		this.setDataObj(tfriscrizioneprevcompl);
	}	
	
	
	/**
	 * Returns null if getDataObj gives null; otherwise the value is cast to
	 * TfrIscrizioneprevcompl.
	 */
	public TfrIscrizioneprevcompl getTfrIscrizioneprevcompl()
	{
		TfrIscrizioneprevcompl obj = null;
		IDataObject selected = this.getDataObj();
		if (selected != null)
		{
			obj = (TfrIscrizioneprevcompl) selected;
		}
		return obj;
	}

}
