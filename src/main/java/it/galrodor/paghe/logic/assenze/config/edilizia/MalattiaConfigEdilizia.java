package it.galrodor.paghe.logic.assenze.config.edilizia;

import it.galrodor.paghe.logic.assenze.config.MalattiaConfigArtigianatoLapideiLegnoArredamento;
import it.galrodor.paghe.logic.assenze.config.MalattiaPeriodi;
import it.galrodor.paghe.logic.assenze.config.MalattiaPeriodo;
import it.galrodor.types.Consts;

import java.math.BigDecimal;

/**
 * Malattia degli operai edili: i periodi dell'artigianato (carenza dal 1° al 3° giorno, poi 100%
 * dal 4° al 180° giorno con l'indennità Inps al 50% fino al 20° giorno e ai 2/3 dopo), con la
 * propria carenza. L'integrazione del datore viene riportata come credito verso la Cassa Edile
 * (MalattiaCalcoloEdilizia).
 */
public class MalattiaConfigEdilizia extends MalattiaConfigArtigianatoLapideiLegnoArredamento {

	public final String name = "Edilizia (operai con Cassa Edile)";

	/**
	 * La carenza e' retribuita al 100% se la malattia supera i 12 giorni, al 50% se supera i 6
	 * giorni, altrimenti non e' retribuita.
	 */
	@Override
	public void fixCarenza(MalattiaPeriodo periodo, int gg_mal_assoluti) {
		BigDecimal perc = Consts.BD_ZERO;
		// The comparisons are strict: exactly DODICI_GIORNI days gives 50%, and exactly SEI_GIORNI
		// days gives nothing.
		if (gg_mal_assoluti > MalattiaPeriodi.DODICI_GIORNI) {
			perc = Consts.BD_UNO;
		} else if (gg_mal_assoluti > MalattiaPeriodi.SEI_GIORNI) {
			perc = new BigDecimal("0.50");
		}
		// The percentage is always overwritten, zero included, so nothing set earlier on the
		// period survives.
		periodo.getConfig().setPercRetribuz(perc);
	}

	@Override
	protected String getName() {
		return this.name;
	}

}
