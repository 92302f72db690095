/*
 * Searchable combo box listing Tipolimite records, loaded from Tipolimite.getAll() at
 * construction, with typed setter and getter over the base class's IDataObject selection.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Tipolimite;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxTipolimite extends MyJComboBoxWithSearchDo  {

	/**
	 * Create the panel.
	 */
	public ComboBoxTipolimite() {		
		super(HEIGHT_S);	
		load(Tipolimite.getAll());			
	}
	
	public void load(List<Tipolimite> list) {
		super.loadCombo(list);
	}
	
	public void setTipolimite(Tipolimite obj) {
		super.setDataObj(obj);;
	}

	public Tipolimite getTipolimite() {
		Tipolimite obj = null;
		IDataObject selected = super.getDataObj();
		// Null when nothing is selected; a non-Tipolimite item loaded through the base would fail
		// this cast.
		if(selected!=null) {
			obj = (Tipolimite) selected;			
		}
		return obj;
	}
}
