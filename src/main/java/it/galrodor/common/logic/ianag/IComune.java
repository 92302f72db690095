/*
 * Declares getters for a municipality: cadastral code, name and province.
 */
package it.galrodor.common.logic.ianag;

import it.galrodor.util.sql.data.IDataObject;

public interface IComune extends IDataObject {

	String getCodcatastale();

	IProvincia getToProvincia();

	String getDenominazione();

}
