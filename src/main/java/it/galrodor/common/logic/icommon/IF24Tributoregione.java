/*
 * Declares getters for a regional tax code and its description.
 */
package it.galrodor.common.logic.icommon;

import it.galrodor.util.sql.data.IDataObject;

public interface IF24Tributoregione extends IDataObject {

	String getTributo();

	String getDescrizione();

}
