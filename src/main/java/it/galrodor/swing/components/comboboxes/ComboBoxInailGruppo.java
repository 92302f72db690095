/*
 * Typed InailGruppo selector at HEIGHT_S size that loads InailGruppo.getAll() in its constructor,
 * so a new instance is ready to choose from without further calls.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InailGruppo;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInailGruppo extends MyJComboBoxWithSearchDo {

	public ComboBoxInailGruppo() {
		super(MyJComboBoxWithSearchDo.HEIGHT_S);
		// Must come after super, which creates the base combo being filled.
		load(InailGruppo.getAll());
	}

	public void load(List<InailGruppo> list) {
		loadCombo(list);
	}

	public void setInailGruppo(InailGruppo obj) {
		setDataObj(obj);
	}

	/**
	 * Gives null when unselected; otherwise the cast fails on any non-InailGruppo value.
	 */
	public InailGruppo getInailGruppo() {
		InailGruppo obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InailGruppo) selected;
		}
		return obj;
	}
}
