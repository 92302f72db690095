/*
 * Typed wrapper over the MyJComboBoxWithSearchDo combo for DmagTipocontratto items, filled at
 * construction from DmagTipocontratto.getAll(); load hands any later list to loadCombo.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.DmagTipocontratto;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxDmagTipocontratto extends MyJComboBoxWithSearchDo {

	public ComboBoxDmagTipocontratto() {
		super(HEIGHT_M);   		
		load(DmagTipocontratto.getAll());
	}
	
	public void load(List<DmagTipocontratto> list){
		this.loadCombo(list);
	}

	public void setDmagTipocontratto(DmagTipocontratto obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when getDataObj gives null; any other selection is cast, so an object of
	 * another type would throw ClassCastException.
	 */
	public DmagTipocontratto getDmagTipocontratto() {
		DmagTipocontratto obj = null;
		IDataObject selected = this.getDataObj();
		if(selected != null){
			obj = (DmagTipocontratto) selected;
		}
		return obj;
	}

}
