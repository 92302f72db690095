/*
 * Builds the sick-leave bands for this category from the worker's seniority. The bands are a
 * waiting band on days 1 to 3, full pay from day 4 to 20, an optional full-pay band from day 21 to
 * an end day that depends on seniority, and a final band up to day 180. They are appended to
 * periodi in day order before init2 runs.
 */
package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.types.Consts;

import java.math.BigDecimal;

public class MalattiaConfigOperaioIndustriaGommaEPlastica extends MalattiaConfig {

	public final String name = "Operaio Industria Gomma E Plastica";

	public MalattiaConfigOperaioIndustriaGommaEPlastica() {
	}
	
	@Override
	protected String getName() {
		return this.name;
	}	

	@Override
	protected void init() {
		
		MalattiaPeriodoConfig periodoCarenza = new MalattiaPeriodoConfig(1,3); 
		periodoCarenza.setCarenze(1468);
		
		BigDecimal bdRetribuzione = null;
		int codiceRetribuzione = 0;
		// This default end day is kept from six years of seniority on. In that case no day 21 band
		// is built, and the final band runs from day 21 to 180 at 100% with code 1452.
		int fineTempo = 20;

		int anni_anzianita = this.getAnniAnzianita();
		// Below six years, the full-pay stretch is extended to mesiToGiorni days. Whatever follows
		// it, up to day 180, pays zero under code 1450.
		if(anni_anzianita<3){
			fineTempo = mesiToGiorni(3);
			bdRetribuzione = Consts.BD_ZERO;
			codiceRetribuzione = 1450;
		} else if (anni_anzianita >= 3 && anni_anzianita <6){
			fineTempo = mesiToGiorni(4);
			bdRetribuzione = Consts.BD_ZERO;
			codiceRetribuzione = 1450;
		} else {
			bdRetribuzione = new BigDecimal("1.00");
			codiceRetribuzione = 1452;
		}
		
		MalattiaPeriodoConfig periodoPrimo = new MalattiaPeriodoConfig(4,20); 
		periodoPrimo.setRetribuzione(new BigDecimal("1.00"), 1452);
		periodoPrimo.setIndennitaInps(this.getAliquotaIndennInps1(), 1469);
		
		MalattiaPeriodoConfig periodoSecondo = null;
		MalattiaPeriodoConfig periodoTerzo = null;

		if(fineTempo > 20){
			periodoSecondo = new MalattiaPeriodoConfig(21, fineTempo);
			periodoSecondo.setRetribuzione(new BigDecimal("1.00"), 1452);
			periodoSecondo.setIndennitaInps(this.getAliquotaIndennInps2(), 1469);
		}
		
		periodoTerzo = new MalattiaPeriodoConfig(fineTempo+1,180);
		periodoTerzo.setRetribuzione(bdRetribuzione, codiceRetribuzione);
		periodoTerzo.setIndennitaInps(this.getAliquotaIndennInps3(), 1469);

		this.setPercIntegrazioneDitta(Consts.BD_UNO); // XXX Verificare       
		
		this.periodi.add(periodoCarenza);
		this.periodi.add(periodoPrimo);
		if(periodoSecondo != null){
			this.periodi.add(periodoSecondo);
		}
		if(periodoTerzo != null){
			this.periodi.add(periodoTerzo);
		}
		
		super.init2();
	}

	@Override
	protected BigDecimal getAliquotaIndennMal3() {
		return DUE_TERZI; 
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
