/*
 * Handles a blood-donation absence through CalcoloAssenzaMX. The INPS indemnity is computed at
 * 100% with no extra-payment share, and updateUniemens delegates to the per-day event update.
 * liquida() always throws, so callers must use the other entry points.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.types.Consts;

import java.util.List;

public class DON_DonazioneSangue extends CalcoloAssenzaMX {

	private static final boolean ADD_RATEO = false;

	public DON_DonazioneSangue(Cedolino cedolino, Assenza assenza) {
		super(cedolino, assenza);
	}	
	
	@Override
	public List<Number> calcIndennitaInps() {
		return super.calcIndennitaInps(Consts.BD_CENTO_PER_CENTO, ADD_RATEO);
	}

	@Override
	public Posizionesubordinato getPosizioneSub() {
		return getCedolino().getPosizioneSub();
	}

	@Override
	public void logAll() {
	}
	
	@Override
	public void liquida(){
		throw new RuntimeException("Errore di logica. Questo metodo non dovrebbe mai essere invocato");
	}
	
	public void updateUniemens() {
		super.updateEventoGiorno();
	}	

}
