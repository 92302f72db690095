/*
 * One MB5 absence item: its INPS indemnity is computed at the percentage from getPerc, zero here,
 * with ratei added. updateUniemens updates its event days for the grouped
 * MB5_RiposiLavConHandicap.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;

import java.math.BigDecimal;
import java.util.List;

public class MB5_RiposoLavConHandicap extends CalcoloAssenzaMB implements IAssenzaInpsMB {
		
	public static final boolean ADD_RATEI = true;
	
	public MB5_RiposoLavConHandicap(Cedolino cedolino, Assenza assenza){
		super(cedolino, assenza);	
	}	

	@Override
	public List<Number> calcIndennitaInps() {
		return super.calcIndennitaInps(getPerc(), ADD_RATEI, true);
	}
	
	protected BigDecimal getPerc() {
		return BigDecimal.ZERO;
	}

	public void updateUniemens() {
		super.updateEventoGiorno();
	}

}
