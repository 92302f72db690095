/*
 * Searchable combo box for IstatTitolostudio records. It starts empty because the constructor
 * loads nothing, and callers fill it through load.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.IstatTitolostudio;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxIstatTitolostudio extends MyJComboBoxWithSearchDo {
	
	public ComboBoxIstatTitolostudio() {
		super(HEIGHT_M);
	}

	public void load(List<IstatTitolostudio> list) {
		this.loadCombo(list);
	}

	public void setIstatTitolostudio(IstatTitolostudio obj) {
		this.setDataObj(obj);
	}

	/**
	 * Returns null when nothing is selected, and otherwise the selected object cast to
	 * IstatTitolostudio.
	 */
	public IstatTitolostudio getIstatTitolostudio() {
		IstatTitolostudio obj = null;
		IDataObject selected = this.getDataObj();
		if (selected != null) {
			obj = (IstatTitolostudio) selected;
		}
		return obj;
	}
	
}
