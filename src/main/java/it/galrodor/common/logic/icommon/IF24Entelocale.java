/*
 * Declares a single getter returning the local entity's identifier as text.
 */
package it.galrodor.common.logic.icommon;

import it.galrodor.util.sql.data.IDataObject;

public interface IF24Entelocale extends IDataObject {

	String getIdente();

}
