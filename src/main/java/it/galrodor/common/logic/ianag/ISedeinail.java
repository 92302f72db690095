/*
 * Declares getCodSede directly rather than extending ISedeente like ISedeenpals.
 */
package it.galrodor.common.logic.ianag;

import it.galrodor.util.sql.data.IDataObject;

public interface ISedeinail extends IDataObject {

	String getCodSede();

}
