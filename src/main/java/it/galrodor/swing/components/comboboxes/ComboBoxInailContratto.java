/*
 * Offers InailContratto items in a HEIGHT_S searchable combo that fills itself from
 * InailContratto.getAll() at construction. The typed accessors wrap the base data-object
 * selection.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InailContratto;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInailContratto extends MyJComboBoxWithSearchDo {

	public ComboBoxInailContratto() {
		super(MyJComboBoxWithSearchDo.HEIGHT_S);
		// Follows super so the base combo is built before loadCombo runs.
		load(InailContratto.getAll());
	}

	public void load(List<InailContratto> list) {
		loadCombo(list);
	}

	public void setInailContratto(InailContratto obj) {
		setDataObj(obj);
	}

	/**
	 * Null means no selection; a stored object of another type makes this cast throw.
	 */
	public InailContratto getInailContratto() {
		InailContratto obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InailContratto) selected;
		}
		return obj;
	}
}
