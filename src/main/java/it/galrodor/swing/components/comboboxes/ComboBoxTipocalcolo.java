/*
 * Small-height searchable combo box loaded in the constructor with all Tipocalcolo rows. The typed
 * setter and getter go through the base class's setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Tipocalcolo;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxTipocalcolo extends MyJComboBoxWithSearchDo {
	
	public ComboBoxTipocalcolo() {
		super(HEIGHT_S);
		load(Tipocalcolo.getAll());
	}
	
	public void load(List<Tipocalcolo> list) {
		this.loadCombo(list);
	}
	    
	public void setTipocalcolo(Tipocalcolo tipocalcolo) {
        this.setDataObj(tipocalcolo);
    }
    
    /**
     * No selection gives null; otherwise the selection is cast to Tipocalcolo.
     */
    public Tipocalcolo getTipocalcolo() {
    	Tipocalcolo obj = null;
        IDataObject selected = this.getDataObj();
        if (selected != null) {
            obj = (Tipocalcolo) selected;
        }
        return obj;
    }
}
