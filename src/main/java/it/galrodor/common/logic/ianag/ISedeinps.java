/*
 * Same single getter as ISedeinail, also without extending ISedeente.
 */
package it.galrodor.common.logic.ianag;

import it.galrodor.util.sql.data.IDataObject;

public interface ISedeinps extends IDataObject {

	String getCodSede();

}
