/*
 * Holds one study permit. Its indemnity is derived from pay with accrual added, and it is settled
 * only through MA6_Permessi, which calls updateUniemens to write the permit's day events.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;

import java.util.List;

/* 
 * Assenza MA6: permessi per studio.
 */
public class MA6_Permesso extends CalcoloAssenzaMX implements IAssenzaInpsMB { 
	
	private static final boolean ADD_RATEO = true;

	public MA6_Permesso(Cedolino cedolino, Assenza assenza) { 
		super(cedolino, assenza);	
	}		

	
	@Override
	public List<Number> calcIndennitaInps() {
		return super.calcIndennitaInpsDaRetrib(ADD_RATEO);		
	}
	
	
	/**
	 * La liquidazione avviene in modo raggruppato tramite MA6_Permessi.
	 */
	@Override
	public void liquida() {
		throw new RuntimeException("Errore di logica. Questo metodo non dovrebbe mai essere invocato"); 
	}
	
	
	public void updateUniemens() {
		super.updateEventoGiorno();
	}
}
