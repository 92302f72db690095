/*
 * Searchable combo box typed to Contrattomaggiorazione. The typed setter and getter wrap
 * setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Contrattomaggiorazione;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxContrattomaggiorazione extends MyJComboBoxWithSearchDo {

	public ComboBoxContrattomaggiorazione() {
		// This constructor loads no items itself, so callers supply the list through load.
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
	}

	public void load(List<Contrattomaggiorazione> list){
		super.loadCombo(list);
	}

	public void setContrattomaggiorazione(Contrattomaggiorazione obj){
		super.setDataObj(obj);
	}

	public Contrattomaggiorazione getContrattomaggiorazione(){
		Contrattomaggiorazione obj = null;
		IDataObject selected = getDataObj();
		if (selected != null){
			// The getter returns null when nothing is selected. Otherwise it casts the selection,
			// which must be a Contrattomaggiorazione.
			obj = (Contrattomaggiorazione) selected;
		}
		return obj;
	}

}
