/*
 * Entity whose text form is "Legge68 cod. " followed by its IDASSUNZIONE value.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Legge68;

public class Legge68 extends _Legge68 {

	@Override
	public String toString() {
		String str = null;
		str = "Legge68 cod. " + this.getIdassunzione();
		return str;
	}

}
