package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Statolavoratore;

/**
 * The persistent class for the STATOLAVORATORE database table.
 * 
 */
public class Statolavoratore extends _Statolavoratore {
	/**
	 * Only the constructor and serialization id are defined; all fields come from the generated
	 * base class.
	 */
	private static final long serialVersionUID = 8224555667477859470L;

	public Statolavoratore() {
		super();
	}
	

	
}
