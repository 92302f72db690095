/*
 * Payslip subclass that adds no behaviour; its constructor only forwards the position and sheet
 * type to Cedolino.
 */
package it.galrodor.paghe.logic.cedolino;

import it.galrodor.paghe.logic.paghe.Posizionesubordinato;

/*
 * ex enpals
 */
public class CedolinoExEnpals extends Cedolino {
	
    public CedolinoExEnpals(Posizionesubordinato posizioneSub, int idtipofoglio) {
    	super(posizioneSub, idtipofoglio);
    }

}
