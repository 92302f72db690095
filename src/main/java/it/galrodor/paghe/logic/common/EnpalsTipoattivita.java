/*
 * Lookup record displayed in lists by its descrizione text.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._EnpalsTipoattivita;

public class EnpalsTipoattivita extends _EnpalsTipoattivita {

	@Override
	public String toString()
	{
		return getDescrizione();
	}
}
