/*
 * Searchable combo box for DaFondointeradesione items. The constructor fills it from
 * DaFondointeradesione.getAll(), and the typed setter and getter pass the selection through
 * setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.DaFondointeradesione;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxDaFondointeradesione extends MyJComboBoxWithSearchDo {

	public ComboBoxDaFondointeradesione() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
		this.load(DaFondointeradesione.getAll());
	}

	public void load(List<DaFondointeradesione> list){
		super.loadCombo(list);
	}

	public void setDaFondointeradesione(DaFondointeradesione obj){
		super.setDataObj(obj);
	}

	public DaFondointeradesione getDaFondointeradesione(){
		DaFondointeradesione obj = null;
		IDataObject selected = getDataObj();
		if (selected != null){
			// The cast runs only when something is selected, so the getter returns null when
			// nothing is selected.
			obj = (DaFondointeradesione) selected;
		}
		return obj;
	}

}
