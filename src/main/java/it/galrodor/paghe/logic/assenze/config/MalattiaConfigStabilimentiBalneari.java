/*
 * Configures this category with the usual waiting band on days 1 to 3 and two later bands, days 4
 * to 20 and 21 to 180. Both later bands are paid at 28% under code 1454 with separate INPS rates,
 * then init2 is called.
 */
package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.types.Consts;

import java.math.BigDecimal;

public class MalattiaConfigStabilimentiBalneari extends MalattiaConfig {

	public final String name = "Stabilimenti Balneari e Alberghi Diurni";

	public MalattiaConfigStabilimentiBalneari() {
	}
	
	@Override
	protected String getName() {
		return this.name;
	}	

	@Override
	protected void init() {
		
		MalattiaPeriodoConfig periodoCarenza = new MalattiaPeriodoConfig(1,3); 
		periodoCarenza.setCarenze(1468);
		
		MalattiaPeriodoConfig periodoPrimo = new MalattiaPeriodoConfig(4,20);
		// The same 28% and code apply to both paid bands; only the INPS rate changes between them
		// at day 21.
		periodoPrimo.setRetribuzione(new BigDecimal("0.28"), 1454);
		periodoPrimo.setIndennitaInps(this.getAliquotaIndennInps1(), 1469);
		
		MalattiaPeriodoConfig periodoSecondo = new MalattiaPeriodoConfig(21, 180);
		periodoSecondo.setRetribuzione(new BigDecimal("0.28"), 1454);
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
		return new BigDecimal("0.50"); 
	}

	@Override
	protected BigDecimal getAliquotaIndennMal2() {
		return DUE_TERZI; 
	}

}
