/*
 * Lookup record displayed in lists by its descrizione text.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._EnpalsTipoagevolazione;

public class EnpalsTipoagevolazione extends _EnpalsTipoagevolazione {

	@Override
	public String toString()
	{
		return getDescrizione();
	}
}
