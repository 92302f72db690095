package it.galrodor.paghe.logic.assenze.config.edilizia;

import it.galrodor.paghe.logic.assenze.config.MalattiaConfig;
import it.galrodor.paghe.logic.assenze.config.MalattiaPeriodi;
import it.galrodor.paghe.logic.assenze.config.MalattiaPeriodo;
import it.galrodor.paghe.logic.assenze.config.MalattiaPeriodoConfig;
import it.galrodor.types.Consts;

import java.math.BigDecimal;

/**
 * Malattia degli operai edili: carenza dal 1° al 3° giorno, poi 100% dal 4° al 180° giorno con
 * l'indennità Inps al 50% fino al 20° giorno e ai 2/3 dopo. L'integrazione del datore viene
 * riportata come credito verso la Cassa Edile (MalattiaCalcoloEdilizia).
 */
public class MalattiaConfigEdilizia extends MalattiaConfig {

	public final String name = "Edilizia (operai con Cassa Edile)";

	/**
	 * La carenza e' retribuita al 100% se la malattia supera i 12 giorni, al 50% se supera i 6
	 * giorni, altrimenti non e' retribuita.
	 */
	@Override
	public void fixCarenza(MalattiaPeriodo periodo, int gg_mal_assoluti) {
		BigDecimal perc = Consts.BD_ZERO;
		if (gg_mal_assoluti > MalattiaPeriodi.DODICI_GIORNI) {
			perc = Consts.BD_UNO;
		} else if (gg_mal_assoluti > MalattiaPeriodi.SEI_GIORNI) {
			perc = new BigDecimal("0.50");
		}
		periodo.getConfig().setPercRetribuz(perc);
	}

	@Override
	protected String getName() {
		return this.name;
	}

	@Override
	protected void init() {
		MalattiaPeriodoConfig periodo0 = new MalattiaPeriodoConfig(1, 3);
		periodo0.setCarenze(1468);
		MalattiaPeriodoConfig periodo1 = new MalattiaPeriodoConfig(4, 20);
		periodo1.setRetribuzione(new BigDecimal("1.00"), 1452);
		periodo1.setIndennitaInps(this.getAliquotaIndennInps1(), 1469);
		MalattiaPeriodoConfig periodo2 = new MalattiaPeriodoConfig(21, 180);
		periodo2.setRetribuzione(new BigDecimal("1.00"), 1452);
		periodo2.setIndennitaInps(this.getAliquotaIndennInps2(), 1469);
		this.setPercIntegrazioneDitta(Consts.BD_UNO); // 100%
		periodi.add(periodo0);
		periodi.add(periodo1);
		periodi.add(periodo2);
		super.init2();
	}

	@Override
	protected BigDecimal getAliquotaIndennMal1() {
		return new BigDecimal("0.50");
	}

	@Override
	protected BigDecimal getAliquotaIndennMal2() {
		return DUE_TERZI;
	}

	@Override
	protected BigDecimal getAliquotaIndennMal3() {
		return null;
	}

}
