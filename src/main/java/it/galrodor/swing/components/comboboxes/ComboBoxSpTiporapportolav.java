/*
 * Medium-height searchable combo box filled at construction with all SpTiporapportolav rows. The
 * typed setter and getter store and read the selection through the base class's setDataObj and
 * getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.SpTiporapportolav;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxSpTiporapportolav extends MyJComboBoxWithSearchDo {

	public ComboBoxSpTiporapportolav() {
		super(HEIGHT_M);
		load(SpTiporapportolav.getAll());
	}

	public void load(List<SpTiporapportolav> list) {
		this.loadCombo(list);
	}

	public void setSpTiporapportolav(SpTiporapportolav sptiporapportolav) {
		this.setDataObj(sptiporapportolav);
	}

	/**
	 * A null selection is passed back as null rather than cast.
	 */
	public SpTiporapportolav getSpTiporapportolav() {
		SpTiporapportolav obj = null;
		IDataObject selected = this.getDataObj();
		if (selected != null) {
			obj = (SpTiporapportolav) selected;
		}
		return obj;
	}
}
