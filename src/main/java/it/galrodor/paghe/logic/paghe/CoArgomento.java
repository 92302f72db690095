/*
 * An entity whose text form is its description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CoArgomento;

public class CoArgomento extends _CoArgomento {

	@Override
	public String toString() {
		return getDescrizione();
	}

}
