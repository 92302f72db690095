/*
 * Lookup record whose toString returns its descrizione unchanged.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._EnpalsTipolavoratore;

public class EnpalsTipolavoratore extends _EnpalsTipolavoratore {

	@Override
	public String toString()
	{
		return getDescrizione();
	}
}
