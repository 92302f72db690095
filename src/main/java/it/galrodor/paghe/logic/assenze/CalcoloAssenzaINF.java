/*
 * Base for INPS absences that are liquidated one at a time: the static liquida calls each item's
 * own liquida in list order, and subclasses define liquida and updateDiffAccredito.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

public abstract class CalcoloAssenzaINF extends CalcoloAssenzaInps {

	public CalcoloAssenzaINF(Cedolino cedolino, Assenza assenza) {
		super(cedolino, assenza);
	}

	// Liquida singolarmente ciascuna assenza della lista
	public static void liquida(Posizionelavoratore pos_lav, List<? extends CalcoloAssenzaINF> matList) {
		// An empty list does nothing; pos_lav is not read.
		if( ListUtils.isNotEmpty( matList ))	{
			for(CalcoloAssenzaINF assenzaMx : matList){
				assenzaMx.liquida();
			}
		}
	}

	public abstract void liquida();
	public abstract void updateDiffAccredito();	

}
