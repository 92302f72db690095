/*
 * Concrete payslip that adds no behaviour of its own to Cedolino, passing the subordinate position
 * and sheet-type id straight to the parent constructor.
 */
package it.galrodor.paghe.logic.cedolino;

import it.galrodor.paghe.logic.paghe.Posizionesubordinato;

import java.util.logging.Logger;

public class CedolinoSpettacolo extends Cedolino {

	@SuppressWarnings("unused")
	private static final Logger LOGGER = Logger.getLogger(CedolinoSpettacolo.class.getName());

	public CedolinoSpettacolo(Posizionesubordinato posizioneSub, int idtipofoglio) {
		super(posizioneSub, idtipofoglio);
	}
}
