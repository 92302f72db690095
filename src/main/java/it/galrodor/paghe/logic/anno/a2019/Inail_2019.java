/*
 * Inail for 2019 adding nothing; both constructors delegate directly to Inail's matching
 * constructors.
 */
package it.galrodor.paghe.logic.anno.a2019;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.Inail;

public class Inail_2019 extends Inail {

	public Inail_2019() {
		super();
	}

	public Inail_2019(Cedolino cedolino) {
		super(cedolino);
	}
	
}
