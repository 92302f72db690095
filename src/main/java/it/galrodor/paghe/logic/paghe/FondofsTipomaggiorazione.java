/*
 * Entity whose text form is just its description; the "" prefix turns a null description into
 * "null".
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._FondofsTipomaggiorazione;

public class FondofsTipomaggiorazione extends _FondofsTipomaggiorazione {

	@Override
	public String toString() {
		String str = "" + this.getDescrizione();
		return str;
	}
}
