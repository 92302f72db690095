/*
 * Searchable combo box of every Questura from getAll(), built with HEIGHT_S and loaded in the
 * constructor. The selection is exposed as a typed Questura.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.Questura;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxQuestura extends MyJComboBoxWithSearchDo {

	public ComboBoxQuestura() {
		super(HEIGHT_S);
		load(Questura.getAll());
	}
	
	public void load(List<Questura> list) {
		loadCombo(list);
	}
	
	public void setQuestura(Questura obj) {
		setDataObj(obj);
	}
	
	/**
	 * Null on an empty selection; any other selection is cast, so a foreign type throws
	 * ClassCastException.
	 */
	public Questura getQuestura() {
		Questura obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (Questura) selected;
		}
		return obj;
	}

}
