/*
 * Entity for agevolazione records whose text form shows only their code.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Agevolazione;

public class Agevolazione extends _Agevolazione {

	@Override
	public String toString() {
		return "Agevolazione cod. " + getIdagevolazione();
	}

}
