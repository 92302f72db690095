/*
 * Shows the record by its description alone, through toString.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CnceCessazione;

public class CnceCessazione extends _CnceCessazione {

	@Override
	public String toString() {
		return getDescrizione();
	}
}
