/*
 * Builds the metalworking industry sickness schedule from seniority in whole years. Days 1 to 3
 * carry the setCarenze code, and days 4 to 20 get full pay with the first indemnity rate. After
 * that come a full-pay range and a half-pay range whose month lengths grow with seniority, both
 * using the later indemnity rates. Only workers under three years get an extra zero-pay range up
 * to day 180, and init2 runs once the list is filled.
 */
package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.types.Consts;

import java.math.BigDecimal;

public class MalattiaConfigMetalmeccanicaIndustria extends MalattiaConfig {

	String name = "Metalmeccanica Industria";

	@Override
	protected String getName() {
		return name;
	}

	@Override
	protected void init() {

		MalattiaPeriodoConfig periodo0 = new MalattiaPeriodoConfig(1, 3);
		periodo0.setCarenze(1468);
		MalattiaPeriodoConfig periodo1 = new MalattiaPeriodoConfig(4, 20);
		periodo1.setRetribuzione(new BigDecimal("1.00"), 1452);
		periodo1.setIndennitaInps(this.getAliquotaIndennInps1(), 1469);
		// Left null so the branches below can set them. periodo4 stays null outside the
		// under-3-years branch.
		MalattiaPeriodoConfig periodo2 = null;
		MalattiaPeriodoConfig periodo3 = null;
		MalattiaPeriodoConfig periodo4 = null;

		int anni_anzianita = this.getAnniAnzianita();

		// Under 3 years: full pay to mesiToGiorni(2), half pay to mesiToGiorni(4), then zero pay
		// to day 180.
		if (anni_anzianita < 3) {

			int end2 = mesiToGiorni(2);
			BigDecimal perc2 = new BigDecimal("1.00");

			int end3 = mesiToGiorni(4);
			BigDecimal perc3 = new BigDecimal("0.50");

			periodo2 = new MalattiaPeriodoConfig(21, end2);
			periodo2.setRetribuzione(perc2, 1452);
			periodo2.setIndennitaInps(this.getAliquotaIndennInps2(), 1469);

			periodo3 = new MalattiaPeriodoConfig(end2 + 1, end3);
			periodo3.setRetribuzione(perc3, 1457);
			periodo3.setIndennitaInps(this.getAliquotaIndennInps3(), 1469);

			periodo4 = new MalattiaPeriodoConfig(end3 + 1, 180); // da 121 a 180
			periodo4.setRetribuzione(Consts.BD_ZERO, 1450);
			periodo4.setIndennitaInps(this.getAliquotaIndennInps3(), 1469);

		}
		else {
			// From 3 to 6 years inclusive, full pay ends at mesiToGiorni(3) and half pay at
			// mesiToGiorni(6), with no range after that.
			if ((anni_anzianita >= 3) && (anni_anzianita <= 6)) {

				int end2 = mesiToGiorni(3);
				BigDecimal perc2 = new BigDecimal("1.00");

				int end3 = mesiToGiorni(6); // end2+90
				BigDecimal perc3 = new BigDecimal("0.50");

				periodo2 = new MalattiaPeriodoConfig(21, end2);
				periodo2.setRetribuzione(perc2, 1452);
				periodo2.setIndennitaInps(this.getAliquotaIndennInps2(), 1469);

				periodo3 = new MalattiaPeriodoConfig(end2 + 1, end3);
				periodo3.setRetribuzione(perc3, 1457);
				periodo3.setIndennitaInps(this.getAliquotaIndennInps3(), 1469);
			}
			else { // anni_anzianita > 6

				int end2 = mesiToGiorni(4); // 120. // da 21 a 120
				BigDecimal perc2 = new BigDecimal("1.00");

				int end3 = mesiToGiorni(8); // end2+120. // da 121 a 240
				BigDecimal perc3 = new BigDecimal("0.50");

				periodo2 = new MalattiaPeriodoConfig(21, end2);
				periodo2.setRetribuzione(perc2, 1452);
				periodo2.setIndennitaInps(this.getAliquotaIndennInps2(), 1469);

				periodo3 = new MalattiaPeriodoConfig(end2 + 1, end3); // da 121 a 240
				periodo3.setRetribuzione(perc3, 1457);
				periodo3.setIndennitaInps(this.getAliquotaIndennInps3(), 1469);
			}

		}

		this.setPercIntegrazioneDitta(Consts.BD_UNO);

		this.periodi.add(periodo0); // periodo 1
		this.periodi.add(periodo1); // periodo 2
		this.periodi.add(periodo2); // periodo 3
		this.periodi.add(periodo3); // periodo 4
		// The null check keeps the list free of an empty entry when the seniority branch built no
		// fourth range.
		if (periodo4 != null) {
			this.periodi.add(periodo4);
		}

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
		return DUE_TERZI;
	}

}
