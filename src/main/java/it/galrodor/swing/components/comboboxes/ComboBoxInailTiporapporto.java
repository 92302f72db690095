/*
 * Offers InailTiporapporto items in a searchable combo loaded from InailTiporapporto.getAll()
 * inside the constructor. Selection moves through the typed setter and getter.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InailTiporapporto;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInailTiporapporto extends MyJComboBoxWithSearchDo {

	public ComboBoxInailTiporapporto() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
		// Comes after super so the base combo is ready for loadCombo.
		load(InailTiporapporto.getAll());
	}

	public void load(List<InailTiporapporto> list) {
		loadCombo(list);
	}

	public void setInailTiporapporto(InailTiporapporto obj) {
		setDataObj(obj);
	}

	/**
	 * Null when unselected; the cast throws if the base holds a value other than an
	 * InailTiporapporto.
	 */
	public InailTiporapporto getInailTiporapporto() {
		InailTiporapporto obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InailTiporapporto) selected;
		}
		return obj;
	}
}
