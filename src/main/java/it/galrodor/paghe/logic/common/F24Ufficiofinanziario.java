/*
 * Cayenne entity shown as its office id with the "F24 ufficio: " prefix.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._F24Ufficiofinanziario;

public class F24Ufficiofinanziario extends _F24Ufficiofinanziario {

	@Override
	public String toString() {
	    String str = "F24 ufficio: " + getIdufficio();
		return str;
	}		
	
}
