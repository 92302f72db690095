/*
 * Lookup record whose text form is simply its descrizione value.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._EnpalsGrupporetribuzione;

public class EnpalsGrupporetribuzione extends _EnpalsGrupporetribuzione {

	@Override
	public String toString()
	{
		return getDescrizione();
	}
}
