/*
 * Typed wrapper over the MyJComboBoxWithSearchDo combo for DmagArealav items, filled at
 * construction from DmagArealav.getAll(); load can later pass another list to loadCombo.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.DmagArealav;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxDmagArealav extends MyJComboBoxWithSearchDo {

	public ComboBoxDmagArealav() {
		super(HEIGHT_M);   		
		load(DmagArealav.getAll());
	}
	
	public void load(List<DmagArealav> list){
		this.loadCombo(list);
	}

	public void setDmagArealav(DmagArealav obj) {
		setDataObj(obj);
	}

	/**
	 * Yields null when nothing is selected, otherwise casts the selected IDataObject to
	 * DmagArealav.
	 */
	public DmagArealav getDmagArealav() {
		DmagArealav obj = null;
		IDataObject selected = this.getDataObj();
		if(selected != null){
			obj = (DmagArealav) selected;
		}
		return obj;
	}

}
