package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements IAssenzaUniemens rather than IAssenzaInpsMB, unlike the permit classes.
 */
public class MA8_CongedoDelPadre extends CalcoloAssenzaMX implements IAssenzaUniemens  {

	public MA8_CongedoDelPadre(Cedolino cedolino, Assenza assenza) {
		super(cedolino, assenza);		
	}
	
	
	/**
	 * La liquidazione avviene in modo raggruppato tramite MA8_CongediDelPadre.
	 */
	@Override
	public void liquida() {
		// Only MA8_CongediDelPadre liquidates this leave.
		throw new RuntimeException("Errore di logica. Questo metodo non dovrebbe mai essere invocato"); 
	}

	
	/**
	 * Restituisce unita' di misura, quantita' e retribuzione del periodo nel mese.
	 */
	@Override
	public List<Number> calcIndennitaInps() {

		// The list is read in the order unit of measure, quantity, pay; the casts require a Short
		// and then two BigDecimal values.
		List <Number> list = __getQntERetribPeriodoNelMese();
		Short um = (Short)list.get(0);
		BigDecimal qnt = (BigDecimal)list.get(1);
		BigDecimal retrib = (BigDecimal)list.get(2);
			
		// The values are copied into a new three-element list, so later changes by the caller do
		// not affect the source list.
		List <Number> list2 = new ArrayList <>();
		list2.add(um);
		list2.add(qnt);
		list2.add(retrib);
		
		return list2;
	}
	
	
	@Override
	public void updateUniEmens() {
		super.updateEventoGiorno();
	}
	

	/**
	 * L'elemento per l'assenza e' determinato da MA8_CongediDelPadre.
	 */ 
	@Override
	public int getIdElementoPerAssenza() { 
		// The element ids are chosen by MA8_CongediDelPadre, so a call on a single leave is a
		// logic error.
		throw new RuntimeException("Errore di logica. Questo metodo non dovrebbe mai essere invocato");
	}
}
