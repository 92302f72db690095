/*
 * Searchable combo box typed to Contrattocoefficiente. The typed setter and getter wrap setDataObj
 * and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxContrattocoefficiente extends MyJComboBoxWithSearchDo {

	public ComboBoxContrattocoefficiente() {
		// This constructor loads no items itself, so callers supply the list through load.
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
	}

	public void load(List<Contrattocoefficiente> list){
		super.loadCombo(list);
	}

	public void setContrattocoefficiente(Contrattocoefficiente obj){
		super.setDataObj(obj);
	}

	public Contrattocoefficiente getContrattocoefficiente(){
		Contrattocoefficiente obj = null;
		IDataObject selected = getDataObj();
		if (selected != null){
			// The getter returns null when nothing is selected. Otherwise it casts the selection,
			// which must be a Contrattocoefficiente.
			obj = (Contrattocoefficiente) selected;
		}
		return obj;
	}

}
