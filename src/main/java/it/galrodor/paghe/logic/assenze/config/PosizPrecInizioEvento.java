package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.paghe.logic.paghe.Assenzainps;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;

/**
 * Holds the position and INPS absence in force before the event starts; either may be null.
 */
public class PosizPrecInizioEvento {

	/**
	 * Situazioni rilevanti ai fini del calcolo che ci sono "prima" che inizi l'assenza.
	 */
	public Posizionesubordinato posSub = null;
	public Assenzainps assenzaInps = null;
	
	public PosizPrecInizioEvento(Posizionesubordinato posSub, Assenzainps assenzaInps) {
		this.posSub = posSub;
		this.assenzaInps = assenzaInps;
	}
	
}
