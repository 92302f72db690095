/*
 * Declares getters for a causale: code, description and bilateral-entity flag.
 */
package it.galrodor.common.logic.icommon;

import it.galrodor.util.sql.data.IDataObject;

public interface IF24Causaleinps extends IDataObject {

	String getCausale();

	String getDescrizione();

	boolean isEntebilaterale();

}
