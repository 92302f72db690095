/*
 * Declares a single getter returning the entity identifier as a Short.
 */
package it.galrodor.common.logic.icommon;

import it.galrodor.util.sql.data.IDataObject;

public interface IF24Tipoaltroente extends IDataObject {

	Short getIdente();

}
