/*
 * Configures the tertiary and professional-office category: waiting days 1 to 3, 75% pay under
 * code 1451 from day 4 to 20, and full pay under code 1452 from day 21 to 180. Each paid band has
 * its own INPS rate.
 */
package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.types.Consts;

import java.math.BigDecimal;

public class MalattiaConfigTerziario extends MalattiaConfig {

	public final String name = "Terziario e servizi (ex commercio), studi professionali";

	public MalattiaConfigTerziario() {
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
		periodoPrimo.setRetribuzione(new BigDecimal("0.75"), 1451);
		periodoPrimo.setIndennitaInps(this.getAliquotaIndennInps1(), 1469);
		
		MalattiaPeriodoConfig periodoSecondo = new MalattiaPeriodoConfig(21, 180);
		periodoSecondo.setRetribuzione(new BigDecimal("1.00"), 1452);
		periodoSecondo.setIndennitaInps(this.getAliquotaIndennInps2(), 1469);
		
		this.periodi.add(periodoCarenza);
		this.periodi.add(periodoPrimo);
		this.periodi.add(periodoSecondo);
		
		// Set after the bands are added but still before init2, the last step of init.
		this.setPercIntegrazioneDitta(Consts.BD_UNO); // XXX Verificare  
		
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
