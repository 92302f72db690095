/*
 * Lookup record shown in lists by its descrizione value alone.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._EnpalsGruppoaliquota;

public class EnpalsGruppoaliquota extends _EnpalsGruppoaliquota {

	@Override
	public String toString()
	{
		return getDescrizione();
	}
}
