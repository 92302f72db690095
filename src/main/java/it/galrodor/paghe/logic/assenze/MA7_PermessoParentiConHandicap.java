/*
 * Holds one permit for a family member with handicap. Its indemnity is derived from pay with
 * accrual added, and it is settled only by MA7_PermessiParentiConHandicap, which calls
 * updateUniemens to write its day events.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;

import java.util.List;

/* 
 * Assenza MA7: permessi retribuiti per familiari con handicap.
 */ 

public class MA7_PermessoParentiConHandicap extends CalcoloAssenzaMX implements IAssenzaInpsMB {
	
	/**
	 * Turns on accrual in calcIndennitaInpsDaRetrib, as for MA5 and MA6 but not for MA3.
	 */
	private static final boolean ADD_RATEO = true;
	
	public MA7_PermessoParentiConHandicap(Cedolino cedolino, Assenza assenza) {		 
		super(cedolino, assenza);		
	}

	
	@Override
	public List<Number> calcIndennitaInps() {
		return super.calcIndennitaInpsDaRetrib(ADD_RATEO);	
	}
	
	
	/**
	 * La liquidazione avviene in modo raggruppato tramite MA7_PermessiParentiConHandicap.
	 */
	@Override
	public void liquida() {
		throw new RuntimeException("Errore di logica. Questo metodo non dovrebbe mai essere invocato"); 
	}
	
	
	public void updateUniemens() {
		super.updateEventoGiorno();
	}
}
