/*
 * Builds a display label from the reduction id and the position id. For example, ids 4 and 17 give
 * "Riduzione inps 4 per posizione 17".
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PosizioneRiduzioneinps;

/**
 * Riduzione inps per posizione
 *
 */
public class PosizioneRiduzioneinps extends _PosizioneRiduzioneinps {

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Riduzione inps ");
		sb.append(this.getIdriduzione());
		sb.append(" per posizione ");
		sb.append(this.getIdposizione());
		return sb.toString();
	}

}
