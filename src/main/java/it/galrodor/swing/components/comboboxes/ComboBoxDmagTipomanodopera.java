/*
 * Typed wrapper over the MyJComboBoxWithSearchDo combo for DmagTipomanodopera items, filled at
 * construction from DmagTipomanodopera.getAll(); load hands any later list to loadCombo.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.DmagTipomanodopera;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxDmagTipomanodopera extends MyJComboBoxWithSearchDo {

	public ComboBoxDmagTipomanodopera() {
		super(HEIGHT_M);   		
		load(DmagTipomanodopera.getAll());
	}
	
	public void load(List<DmagTipomanodopera> list){
		this.loadCombo(list);
	}

	public void setDmagTipomanodopera(DmagTipomanodopera obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when getDataObj gives null; any other selection is cast, so an object of
	 * another type would throw ClassCastException.
	 */
	public DmagTipomanodopera getDmagTipomanodopera() {
		DmagTipomanodopera obj = null;
		IDataObject selected = this.getDataObj();
		if(selected != null){
			obj = (DmagTipomanodopera) selected;
		}
		return obj;
	}

}
