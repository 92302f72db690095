/*
 * Declares ways to load or set a list of DataObjects and to read the one or more selected ones.
 */
package it.galrodor.util.sql.cayenne;

import java.util.List;

import org.apache.cayenne.DataObject;

public interface ICayenneListAware {

	DataObject getSelectedDataObj();
	
	<T extends DataObject> void setDoList(List<T> doList);
	
	<T extends DataObject> void load(List<T> doList);

	List<DataObject> getSelectedDataObjects();

}
