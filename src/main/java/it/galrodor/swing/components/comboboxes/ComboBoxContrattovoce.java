/*
 * Searchable combo box for Contrattovoce items. The typed setter and getter wrap setDataObj and
 * getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Contrattovoce;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxContrattovoce extends MyJComboBoxWithSearchDo {

	public ComboBoxContrattovoce() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
		// Fills the box from getAllPrimoSecondoLivello() rather than getAll(), so only the items
		// that method returns are offered at construction.
		this.load(Contrattovoce.getAllPrimoSecondoLivello());
	}

	public void load(List<Contrattovoce> list){
		super.loadCombo(list);
	}

	public void setContrattovoce(Contrattovoce obj){
		super.setDataObj(obj);
	}

	public Contrattovoce getContrattovoce(){
		Contrattovoce obj = null;
		IDataObject selected = getDataObj();
		if (selected != null){
			// Calls getDataObj a second time instead of reusing selected. The getter returns null
			// when nothing is selected.
			obj = (Contrattovoce) this.getDataObj();
		}
		return obj;
	}


}
