/*
 * Computes a single parental leave absence through CalcoloAssenzaMX, at 50 per cent without adding
 * ratei. It is never settled on its own: liquida throws, because MV2_CongediParentali settles the
 * group and calls updateUniemens on each item to write its daily events.
 */
package it.galrodor.paghe.logic.assenze.covid1;

import it.galrodor.paghe.logic.assenze.CalcoloAssenzaMX;
import it.galrodor.paghe.logic.assenze.IAssenzaInpsMB;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.types.Consts;

import java.util.List;

public class MV2_CongedoParentale extends CalcoloAssenzaMX implements IAssenzaInpsMB {

	public static final boolean ADD_RATEI = false;

	public MV2_CongedoParentale(final Cedolino cedolino, final Assenza assenza) {
		super(cedolino, assenza);
	}

	public void updateUniemens() {
		super.updateEventoGiorno();
	}

	@Override
	public List<Number> calcIndennitaInps() {
		return super.calcIndennitaInps(Consts.BD_CINQUANTA_PER_100, ADD_RATEI);
	}

	@Override
	public void liquida() {
		// Questo metodo non dovrebbe mai essere invocato
		throw new RuntimeException("Errore di logica. Questo metodo non dovrebbe mai essere invocato");
	}

}
