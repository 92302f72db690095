/*
 * Lookup record whose toString returns its descrizione unchanged.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._F24Tributoaccisa;

public class F24Tributoaccisa extends _F24Tributoaccisa {

	@Override
	public String toString()
	{
		return getDescrizione();
	}
}
