/*
 * Computes the indemnity for one CIGS absence day by running a Cigs calculation, then either
 * returns the values for a payslip element or saves hourly data on the Assenzainps record,
 * depending on whether INPS pays directly. CIGS_Giornate drives it, calling calcIndennitaInps
 * through its base class and updateUniemens for each day; its own liquida always throws.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Assenzainps;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Eventocig;
import it.galrodor.types.Money;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CIGS_Giornata extends CalcoloAssenzaMX{
	
	public CIGS_Giornata(Cedolino cedolino, Assenza assenza) {
		super(cedolino, assenza);		
	}

	@Override
	public List<Number> calcIndennitaInps(){
		List<Number> list = new ArrayList<Number>();
		
		Cigs cigs = new Cigs(cedolino, getAssenza());
		cigs.calc();
		
		BigDecimal qnt = cigs.getOreCig();
		this.applicatoMassimaleCig = cigs.applicatoMassimale;
		if( !assenza.isPagamentoInps() ) {
			Money retrib = cigs.getRetribOrariaCig();
			list.add(Conversion.toShort(1)); // indice elemento = 1
			list.add(qnt);
			list.add(Money.toBigDecimal(retrib));
			list.add(null); // progressivo
			
		}else{
			BigDecimal hhMese = cedolino.getCoefficienti().getOrario();
			Assenzainps assenzainps = Assenzainps.getOrCreate(assenza);
			// Monthly additional accruals divided by the monthly hours coefficient give an hourly
			// figure, e.g. 346 over 173 hours saves 2 next to the CIG hours.
			assenzainps.save( MathUtils.divide(Money.getValue(cigs.rateiMensAgg), hhMese), qnt, 1);
		}
		return list;
	}
	
	public void updateUniemens(){
		// The day event is updated only when the Datoretributivo of this absence has at least one
		// Eventocig.
		Datoretributivo dato_retrib = this.getAssenza().getToDatoretributivo(); 
		List<Eventocig> eventi = Eventocig.getList(dato_retrib);
		int size = ListUtils.getSize(eventi);
		if(size != 0){
			super.updateEventoGiorno();
		}
	}
	
	@Override
	public void liquida() {
		throw new RuntimeException("Errore di logica. Questo metodo non dovrebbe mai essere invocato"); // Il metodo liquida() viene invocato solo dal calcolatore raggruppato 
	}
	
	@Override
	public String toString() {
		String str = "Giornata CIGS: " + this.getAssenza().toString();
		return str;
	}

}
