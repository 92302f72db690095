package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.PaContratto;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

/**
 * Searchable combo box preloaded with every PaContratto from getAll. Typed selection passes
 * through setDataObj and getDataObj.
 */
public class ComboBoxPaContratto extends MyJComboBoxWithSearchDo {

	public ComboBoxPaContratto() {
		super(HEIGHT_M);
		load(PaContratto.getAll());
	}

	public void load(List<PaContratto> list) {
		this.loadCombo(list);
	}

	public void setPaContratto(PaContratto obj) {
		this.setDataObj(obj);
	}

	/**
	 * Returns null for no selection. Otherwise the cast throws if the selected item is not a
	 * PaContratto.
	 */
	public PaContratto getPaContratto() {
		PaContratto obj = null;
		IDataObject selected = this.getDataObj();
		if (selected != null) {
			obj = (PaContratto) selected;
		}
		return obj;
	}

}
