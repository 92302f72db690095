/*
 * Inail for 2017 adding nothing; both constructors delegate directly to Inail's matching
 * constructors.
 */
package it.galrodor.paghe.logic.anno.a2017;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.Inail;

public class Inail_2017 extends Inail {
	
    public Inail_2017() {
		super();
	}

	public Inail_2017(Cedolino cedolino) {
		super(cedolino);
	}

}
