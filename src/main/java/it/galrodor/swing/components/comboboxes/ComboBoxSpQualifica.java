/*
 * Searchable combo box of every SpQualifica returned by getAll(), loaded during construction.
 * Setter and getter wrap setDataObj and getDataObj with the concrete type.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.SpQualifica;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxSpQualifica extends MyJComboBoxWithSearchDo {

	public ComboBoxSpQualifica() {
		super(HEIGHT_M);
		load(SpQualifica.getAll());
	}
	
	public void load(List<SpQualifica> list) {
		loadCombo(list);
	}

	public void setSpQualifica(SpQualifica obj) {
		setDataObj(obj);
	}
	
	/**
	 * Gives null when nothing is selected; otherwise the selection is cast to SpQualifica.
	 */
	public SpQualifica getSpQualifica() {
		SpQualifica obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (SpQualifica) selected;
		}
		return obj;
	}	
}
