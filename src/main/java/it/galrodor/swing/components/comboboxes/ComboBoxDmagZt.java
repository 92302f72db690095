/*
 * Typed wrapper over the MyJComboBoxWithSearchDo combo for DmagZt items, filled at construction
 * from DmagZt.getAll(); load hands any later list to loadCombo.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.DmagZt;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxDmagZt extends MyJComboBoxWithSearchDo {

	public ComboBoxDmagZt() {
		super(HEIGHT_M);   		
		load(DmagZt.getAll());
	}
	
	public void load(List<DmagZt> list){
		this.loadCombo(list);
	}

	public void setDmagZt(DmagZt obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when getDataObj gives null; any other selection is cast to DmagZt.
	 */
	public DmagZt getDmagZt() {
		DmagZt obj = null;
		IDataObject selected = this.getDataObj();
		if(selected != null){
			obj = (DmagZt) selected;
		}
		return obj;
	}

}
