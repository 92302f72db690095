/*
 * Year-2020 INPS section of the CU, adding nothing to CuInps_2019 beyond its two constructors.
 */
package it.galrodor.paghe.logic.anno.a2020;

import it.galrodor.paghe.logic.anno.a2019.CuInps_2019;
import it.galrodor.paghe.logic.paghe.Culavoratore;

public class CuInps_2020 extends CuInps_2019 {

	protected CuInps_2020() {
	}
	
	public CuInps_2020(Culavoratore cuLav) {
		super(cuLav);
	}
	
}
