/*
 * Searchable combo box for Cassaedile records that holds nothing until the caller passes a list to
 * load. getCassaedile returns null when nothing is selected and otherwise casts the selection to
 * Cassaedile.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.Cassaedile;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxCassaedile extends MyJComboBoxWithSearchDo {

	public ComboBoxCassaedile() {
		super(HEIGHT_M);
	}

	public void load( List<Cassaedile> list) {
		loadCombo(list);
	}

	public void setCassaedile( Cassaedile obj ) {
		setDataObj(obj);
	}

	public Cassaedile getCassaedile( ) {
		Cassaedile obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (Cassaedile)selected;
		}
		return obj;
	}
}
