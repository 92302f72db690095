/*
 * Searchable combo box for Albocovip records that fills itself from Albocovip.getAll() when built,
 * so a new box already holds what that call returns. setAlbocovip and getAlbocovip write and read
 * the selection as that type.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Albocovip;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxAlbocovip extends MyJComboBoxWithSearchDo {

	public ComboBoxAlbocovip() {
		super(HEIGHT_M);
		load(Albocovip.getAll());
	}

	public void load( List<Albocovip> list) {
		loadCombo(list);
	}

	public void setAlbocovip( Albocovip obj ) {
		setDataObj(obj);
	}

	public Albocovip getAlbocovip( ) {
		Albocovip obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (Albocovip)selected;
		}
		return obj;
	}
}
