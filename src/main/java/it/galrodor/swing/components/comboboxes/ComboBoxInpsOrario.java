/*
 * Combo box with search for InpsOrario records, which come from the presenze package. Its list is
 * fixed to the result of getAll when the combo is built.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.presenze.InpsOrario;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInpsOrario extends MyJComboBoxWithSearchDo {

	public ComboBoxInpsOrario() {
		super(HEIGHT_M);
		load(InpsOrario.getAll());
	}

	/**
	 * Private, so outside code cannot replace the list; only the constructor fills it.
	 */
	private void load(List<InpsOrario> list) {
		loadCombo(list);
	}

	public void setInpsOrario(InpsOrario obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when nothing is selected; otherwise it casts the selection.
	 */
	public InpsOrario getInpsOrario() {
		InpsOrario obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InpsOrario) selected;
		}
		return obj;
	}

}
