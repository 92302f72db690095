/*
 * Reuses the 2022 TFR section logic unchanged, except that the CU section id becomes 34.
 */
package it.galrodor.paghe.logic.anno.a2025;

import it.galrodor.paghe.logic.anno.a2022.CuTfr_2022;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Culavoratore;

public class CuTfr_2025 extends CuTfr_2022 {

	public CuTfr_2025(Cu cu, Culavoratore cuLav) {
		super(cu, cuLav);
	}

	@Override
	protected int getIdCuSezioneTfr() {
		return 34;
	}
}
