/*
 * One MD1 leave item: it behaves as RA1_Permesso but computes its INPS indemnity at 100 percent
 * with no rateo added.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.types.Consts;

import java.util.List;

public class MD1_Congedo extends RA1_Permesso implements IAssenzaInpsMB{

	private static final boolean ADD_RATEO = false;

	public MD1_Congedo(Cedolino cedolino, Assenza assenza){
		super(cedolino, assenza);
	}

	@Override
	public List<Number> calcIndennitaInps() {
		return super.calcIndennitaInps(Consts.BD_CENTO_PER_CENTO, ADD_RATEO);
	}

}
