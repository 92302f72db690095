/*
 * Inail subclass with no overrides; both constructors only pass their arguments to the matching
 * Inail constructors.
 */
package it.galrodor.paghe.logic.anno.a2008;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.Inail;

public class Inail_2008 extends Inail {

	public Inail_2008() {
		super();		
	}
	
	public Inail_2008(Cedolino cedolino) {
		super(cedolino);
	}
}
