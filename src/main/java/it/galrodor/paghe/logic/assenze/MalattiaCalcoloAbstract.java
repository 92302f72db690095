/*
 * Common base for sickness calculations; it adds nothing to CalcoloAssenzaMX and only passes the
 * payslip and absence on.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.assenze.config.CalcException;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;

public abstract class MalattiaCalcoloAbstract extends CalcoloAssenzaMX {

	public MalattiaCalcoloAbstract(Cedolino cedolino, Assenza assenza) throws CalcException {
		super(cedolino, assenza);
	}
}
