/*
 * Combo box with search for InpsAliquotacollaboratore records, with typed wrappers around the
 * inherited selection methods. The no-argument constructor loads every record. The other
 * constructor loads only the records that fall in a two-year window.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InpsAliquotacollaboratore;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInpsAliquotacollaboratore extends MyJComboBoxWithSearchDo {

	public ComboBoxInpsAliquotacollaboratore() {
		super(HEIGHT_M);
		load(InpsAliquotacollaboratore.getAll());
	}

	/**
	 * Asks for the year before anno through anno itself; for example, anno 10 calls getByAnno(9,
	 * 10).
	 */
	public ComboBoxInpsAliquotacollaboratore(int anno) {
		super(HEIGHT_M);
		load(InpsAliquotacollaboratore.getByAnno(anno - 1, anno));
	}

	public void load(List<InpsAliquotacollaboratore> list) {
		loadCombo(list);
	}

	public void setInpsAliquotacollaboratore(InpsAliquotacollaboratore obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when nothing is selected; otherwise it casts the selection to
	 * InpsAliquotacollaboratore.
	 */
	public InpsAliquotacollaboratore getInpsAliquotacollaboratore() {
		InpsAliquotacollaboratore obj = null;
		final IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InpsAliquotacollaboratore) selected;
		}
		return obj;
	}

}
