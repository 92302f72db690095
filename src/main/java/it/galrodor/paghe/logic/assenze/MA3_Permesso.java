/*
 * Holds one union-activity absence. It computes its own indemnity, but settlement only goes
 * through MA3_Permessi, which calls updateUniemens on each instance.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.types.Consts;

import java.util.List;

/**
 * Attività sindacali 
 */

public class MA3_Permesso extends CalcoloAssenzaMX implements IAssenzaInpsMB { 
	
	private static final boolean ADD_RATEO = false;

	public MA3_Permesso(Cedolino cedolino, Assenza assenza) { 
		super(cedolino, assenza);	
	}
	
	
	@Override
	public List<Number> calcIndennitaInps() {
		// Passes a zero amount with accrual off (ADD_RATEO false). This differs from the MA5, MA6
		// and MA7 permits, which derive the indemnity from pay with accrual added.
		return super.calcIndennitaInps(Consts.BD_ZERO, ADD_RATEO);
	}
	
	
	/**
	 * La liquidazione avviene in modo raggruppato tramite MA3_Permessi.
	 */
	@Override
	public void liquida() {
		throw new RuntimeException("Errore di logica. Questo metodo non dovrebbe mai essere invocato"); 
	}
	
	
	public void updateUniemens() {
		super.updateEventoGiorno();
	}
}
