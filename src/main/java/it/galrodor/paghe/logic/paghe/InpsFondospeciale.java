/*
 * Special fund entity whose text form, for display, is only its description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsFondospeciale;

public class InpsFondospeciale extends _InpsFondospeciale {

	@Override
	public String toString() {
		return getDescrizione();
	}

}
