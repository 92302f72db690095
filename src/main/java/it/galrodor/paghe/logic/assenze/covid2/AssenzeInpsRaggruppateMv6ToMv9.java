/*
 * Common base for the grouped MV6 to MV9 absence handlers. It passes the payslip and the absence
 * list to AssenzeInpsRaggruppate, keeps each absence's amount in one shared map, and makes logAll
 * a no-op.
 */
package it.galrodor.paghe.logic.assenze.covid2;

import it.galrodor.paghe.logic.assenze.AssenzeInpsRaggruppate;
import it.galrodor.paghe.logic.assenze.CalcoloAssenzaInps;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AssenzeInpsRaggruppateMv6ToMv9 extends AssenzeInpsRaggruppate {

	/**
	 * MV6_Quarantene.liquida fills this map, and each subclass's updateUniEmens reads it; an
	 * absence with no entry yields null.
	 */
	public Map<Assenza, BigDecimal> map = new HashMap<Assenza, BigDecimal>(); // Serve per tenere traccia degli importi calcolati

	public AssenzeInpsRaggruppateMv6ToMv9(Cedolino cedolino, List<? extends CalcoloAssenzaInps> assenzeInpsList) {
		super(cedolino, assenzeInpsList);
	}
	
	@Override
	public void logAll() {
		
	}

	protected abstract String getIdCausaleRecMat();
	
}
