/*
 * Entity for a lookup row whose display text is its description alone, with no id prefix.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DmagTipolav;

public class DmagTipolav extends _DmagTipolav {

	@Override
	public String toString() {
		String result = getDescrizione();
		return result;
	}

}
