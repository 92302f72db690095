/*
 * Searchable combo box of medium height populated in the constructor from
 * Tipocalcolomalattia1.getAll(). Its accessors convert between Tipocalcolomalattia1 and the base
 * class's selected IDataObject.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Tipocalcolomalattia1;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxTipocalcolomalattia1 extends MyJComboBoxWithSearchDo {
	
    public ComboBoxTipocalcolomalattia1() {
        super(HEIGHT_M);
        load(Tipocalcolomalattia1.getAll());
    }
    
    /**
     * getAll() runs only in the constructor, so a different list has to be loaded through here.
     */
    public void load(List<Tipocalcolomalattia1> list) {
        this.loadCombo(list);
    }
    
    public void setTipocalcolomalattia1(Tipocalcolomalattia1 tipocal) {
        this.setDataObj(tipocal);
    }
    
    /**
     * Returns null if nothing is selected; otherwise the selection cast to Tipocalcolomalattia1.
     */
    public Tipocalcolomalattia1 getTipocalcolomalattia1() {
    	Tipocalcolomalattia1 obj = null;
        IDataObject selected = this.getDataObj();
        if (selected != null) {
            obj = (Tipocalcolomalattia1) selected;
        }
        return obj;
    }

}
