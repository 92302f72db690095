/*
 * ASL entity whose text form is its description, as used for display.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Asl;

public class Asl extends _Asl {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return this.getDescrizione();
	}
	
}
