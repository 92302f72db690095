/*
 * Typed ImpresaBanca selector on the searchable combo. It starts empty, the owner feeds it through
 * load, and selection passes through setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.ImpresaBanca;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxImpresaBanca extends MyJComboBoxWithSearchDo {

	public ComboBoxImpresaBanca() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
	}

	public void load(List<ImpresaBanca> list) {
		loadCombo(list);
	}

	public void setImpresaBanca(ImpresaBanca obj) {
		setDataObj(obj);
	}

	/**
	 * Yields null without a selection; the cast throws ClassCastException if the base holds a
	 * non-ImpresaBanca value.
	 */
	public ImpresaBanca getImpresaBanca() {
		ImpresaBanca obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (ImpresaBanca) selected;
		}
		return obj;
	}
}
