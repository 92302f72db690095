/*
 * Adds no behaviour to CuInps_2021; both constructors only pass through to the parent's.
 */
package it.galrodor.paghe.logic.anno.a2022;

import it.galrodor.paghe.logic.anno.a2021.CuInps_2021;
import it.galrodor.paghe.logic.paghe.Culavoratore;

public class CuInps_2022 extends CuInps_2021 {

	protected CuInps_2022() {
		super();
	}

	public CuInps_2022(Culavoratore cuLav) {
		super(cuLav);
	}

}
