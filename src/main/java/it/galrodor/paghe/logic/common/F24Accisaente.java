/*
 * Lookup record displayed in lists by its descrizione text.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._F24Accisaente;

public class F24Accisaente extends _F24Accisaente {

	@Override
	public String toString()
	{
		return getDescrizione();
	}
}
