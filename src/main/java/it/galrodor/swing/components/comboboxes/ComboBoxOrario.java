package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

/**
 * Searchable combo box for Orario records. It is empty after construction until a caller passes a
 * list to load.
 */
public class ComboBoxOrario extends MyJComboBoxWithSearchDo {

	public ComboBoxOrario() {
		super(HEIGHT_M);
	}

	public void load(List<Orario> list) {
		this.loadCombo(list);
	}
	
	public void setOrario(Orario obj) {
		this.setDataObj(obj);
	}

	/**
	 * Null when nothing is selected, and otherwise the current data object cast to Orario.
	 */
	public Orario getOrario() {
		Orario obj = null;
		IDataObject selected = this.getDataObj();
		if (selected != null) {
			obj = (Orario) this.getDataObj();			
		}
		return obj;
	}

}
