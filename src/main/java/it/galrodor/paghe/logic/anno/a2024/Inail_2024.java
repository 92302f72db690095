/*
 * Year-specific Inail class that adds no behaviour; both constructors just delegate to Inail, with
 * or without a payslip.
 */
package it.galrodor.paghe.logic.anno.a2024;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.Inail;

public class Inail_2024 extends Inail {

	public Inail_2024() {
		super();
	}

	public Inail_2024(Cedolino cedolino) {
		super(cedolino);		
	}

}
