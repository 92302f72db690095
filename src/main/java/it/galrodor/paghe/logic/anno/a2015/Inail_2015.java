/*
 * INAIL class for 2015 that only forwards both constructors to Inail.
 */
package it.galrodor.paghe.logic.anno.a2015;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.Inail;

public class Inail_2015 extends Inail {

	public Inail_2015() { 
		super();
	}

	public Inail_2015(Cedolino cedolino) { 
		super(cedolino);
	}
}
