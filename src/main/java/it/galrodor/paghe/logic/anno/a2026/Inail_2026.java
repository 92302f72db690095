/*
 * Adds no behaviour to Inail; both constructors forward straight to the matching superclass ones.
 */
package it.galrodor.paghe.logic.anno.a2026;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.Inail;

public class Inail_2026 extends Inail {

	public Inail_2026() {
		super();
	}

	public Inail_2026(Cedolino cedolino) {
		super(cedolino);
	}
	
	
	
}
