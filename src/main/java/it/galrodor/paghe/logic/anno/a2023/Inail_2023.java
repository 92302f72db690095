/*
 * Year 2023 INAIL calculation that adds nothing to Inail beyond its two constructors.
 */
package it.galrodor.paghe.logic.anno.a2023;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.Inail;

public class Inail_2023 extends Inail {

	public Inail_2023(){

	}

	public Inail_2023(Cedolino cedolino){
		super(cedolino);
	}
}
