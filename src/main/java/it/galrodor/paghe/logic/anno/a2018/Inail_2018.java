/*
 * Inail for 2018 adding nothing; both constructors delegate directly to Inail's matching
 * constructors.
 */
package it.galrodor.paghe.logic.anno.a2018;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.Inail;

public class Inail_2018 extends Inail {

	public Inail_2018() {
		super();
	}

	public Inail_2018(Cedolino cedolino) {
		super(cedolino);
	}

}
