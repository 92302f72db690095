/*
 * Searchable combo box preloaded with the IstatAtecocategoria2 records that getAllCategoria2
 * returns. Typed selection goes through setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.IstatAtecocategoria2;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxIstatAtecocategoria2 extends MyJComboBoxWithSearchDo {

	public ComboBoxIstatAtecocategoria2() {
		super(HEIGHT_M);
		// The argument is a fixed constant, so every instance starts with the same list unless
		// load is called again.
		load(IstatAtecocategoria2.getAllCategoria2(2025));
	}

	public void load(List<IstatAtecocategoria2> list) {
		this.loadCombo(list);
	}

	public void setIstatAtecocategoria2(IstatAtecocategoria2 obj) {
		this.setDataObj(obj);
	}

	/**
	 * Returns null for no selection, and otherwise the selected object cast to
	 * IstatAtecocategoria2.
	 */
	public IstatAtecocategoria2 getIstatAtecocategoria2() {
		IstatAtecocategoria2 obj = null;
		IDataObject selected = this.getDataObj();
		if (selected != null) {
			obj = (IstatAtecocategoria2) selected;
		}
		return obj;
	}
	
}
