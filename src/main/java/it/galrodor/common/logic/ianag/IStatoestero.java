/*
 * Declares getters for a state: a name string and a foreign flag.
 */
package it.galrodor.common.logic.ianag;

import it.galrodor.util.sql.data.IDataObject;

public interface IStatoestero extends IDataObject {

	String getDenominazione2();

	boolean isEstero();

}
