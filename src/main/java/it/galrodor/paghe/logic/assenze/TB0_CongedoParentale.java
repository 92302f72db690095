/*
 * A single TB0 parental leave whose INPS indemnity uses the getPercIndennitainps rate with no
 * rateo. Its liquida throws because the group liquidates it, and updateUniemens records its daily
 * event.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;

import java.math.BigDecimal;
import java.util.List;

public class TB0_CongedoParentale extends CalcoloAssenzaMX implements IAssenzaInpsMB {

	public TB0_CongedoParentale(Cedolino cedolino, Assenza assenza) {
		super(cedolino, assenza);
	}	
	
	private static final boolean ADD_RATEO = false; 
	
	@Override
	public List<Number> calcIndennitaInps() {
		return super.calcIndennitaInps(getPercIndennitainps(), ADD_RATEO);
	}	

	/**
	 * Returns a new 0.30 on each call; being public and non-final, it can be overridden to change
	 * the rate.
	 */
	public BigDecimal getPercIndennitainps() {
		return new BigDecimal("0.30");
	}	

	
	@Override
	public void liquida() {		
		throw new RuntimeException("Errore di logica. Questo metodo non dovrebbe mai essere invocato");
	}
	
	public void updateUniemens(){		
		super.updateEventoGiorno();		
	}

}
