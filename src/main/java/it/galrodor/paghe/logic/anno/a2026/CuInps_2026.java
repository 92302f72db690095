/*
 * Fills the cooperative-member block of the INPS CU only for a parasubordinato of a cooperativa
 * artigiana whose activity marks a socio lavoratore. It sets the period start and end from that
 * year's positions and the total gross IRPEF taxable over them.
 */
package it.galrodor.paghe.logic.anno.a2026;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anno.a2024.CuInps_2024;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.InpsAttivita;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class CuInps_2026 extends CuInps_2024 {
	
	public Date c76 = null; 
	public Date c77 = null; 
	public BigDecimal c78 = null; 
	
	protected CuInps_2026() {

	}
	
	public CuInps_2026(Culavoratore cuLav) {
		super(cuLav);
	}
	
	@Override
	protected void fillSociCoop() {
		Lavoratore lav = getLavoratore();
		if (lav.isParasubordinato()) {
			Parasubordinato para = lav.getToParasubordinato();
			if (isSostitutoCooperativaArtigiana(para)) {
				InpsAttivita attivita = para.getToInpsAttivita();
				if (attivita != null && attivita.isSocioLavoratore()) {
					int annoDenuncia = getAnnoDenuncia();
					List<Posizioneparasubordinato> listPos = Posizioneparasubordinato.getListPerAnno(para, annoDenuncia);
					if (listPos != null && listPos.size() > 0) {
						// The end date comes from element 0 and the start date from the final
						// element, so this relies on the list being in descending date order.
						Posizioneparasubordinato posLast = listPos.get(0); 
						Posizioneparasubordinato posFirst = listPos.get(listPos.size() - 1);
						c76 = posFirst.getDal();
						c77 = posLast.getAl();
						// reddito totale = somma degli imponibili IRPEF lordi
						BigDecimal redditoTotPeriodo = null;
						// The total covers only these positions' fiscal records and stays null if
						// none have a value.
						for (Posizioneparasubordinato posPara : listPos) {
							List<Posizionefiscale> posFiscList = Posizionefiscale.getAll(posPara.getToPosizionelavoratore());
							for (Posizionefiscale posFisc : posFiscList) {
								BigDecimal bd = posFisc.getImponibileIrpefLordo(); 
								redditoTotPeriodo = MathUtils.sumWithNull(redditoTotPeriodo, bd); // REDDITO TOTALE DEL PERIODO (e non intero anno)
							}
						}
						c78 = redditoTotPeriodo;
					}
				}
			}
		}
	}
	

}
