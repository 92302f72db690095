/*
 * Cayenne entity for an F24 office, shown as its description.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._F24Ufficio;

public class F24Ufficio extends _F24Ufficio {

	@Override
	public String toString() {
		return getDescrizione();
	}
}
