/*
 * Declares getters for a state tax code and its description.
 */
package it.galrodor.common.logic.icommon;

import it.galrodor.util.sql.data.IDataObject;

public interface IF24Tributoerario extends IDataObject {

	String getTributo();

	String getDescrizione();

}
