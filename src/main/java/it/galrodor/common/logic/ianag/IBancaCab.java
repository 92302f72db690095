/*
 * Declares getters for a bank branch's ABI and CAB strings.
 */
package it.galrodor.common.logic.ianag;

import it.galrodor.util.sql.data.IDataObject;

public interface IBancaCab extends IDataObject {

	String getAbi();

	String getCab();

}
