/*
 * Holds a subordinate position paired with its INPS absence record, both as public fields set by
 * the constructor.
 */
package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.paghe.logic.paghe.Assenzainps;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;

/*
 * Contenitore
 */
public class AssenzaPrecedente {
	
	public Posizionesubordinato posSub = null;
	public Assenzainps assenzaInps = null;
	
	public AssenzaPrecedente(Posizionesubordinato posSub, Assenzainps assenzaInps){
		this.posSub = posSub;
		this.assenzaInps = assenzaInps;
	}

}
