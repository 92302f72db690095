/*
 * Configures sick-leave bands for permanent entertainment workers, with full pay under code 1452
 * after the waiting days. The three aliquot getters return their own INPS rates of 60%, 80% and
 * 40%.
 */
package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.types.Consts;

import java.math.BigDecimal;

/**
 * The waiting period, days 4 to 20 and days 21 to 180 are added to the list.
 */
public class MalattiaConfigSpettacolo extends MalattiaConfig {

	public final String name = "Lavoratori dello spettacolo a tempo indeterminato";

	public MalattiaConfigSpettacolo() {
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
		periodoPrimo.setRetribuzione(new BigDecimal("1.00"), 1452);
		periodoPrimo.setIndennitaInps(this.getAliquotaIndennInps1(), 1469);
		  
		MalattiaPeriodoConfig periodoSecondo = new MalattiaPeriodoConfig(21, 180);
		periodoSecondo.setRetribuzione(new BigDecimal("1.00"), 1452);
		periodoSecondo.setIndennitaInps(this.getAliquotaIndennInps2(), 1469);

		// The employer integration percentage is zero here, where most sibling configs use one.
		this.setPercIntegrazioneDitta(Consts.BD_ZERO); // XXX Verificare

		this.periodi.add(periodoCarenza);
		this.periodi.add(periodoPrimo);
		this.periodi.add(periodoSecondo);
		
		super.init2();
	}

	@Override
	protected BigDecimal getAliquotaIndennMal3() {
		return new BigDecimal("0.40"); 
	}

	@Override
	protected BigDecimal getAliquotaIndennMal1() {
		return new BigDecimal("0.60"); 
	}

	@Override
	protected BigDecimal getAliquotaIndennMal2() {
		return new BigDecimal("0.80");
	}

}
