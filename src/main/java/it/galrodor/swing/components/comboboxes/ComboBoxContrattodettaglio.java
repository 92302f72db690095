/*
 * Searchable combo box typed to Contrattodettaglio. Neither constructor loads items itself, so
 * callers fill it through load. The typed setter and getter wrap setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxContrattodettaglio extends MyJComboBoxWithSearchDo {

	public ComboBoxContrattodettaglio() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
	}

	public ComboBoxContrattodettaglio(MyDataViewTableModel<IDataObject> modelForDialog) {
		// Uses the same medium height and also hands the given table model to the superclass for
		// its dialog.
		super(MyJComboBoxWithSearchDo.HEIGHT_M, modelForDialog);		
	}
		
	public void load(List<Contrattodettaglio> list){
		super.loadCombo(list);
	}

	public void setContrattodettaglio(Contrattodettaglio obj){
		super.setDataObj(obj);
	}

	public Contrattodettaglio getContrattodettaglio(){
		Contrattodettaglio obj = null;
		IDataObject selected = getDataObj();
		if (selected != null){
			// Calls getDataObj a second time instead of reusing selected. The getter returns null
			// when nothing is selected.
			obj = (Contrattodettaglio) this.getDataObj();
		}
		return obj;
	}
	
}
