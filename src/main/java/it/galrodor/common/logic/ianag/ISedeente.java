/*
 * Declares a single getter returning an office code string.
 */
package it.galrodor.common.logic.ianag;

import it.galrodor.util.sql.data.IDataObject;

public interface ISedeente extends IDataObject {

	String getCodSede();

}
