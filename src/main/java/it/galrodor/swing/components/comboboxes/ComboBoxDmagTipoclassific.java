/*
 * Typed wrapper over the MyJComboBoxWithSearchDo combo for DmagTipoclassific items, filled at
 * construction from DmagTipoclassific.getAll(); selection moves through setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.DmagTipoclassific;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxDmagTipoclassific extends MyJComboBoxWithSearchDo {

	/**
	 * Loads the getAll() list first, then makes the inherited clean button visible; the
	 * constructors without that call leave the button at its base-class state.
	 */
	public ComboBoxDmagTipoclassific() {
		super(HEIGHT_M);   
		this.load(DmagTipoclassific.getAll());
		this.getButtonClean().setVisible(true);		
	}
	
	public void load(List<DmagTipoclassific> list){
		this.loadCombo(list);
	}

	public void setDmagTipoclassific(DmagTipoclassific obj) {
		setDataObj(obj);
	}

	/**
	 * Null when nothing is selected, otherwise the selection cast to DmagTipoclassific.
	 */
	public DmagTipoclassific getDmagTipoclassific() {
		DmagTipoclassific obj = null;
		IDataObject selected = this.getDataObj();
		if(selected != null){
			obj = (DmagTipoclassific) selected;
		}
		return obj;
	}

}
