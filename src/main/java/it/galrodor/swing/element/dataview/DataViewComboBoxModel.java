/*
 * Adds a single selected data object to the list model so it can back a JComboBox; listeners are
 * notified only when the selection actually changes.
 */
package it.galrodor.swing.element.dataview;

import it.galrodor.util.sql.data.IDataObject;

import javax.swing.ComboBoxModel;

public class DataViewComboBoxModel<T extends IDataObject> extends DataViewListModel implements ComboBoxModel {

    @SuppressWarnings("unchecked")	
	protected T selectedObject;

    public void setSelectedDataObject(T dataObject) {
        // If we have a new selected item
        if ((selectedObject != null && !selectedObject.equals(dataObject)) || // check for a different item
        (selectedObject == null && dataObject != null) // check for first selection
        ) {
            this.selectedObject = dataObject;
            // The indices -1,-1 follow the Swing convention for reporting a change of selection
            // rather than a change of list contents.
            fireContentsChanged(this, -1, -1);
        }
    }

    public T getSelectedDataObject() {
        return this.selectedObject;
    }

    public T getSelectedItem() {
        return getSelectedDataObject();
    }

    @SuppressWarnings("unchecked")
	public void setSelectedItem(Object obj) {
        // Any argument that is not an IDataObject, null included, clears the selection.
        if (obj instanceof IDataObject) {
            if (obj != null) {
                setSelectedDataObject((T) (IDataObject) obj);
            }
        } else {
            setSelectedDataObject(null);
        }
    }

}
