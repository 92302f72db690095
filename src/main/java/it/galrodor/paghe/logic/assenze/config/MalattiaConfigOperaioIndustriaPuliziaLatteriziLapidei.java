/*
 * Builds the standard three sick-leave bands for this category: days 1 to 3 as waiting days under
 * code 1468, then days 4 to 20 and 21 to 180 at full pay under code 1452, each with its own INPS
 * rate. It hands over to init2 once periodi holds all three in day order.
 */
package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.types.Consts;

import java.math.BigDecimal;

public class MalattiaConfigOperaioIndustriaPuliziaLatteriziLapidei extends MalattiaConfig {

	public final String name = "Operaio Industria: Pulizia, Latterizi, Lapidei";

	public MalattiaConfigOperaioIndustriaPuliziaLatteriziLapidei() {
	}
	
	@Override
	protected String getName() {
		return this.name;
	}	

	@Override
	protected void init() {
		
		// The waiting band gets no pay rate here, only the carenze code.
		MalattiaPeriodoConfig periodoCarenza = new MalattiaPeriodoConfig(1,3); 
		periodoCarenza.setCarenze(1468);
		
		MalattiaPeriodoConfig periodoPrimo = new MalattiaPeriodoConfig(4,20);
		periodoPrimo.setRetribuzione(new BigDecimal("1.00"), 1452);
		periodoPrimo.setIndennitaInps(this.getAliquotaIndennInps1(), 1469);
		
		MalattiaPeriodoConfig periodoSecondo = new MalattiaPeriodoConfig(21, 180);
		periodoSecondo.setRetribuzione(new BigDecimal("1.00"), 1452);
		periodoSecondo.setIndennitaInps(this.getAliquotaIndennInps2(), 1469);
		
		this.setPercIntegrazioneDitta(Consts.BD_UNO); // XXX Verificare

		this.periodi.add(periodoCarenza);
		this.periodi.add(periodoPrimo);
		this.periodi.add(periodoSecondo);
		
		super.init2();		
	}

	@Override
	protected BigDecimal getAliquotaIndennMal3() {
		return null; 
	}

	@Override
	protected BigDecimal getAliquotaIndennMal1() {
		return new BigDecimal("0.50"); // 50%;
	}

	@Override
	protected BigDecimal getAliquotaIndennMal2() {
		return DUE_TERZI; // 66,67%
	}

}
