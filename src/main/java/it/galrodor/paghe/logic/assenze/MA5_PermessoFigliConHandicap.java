/*
 * Holds one permit for a child with handicap. Its indemnity is derived from pay, and it is settled
 * only by MA5_PermessiFigliConHandicap, which calls updateUniemens to write its day events.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;

import java.util.List;

/*
 * Assenza MA5: permessi per figlio con handicap.
 */
public class MA5_PermessoFigliConHandicap extends CalcoloAssenzaMX implements IAssenzaInpsMB {
 
	/**
	 * Passed to calcIndennitaInpsDaRetrib so that accrual is added to the pay-based indemnity, as
	 * it is for MA6 and MA7 but not MA3.
	 */
	private static final boolean ADD_RATEO = true;

	public MA5_PermessoFigliConHandicap(Cedolino cedolino, Assenza assenza) { 
			super(cedolino, assenza);	
	}
	
	
	@Override
	public List<Number> calcIndennitaInps() {
		return super.calcIndennitaInpsDaRetrib(ADD_RATEO);	
	}

	
	/**
	 * La liquidazione avviene in modo raggruppato tramite MA5_PermessiFigliConHandicap.
	 */
	@Override
	public void liquida() {
		throw new RuntimeException("Errore di logica. Questo metodo non dovrebbe mai essere invocato"); 
	}

	
	public void updateUniemens() {
		super.updateEventoGiorno();
	}
}
