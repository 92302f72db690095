/*
 * Medium-height searchable combo box of all TfrTipoquota rows, loaded when constructed, with a
 * typed setter and getter over the base class's data-object selection.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.TfrTipoquota;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxTfrTipoquota extends MyJComboBoxWithSearchDo {

	
	public ComboBoxTfrTipoquota()
	{
		super(HEIGHT_M);
		load(TfrTipoquota.getAll());
	}
	
	
	public void load(List<TfrTipoquota> list)
	{
		this.loadCombo(list);
	}
	
	
	
	public void setTfrTipoquota(TfrTipoquota tftipoquota)
	{
		this.setDataObj(tftipoquota);
	}	
	
	
	/**
	 * Returns null without a selection, otherwise the selection cast to TfrTipoquota.
	 */
	public TfrTipoquota getTfrTipoquota()
	{
		TfrTipoquota obj = null;
		IDataObject selected = this.getDataObj();
		if (selected != null)
		{
			obj = (TfrTipoquota) selected;
		}
		return obj;
	}

}
