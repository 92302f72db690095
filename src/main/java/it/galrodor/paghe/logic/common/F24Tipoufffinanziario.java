/*
 * Lookup record displayed in lists by its descrizione text.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._F24Tipoufffinanziario;

public class F24Tipoufffinanziario extends _F24Tipoufffinanziario {

	@Override
	public String toString()
	{
		return getDescrizione();
	}
	
}
