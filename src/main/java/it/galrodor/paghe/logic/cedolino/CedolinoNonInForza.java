/*
 * Payslip for a subordinate position not in force. It adds no behaviour and only passes the
 * position and sheet type up to Cedolino.
 */
package it.galrodor.paghe.logic.cedolino;

import it.galrodor.paghe.logic.paghe.Posizionesubordinato;

public class CedolinoNonInForza extends Cedolino {
	
	public CedolinoNonInForza(Posizionesubordinato posizioneSub, int idtipofoglio) {
		super(posizioneSub, idtipofoglio);
	}

}
