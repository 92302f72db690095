/*
 * Searchable combo box for DaTipocontribassist items. The constructor fills it from
 * DaTipocontribassist.getAll(), and the typed setter and getter pass the selection through
 * setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.DaTipocontribassist;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxDaTipocontribassist extends MyJComboBoxWithSearchDo {

	public ComboBoxDaTipocontribassist() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
		this.load(DaTipocontribassist.getAll());
	}

	public void load(List<DaTipocontribassist> list){
		super.loadCombo(list);
	}

	public void setDaTipocontribassist(DaTipocontribassist obj){
		super.setDataObj(obj);
	}

	public DaTipocontribassist getDaTipocontribassist(){
		DaTipocontribassist obj = null;
		IDataObject selected = getDataObj();
		if (selected != null){
			// The cast runs only when something is selected, so the getter returns null when
			// nothing is selected.
			obj = (DaTipocontribassist) selected;
		}
		return obj;
	}

}
