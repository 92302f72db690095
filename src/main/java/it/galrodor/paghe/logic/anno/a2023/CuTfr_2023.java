package it.galrodor.paghe.logic.anno.a2023;

import it.galrodor.paghe.logic.anno.a2022.CuTfr_2022;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Culavoratore;

/**
 * 
 * TRATTAMENTO DI FINE RAPPORTO
 */
public class CuTfr_2023 extends CuTfr_2022 {

	/**
	 * The TFR section id used for 2023.
	 */
	@Override
	protected int getIdCuSezioneTfr(){
		return 28;
	}

	/**
	 * Passes all construction to the 2022 severance logic.
	 */
	public CuTfr_2023(Cu cu, Culavoratore cuLav) {
		super(cu, cuLav);
	}

}
