/*
 * Searchable combo box for Cantiere records that starts empty until load is given a list.
 * getCantiere returns null with no selection and throws ClassCastException if the selected object
 * is not a Cantiere.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.Cantiere;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxCantiere extends MyJComboBoxWithSearchDo {

	public ComboBoxCantiere() {
		super(HEIGHT_M);
	}

	public void load( List<Cantiere> list) {
		loadCombo(list);
	}

	public void setCantiere( Cantiere obj ) {
		setDataObj(obj);
	}

	public Cantiere getCantiere( ) {
		Cantiere obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (Cantiere)selected;
		}
		return obj;
	}
}
