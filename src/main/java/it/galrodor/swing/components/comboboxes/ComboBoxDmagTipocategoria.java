/*
 * Typed wrapper over the MyJComboBoxWithSearchDo combo for DmagTipocategoria items, filled at
 * construction from DmagTipocategoria.getAll(); load hands any later list to loadCombo.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.DmagTipocategoria;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxDmagTipocategoria extends MyJComboBoxWithSearchDo {

	public ComboBoxDmagTipocategoria() {
		super(HEIGHT_M);   		
		load(DmagTipocategoria.getAll());
	}
	
	public void load(List<DmagTipocategoria> list){
		this.loadCombo(list);
	}

	public void setDmagTipocategoria(DmagTipocategoria obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when getDataObj gives null; any other selection is cast, so a foreign type
	 * would throw ClassCastException.
	 */
	public DmagTipocategoria getDmagTipocategoria() {
		DmagTipocategoria obj = null;
		IDataObject selected = this.getDataObj();
		if(selected != null){
			obj = (DmagTipocategoria) selected;
		}
		return obj;
	}

}
