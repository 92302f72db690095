/*
 * Entity over _CncePosizione that can also hold an Impresa passed to its second constructor.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.auto._CncePosizione;

public class CncePosizione extends _CncePosizione {
	
	Impresa impresa = null;
	
	public CncePosizione(){
	}
	
	public CncePosizione(Impresa impresa){
		this.impresa = impresa;
	}

}
