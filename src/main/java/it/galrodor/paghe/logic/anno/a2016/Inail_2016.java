/*
 * INAIL class for 2016 that only forwards both constructors to Inail.
 */
package it.galrodor.paghe.logic.anno.a2016;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.Inail;

public class Inail_2016 extends Inail {
	
	public Inail_2016() { 
		super();
	}

	public Inail_2016(Cedolino cedolino) { 
		super(cedolino);
	}
}
