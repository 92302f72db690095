/*
 * Shows the record only by its description, through toString.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CnceCantiereattivita;

public class CnceCantiereattivita extends _CnceCantiereattivita {

	@Override
	public String toString() {
		return getDescrizione();
	}
}
