/*
 * Shows the record by its description alone, through toString.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CnceAssunzione;

public class CnceAssunzione extends _CnceAssunzione {

	@Override
	public String toString() {
		return getDescrizione();
	}
}
