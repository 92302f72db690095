/*
 * Entity whose display text is its description alone; its explicit no-argument constructor only
 * calls the parent constructor.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DmagTipoqualifica;

public class DmagTipoqualifica extends _DmagTipoqualifica {
	
	public DmagTipoqualifica(){
		super();
	}

	
	@Override
	public String toString() {
		String str = getDescrizione();
		return str;
	}
	
}
