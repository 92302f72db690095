/*
 * Lookup record whose toString returns its descrizione unchanged.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._EnpalsTipoaliquota;

public class EnpalsTipoaliquota extends _EnpalsTipoaliquota {

	@Override
	public String toString()
	{
		return getDescrizione();
	}
}
