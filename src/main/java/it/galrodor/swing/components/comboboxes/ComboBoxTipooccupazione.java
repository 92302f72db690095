/*
 * Searchable combo box for Tipooccupazione records: the constructor loads
 * Tipooccupazione.getAll(), and setTipooccupazione and getTipooccupazione translate between that
 * type and the base class's IDataObject selection.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.Tipooccupazione;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxTipooccupazione extends MyJComboBoxWithSearchDo  {

	/**
	 * Create the panel.
	 */
	public ComboBoxTipooccupazione() {		
		super(HEIGHT_S);	
		load(Tipooccupazione.getAll());
	}
	
	public void load(List<Tipooccupazione> list) {
		super.loadCombo(list);
	}
	
	public void setTipooccupazione(Tipooccupazione obj) {
		super.setDataObj(obj);;
	}

	public Tipooccupazione getTipooccupazione() {
		Tipooccupazione obj = null;
		IDataObject selected = super.getDataObj();
		// When nothing is selected the result stays null; any selected object must be a
		// Tipooccupazione or the cast throws.
		if(selected!=null) {
			obj = (Tipooccupazione) selected;			
		}
		return obj;
	}
}
