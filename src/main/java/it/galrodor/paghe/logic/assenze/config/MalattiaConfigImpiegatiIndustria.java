/*
 * Provides a sickness schedule for employees who receive an INPS indemnity. Days 1 to 3 carry the
 * setCarenze code, and the two ranges after them are paid in full, with the first and second
 * indemnity rates splitting at day 20. The list is completed before init2 is called, and the
 * unused third rate returns null.
 */
package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.types.Consts;

import java.math.BigDecimal;

public class MalattiaConfigImpiegatiIndustria extends MalattiaConfig {

	public final String name = "Impiegati (con indennità Inps)";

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

	@Override
	protected String getName() {
		return name;
	}

	@Override
	protected void init() {
		MalattiaPeriodoConfig periodo = new MalattiaPeriodoConfig(1, 3);
		periodo.setCarenze(1468);
		// Day 4 starts the first paid range, right after the three days set with setCarenze.
		MalattiaPeriodoConfig periodo1 = new MalattiaPeriodoConfig(4, 20);
		periodo1.setRetribuzione(new BigDecimal("1.00"), 1452);
		periodo1.setIndennitaInps(this.getAliquotaIndennInps1(), 1469);
		// periodo2 covers days 21 to 180.
		MalattiaPeriodoConfig periodo2 = new MalattiaPeriodoConfig(21, 180);
		periodo2.setRetribuzione(new BigDecimal("1.00"), 1452);
		periodo2.setIndennitaInps(this.getAliquotaIndennInps2(), 1469);
		this.setPercIntegrazioneDitta(Consts.BD_UNO);
		this.periodi.add(periodo); // periodo 1
		this.periodi.add(periodo1); // periodo 2
		this.periodi.add(periodo2); // periodo 3
		super.init2();
	}

}
