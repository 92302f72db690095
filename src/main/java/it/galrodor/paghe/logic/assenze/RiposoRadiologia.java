/*
 * Liquidates a radiology rest absence. Monthly-paid workers first get element 2130 with the
 * period's quantity and pay. Every worker then gets element 2132, whose rate and quantity are
 * recomputed from the monthly actual global pay and the days in the pay interval.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.types.Money;

import java.math.BigDecimal;
import java.util.List;

public class RiposoRadiologia extends CalcoloAssenza {

	public RiposoRadiologia(Cedolino cedolino, Assenza assenza) {
		super(cedolino, assenza, true);
	}
					
	private CedolinoElemento createElementoPerAssenza() {
		CedolinoElemento ced_elem = null;	
		final boolean mense = this.isMensilizzato();
		if ( mense ){
			int idelem = 2130;
			// The list holds the unit code, the quantity and the pay, in that order, typed Short,
			// BigDecimal and BigDecimal.
			List<Number> list3 = __getQntERetribPeriodoNelMese(getTimeIntervaPaghe());
			Short um = (Short)list3.get(0);
			BigDecimal qnt = (BigDecimal)list3.get(1);
			BigDecimal liquidazione = (BigDecimal)list3.get(2);
			ced_elem = _createElemento(idelem, qnt, um.shortValue());
			ced_elem.setImporto(liquidazione);
			commit(); 
		}		
		return ced_elem;	
	}

	public void liquida(){
		
		createElementoPerAssenza();
				
		Mese tip = super.getTimeIntervaPaghe();
		List<Number> list3 = __getQntERetribPeriodoNelMese(tip);
		Short idum = (Short)list3.get(0);   // unita' di misura
		BigDecimal qnt = (BigDecimal)list3.get(1); // quantita'
		BigDecimal retrib = (BigDecimal)list3.get(2);
		
		final int ggSolari = tip.countDaysBetween();
		
		final Money rgf = this.getCedolino().getRetribuzione(assenza.getToDatoretributivo()).getRetribGlobaleDiFattoMensileFt();

		// With unit 2, a monthly pay of 2000 over a daily coefficient of 26 gives about 76.92 per
		// day, with the interval's day count as quantity.
		if (idum.shortValue() == 2){ // quantità espressa in giorni
			BigDecimal coeffGgMese = this.getCedolino().getCoefficienti().getGiornaliero();
			retrib = Money.toBigDecimal( rgf.divide(coeffGgMese) );
			qnt = new BigDecimal(ggSolari);
		} else {
			this.getCedolino().isEffettivo();
			final BigDecimal oreGiornoCcnl = this.getCedolino().getCoefficienti().getOreGiornoTeroichePerRetribuzioneFt(this.getCedolino().getPosizioneSub());
			BigDecimal coeffHhMese = this.getCedolino().getCoefficienti().getOrario();
			retrib = Money.toBigDecimal( rgf.divide(coeffHhMese) );
			qnt = oreGiornoCcnl.multiply(new BigDecimal(ggSolari));
		}		

		// Only the unit from list3 is kept; both branches replace its quantity and pay.
		CedolinoElemento ced_elem = _createElemento(2132, qnt, idum.shortValue());
		ced_elem.setImporto(retrib);				
		commit();		
	}
	
	@Override
	public void logAll() {
	}

}
