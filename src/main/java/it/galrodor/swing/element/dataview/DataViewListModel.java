/*
 * Exposes a replaceable list of data objects to Swing list components and notifies listeners
 * whenever the whole list is swapped.
 */
package it.galrodor.swing.element.dataview;

import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

public class DataViewListModel<T extends IDataObject> extends AbstractListModel<T> {

	@SuppressWarnings("unchecked")
	protected List<T> dataObjects = new ArrayList<T>();

	public void setDataObjects(List<T> dataObjects) {
		// The list is stored, not copied, so the caller's later edits reach the model without any
		// change event.
		this.dataObjects = dataObjects;
		fireContentsChanged(this, 0, getSize());
	}

	public int getSize() {
		return this.dataObjects.size();
	}

	public T getDataObject(int index) {
		return this.dataObjects.get(index);
	}

	public T getElementAt(int index) {
		return getDataObject(index);
	}

	public List<T> getDataObjects() {
		return dataObjects;
	}

}
