/*
 * Lookup entity displayed by its description alone.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._InpsClasse;

public class InpsClasse extends _InpsClasse {

	private static final long serialVersionUID = 1L;
	
	@Override
	public String toString() {
		return getDescrizione();
	}

}
