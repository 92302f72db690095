/*
 * Gives the same 50 per cent result as its parent and differs only by type, which
 * MV3_CongediParentali checks with instanceof.
 */
package it.galrodor.paghe.logic.assenze.covid1;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.types.Consts;

import java.util.List;

public class MV3_CongedoParentale extends MV2_CongedoParentale {

	public MV3_CongedoParentale(final Cedolino cedolino, final Assenza assenza) {
		super(cedolino, assenza);
	}

	/**
	 * Calcola l’indennità con la percentuale del 50%
	 */
	@Override
	public List<Number> calcIndennitaInps(){
		return super.calcIndennitaInps(Consts.BD_CINQUANTA_PER_100, ADD_RATEI);
	}

}
