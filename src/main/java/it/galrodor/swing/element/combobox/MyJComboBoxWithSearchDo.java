/*
 * Implements search as a single-selection MyDataObjectDialog that lists the stored items with the
 * current object preselected. Only when the user confirms is the chosen object stored through
 * setDataObj.
 */
package it.galrodor.swing.element.combobox;

import it.galrodor.swing.element.dataview.MyDataObjectDialog;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.DefaultModel;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import javax.swing.ListSelectionModel;

public class MyJComboBoxWithSearchDo<T extends IDataObject> extends MyJComboBoxWithSearch<T> {

	public MyJComboBoxWithSearchDo() {
		super();
	}

	public MyJComboBoxWithSearchDo(int height) {
		super(height);
	}

	public void setRequired(boolean b) {
		if (!b) {
			getButtonClean().setVisible(true);
		} else {
			getButtonClean().setVisible(false);
		}
	}

	public void setSearchable(boolean b) {
		if (!b) {
			getButtonSearch().setVisible(false);
		} else {
			getButtonSearch().setVisible(true);
		}
	}

	/**
	 * Both values must be positive to override the dialog's own size; the default of 0 leaves that
	 * size unchanged.
	 */
	private int dialogWidth = 0;
	private int dialogHeight = 0;

	/**
	 * Costruttore senza elemento selezionato.
	 */
	public MyJComboBoxWithSearchDo(int height, MyDataViewTableModel<IDataObject> modelForDialog) {
		super(height);
		// modelForDialog is inherited; if it is left null, search supplies a DefaultModel.
		this.modelForDialog = modelForDialog;
	}

	public void setDialogSize(int width, int height) {
		dialogWidth = width;
		dialogHeight = height;
	}

	public void search() {
		List<IDataObject> defaultItems = (List<IDataObject>) list;

		if (modelForDialog == null) {
			// The fallback model is kept in the field, so later searches reuse it.
			modelForDialog = new DefaultModel();
		}
		MyDataObjectDialog dialog = new MyDataObjectDialog(modelForDialog, ListSelectionModel.SINGLE_SELECTION);
		dialog.setDialogTitle("Cerca");

		dialog.setDefaultItems(defaultItems);

		IDataObject dataObj = getDataObj();
		dialog.setSelectedEntity(dataObj);

		if (dialogWidth > 0 && dialogHeight > 0) {
			dialog.setSize(dialogWidth, dialogHeight);
		}

		dialog.showDialog();
		if (dialog.isConfirmed()) {

			IDataObject obj = dialog.getSelectedEntity();
			// Unchecked cast: the dialog returns an IDataObject, which is assumed to be a T.
			setDataObj((T) obj);
			dialog.dispose();
		}
	}

}
