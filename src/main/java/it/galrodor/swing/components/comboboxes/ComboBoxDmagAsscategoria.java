/*
 * Typed wrapper over the MyJComboBoxWithSearchDo combo for DmagAsscategoria items, filled at
 * construction from DmagAsscategoria.getAll(); set and get pass the selection through setDataObj
 * and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.DmagAsscategoria;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxDmagAsscategoria extends MyJComboBoxWithSearchDo {

	/**
	 * After loading, it also makes the base class's clean button visible, which the constructors
	 * without that call leave untouched.
	 */
	public ComboBoxDmagAsscategoria() {
		super(HEIGHT_M);   	
		this.load(DmagAsscategoria.getAll());
		this.getButtonClean().setVisible(true);
	}
	
	public void load(List<DmagAsscategoria> list){
		this.loadCombo(list);
	}

	public void setDmagAsscategoria(DmagAsscategoria obj) {
		setDataObj(obj);
	}

	/**
	 * Null when no selection exists; otherwise a cast to DmagAsscategoria.
	 */
	public DmagAsscategoria getDmagAsscategoria() {
		DmagAsscategoria obj = null;
		IDataObject selected = this.getDataObj();
		if(selected != null){
			obj = (DmagAsscategoria) selected;
		}
		return obj;
	}

}
