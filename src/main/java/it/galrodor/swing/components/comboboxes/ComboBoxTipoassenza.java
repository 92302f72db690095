/*
 * Searchable combo box of every Tipoassenza row. Outside code can build it only through the
 * constructor taking a MyDataViewTableModel, which passes the model to the base class and calls
 * setDialogSize(900, 700) before loading the rows.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Tipoassenza;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxTipoassenza extends MyJComboBoxWithSearchDo {
    
    /**
     * Private, so other classes cannot create this box without supplying a table model.
     */
    private ComboBoxTipoassenza() {
        
        super(HEIGHT_M);
        this.load(Tipoassenza.getAll());
    }
    
    public ComboBoxTipoassenza(MyDataViewTableModel<IDataObject> modelForDialog) {
        
        super(HEIGHT_M, modelForDialog);
        this.setDialogSize(900, 700);
        this.load(Tipoassenza.getAll());
    }
    
    public void load(List<Tipoassenza> list) {
        this.loadCombo(list);
    }
    
    public void setTipoassenza(Tipoassenza tipoassenza) {
        this.setDataObj(tipoassenza);
    }
    
    /**
     * Returns null without a selection; otherwise casts the selected IDataObject to Tipoassenza.
     */
    public Tipoassenza getTipoassenza() {
        Tipoassenza obj = null;
        IDataObject selected = this.getDataObj();
        if (selected != null) {
            obj = (Tipoassenza) selected;
        }
        return obj;
    }
}
