/*
 * Combo box with search that lists every InpsCalamita record, loaded in the constructor, and shows
 * the inherited clean button, with typed selection wrappers.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InpsCalamita;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInpsCalamita extends MyJComboBoxWithSearchDo {

	public ComboBoxInpsCalamita() {
		super(HEIGHT_M);
		load(InpsCalamita.getAll());
		// Makes the inherited clean button visible after loading.
		getButtonClean().setVisible(true);
	}

	public void load(List<InpsCalamita> list) {
		loadCombo(list);
	}

	public void setInpsCalamita(InpsCalamita obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when nothing is selected; otherwise it casts the selection to InpsCalamita.
	 */
	public InpsCalamita getInpsCalamita() {
		InpsCalamita obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InpsCalamita) selected;
		}
		return obj;
	}

}
