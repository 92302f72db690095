/*
 * Medium-height searchable combo box for InpsAliquotatipolavoratore rows. Its constructor loads
 * nothing, so the caller supplies the rows through load, then sets or reads the selection with the
 * typed accessors.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InpsAliquotatipolavoratore;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxTipoLavInpsAliquotatipolavoratore extends MyJComboBoxWithSearchDo {

    /**
     * Only sets the height; the list stays as the base class leaves it until load is called.
     */
    public ComboBoxTipoLavInpsAliquotatipolavoratore() {
        super(HEIGHT_M);
    }

    public void load(List<InpsAliquotatipolavoratore> list) {
        this.loadCombo(list);
    }

    public void setInpsAliquotatipolavoratore(InpsAliquotatipolavoratore inpsaliquotatipolavoratore) {
        this.setDataObj(inpsaliquotatipolavoratore);
    }

    /**
     * Null when nothing is selected, otherwise the selection cast to InpsAliquotatipolavoratore.
     */
    public InpsAliquotatipolavoratore getInpsAliquotatipolavoratore() {
        InpsAliquotatipolavoratore obj = null;
        IDataObject selected = this.getDataObj();
        if (selected != null) {
            obj = (InpsAliquotatipolavoratore) selected;
        }
        return obj;
    }
}
