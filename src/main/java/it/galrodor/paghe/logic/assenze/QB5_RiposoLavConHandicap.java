/*
 * A single QB5 rest absence whose INPS indemnity uses the getPerc rate, zero here, with ratei
 * added; the group calls updateUniemens to record its daily event.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;

import java.math.BigDecimal;
import java.util.List;

public class QB5_RiposoLavConHandicap extends CalcoloAssenzaMB implements IAssenzaInpsMB {
	
	public QB5_RiposoLavConHandicap(Cedolino cedolino, Assenza assenza) {
		super(cedolino, assenza);
	}
			
	public static final boolean ADD_RATEI = true;
	
	@Override
	public List<Number> calcIndennitaInps() {
		return super.calcIndennitaInps(getPerc(), ADD_RATEI, true);
	}	

	protected BigDecimal getPerc() {
		return BigDecimal.ZERO;
	}

	public void updateUniemens(){		
		super.updateEventoGiorno();		
	}
	
}
