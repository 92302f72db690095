package it.galrodor.paghe.logic.anno.a2023;

import it.galrodor.paghe.logic.anno.a2022.CuInps_2022;
import it.galrodor.paghe.logic.paghe.Culavoratore;

/**
 * Year 2023 INPS certification section that passes both its constructors straight through to
 * CuInps_2022.
 */
public class CuInps_2023 extends CuInps_2022 {

	protected CuInps_2023(){

	}

	public CuInps_2023(Culavoratore cuLav) {
		super(cuLav);
	}

}
