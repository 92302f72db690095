/*
 * Typed wrapper over the MyJComboBoxWithSearchDo combo for DmagTipoditta2 items, filled at
 * construction from DmagTipoditta2.getAll(); selection moves through setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.DmagTipoditta2;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxDmagTipoditta2 extends MyJComboBoxWithSearchDo {

	/**
	 * After loading, it makes the inherited clean button visible, unlike the DmagTipoditta1 combo,
	 * which leaves it at the base-class state.
	 */
	public ComboBoxDmagTipoditta2() {
		super(HEIGHT_M);   		
		this.load(DmagTipoditta2.getAll());
		this.getButtonClean().setVisible(true);		
	}
	
	public void load(List<DmagTipoditta2> list){
		this.loadCombo(list);
	}

	public void setDmagTipoditta2(DmagTipoditta2 obj) {
		setDataObj(obj);
	}

	/**
	 * Null when nothing is selected, otherwise a cast to DmagTipoditta2.
	 */
	public DmagTipoditta2 getDmagTipoditta2() {
		DmagTipoditta2 obj = null;
		IDataObject selected = this.getDataObj();
		if(selected != null){
			obj = (DmagTipoditta2) selected;
		}
		return obj;
	}

}
