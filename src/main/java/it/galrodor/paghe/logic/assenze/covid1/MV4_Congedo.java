/*
 * Computes the indemnity from the retribution through calcIndennitaInpsDaRetrib, with no
 * percentage applied and no ratei added. Like its parent, it is settled only through the
 * MV4_Congedi group.
 */
package it.galrodor.paghe.logic.assenze.covid1;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;

import java.util.List;

public class MV4_Congedo extends MV2_CongedoParentale {

	public MV4_Congedo(final Cedolino cedolino, final Assenza assenza) {
		super(cedolino, assenza);
	}

	@Override
	public void liquida() {
		// Questo metodo non dovrebbe mai essere invocato
		throw new RuntimeException("Errore di logica. Questo metodo non dovrebbe mai essere invocato");
	}

	@Override
	public List<Number> calcIndennitaInps() {
		return super.calcIndennitaInpsDaRetrib(ADD_RATEI);
	}
}
