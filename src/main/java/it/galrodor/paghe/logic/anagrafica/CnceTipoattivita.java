/*
 * Activity-type entity built on its generated base class; toString returns getDescrizione()
 * unchanged, so a missing description gives null.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._CnceTipoattivita;

public class CnceTipoattivita extends _CnceTipoattivita {

	private static final long serialVersionUID = 1L;
	
	@Override
	public String toString(){
		String str = this.getDescrizione();  		
		return str;
	}
	
}
