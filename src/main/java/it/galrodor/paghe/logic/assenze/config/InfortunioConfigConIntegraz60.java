/*
 * Builds the default accident configuration as four consecutive day ranges. Day 1 is paid at full
 * pay. Days 2 to 4 form a waiting period at 60% of pay. Days 5 to 90 carry a 60% INAIL indemnity,
 * and days 91 to 900 carry a 75% INAIL indemnity.
 */
package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.types.Consts;

import java.math.BigDecimal;

public class InfortunioConfigConIntegraz60 extends InfortunioConfig {

	
	private final static BigDecimal CARENZA_AL_60_x_100 = new BigDecimal("0.60");

	private final static int QUINTO_GIORNO = 5;
	private final static int NOVANTESIMOGIORNO = 90;

	protected final static int QUARTO = 4;
	protected final static int SECONDO = 2;

	
	protected InfortunioConfigConIntegraz60() {
		super();
	}

	@Override
	protected void init() {
										    
		InfortunioPeriodoConfig periodo0 = new InfortunioPeriodoConfig(1, 1);
		periodo0.setNoIndennitaInail();
		periodo0.setRetribuzione(new BigDecimal("1.00"),1603);
		
		InfortunioPeriodoConfig periodo1 = getPeriodoCareza();
				
		InfortunioPeriodoConfig periodo2 = new InfortunioPeriodoConfig(QUINTO_GIORNO, NOVANTESIMOGIORNO);
		// The indemnity code depends on who pays. It is 1613 or 1615 with the company top-up, and
		// 1616 or 1618 with direct INAIL payment. For this reason pagamentoDirettoInail must be
		// set before init runs.
		if(!pagamentoDirettoInail){ //integrazione ditta
			periodo2.setIndennitaInail(new BigDecimal("0.60"),1613);
		} else { //pagamento diretto dell'inail
			periodo2.setIndennitaInail(new BigDecimal("0.60"),1616);
		}
	
		
		// From day 91 onward the indemnity is 75%.
		InfortunioPeriodoConfig periodo3 = new InfortunioPeriodoConfig(91, 900);
		if(!pagamentoDirettoInail){ //integrazione ditta
			periodo3.setIndennitaInail(new BigDecimal("0.75"),1615);
		} else {
			periodo3.setIndennitaInail(new BigDecimal("0.75"),1618);
		}
		
		// Subclasses override this hook and getPeriodoCareza to change the top-up and the
		// waiting-period rate while reusing these periods.
		addIntegrazioneDitta();
		
		periodi.add(periodo0);
		periodi.add(periodo1);
		periodi.add(periodo2);		
		periodi.add(periodo3);
	
	}

	protected void addIntegrazioneDitta() {
		setPercIntegrazioneDitta(Consts.BD_UNO);
	}

	protected InfortunioPeriodoConfig getPeriodoCareza() {
		InfortunioPeriodoConfig periodo1 = new InfortunioPeriodoConfig(SECONDO, QUARTO);
		periodo1.setNoIndennitaInail();
		periodo1.setCarenze(1604);
		periodo1.setPercRetribuz(CARENZA_AL_60_x_100);

		return periodo1;
	}

	@Override
	public String toString() {
	    return "Infortunio - carenza 60%";
	}
	
}
