/*
 * Entry for a single MV8 absence: it behaves exactly like MV6_Quarantena except that its UniEmens
 * record uses code S118.
 */
package it.galrodor.paghe.logic.assenze.covid2;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;

public class MV8_MalattiaCovid extends MV6_Quarantena {

	public MV8_MalattiaCovid(Cedolino cedolino, Assenza assenza) {
		super(cedolino, assenza);
	}

	@Override
	protected String getIdCausaleRecMat() {
		return "S118";
	}
	
}
