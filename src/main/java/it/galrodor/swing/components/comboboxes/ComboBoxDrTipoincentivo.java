/*
 * Offers a typed DrTipoincentivo selector on the searchable combo. It fills itself at construction
 * from DrTipoincentivo.getAll(), so callers only read or set the selection through the typed
 * accessors.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.DrTipoincentivo;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxDrTipoincentivo extends MyJComboBoxWithSearchDo {

	public ComboBoxDrTipoincentivo() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
		// Runs after super, so the base combo already exists when loadCombo receives the full
		// list.
		load(DrTipoincentivo.getAll());
	}

	public void load(List<DrTipoincentivo> list) {
		loadCombo(list);
	}

	public void setDrTipoincentivo(DrTipoincentivo obj) {
		setDataObj(obj);
	}

	/**
	 * Null means no selection; any other stored object must be a DrTipoincentivo or the cast
	 * fails.
	 */
	public DrTipoincentivo getDrTipoincentivo() {
		DrTipoincentivo obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (DrTipoincentivo) selected;
		}
		return obj;
	}
}
