/*
 * Searchable combo box for DaFondointerrevoca items. The constructor fills it from
 * DaFondointerrevoca.getAll(), and the typed setter and getter pass the selection through
 * setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.DaFondointerrevoca;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxDaFondointerrevoca extends MyJComboBoxWithSearchDo {

	public ComboBoxDaFondointerrevoca() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
		this.load(DaFondointerrevoca.getAll());
	}

	public void load(List<DaFondointerrevoca> list){
		super.loadCombo(list);
	}

	public void setDaFondointerrevoca(DaFondointerrevoca obj){
		super.setDataObj(obj);
	}

	public DaFondointerrevoca getDaFondointerrevoca(){
		DaFondointerrevoca obj = null;
		IDataObject selected = getDataObj();
		if (selected != null){
			// The cast runs only when something is selected, so the getter returns null when
			// nothing is selected.
			obj = (DaFondointerrevoca) selected;
		}
		return obj;
	}

}
