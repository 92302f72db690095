/*
 * Searchable combo box for CoPermessosoggiorno records that loads CoPermessosoggiorno.getAll()
 * when constructed. A later call to load replaces those items. getCoPermessosoggiorno returns null
 * with no selection and throws ClassCastException if the selection is another type.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.CoPermessosoggiorno;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxCoPermessosoggiorno extends MyJComboBoxWithSearchDo {

	public ComboBoxCoPermessosoggiorno() {
		super(HEIGHT_M);
		load(CoPermessosoggiorno.getAll());
	}

	public void load( List<CoPermessosoggiorno> list) {
		loadCombo(list);
	}

	public void setCoPermessosoggiorno( CoPermessosoggiorno obj ) {
		setDataObj(obj);
	}

	public CoPermessosoggiorno getCoPermessosoggiorno( ) {
		CoPermessosoggiorno obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (CoPermessosoggiorno)selected;
		}
		return obj;
	}
}
