/*
 * Resolves this record's worker position by looking up Posizionelavoratore with the stored
 * idposizione.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaAmmortamento;

public class PaAmmortamento extends _PaAmmortamento {
	
	public Posizionelavoratore getToPosizioneLavoratore(){
		Posizionelavoratore pos_lav = Posizionelavoratore.get(getIdposizione());
		return pos_lav;
	}
}
