/*
 * TFR section of the 2020 CU, behaving as CuTfr_2019 except that it reports section id 27.
 */
package it.galrodor.paghe.logic.anno.a2020;

import it.galrodor.paghe.logic.anno.a2019.CuTfr_2019;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Culavoratore;

public class CuTfr_2020 extends CuTfr_2019 {

	public CuTfr_2020(Cu cu, Culavoratore cuLav) {
		super(cu, cuLav);
	}

	@Override
	protected int getIdCuSezioneTfr(){
		return 27;
	}
}
