/*
 * Abstract INPS absence calculation that only forwards its payslip and absence to
 * CalcoloAssenzaInps.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;

public abstract class CalcoloAssenzaMB extends CalcoloAssenzaInps {

	public CalcoloAssenzaMB(Cedolino cedolino, Assenza assenza) {
		super(cedolino, assenza);
	}

}
