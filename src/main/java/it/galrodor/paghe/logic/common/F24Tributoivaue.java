/*
 * Lookup record whose toString returns its descrizione unchanged.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._F24Tributoivaue;

public class F24Tributoivaue extends _F24Tributoivaue {

	@Override
	public String toString() {
		String result = getDescrizione();
		return result;
	}
	

}
