/*
 * Schedules sickness pay for employees without an INPS indemnity. It turns the indemnity right
 * off, then sets days 1 to 3 with the setCarenze code and a single full-pay range from day 4 to
 * 180, before init2 runs. All three indemnity rates return null.
 */
package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.types.Consts;

import java.math.BigDecimal;

public class MalattiaConfigImpiegatiIndustriaNoInden extends MalattiaConfig {

	public final String name = "Impiegati di Industria, Artigianato, Edilizia, Credito, Assicurazioni (senza indennità Inps)";

	@Override
	protected String getName() {
		return name;
	}

	@Override
	protected void init() {

		// Set before the ranges are built, and no setIndennitaInps call appears on any range.
		setHaDirittoIndennitaInps(false);

		MalattiaPeriodoConfig periodo = new MalattiaPeriodoConfig(1, 3);
		periodo.setCarenze(1468);
		MalattiaPeriodoConfig periodo1 = new MalattiaPeriodoConfig(4, 180);
		periodo1.setRetribuzione(new BigDecimal("1.00"), 1452);
		this.setPercIntegrazioneDitta(Consts.BD_UNO);

		periodi.add(periodo); // periodo 1
		periodi.add(periodo1); // periodo 2

		super.init2();

	}

	@Override
	protected BigDecimal getAliquotaIndennMal1() {
		return null;
	}

	@Override
	protected BigDecimal getAliquotaIndennMal2() {
		return null;
	}

	@Override
	protected BigDecimal getAliquotaIndennMal3() {
		return null;
	}

}
