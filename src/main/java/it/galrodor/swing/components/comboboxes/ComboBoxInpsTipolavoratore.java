/*
 * Searchable combo box listing every InpsTipolavoratore from getAll. Selection is read and set
 * through the inherited data-object methods.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InpsTipolavoratore;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInpsTipolavoratore extends MyJComboBoxWithSearchDo {

	public ComboBoxInpsTipolavoratore() {
		super(HEIGHT_M);
		load(InpsTipolavoratore.getAll());
	}

	/**
	 * Private, so the only list this combo box ever receives is the one the constructor reads from
	 * getAll.
	 */
	private void load(List<InpsTipolavoratore> list) {
		this.loadCombo(list);
	}
	
	public void setInpsTipolavoratore(InpsTipolavoratore obj) {
		this.setDataObj(obj);
	}

	/**
	 * Returns null for no selection, and otherwise the selection cast to InpsTipolavoratore.
	 */
	public InpsTipolavoratore getInpsTipolavoratore() {
		InpsTipolavoratore obj = null;
		IDataObject selected = this.getDataObj();
		if (selected != null) {
			obj = (InpsTipolavoratore) selected;
		}
		return obj;
	}	
	
}
