/*
 * Permit-style absence whose INPS indemnity uses the inherited permit calculation at the full
 * hundred-percent rate, with no accrual added.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.types.Consts;

import java.util.List;

public class YA1_ProlungCong extends RA1_Permesso implements IAssenzaInpsMB {

	private static final boolean ADD_RATEO = false;
		
	public YA1_ProlungCong(Cedolino cedolino, Assenza dbentityevento) {
		super(cedolino, dbentityevento);
	}
	

	@Override
	public List<Number> calcIndennitaInps() {
		return super.calcIndennitaInps(Consts.BD_CENTO_PER_CENTO, ADD_RATEO);
	}
	
}
