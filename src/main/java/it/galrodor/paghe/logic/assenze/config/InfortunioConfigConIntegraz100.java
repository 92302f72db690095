/*
 * Variant of the 60% accident setup. Its waiting period, days 2 to 4, is paid at 100% of pay under
 * code 1605 instead of 60%, and the company top-up stays at one.
 */
package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.types.Consts;

public class InfortunioConfigConIntegraz100 extends InfortunioConfigConIntegraz60 {
	

	protected InfortunioConfigConIntegraz100() {
		super();
	}


	protected InfortunioPeriodoConfig getPeriodoCareza() {
		InfortunioPeriodoConfig periodo1 = new InfortunioPeriodoConfig(SECONDO,QUARTO);
		
		periodo1.setNoIndennitaInail();
		periodo1.setCarenze(1605);
		periodo1.setPercRetribuz(CARENZA_AL_100_x_100);

		return periodo1;
	}
	
	@Override
	protected void addIntegrazioneDitta() {
		setPercIntegrazioneDitta(Consts.BD_UNO);
	}
	
	@Override
	public String toString() {
	    return "Infortunio - carenza 100%";
	}	

}
