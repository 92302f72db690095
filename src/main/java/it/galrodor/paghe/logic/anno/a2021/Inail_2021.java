/*
 * Inherits all behaviour from Inail, forwarding the no-argument and Cedolino constructors
 * unchanged.
 */
package it.galrodor.paghe.logic.anno.a2021;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.Inail;

public class Inail_2021 extends Inail {

	public Inail_2021() {
		super();
	}

	public Inail_2021(Cedolino cedolino) {
		super(cedolino);
	}

}
