/*
 * Searchable combo box filled at construction with every InpsTipocessazione from getAll. Typed
 * setter and getter map the selection onto setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InpsTipocessazione;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInpsTipocessazione extends MyJComboBoxWithSearchDo {

	public ComboBoxInpsTipocessazione() {
		super(HEIGHT_M);
		load(InpsTipocessazione.getAll());
	}

	public void load(List<InpsTipocessazione> list) {
		this.loadCombo(list);
	}
	
	public void setInpsTipocessazione(InpsTipocessazione obj) {		
		this.setDataObj(obj);
	}
	
	/**
	 * Returns null when the combo box has no selection, and otherwise the selected object cast to
	 * InpsTipocessazione.
	 */
	public InpsTipocessazione getInpsTipocessazione() {	
		InpsTipocessazione obj = null;
		IDataObject selected = this.getDataObj();
		if (selected != null) {	
			obj = (InpsTipocessazione) selected;
		}
		return obj;
	}

}
