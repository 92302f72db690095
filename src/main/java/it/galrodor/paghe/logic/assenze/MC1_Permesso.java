/*
 * One MC1 permit item. Its indemnity is computed at 100 percent without rateo. It is settled only
 * through MC1_Permessi, which calls updateUniemens, so its own liquida always throws.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.types.Consts;

import java.util.List;

public class MC1_Permesso extends CalcoloAssenzaMX implements IAssenzaInpsMB {

	private static final boolean ADD_RATEO = false;

	public MC1_Permesso(Cedolino cedolino, Assenza assenza){
		super(cedolino, assenza);
	}

	@Override
	public List<Number> calcIndennitaInps() {
		return super.calcIndennitaInps(Consts.BD_CENTO_PER_CENTO, ADD_RATEO);
	}

	@Override
	public void liquida() {
		throw new RuntimeException("Errore di logica. Questo metodo non dovrebbe mai essere invocato"); 
	}
	
	public void updateUniemens() {
		super.updateEventoGiorno();		
	}

}
