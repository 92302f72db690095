/*
 * Searchable combo box for Aliquotaprevidenziale records whose search dialog is built on a table
 * model the caller supplies and is sized 1200 by 700. Nothing is loaded at construction, so the
 * caller must pass the records to load first.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Aliquotaprevidenziale;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxAliquotaprevidenziale extends MyJComboBoxWithSearchDo {

	/**
	 * Being private, this constructor leaves the model-taking one as the only way for outside code
	 * to create the box.
	 */
	private ComboBoxAliquotaprevidenziale() {
		super(HEIGHT_M);
	}
	
	public ComboBoxAliquotaprevidenziale(MyDataViewTableModel<IDataObject> modelForDialog) {
		super(HEIGHT_M, modelForDialog);
		setDialogSize(1200, 700);
	}

	public void load( List<Aliquotaprevidenziale> list) {
		loadCombo(list);
	}

	public void setAliquotaprevidenziale( Aliquotaprevidenziale obj ) {
		setDataObj(obj);
	}

	public Aliquotaprevidenziale getAliquotaprevidenziale( ) {
		Aliquotaprevidenziale obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (Aliquotaprevidenziale)selected;
		}
		return obj;
	}
}
