/*
 * Year-2020 INAIL calculation with no logic of its own; both constructors pass straight through to
 * Inail.
 */
package it.galrodor.paghe.logic.anno.a2020;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.Inail;

public class Inail_2020 extends Inail {

	public Inail_2020() {
		super();
	}

	public Inail_2020(Cedolino cedolino) {
		super(cedolino);
	}
	
}
