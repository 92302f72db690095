/*
 * Typed wrapper over the MyJComboBoxWithSearchDo combo for DmagTiporetribuzione2 items, filled at
 * construction from DmagTiporetribuzione2.getAll(); selection moves through setDataObj and
 * getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.DmagTiporetribuzione2;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxDmagTiporetribuzione2 extends MyJComboBoxWithSearchDo {

	/**
	 * Loads the getAll() list first, then makes the inherited clean button visible, unlike the
	 * DmagTiporetribuzione1 combo, which leaves it at the base-class state.
	 */
	public ComboBoxDmagTiporetribuzione2() {
		super(HEIGHT_M);   		
		this.load(DmagTiporetribuzione2.getAll());
		this.getButtonClean().setVisible(true);		
	}
	
	public void load(List<DmagTiporetribuzione2> list){
		this.loadCombo(list);
	}

	public void setDmagTiporetribuzione2(DmagTiporetribuzione2 obj) {
		setDataObj(obj);
	}

	/**
	 * Null when nothing is selected, otherwise the selection cast to DmagTiporetribuzione2.
	 */
	public DmagTiporetribuzione2 getDmagTiporetribuzione2() {
		DmagTiporetribuzione2 obj = null;
		IDataObject selected = this.getDataObj();
		if(selected != null){
			obj = (DmagTiporetribuzione2) selected;
		}
		return obj;
	}

}
