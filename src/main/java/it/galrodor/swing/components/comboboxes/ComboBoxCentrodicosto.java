/*
 * Searchable combo box for Centrodicosto records that starts empty and is filled through load.
 * getCentrodicosto returns null when nothing is selected and throws ClassCastException if the
 * selection is of another type.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.Centrodicosto;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxCentrodicosto extends MyJComboBoxWithSearchDo {

	public ComboBoxCentrodicosto() {
		super(HEIGHT_M);
	}

	public void load( List<Centrodicosto> list) {
		loadCombo(list);
	}

	public void setCentrodicosto( Centrodicosto centro ) {
		setDataObj(centro);
	}

	public Centrodicosto getCentrodicosto( ) {
		Centrodicosto centro = null;
		IDataObject obj = getDataObj();
		if (obj != null) {
			centro = (Centrodicosto)obj;
		}
		return centro;
	}
}
