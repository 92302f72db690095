package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Subordinatopa;

/**
 * The persistent class for the SUBORDINATOPA database table.
 * 
 */
public class Subordinatopa extends _Subordinatopa {
	private static final long serialVersionUID = 1L;

	/**
	 * Adds nothing to the generated base class.
	 */
	public Subordinatopa() {
	}

}
