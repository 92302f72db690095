/*
 * Reuses the 2022 TFR section logic unchanged, except for the fixed section id that
 * getIdCuSezioneTfr supplies.
 */
package it.galrodor.paghe.logic.anno.a2026;

import it.galrodor.paghe.logic.anno.a2022.CuTfr_2022;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Culavoratore;

public class CuTfr_2026 extends CuTfr_2022 {
	
	public CuTfr_2026(Cu cu, Culavoratore cuLav) {
		super(cu, cuLav);
	}

	@Override
	protected int getIdCuSezioneTfr() {
		return 34;
	}
	
}
