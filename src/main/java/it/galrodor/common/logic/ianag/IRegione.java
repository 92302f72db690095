/*
 * Declares a single getter returning a region's agency code string.
 */
package it.galrodor.common.logic.ianag;

import it.galrodor.util.sql.data.IDataObject;

public interface IRegione extends IDataObject {

	String getCodagenziaentrate();

}
