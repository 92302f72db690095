/*
 * A single TA1 permission that keeps RA1_Permesso's throwing liquida and its daily-event update,
 * and computes the same 100% indemnity with no rateo.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.types.Consts;

import java.util.List;

public class TA1_Permesso extends RA1_Permesso implements IAssenzaInpsMB {
	
	public TA1_Permesso(Cedolino cedolino, Assenza assenza) {
		super(cedolino, assenza);
	}

	private static final boolean ADD_RATEO = false; 
	
	@Override
	public List<Number> calcIndennitaInps() {
		return super.calcIndennitaInps(Consts.BD_CENTO_PER_CENTO, ADD_RATEO);
	}

}
