/*
 * Links the 2021 TFR section logic to the 2022 certification by overriding only the section
 * identifier it reads.
 */
package it.galrodor.paghe.logic.anno.a2022;

import it.galrodor.paghe.logic.anno.a2021.CuTfr_2021;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Culavoratore;

 public class CuTfr_2022 extends CuTfr_2021 {
	 
	 public CuTfr_2022(Cu cu, Culavoratore cuLav){
		 super(cu, cuLav);
	 }

	@Override
	protected int getIdCuSezioneTfr() {
		return 28;
	}
	
}
