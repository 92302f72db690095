/*
 * Typed wrapper over the MyJComboBoxWithSearchDo combo for DmagTipoditta1 items, filled at
 * construction from DmagTipoditta1.getAll(); load passes later lists to loadCombo.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.DmagTipoditta1;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxDmagTipoditta1 extends MyJComboBoxWithSearchDo {

	public ComboBoxDmagTipoditta1() {
		super(HEIGHT_M);   	
		load(DmagTipoditta1.getAll());
	}
	
	public void load(List<DmagTipoditta1> list){
		this.loadCombo(list);
	}

	public void setDmagTipoditta1(DmagTipoditta1 obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null with no selection; otherwise it casts the selected IDataObject, which throws
	 * ClassCastException if it is not a DmagTipoditta1.
	 */
	public DmagTipoditta1 getDmagTipoditta1() {
		DmagTipoditta1 obj = null;
		IDataObject selected = this.getDataObj();
		if(selected != null){
			obj = (DmagTipoditta1) selected;
		}
		return obj;
	}

}
