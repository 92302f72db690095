/*
 * Calculates one CIG day: it stores an hourly indemnity and the CIG hours on the absence's INPS
 * record, and updates the daily event data only when the employer's data has CIG events.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Assenzainps;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Eventocig;
import it.galrodor.types.Money;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CIGD_Giornata extends CalcoloAssenzaMX {
	
	public CIGD_Giornata(final Cedolino cedolino, final Assenza assenza) {
		super(cedolino, assenza);
	}

	@Override
	public List<Number> calcIndennitaInps() {
		// The indemnity is saved directly on Assenzainps and the returned list stays empty, so the
		// group gets no indemnity row from this day; for example aggregated monthly accruals of
		// 1,600 over 160 monthly hours give 10 per hour.
		final Cigo cigo = new Cigo(super.cedolino, getAssenza());
		cigo.calc();
		this.applicatoMassimaleCig = cigo.applicatoMassimale;
		final BigDecimal qnt = cigo.getOreCig();
		final List<Number> list2 = new ArrayList<>();
		final BigDecimal hhMese = super.cedolino.getCoefficienti().getOrario();
		final Assenzainps assenzaInps = Assenzainps.getOrCreate(this.assenza);								
		// indennita' oraria: ratei mensili aggregati divisi per le ore del mese
		assenzaInps.save(MathUtils.divide(Money.getValue(cigo.rateiMensAgg), hhMese), qnt, 1);
		return list2;
	}	
	
	public void updateUniemens(){	
		// Giornate cig
		final Datoretributivo dato_retrib = getAssenza().getToDatoretributivo();
		List<Eventocig> eventi = Eventocig.getList(dato_retrib);
		int size = ListUtils.getSize(eventi);
		if (size != 0) {
			super.updateEventoGiorno();
		}
	}

	/**
	 * Days are settled through the CIGD_Giornate group; calling this on a single day always
	 * throws.
	 */
	@Override
	public void liquida() {
		throw new RuntimeException("Errore di logica. Questo metodo non dovrebbe mai essere invocato");
	}
	
	@Override
	public String toString(){
		String str = "Giornata CIGD: " + getAssenza().toString();
		return str;
	}

}
