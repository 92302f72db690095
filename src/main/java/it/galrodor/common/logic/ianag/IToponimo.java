/*
 * Declares getters for a toponym: its postcode and municipality.
 */
package it.galrodor.common.logic.ianag;

import it.galrodor.util.sql.data.IDataObject;

public interface IToponimo extends IDataObject {

	String getCap();

	IComune getComune();

}
