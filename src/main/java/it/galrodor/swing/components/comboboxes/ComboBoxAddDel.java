/*
 * Base combo box for IDataObject items that keeps a Delete button enabled only while something is
 * selected. The loadCombo, setDataObj and clear overrides let the parent change the data first,
 * then call updateButtonDel. Subclasses must create buttonAdd and buttonDel before any of these
 * methods or setEnabled run.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

/**
 * Virtual ComboBox with links for Add and Del at right
 */
public class ComboBoxAddDel<T extends IDataObject> extends MyJComboBoxWithSearchDo<T> {

	public ComboBoxAddDel(int height) {
		super(height);
	}

	public ComboBoxAddDel(int height, MyDataViewTableModel<IDataObject> model) {
		super(height, model);
	}

	/**
	 * Null until a subclass builds them through its lazy getters.
	 */
	protected UFlatButton buttonAdd = null;
	protected UFlatButton buttonDel = null;

	protected void updateAfterDel() {
		updateButtonDel();
	}

	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		buttonAdd.setEnabled(b);
		buttonDel.setEnabled(b);
	}

	/**
	 * Only the combo itself takes b; both buttons are set enabled whatever b is.
	 */
	public void setReadOnly(boolean b) {
		super.setEnabled(b);
		buttonAdd.setEnabled(true);
		buttonDel.setEnabled(true);
	}

	@Override
	public void loadCombo(List<T> list) {
		super.loadCombo(list);
		updateButtonDel();
	}

	@Override
	public void setDataObj(IDataObject dataObj) {
		super.setDataObj(dataObj);
		updateButtonDel();
	}

	@Override
	public void clear() {
		super.clear();
		updateButtonDel();
	}

	/**
	 * Enabled exactly when getDataObj returns non-null, so after a load that leaves no selection
	 * Delete is off.
	 */
	private void updateButtonDel() {
		IDataObject dataObj = this.getDataObj();
		boolean b = (dataObj != null);
		buttonDel.setEnabled(b);
	}
	
	
}
