/*
 * Typed wrapper over the MyJComboBoxWithSearchDo combo for Datoretributivo items; the constructor
 * loads nothing, so entries appear only after load passes a list to loadCombo.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxDatoretributivo extends MyJComboBoxWithSearchDo {

	public ComboBoxDatoretributivo() {
		super(HEIGHT_M);   		
	}
	
	public void load(List<Datoretributivo> list){
		this.loadCombo(list);
	}

	public void setDatoretributivo(Datoretributivo obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when getDataObj reports no selection; otherwise it casts, so a selected object
	 * of another type would throw ClassCastException.
	 */
	public Datoretributivo getDatoretributivo() {
		Datoretributivo obj = null;
		IDataObject selected = this.getDataObj();
		if(selected != null){
			obj = (Datoretributivo) selected;
		}
		return obj;
	}

}
