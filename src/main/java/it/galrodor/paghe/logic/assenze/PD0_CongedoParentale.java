/*
 * Handles one parental-leave absence: its INPS indemnity is computed at 100 percent without the
 * rateo, and UniEmens is updated by day events. It is liquidated only as part of a group, so
 * calling liquida on it directly throws.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.types.Consts;

import java.math.BigDecimal;
import java.util.List;

public class PD0_CongedoParentale extends CalcoloAssenzaMX implements IAssenzaInpsMB {

	private static final boolean ADD_RATEO = false;

	public PD0_CongedoParentale(Cedolino cedolino, Assenza assenza) {
		super(cedolino, assenza);
	}

	@Override
	public List<Number> calcIndennitaInps() {
		return super.calcIndennitaInps(this.getPercIndennitainps(), ADD_RATEO);
	}

	public BigDecimal getPercIndennitainps() {
		return Consts.BD_CENTO_PER_CENTO;
	}

	@Override
	public void liquida() {
		throw new RuntimeException("Errore di logica. Questo metodo non dovrebbe mai essere invocato");
	}

	public void updateUniemens() {
		super.updateEventoGiorno();
	}
}
