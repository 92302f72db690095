/*
 * Overrides getComboBox to build a MyJComboBoxDo, so the inherited panel, renderer and clear
 * button work on data objects. Protected helpers cast to that type to load the list, read the
 * selection and set it.
 */
package it.galrodor.swing.element.combobox;

import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class MyJComboBoxWithClearDo extends MyJComboBoxWithClear {

	public MyJComboBoxWithClearDo(int height) {
		super(height);
	}

	/**
	 * Called during the superclass constructor and touches only the superclass field, so it is
	 * valid at that point.
	 */
	@Override
	protected MyJComboBox getComboBox() {
		if (comboBox == null) {
			comboBox = new MyJComboBoxDo<IDataObject>();
		}
		return comboBox;
	}

	protected <T extends IDataObject> void loadCombo(List<T> list) {
		((MyJComboBoxDo<T>) getComboBox()).loadCombo(list);
	}

	protected IDataObject getDataObj() {
		return ((MyJComboBoxDo) getComboBox()).getSelectedDataObject();
	}

	protected <T extends IDataObject> void setDataObj(T obj) {
		((MyJComboBoxDo<T>) getComboBox()).setSelectedObjectFixed(obj);
	}

}
