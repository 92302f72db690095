package it.galrodor.util.date;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Trova, tra intervalli temporali, il tratto continuo (senza buchi) che comprende il piu' recente.
 */
public class RisolutoreIntervalliContinui {

	/**
	 * Parte dall'intervallo che inizia per ultimo e lo unisce, andando indietro, a quelli continui
	 * con esso; si ferma al primo buco. Lista vuota o null: null.
	 */
	public IntervalloTemporale trovaIntervalloContinuoPiuRecente(final List<IntervalloTemporale> intervalli) {
		if (intervalli == null || intervalli.isEmpty()) {
			return null;
		}
		final List<IntervalloTemporale> ordinati = new ArrayList<>(intervalli);
		// Sorting a copy by start, newest first, leaves the caller's list untouched and puts the
		// interval that starts last at index 0.
		ordinati.sort(Comparator.comparing((IntervalloTemporale it) -> it.getCalStart()).reversed());
		IntervalloTemporale risultato = ordinati.get(0);
		for (int i = 1; i < ordinati.size(); i++) {
			final IntervalloTemporale it = ordinati.get(i);
			// The loop stops at the first gap. Older intervals beyond it are ignored even if they
			// are continuous with each other.
			if (!risultato.èContinuoCon(it)) {
				break;
			}
			risultato = risultato.unisciCon(it);
		}
		return risultato;
	}
}
