/*
 * Typed wrapper over the MyJComboBoxWithSearchDo combo for DmagTiporetribuzione1 items, filled at
 * construction from DmagTiporetribuzione1.getAll(); load passes later lists to loadCombo.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.DmagTiporetribuzione1;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxDmagTiporetribuzione1 extends MyJComboBoxWithSearchDo {

	public ComboBoxDmagTiporetribuzione1() {
		super(HEIGHT_M);   		
		load(DmagTiporetribuzione1.getAll());
	}
	
	public void load(List<DmagTiporetribuzione1> list){
		this.loadCombo(list);
	}

	public void setDmagTiporetribuzione1(DmagTiporetribuzione1 obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null with no selection; otherwise it casts the selected IDataObject, which throws
	 * ClassCastException unless it is a DmagTiporetribuzione1.
	 */
	public DmagTiporetribuzione1 getDmagTiporetribuzione1() {
		DmagTiporetribuzione1 obj = null;
		IDataObject selected = this.getDataObj();
		if(selected != null){
			obj = (DmagTiporetribuzione1) selected;
		}
		return obj;
	}

}
