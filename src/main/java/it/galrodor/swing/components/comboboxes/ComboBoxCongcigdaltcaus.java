package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Congcigdaltcaus;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxCongcigdaltcaus extends MyJComboBoxWithSearchDo {

	/**
	 * Searchable combo box for Congcigdaltcaus records that fills itself from
	 * Congcigdaltcaus.getAll() when built. A later load replaces those items. getCongcigdaltcaus
	 * returns null when nothing is selected and throws ClassCastException if the selection is of
	 * another type.
	 */
	public ComboBoxCongcigdaltcaus() {
		super(HEIGHT_M);
		load(Congcigdaltcaus.getAll());
	}

	public void load( List<Congcigdaltcaus> list) {
		loadCombo(list);
	}

	public void setCongcigdaltcaus( Congcigdaltcaus obj ) {
		setDataObj(obj);
	}

	public Congcigdaltcaus getCongcigdaltcaus( ) {
		Congcigdaltcaus obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (Congcigdaltcaus)selected;
		}
		return obj;
	}
}
