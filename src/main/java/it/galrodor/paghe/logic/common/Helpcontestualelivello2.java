/*
 * Cayenne entity for second-level contextual help, shown as its description.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._Helpcontestualelivello2;

public class Helpcontestualelivello2 extends _Helpcontestualelivello2 {

	@Override
	public String toString() {
		return getDescrizione();
	}
		
}
