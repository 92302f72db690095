/*
 * Cayenne entity for contextual help entries, shown as their description.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._Helpcontestuale;

public class Helpcontestuale extends _Helpcontestuale {

	@Override
	public String toString() {
		return getDescrizione();
	}
	
}
