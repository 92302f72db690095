/*
 * A single RA1 permission indemnified at 100% with no rateo. It is liquidated only through its
 * group, so its own liquida throws, and the group calls updateUniemens to record its daily event.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.types.Consts;

import java.util.List;

public class RA1_Permesso extends CalcoloAssenzaMX implements IAssenzaInpsMB {
	
	public RA1_Permesso(Cedolino cedolino, Assenza assenza) {
		super(cedolino, assenza);
	}

	private static final boolean ADD_RATEO = false; 
	
	@Override
	public List<Number> calcIndennitaInps() {
		return super.calcIndennitaInps(Consts.BD_CENTO_PER_CENTO, ADD_RATEO);
	}

	@Override
	public void liquida() {
		throw new RuntimeException("Errore di logica. Questo metodo non dovrebbe mai essere invocato");
	}
	
	public void updateUniemens() {
		super.updateEventoGiorno();
	}

}
