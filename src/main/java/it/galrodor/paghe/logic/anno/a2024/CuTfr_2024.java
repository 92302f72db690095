/*
 * Year-specific TFR section of the CU that reuses CuTfr_2022 and changes only the section
 * identifier it reports, 32.
 */
package it.galrodor.paghe.logic.anno.a2024;

import it.galrodor.paghe.logic.anno.a2022.CuTfr_2022;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Culavoratore;

public class CuTfr_2024 extends CuTfr_2022 {

	public CuTfr_2024(Cu cu, Culavoratore cuLav) {
		super(cu, cuLav);
	}

	@Override
	protected int getIdCuSezioneTfr() {
		return 32;
	}
	
}
