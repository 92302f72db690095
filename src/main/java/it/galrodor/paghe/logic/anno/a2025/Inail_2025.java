/*
 * Year-2025 INAIL class that forwards both constructors to Inail and adds no behaviour.
 */
package it.galrodor.paghe.logic.anno.a2025;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.Inail;

public class Inail_2025 extends Inail {

	public Inail_2025() {
		super();
	}

	public Inail_2025(Cedolino cedolino) {
		super(cedolino);
	}
}
