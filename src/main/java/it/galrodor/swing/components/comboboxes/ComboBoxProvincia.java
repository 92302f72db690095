/*
 * Small-height searchable combo box of all Provincia rows from getAll(). It also remembers the
 * last value set in code, so a caller can compare it with the current selection.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.Provincia;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxProvincia extends MyJComboBoxWithSearchDo {

	/**
	 * Assigned only in setProvincia, and null until that runs, so picks made in the combo itself
	 * leave it unchanged.
	 */
	private Provincia oldValue;
	
	public ComboBoxProvincia() {
		super(HEIGHT_S);
		load(Provincia.getAll());
	}

	public void load(List<Provincia> list) {
		loadCombo(list);
	}

	public void setProvincia(Provincia obj) {
		oldValue = obj;
		setDataObj(obj);
	}
	
	/**
	 * Gives null with no selection; otherwise the selection is cast to Provincia.
	 */
	public Provincia getProvincia() {
		Provincia obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (Provincia) selected;
		}
		return obj;
	}

	public Provincia getOldValue() {
		return oldValue;
	}
}
