/*
 * Declares accessors for one DataObject and an updateText callback.
 */
package it.galrodor.util.sql.cayenne;

import org.apache.cayenne.DataObject;

public interface ICayenneAware {

	void setDataObj(DataObject dataObj);

	DataObject getDataObj();

	void updateText();
}
