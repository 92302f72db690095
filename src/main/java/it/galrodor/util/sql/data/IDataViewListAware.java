/*
 * Contract for a view over a list of IDataObject items: it loads or replaces the list, adds and
 * removes items singly or in bulk, and reports the current selection.
 */
package it.galrodor.util.sql.data;

import java.util.List;

public interface IDataViewListAware {
	
	IDataObject getSelectedDataObj();

	<T extends IDataObject> void setDoList(List<T> dataObjs);

	<T extends IDataObject> void load(List<T> dataObjs);

	<T extends IDataObject> List<T> getSelectedDataObjects();

	<T extends IDataObject> void removeDataObject(T dataObj);

	<T extends IDataObject> void addDataObject(T dataObj);

	<T extends IDataObject> void addDataObjects(List<T> dataObjs);

	<T extends IDataObject> void removeDataObjects(List<T> dataObjs);

}
