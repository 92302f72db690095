/*
 * Subclass of Inail that adds nothing: both constructors pass straight to the matching superclass
 * constructor, one with no arguments and one with a Cedolino.
 */
package it.galrodor.paghe.logic.anno.a2007;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.Inail;

public class Inail_2007 extends Inail {
	
	public Inail_2007() {
		super();
	}
	
	public Inail_2007(Cedolino cedolino) {
		super(cedolino);
	}

}
