/*
 * A year-specific INAIL type that adds nothing and passes both constructors straight to the base
 * Inail class.
 */
package it.galrodor.paghe.logic.anno.a2022;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.Inail;

public class Inail_2022 extends Inail {

	public Inail_2022() {
		super();
	}

	public Inail_2022(Cedolino cedolino) {
		super(cedolino);
	}

}
