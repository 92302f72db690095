/*
 * Area lookup entry shown by its denominazione; UE holds the area id that Statoestero.isUe
 * compares against.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Statoarea;

public class Statoarea extends _Statoarea {
	
	public static final int UE = 11;
	
	@Override
	public String toString() {
		String result = null;
		result = getDenominazione();
		return result;
	}
}
