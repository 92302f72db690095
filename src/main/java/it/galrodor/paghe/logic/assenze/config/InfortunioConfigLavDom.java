/*
 * Accident configuration for domestic work. Days 1 to 3 are a waiting period paid at full pay
 * under code 1606. Days 4 to 90 and days 91 to 900 then carry INAIL indemnities of 60% and 75%.
 */
package it.galrodor.paghe.logic.assenze.config;

import java.math.BigDecimal;

public class InfortunioConfigLavDom extends InfortunioConfig {

	
	private final static int QUARTO_GIORNO = 4;
	private final static int NOVANTESIMOGIORNO = 90;
	

	protected InfortunioConfigLavDom() {
		super();
	}
	
	
	@Override
	protected void init() { 

		InfortunioPeriodoConfig periodo0 = getPeriodoCareza();    	
		
		InfortunioPeriodoConfig periodo1 = new InfortunioPeriodoConfig(QUARTO_GIORNO, NOVANTESIMOGIORNO);
		// An indemnity is set on the later periods only with direct INAIL payment. Otherwise those
		// periods carry only their day ranges.
		if(pagamentoDirettoInail){
			periodo1.setIndennitaInail(new BigDecimal("0.60"),1614);
		}
		
		// From day 91 the indemnity rises to 75%.
		InfortunioPeriodoConfig periodo2 = new InfortunioPeriodoConfig(NOVANTESIMOGIORNO + 1, 900);
		if(pagamentoDirettoInail){
			periodo2.setIndennitaInail(new BigDecimal("0.75"),1618);
		}
		
		periodi.add(periodo0);
		periodi.add(periodo1);
		periodi.add(periodo2);
	
	}
	
	protected InfortunioPeriodoConfig getPeriodoCareza() {
		
		InfortunioPeriodoConfig periodo1 = new InfortunioPeriodoConfig(1, 3);
			
		periodo1.setNoIndennitaInail();
		periodo1.setCarenze(1606);
		periodo1.setPercRetribuz(CARENZA_AL_100_x_100);

		return periodo1;
	}

	@Override
	public String toString() {
	    return "Infortunio - lavoro domestico";
	}
	
	
}
