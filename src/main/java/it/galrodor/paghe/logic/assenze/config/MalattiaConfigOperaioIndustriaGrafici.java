/*
 * Builds the sick-leave bands for this category: a waiting band on days 1 to 3, 75% pay with code
 * 1451 from day 4 to 20, and full pay with code 1452 from day 21 to 180. Workers with six or more
 * years of seniority get an extra band after day 180, paid at 50% with code 1457 and with no INPS
 * rate. init2 runs after all bands are in periodi.
 */
package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.types.Consts;

import java.math.BigDecimal;

public class MalattiaConfigOperaioIndustriaGrafici extends MalattiaConfig {

	public final String name = "Operaio Industria: Grafici";

	public MalattiaConfigOperaioIndustriaGrafici() {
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
		
		this.setPercIntegrazioneDitta(Consts.BD_UNO); // XXX Verificare       
		
		this.periodi.add(periodoCarenza);
		this.periodi.add(periodoPrimo);
		this.periodi.add(periodoSecondo);
		
		int anni_anzianita = this.getAnniAnzianita();
		// Seniority is read only after the three fixed bands are added, so the extra band always
		// lands last in the list.
		if(anni_anzianita >= 6){
			// The tail starts after day 180 and lasts mesiToGiorni(4) days.
			MalattiaPeriodoConfig periodoTerzo = new MalattiaPeriodoConfig(181, 180 + mesiToGiorni(4));
			periodoTerzo.setRetribuzione(new BigDecimal("0.50"), 1457);
			this.periodi.add(periodoTerzo);
		}
		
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
