/*
 * Searchable combo box for IstatAtecocategoria1 records. The constructor adds no items, so callers
 * must supply the list through load before anything can be selected.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.IstatAtecocategoria1;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxIstatAtecocategoria1 extends MyJComboBoxWithSearchDo {
	
	public ComboBoxIstatAtecocategoria1() {
		super(HEIGHT_M);
	}

	public void load(List<IstatAtecocategoria1> list) {
		this.loadCombo(list);
	}

	public void setIstatAtecocategoria1(IstatAtecocategoria1 obj) {
		this.setDataObj(obj);
	}

	/**
	 * Null when nothing is selected. Otherwise the cast throws if the selected object is not an
	 * IstatAtecocategoria1.
	 */
	public IstatAtecocategoria1 getIstatAtecocategoria1() {
		IstatAtecocategoria1 obj = null;
		IDataObject selected = this.getDataObj();
		if (selected != null) {
			obj = (IstatAtecocategoria1) selected;
		}
		return obj;
	}
	
}
