/*
 * Contract for models exposing two operations that return IDataObject.
 */
package it.galrodor.paghe.model.json.client;

import it.galrodor.util.sql.data.IDataObject;

public interface IModel {

	IDataObject fetchDataObj();

	IDataObject store();

}
