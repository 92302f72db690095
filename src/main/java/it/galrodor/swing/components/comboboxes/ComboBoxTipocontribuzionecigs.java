/*
 * Small-height searchable combo box filled in the constructor with every Tipocontribuzionecigs
 * row. The selection is set and read as Tipocontribuzionecigs through setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Tipocontribuzionecigs;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxTipocontribuzionecigs extends MyJComboBoxWithSearchDo {
    
    public ComboBoxTipocontribuzionecigs() {
        super(HEIGHT_S);
        load(Tipocontribuzionecigs.getAll());
    }
    
    /**
     * The constructor's getAll() result is the only automatic load; any other list must be passed
     * in here.
     */
    public void load(List<Tipocontribuzionecigs> list) {
        this.loadCombo(list);
    }
    
    public void setTipocontribuzionecigs(Tipocontribuzionecigs tipocontr) {
        this.setDataObj(tipocontr);
    }
    
    /**
     * Returns null for no selection, otherwise the selected IDataObject cast to
     * Tipocontribuzionecigs.
     */
    public Tipocontribuzionecigs getTipocontribuzionecigs() {
        Tipocontribuzionecigs obj = null;
        IDataObject selected = this.getDataObj();
        if (selected != null) {
            obj = (Tipocontribuzionecigs) selected;
        }
        return obj;
    }
}
