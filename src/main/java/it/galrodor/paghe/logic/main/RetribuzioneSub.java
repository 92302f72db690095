/*
 * Static helpers that give a subordinate position's monthly full-time pay by building a pay slip
 * with 1 as period, and a part-time variant of it. getRetribGlobaleDiFattoPt relies on
 * getRetribGlobaleDiFattoFt and scales its result.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.types.Money;

import java.math.BigDecimal;

public class RetribuzioneSub {

	/**
	 * Retribuzione globale di fatto a part-time
	 */
	public static Money getRetribGlobaleDiFattoPt(Posizionesubordinato posSub, Datoretributivo dato) {
		Money retribValue = getRetribGlobaleDiFattoFt(posSub, dato);
		if (retribValue != null) {
			if (posSub.isParttime()) {
				BigDecimal pt = posSub.getParttimeorario();
				// Scaled only when the position is flagged part-time, e.g. 2000 × 0.6 = 1200; a
				// null full-time amount stays null.
				retribValue = retribValue.multiply(pt);
			}
		}
		return retribValue;
	}

	/**
	 * Retribuzione globale di fatto full-time
	 */
	public static Money getRetribGlobaleDiFattoFt(Posizionesubordinato pos_sub, Datoretributivo dato) {
		Money retrib_diretta = null;
		if (pos_sub != null) {
			Posizionelavoratore pos_lav = pos_sub.getToPosizionelavoratore();
			if (pos_lav != null) {
				// Returns null without a position or a worker position.
				Cedolino cedolino = Cedolino.factory(pos_lav, 1);
				retrib_diretta = cedolino.getRetribuzione(dato).getRetribGlobaleDiFattoMensileFt();
			}
		}
		return retrib_diretta;
	}
}
