/*
 * Adds no members beyond IDataObject; it serves only as a distinct type.
 */
package it.galrodor.common.logic.icommon;

import it.galrodor.util.sql.data.IDataObject;

public interface IF24Causalealtroente extends IDataObject {

}
