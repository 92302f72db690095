/*
 * Entity whose toString shows only its description, for example in lists.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CnceTipocommittente;

public class CnceTipocommittente extends _CnceTipocommittente {

	@Override
	public String toString() {
		String result = this.getDescrizione();
		return result;
	}

}
