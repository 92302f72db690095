/*
 * Typed ImpresaPat selector at the smaller HEIGHT_S size. It is constructed empty, so entries come
 * only from a list handed to load by the caller.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.ImpresaPat;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxImpresaPat extends MyJComboBoxWithSearchDo {

	public ComboBoxImpresaPat() {
		super(MyJComboBoxWithSearchDo.HEIGHT_S);
	}

	public void load(List<ImpresaPat> list) {
		loadCombo(list);
	}

	public void setImpresaPat(ImpresaPat obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null for an empty selection; otherwise it casts, throwing if the stored object is
	 * not an ImpresaPat.
	 */
	public ImpresaPat getImpresaPat() {
		ImpresaPat obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (ImpresaPat) selected;
		}
		return obj;
	}
}
