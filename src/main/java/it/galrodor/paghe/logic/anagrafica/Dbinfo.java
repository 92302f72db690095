/*
 * Declares fixed ids 1 and 2 for Dbinfo rows, named version and install date.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Dbinfo;

public class Dbinfo extends _Dbinfo {

	public final static int ID_DB_VERSION = 1;
	public final static int ID_DB_INSTALL_DATE = 2;

}
