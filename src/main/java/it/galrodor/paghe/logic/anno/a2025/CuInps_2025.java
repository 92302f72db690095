/*
 * Extends the previous year's INPS section of a worker's CU with six more fields and refills the
 * cooperative-member part. fillSociCoop reads the worker's parasubordinate record, its INPS
 * activity and the positions for the declaration year. It then sets c74 and c75 from the oldest
 * and newest positions, and c76 from the summed fiscal taxable amounts of those positions.
 */
package it.galrodor.paghe.logic.anno.a2025;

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

public class CuInps_2025 extends CuInps_2024 {

	protected CuInps_2025() {
		super();
	}

	public CuInps_2025(Culavoratore cuLav) {
		super(cuLav);
	}

	/**
	 * c53, c54 and c55 are not assigned in this class. c74 to c76 are set only by fillSociCoop and
	 * stay null whenever any of its nested conditions fails.
	 */
	public BigDecimal c53 = null;
	public BigDecimal c54 = null;
	public BigDecimal c55 = null;
	public Date c74 = null;
	public Date c75 = null;
	public BigDecimal c76 = null;

	@Override
	protected void fillSociCoop() {
		Lavoratore lav = this.getLavoratore();
	    //
	    // Conguagli contributi delle collaborazioni coordinate e continuative:
	    // compilati solo per i soci lavoratori di cooperative artigiane
	    //
		if (lav.isParasubordinato()) {
			Parasubordinato para = lav.getToParasubordinato();
			boolean isSostitutoCooperativaArtigiana = isSostitutoCooperativaArtigiana(para);
			if (isSostitutoCooperativaArtigiana) {
				InpsAttivita attivita = para.getToInpsAttivita();
				if (attivita != null) {
					if (attivita.isSocioLavoratore()) {
						int annoDenuncia = getAnnoDenuncia();
						List<Posizioneparasubordinato> listPos = Posizioneparasubordinato.getListPerAnno(para, annoDenuncia);
						if (listPos != null && listPos.size() > 0) {
							// la lista e' ordinata dalla posizione piu' recente alla piu' vecchia
							Posizioneparasubordinato posLast = listPos.get(0);
							// With the list newest first, index 0 gives the period end and the
							// last index gives the period start. For positions P2 then P1, c74 is
							// P1's start and c75 is P2's end.
							Posizioneparasubordinato posFirst = listPos.get(listPos.size() - 1);
							c74 = posFirst.getDal();
							c75 = posLast.getAl();
							// c76
							BigDecimal redditoTotPeriodo = null;
							// c76 stays null when no position has a fiscal record, because
							// sumWithNull is then never called.
							for (Posizioneparasubordinato posPara : listPos) {
								List<Posizionefiscale> posFiscList = Posizionefiscale.getAll(posPara.getToPosizionelavoratore());
								for (Posizionefiscale posFisc : posFiscList) {
									BigDecimal bd = posFisc.getImponibileIrpefLordo();
									redditoTotPeriodo = MathUtils.sumWithNull(redditoTotPeriodo, bd);
								}
							}
							c76 = redditoTotPeriodo;
						}
					}
				}
			}
		}
	}
}
