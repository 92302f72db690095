/*
 * Calculation for a single MV7 absence. Its INPS indemnity uses the fifty-percent constant with no
 * rateo, and its UniEmens record is written with code S117 when MV7_CongediDisabile calls
 * updateUniemens. Calling liquida directly throws.
 */
package it.galrodor.paghe.logic.assenze.covid2;

import it.galrodor.paghe.logic.assenze.CalcoloAssenzaMX;
import it.galrodor.paghe.logic.assenze.IAssenzaInpsMB;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.types.Consts;

import java.math.BigDecimal;
import java.util.List;

public class MV7_CongedoDisabile extends CalcoloAssenzaMX implements IAssenzaInpsMB {

	/**
	 * Kept false so that calcIndennitaInps adds no rateo.
	 */
	private final static boolean ADD_RATEO = false;
	
	public MV7_CongedoDisabile(Cedolino cedolino, Assenza assenza) {
		super(cedolino, assenza);
	}
		
	/**
	 * Il metodo pubblico "liquida()" non deve essere invocato per questa assenza
	 */
	@Override
	public void liquida() {
		throw new RuntimeException("Errore di logica. Questo metodo non dovrebbe mai essere invocato");		
	}

	@Override
	public List<Number> calcIndennitaInps() {
		return super.calcIndennitaInps(Consts.BD_CINQUANTA_PER_100, ADD_RATEO);
	}

	public void updateUniemens(BigDecimal indennitaInps) {
		// The day event is updated before the S117 contribution record; isSupported always returns
		// true in this class.
		super.updateEventoGiorno();
		if(isSupported()) {
			updateDrCausalecontribagg(assenza, getIdCausaleRecMat(), indennitaInps);
		}
	}
	
	protected boolean isSupported() {
		return true;
	}

	protected String getIdCausaleRecMat() {
		return "S117";
	}
}
