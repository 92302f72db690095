/*
 * Searchable combo box typed to Cuannotazione. Its setter and getter are named CuAnnotazione but
 * take and return Cuannotazione.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Cuannotazione;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxCuAnnotazione extends MyJComboBoxWithSearchDo {

	public ComboBoxCuAnnotazione() {
		// This constructor loads no items itself, so callers supply the list through load.
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
	}

	public void load(List<Cuannotazione> list){
		super.loadCombo(list);
	}

	public void setCuAnnotazione(Cuannotazione obj){
		super.setDataObj(obj);
	}

	public Cuannotazione getCuAnnotazione(){
		Cuannotazione obj = null;
		IDataObject selected = getDataObj();
		if (selected != null){
			// The getter returns null when nothing is selected. Otherwise it casts the selection
			// to Cuannotazione.
			obj = (Cuannotazione) selected;
		}
		return obj;
	}

}
