/*
 * Declares a single getter returning the sex abbreviation string.
 */
package it.galrodor.common.logic.ianag;

import it.galrodor.util.sql.data.IDataObject;

public interface ISesso extends IDataObject {

	String getSigla();

}
