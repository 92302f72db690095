/*
 * Typed InailRetribconvenzionale selector on the searchable combo. It is built empty, so the owner
 * must pass a list to load before any entry can be chosen or set.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InailRetribconvenzionale;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInailRetribconvenzionale extends MyJComboBoxWithSearchDo {

	public ComboBoxInailRetribconvenzionale() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
	}

	public void load(List<InailRetribconvenzionale> list) {
		loadCombo(list);
	}

	public void setInailRetribconvenzionale(InailRetribconvenzionale obj) {
		setDataObj(obj);
	}

	/**
	 * Null means nothing is selected; any other stored object must be an InailRetribconvenzionale
	 * or the cast fails.
	 */
	public InailRetribconvenzionale getInailRetribconvenzionale() {
		InailRetribconvenzionale obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InailRetribconvenzionale) selected;
		}
		return obj;
	}
}
