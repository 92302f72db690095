package it.galrodor.paghe.logic.anno.a2024;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anno.a2023.CuInps_2023;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.InpsAttivita;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class CuInps_2024 extends CuInps_2023 {

	/** 
	 * Totale compensi, al lordo delle ritenute (ad esclusione della continuità assistenziale), corrisposti ai soci lavoratori delle s.c.a.r.l.
	 */
	public BigDecimal c53 = null;

	/** 
	 * Totale compensi, al lordo delle ritenute, corrisposti ai soci lavoratori delle s.c.a.r.l. (al netto della continuità assistenziale, degli arrotondamenti e del cd. “cuneo fiscale”)
	 */
	public BigDecimal c54 = null;

	/** 
	 * Totale compensi corrisposti ai soci lavoratori delle s.c.a.r.l. per il periodo di continuità assistenziale
	 */
	public BigDecimal c55 = null;

	/** 
	 * Periodo di attività Dal
	 */
	public Date c74 = null;

	/** 
	 * Periodo di attività Al
	 */
	public Date c75 = null;

	/** 
	 * Reddito complessivo percepito per il periodo di attività comunicato
	 */
	public BigDecimal c76 = null;

	protected CuInps_2024() {
		super();
	}

	public CuInps_2024(Culavoratore culavoratore) {
		super(culavoratore);
	}
	
	/**
	 * Fills only c74 through c76, and only for para-subordinate workers of artisan cooperatives
	 * who are working members; otherwise they stay null.
	 */
	@Override
	protected void fillSociCoop() {
		// TODO Da verificare 

		// CONTESTO: Dati aggiuntivi per i soli sostituti di imposta: società cooperativa artigiana (soltanto se si tratta di compensi erogati ai soci)

		Lavoratore lav = this.getLavoratore();
		if( lav.isParasubordinato() ) {    	   
			// CONTESTO: Dati aggiuntivi per i soli sostituti di imposta: società cooperativa artigiana (soltanto se si tratta di Parasubordinato compensi erogati ai soci con partita iva)
			Parasubordinato para = lav.getToParasubordinato();

			if( isSostitutoCooperativaArtigiana(para) ) {

				InpsAttivita attivita = para.getToInpsAttivita();
				if( attivita != null && attivita.isSocioLavoratore() ) {

					// Periodo di attività Dal e Al
					int annoDenuncia = this.getAnnoDenuncia();
					// The list is taken for the reporting year.
					List<Posizioneparasubordinato> listPos = Posizioneparasubordinato.getListPerAnno(para, annoDenuncia);

					if( listPos != null && listPos.size() > 0 ) {						

						// Index 0 is treated as the latest position and the last index as the
						// earliest, so the list is assumed to be in descending date order.
						// Reversing the order would swap the Dal and Al dates.
						Posizioneparasubordinato posLast = listPos.get(0);
						Posizioneparasubordinato posFirst = listPos.get(listPos.size()-1);

						this.c74 = posFirst.getDal();
						this.c75 = posLast.getAl();

						BigDecimal redditoTotPeriodo = null;

						// Sums gross IRPEF taxable income over every tax position of every
						// para-subordinate position in the year. The result stays null if nothing
						// was found.
						for( Posizioneparasubordinato posPara : listPos ) {

							List<Posizionefiscale> posFiscList = Posizionefiscale.getAll(posPara.getToPosizionelavoratore());

							for (Posizionefiscale posFisc : posFiscList) {
								BigDecimal bd = posFisc.getImponibileIrpefLordo();
								redditoTotPeriodo = MathUtils.sumWithNull(redditoTotPeriodo, bd);
							}

						}
						this.c76 = redditoTotPeriodo;						
					}

				}
			}



		}

	}

	
	
}
