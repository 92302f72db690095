/*
 * Builds the sickness pay schedule for this contract as an ordered list of day ranges in the
 * inherited periodi list. Each range has an employer pay share with a numeric code, and ranges
 * after day 3 also have an INPS indemnity share. init picks the ranges from isImpiegato and
 * seniority, fills the list in day order and calls init2 as its last step. fixCarenza later zeroes
 * the pay share of a given period for workers matching isOperaioOEquiparato whose absolute
 * sickness days are 7 or fewer.
 */
package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.types.Consts;

import java.math.BigDecimal;

public class MalattiaConfigArtigianatoMetalmeccanica extends MalattiaConfig {

	public final String name = "Metalmeccanica Artigianato";

	@Override
	public void fixCarenza(MalattiaPeriodo periodo, int gg_mal_assoluti) {
		if (isOperaioOEquiparato() && gg_mal_assoluti <= 7) {
			periodo.getConfig().setPercRetribuz(Consts.BD_ZERO);
		}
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
		return new BigDecimal("0.50");
	}

	@Override
	protected String getName() {
		return name;
	}

	@Override
	protected void init() {

		// Days 1 to 3 open the list in every branch and carry only the code set by setCarenze,
		// with no pay or indemnity share.
		MalattiaPeriodoConfig periodo = new MalattiaPeriodoConfig(1, 3);
		periodo.setCarenze(1468);
		MalattiaPeriodoConfig periodo1;
		MalattiaPeriodoConfig periodo2;
		MalattiaPeriodoConfig periodo3;
		MalattiaPeriodoConfig periodo4;
		final BigDecimal perc100 = new BigDecimal("1.00");

		// Employees end up with five ranges reaching day 180. Everyone else gets four, with no
		// half-pay step.
		if (isImpiegato()) {
			int anni_anzianita = getAnniAnzianita();

			// Under five years the full-pay range ends at mesiToGiorni(2) and the half-pay range
			// at mesiToGiorni(4). The branch for five years or more differs only in using 3 and 5
			// months.
			if (anni_anzianita < 5) {
				int end2 = mesiToGiorni(2);
				int end3 = mesiToGiorni(4);

				periodo1 = new MalattiaPeriodoConfig(4, 20);
				periodo1.setRetribuzione(new BigDecimal("1.00"), 1452);
				periodo1.setIndennitaInps(getAliquotaIndennInps1(), 1469);

				periodo2 = new MalattiaPeriodoConfig(21, end2);
				periodo2.setRetribuzione(perc100, 1452);
				periodo2.setIndennitaInps(getAliquotaIndennInps2(), 1469);

				periodo3 = new MalattiaPeriodoConfig(end2 + 1, end3);
				periodo3.setRetribuzione(new BigDecimal("0.50"), 1457);
				periodo3.setIndennitaInps(getAliquotaIndennInps3(), 1469);

				// After the half-pay range, pay drops to a zero share under its own code up to day
				// 180, while the third indemnity rate still applies.
				periodo4 = new MalattiaPeriodoConfig(end3 + 1, 180);
				periodo4.setRetribuzione(Consts.BD_ZERO, 1450);
				periodo4.setIndennitaInps(getAliquotaIndennInps3(), 1469);

				this.setPercIntegrazioneDitta(Consts.BD_UNO);
				this.periodi.add(periodo);
				this.periodi.add(periodo1);
				this.periodi.add(periodo2);
				this.periodi.add(periodo3);
				this.periodi.add(periodo4);
			}
			else { // anni in azienda >= 5

				int end2 = mesiToGiorni(3);
				int end3 = mesiToGiorni(5);

				periodo1 = new MalattiaPeriodoConfig(4, 20);
				periodo1.setRetribuzione(new BigDecimal("1.00"), 1452);
				periodo1.setIndennitaInps(getAliquotaIndennInps1(), 1469);

				periodo2 = new MalattiaPeriodoConfig(21, end2);
				periodo2.setRetribuzione(perc100, 1452);
				periodo2.setIndennitaInps(getAliquotaIndennInps2(), 1469);

				periodo3 = new MalattiaPeriodoConfig(end2 + 1, end3);
				periodo3.setRetribuzione(new BigDecimal("0.50"), 1457);
				periodo3.setIndennitaInps(getAliquotaIndennInps3(), 1469);

				periodo4 = new MalattiaPeriodoConfig(end3 + 1, 180);
				periodo4.setRetribuzione(Consts.BD_ZERO, 1450);
				periodo4.setIndennitaInps(getAliquotaIndennInps3(), 1469);

				this.setPercIntegrazioneDitta(Consts.BD_UNO);
				this.periodi.add(periodo);
				this.periodi.add(periodo1);
				this.periodi.add(periodo2);
				this.periodi.add(periodo3);
				this.periodi.add(periodo4);
			}
		}
		else {

			// Non-employees keep full pay for a fixed span, days 21 to 150. Days 151 to 180 follow
			// at a zero share with the third indemnity rate.
			int end2 = 150;
			periodo1 = new MalattiaPeriodoConfig(4, 20);
			periodo1.setRetribuzione(new BigDecimal("1.00"), 1452);
			periodo1.setIndennitaInps(getAliquotaIndennInps1(), 1469);

			periodo2 = new MalattiaPeriodoConfig(21, end2);
			periodo2.setRetribuzione(perc100, 1452);
			periodo2.setIndennitaInps(getAliquotaIndennInps2(), 1469);

			periodo3 = new MalattiaPeriodoConfig(end2 + 1, 180);
			periodo3.setRetribuzione(Consts.BD_ZERO, 1450);
			periodo3.setIndennitaInps(getAliquotaIndennInps3(), 1469);

			this.setPercIntegrazioneDitta(Consts.BD_UNO);
			this.periodi.add(periodo);
			this.periodi.add(periodo1);
			this.periodi.add(periodo2);
			this.periodi.add(periodo3);
		}


		// Runs only after every range has been added, as in each config here.
		super.init2();

	}
}
