/*
 * Medium-height searchable combo box listing every Tipocalcoloinfortunio row, read once when the
 * box is built. The selection is exchanged as Tipocalcoloinfortunio while the base class holds it
 * as an IDataObject.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Tipocalcoloinfortunio;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxTipocalcoloinfortunio extends MyJComboBoxWithSearchDo {
	
    public ComboBoxTipocalcoloinfortunio() {
        super(HEIGHT_M);
        load(Tipocalcoloinfortunio.getAll());
    }
	
    /**
     * Rows other than those from the constructor's getAll() call appear only when a list is passed
     * in here.
     */
    public void load(List<Tipocalcoloinfortunio> list) {
        this.loadCombo(list);
    }
    
    public void setTipocalcoloinfortunio(Tipocalcoloinfortunio tipocalcoloinfortunio) {
        this.setDataObj(tipocalcoloinfortunio);
    }
    
    /**
     * Null when nothing is chosen, else a cast to Tipocalcoloinfortunio.
     */
    public Tipocalcoloinfortunio getTipocalcoloinfortunio() {
    	Tipocalcoloinfortunio obj = null;
        IDataObject selected = this.getDataObj();
        if (selected != null) {
            obj = (Tipocalcoloinfortunio) selected;
        }
        return obj;
    }

}
