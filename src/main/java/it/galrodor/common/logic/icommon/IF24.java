/*
 * Marker type for F24 data; adds no members beyond IDataObject.
 */
package it.galrodor.common.logic.icommon;

import it.galrodor.util.sql.data.IDataObject;

public interface IF24 extends IDataObject {

}
