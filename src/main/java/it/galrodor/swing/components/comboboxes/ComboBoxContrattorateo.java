/*
 * Searchable combo box typed to Contrattorateo. The typed setter and getter wrap setDataObj and
 * getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Contrattorateo;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxContrattorateo extends MyJComboBoxWithSearchDo {

	public ComboBoxContrattorateo() {
		// This constructor loads no items itself, so callers supply the list through load.
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
	}

	public void load(List<Contrattorateo> list){
		super.loadCombo(list);
	}

	public void setContrattorateo(Contrattorateo obj){
		super.setDataObj(obj);
	}

	public Contrattorateo getContrattorateo(){
		Contrattorateo obj = null;
		IDataObject selected = getDataObj();
		if (selected != null){
			// The getter returns null when nothing is selected. Otherwise it casts the selection
			// to Contrattorateo.
			obj = (Contrattorateo) selected;
		}
		return obj;
	}

}
