/*
 * Entity displayed as its description followed by its id, e.g. "X (cod. 5)".
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DmagZtriclass;

public class DmagZtriclass extends _DmagZtriclass {

	@Override
	public String toString() {
		String result = getDescrizione() + " (cod. " + getIdztriclass() + ")";
		return result;
	}
	
}
