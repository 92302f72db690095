/*
 * Shows every TfrTipoimppregcmt row in a medium-height searchable combo box, loaded in the
 * constructor. The selection passes through setDataObj and getDataObj as a typed value.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.TfrTipoimppregcmt;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxTfrTipoimppregcmt extends MyJComboBoxWithSearchDo {

	
	public ComboBoxTfrTipoimppregcmt()
	{
		super(HEIGHT_M);
		load(TfrTipoimppregcmt.getAll());
	}
	
	
	public void load(List<TfrTipoimppregcmt> list)
	{
		this.loadCombo(list);
	}
	
	
	
	public void setTfrTipoimppregcmt(TfrTipoimppregcmt tftipoimppregcmt)
	{
		this.setDataObj(tftipoimppregcmt);
	}	
	
	
	/**
	 * Null stays null; a selected object is cast to TfrTipoimppregcmt.
	 */
	public TfrTipoimppregcmt getTfrTipoimppregcmt()
	{
		TfrTipoimppregcmt obj = null;
		IDataObject selected = this.getDataObj();
		if (selected != null)
		{
			obj = (TfrTipoimppregcmt) selected;
		}
		return obj;
	}

}
