/*
 * Declares a single getter returning the province's abbreviation string.
 */
package it.galrodor.common.logic.ianag;

import it.galrodor.util.sql.data.IDataObject;

public interface IProvincia extends IDataObject {

	String getSigla();

}
