/*
 * Liquidates a strike absence as one payslip element, 2401 for monthly-paid workers and 2405
 * otherwise. The element uses the unit, quantity and amount that __getQntERetribPeriodoNelMese
 * returns for the pay interval, unchanged, and is committed at once.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;

import java.math.BigDecimal;
import java.util.List;

public class Sciopero extends CalcoloAssenza {

	public Sciopero(Cedolino cedolino, Assenza assenza) {
		super(cedolino, assenza, true);
	}
			
	private CedolinoElemento createElementoPerAssenza() {
		CedolinoElemento ced_elem = null;	
		int idelem = 0;
		if ( this.isMensilizzato() ){			
			idelem = 2401;
		} else {
			idelem = 2405;
		}
		// The list holds unit, quantity and pay, in that order.
		List<Number> list3 = __getQntERetribPeriodoNelMese(getTimeIntervaPaghe());
		Short um = (Short)list3.get(0);
		BigDecimal qnt = (BigDecimal)list3.get(1);
		BigDecimal liquidazione = (BigDecimal)list3.get(2);
		ced_elem = _createElemento(idelem, qnt, um.shortValue());
		ced_elem.setImporto(liquidazione);
		commit(); 
		return ced_elem;	
	}

	public void liquida(){
		createElementoPerAssenza();
	}	
	
	@Override
	public void logAll() {
	}

}
