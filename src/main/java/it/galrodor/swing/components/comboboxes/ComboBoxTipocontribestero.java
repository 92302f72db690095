/*
 * Medium-height searchable combo box holding all Tipocontribestero rows, loaded at construction.
 * The typed setter and getter wrap the base class's data-object selection.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Tipocontribestero;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxTipocontribestero extends MyJComboBoxWithSearchDo {
	
    public ComboBoxTipocontribestero() {
        super(HEIGHT_M);
        load(Tipocontribestero.getAll());
    }
	
    /**
     * Rows other than those read in the constructor show up only after a list is passed here.
     */
    public void load(List<Tipocontribestero> list) {
        this.loadCombo(list);
    }
        
    public void setTipocontribestero(Tipocontribestero banca) {
        this.setDataObj(banca);
    }
    
    /**
     * Null stays null; a selected object is cast to Tipocontribestero.
     */
    public Tipocontribestero getTipocontribestero() {
    	Tipocontribestero obj = null;
        IDataObject selected = this.getDataObj();
        if (selected != null) {
            obj = (Tipocontribestero) selected;
        }
        return obj;
    }

}
