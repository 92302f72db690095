/*
 * Searchable combo box for Categoriaassenza records that loads itself from
 * Categoriaassenza.getAll() when built. A later call to load replaces that list.
 * getCategoriaassenza returns null when nothing is selected.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Categoriaassenza;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxCategoriaassenza extends MyJComboBoxWithSearchDo {

	public ComboBoxCategoriaassenza() {
		super(HEIGHT_M);
		load(Categoriaassenza.getAll());
	}

	public void load( List<Categoriaassenza> list) {
		loadCombo(list);
	}

	public void setCategoriaassenza( Categoriaassenza obj ) {
		setDataObj(obj);
	}

	public Categoriaassenza getCategoriaassenza( ) {
		Categoriaassenza obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (Categoriaassenza)selected;
		}
		return obj;
	}
}
