/*
 * Absence calculation for rest days taken for a child with a handicap. It computes the INPS
 * indemnity through the inherited calculation with a zero rate and with accruals added. Before
 * that, it picks the month that serves as the base for the calculation. When the previous month
 * holds an absence of type 3 or 4, it goes back further to the month before that absence's
 * absolute event start.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.Consts;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

public class XB3_RiposoFigloConHandicap extends CalcoloAssenzaMB implements IAssenzaInpsMB {

	protected static final BigDecimal TRENTA_PER_100 = new BigDecimal("0.30");

	public final static boolean ADD_RATEI = true;
	
	public XB3_RiposoFigloConHandicap(Cedolino cedolino, Assenza assenza) {
		super(cedolino, assenza);
	}

	/*
	 * Recupero le assenze del mese precedente: alla prima di tipo 3 o 4 ricalcolo il mese precedente
	 * a partire dalla data di inizio assoluto dell'evento.
	 */
	@Override
	protected Mese getMesePrecedente(Subordinato sub, Calendar cal) {
		Mese mese_prec = super.getMesePrecedente(sub, cal);
		if(mese_prec!=null){			
			Posizionesubordinato pos_sub_prec = mese_prec.getPosizioneSub();
			List<Assenza> assenze = Assenza.getList(pos_sub_prec);
			if(assenze!=null){
				for(Assenza assenza : assenze){
					// Only the first type 3 or 4 absence in list order counts. The break stops the
					// scan even when the recomputed month is null, and in that case the plain
					// previous month is kept.
					if (assenza.isTipo(3) || assenza.isTipo(4))  {
						Calendar cal2 = assenza.getCalInizioAssolutoEvento(); 						
						Mese temp = super.getMesePrecedente(sub, cal2);
						if(temp!=null){
							mese_prec=temp;
						}
						break;
					}
				}
			}
		}
		return mese_prec;
	}

	@Override
	public List<Number> calcIndennitaInps() {
		return super.calcIndennitaInps(Consts.BD_ZERO, ADD_RATEI, true);
	}
	
	public void updateUniemens() {
		super.updateEventoGiorno();
	}

}
