/*
 * Builds the domestic work sickness schedule. Days 1 to 3 get a half pay share with the setCarenze
 * code, and a full-pay range runs from day 4 to an end day picked from seniority and stored in
 * end1, which getEnd1 exposes. haDirittoIndennitaInps always returns false and all indemnity rates
 * are null, so neither range has an indemnity share.
 */
package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.types.Consts;

import java.math.BigDecimal;

public class MalattiaConfigLavDomestico extends MalattiaConfig {

	public final String name = "Lavoro domestico";

	public MalattiaConfigLavDomestico() {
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

	@Override
	protected String getName() {
		return name;
	}

	@Override
	protected void init() {
		MalattiaPeriodoConfig periodo = new MalattiaPeriodoConfig(1, 3);
		periodo.setCarenze(1468);
		periodo.setPercRetribuz(new BigDecimal("0.50"));

		int mesi_anzianita = this.getMesiAnzianita();
		int anni_anzianita = this.getAnniAnzianita();
		// Seniority steps: under 6 months the full-pay range is days 4 to 8 (5 days). Under 2
		// years it runs to day 10, and from 2 years on to day 15 (12 days).
		if (mesi_anzianita < 6) {
			this.end1 = 8;
		}
		else {
			if (anni_anzianita < 2) {
				this.end1 = 10;
			}
			else  {
				this.end1 = 15; // anni_anzianita >= 2
			}
		}

		MalattiaPeriodoConfig periodo1 = new MalattiaPeriodoConfig(4, end1);
		periodo1.setRetribuzione(new BigDecimal("1.00"), 1452);
		this.setPercIntegrazioneDitta(Consts.BD_UNO);
		this.periodi.add(periodo); 
		this.periodi.add(periodo1); 

		super.init2();
	}

	@Override
	public boolean haDirittoIndennitaInps() {
		return false;
	}

	/**
	 * Holds the last full-pay day chosen in init. It stays 0 until init assigns it.
	 */
	private int end1 = 0;

	public int getEnd1() {
		return end1;
	}

}
