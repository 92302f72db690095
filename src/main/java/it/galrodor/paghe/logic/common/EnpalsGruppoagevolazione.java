/*
 * Lookup record whose toString is just its descrizione, so lists display that text.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._EnpalsGruppoagevolazione;

public class EnpalsGruppoagevolazione extends _EnpalsGruppoagevolazione {

	@Override
	public String toString()
	{
		return getDescrizione();
	}
}
