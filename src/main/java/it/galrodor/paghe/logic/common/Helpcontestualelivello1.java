/*
 * Cayenne entity for first-level contextual help, shown as its description.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._Helpcontestualelivello1;

public class Helpcontestualelivello1 extends _Helpcontestualelivello1 {

	@Override
	public String toString() {
		return getDescrizione();
	}

}
