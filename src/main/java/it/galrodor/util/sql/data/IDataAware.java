/*
 * Lets an implementer hold and expose a single IDataObject.
 */
package it.galrodor.util.sql.data;

public interface IDataAware {
	
	void setDataObj(IDataObject dataObj);

	IDataObject getDataObj();

}
