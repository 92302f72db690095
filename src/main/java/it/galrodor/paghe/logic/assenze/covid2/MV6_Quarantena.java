/*
 * Calculation for a single MV6 absence. It computes no INPS indemnity itself and its liquida does
 * nothing, because the grouped MV6_Quarantene does the work and passes the computed amount to
 * updateUniemens.
 */
package it.galrodor.paghe.logic.assenze.covid2;

import it.galrodor.paghe.logic.assenze.CalcoloAssenzaMX;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;

import java.math.BigDecimal;
import java.util.List;

public class MV6_Quarantena extends CalcoloAssenzaMX {

	public MV6_Quarantena(Cedolino cedolino, Assenza assenza) {
		super(cedolino, assenza);
	}

	@Override
	public List<Number> calcIndennitaInps() {
		return null;
	}
	
	public void updateUniemens(BigDecimal indennitaInps) {
		super.updateEventoGiorno();
		if(isSupported()) {
			// The code is S116 here; MV8_MalattiaCovid overrides it with S118.
			updateDrCausalecontribagg(assenza, getIdCausaleRecMat(), indennitaInps);
		}
	}

	protected boolean isSupported() {
		return true;
	}

	protected String getIdCausaleRecMat() {
		return "S116";
	}

	@Override
	public void liquida() {
	}

}
