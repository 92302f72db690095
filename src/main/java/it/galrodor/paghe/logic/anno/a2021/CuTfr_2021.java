/*
 * Reuses the 2020 TFR section behaviour for 2021, overriding only the section identifier it
 * returns.
 */
package it.galrodor.paghe.logic.anno.a2021;

import it.galrodor.paghe.logic.anno.a2020.CuTfr_2020;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Culavoratore;

public class CuTfr_2021 extends CuTfr_2020 {
	
	public CuTfr_2021(Cu cu, Culavoratore cuLav) {
		super(cu, cuLav);
	}

	@Override
	protected int getIdCuSezioneTfr() {
		return 28; 
	}

}
