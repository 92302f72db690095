/*
 * Searchable combo box of InpsTiporapporto records. Its contents depend on the constructor flag,
 * and the selection is exchanged through setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InpsTiporapporto;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInpsTiporapporto extends MyJComboBoxWithSearchDo {

	/**
	 * notExpired is passed unchanged to InpsTiporapporto.getAll, which decides which records make
	 * up the list.
	 */
	public ComboBoxInpsTiporapporto(boolean notExpired) {
		super(HEIGHT_M);
		load(InpsTiporapporto.getAll(notExpired));
	}

	public void load(List<InpsTiporapporto> list) {
		this.loadCombo(list);
	}

	public void setInpsTiporapporto(InpsTiporapporto obj) {
		this.setDataObj(obj);
	}

	/**
	 * Null when nothing is selected, and otherwise the selected object cast to InpsTiporapporto.
	 */
	public InpsTiporapporto getInpsTiporapporto() {
		InpsTiporapporto obj = null;
		IDataObject selected = this.getDataObj();
		if (selected != null) {
			obj = (InpsTiporapporto) selected;
		}
		return obj;
	}	

}
