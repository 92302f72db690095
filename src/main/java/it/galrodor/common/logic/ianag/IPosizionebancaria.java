/*
 * Declares getters for a bank position: account, CIN, ABI, CAB, IBAN and branch link.
 */
package it.galrodor.common.logic.ianag;

import it.galrodor.util.sql.data.IDataObject;

public interface IPosizionebancaria extends IDataObject {

	String getCc();

	String getCin();

	IBancaCab getToFilialeBanca(); 

	String getAbi();

	String getCab();

	String getIban();

}
