/*
 * Wraps the searchable combo for ImpresaContratto items. Nothing is loaded at construction, so
 * callers must pass the list through load before setting or reading a selection.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.ImpresaContratto;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxImpresaContratto extends MyJComboBoxWithSearchDo {

	public ComboBoxImpresaContratto() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
	}

	public void load(List<ImpresaContratto> list) {
		loadCombo(list);
	}

	public void setImpresaContratto(ImpresaContratto obj) {
		setDataObj(obj);
	}

	/**
	 * Null when nothing is selected; any other value is cast and must be an ImpresaContratto.
	 */
	public ImpresaContratto getImpresaContratto() {
		ImpresaContratto obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (ImpresaContratto) selected;
		}
		return obj;
	}
}
