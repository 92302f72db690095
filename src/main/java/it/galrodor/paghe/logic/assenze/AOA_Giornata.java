/*
 * Computes the INPS indemnity for one AOA absence day by running a Cigo calculation on the payslip
 * and the absence. If the employer pays, the figures are returned to become a payslip element. If
 * INPS pays directly, the figures are saved on the absence's Assenzainps record instead.
 * AOA_Giornate groups these days and settles them.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Assenzainps;
import it.galrodor.types.Money;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AOA_Giornata extends CalcoloAssenzaMX {

	public AOA_Giornata(Cedolino cedolino, Assenza assenza) {
		super(cedolino, assenza);
	}

	/**
	 * Returns [1 as Short, CIG hours, hourly CIG pay, null] for employer payment. For direct INPS
	 * payment it returns an empty list after saving to Assenzainps.
	 */
	@Override
	public List<Number> calcIndennitaInps() {
		Cigo cigo = new Cigo(cedolino, getAssenza());
		
		cigo.calc();
		
		this.applicatoMassimaleCig = cigo.applicatoMassimale; 
		
		BigDecimal qnt = cigo.getOreCig(); 

		List<Number> list = new ArrayList<Number>();

		if(!assenza.isPagamentoInps()){
			list.add(Conversion.toShort(1));
			list.add(qnt);
			list.add(Money.toBigDecimal(cigo.getRetribOrariaCig()));
			list.add(null);
		}else{
			BigDecimal hhMese = cedolino.getCoefficienti().getOrario(); // Recupera il monte ore mensile
			
			Assenzainps assenzaInps = Assenzainps.getOrCreate(assenza);
			// Saves the monthly accrued amount divided by the monthly hours, with the CIG hours
			// and 1. For example, 1600 over 160 hours saves 10.
			assenzaInps.save(MathUtils.divide(Money.getValue(cigo.rateiMensAgg), hhMese), qnt, 1);
		}
		return list;
	}

	public void updateUniemens() {
		super.updateEventoGiorno();
	}

	@Override
	public void liquida() {
		throw new RuntimeException("Errore di logica. Questo metodo non dovrebbe mai essere invocato");
	}

	@Override
	public String toString() {
		String str = "Giornata AOA: " + getAssenza().toString();
		return str;
	}
}
