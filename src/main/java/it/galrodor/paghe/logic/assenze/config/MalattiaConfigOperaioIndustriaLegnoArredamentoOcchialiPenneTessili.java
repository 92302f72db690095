/*
 * Builds three contiguous sick-leave bands: days 1 to 3, 4 to 20 and 21 to 180. After the waiting
 * days they pay in full under code 1452, each with the INPS rate from its own aliquot getter, and
 * then init2 is called.
 */
package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.types.Consts;

import java.math.BigDecimal;

public class MalattiaConfigOperaioIndustriaLegnoArredamentoOcchialiPenneTessili extends MalattiaConfig {

	public final String name = "Operaio Industria: Legno, Arredamento, Occhiali, Penne, Tessili";

	public MalattiaConfigOperaioIndustriaLegnoArredamentoOcchialiPenneTessili() {
	}
	
	@Override
	protected String getName() {
		return this.name;
	}	

	@Override
	protected void init() {
		
		MalattiaPeriodoConfig periodoCarenza = new MalattiaPeriodoConfig(1,3); 
		periodoCarenza.setCarenze(1468);
//TODO: verifica		
		periodoCarenza.setPercRetribuz(new BigDecimal("0.50"));
		
		MalattiaPeriodoConfig periodoPrimo = new MalattiaPeriodoConfig(4,20);
		periodoPrimo.setRetribuzione(new BigDecimal("1.00"), 1452);
		periodoPrimo.setIndennitaInps(this.getAliquotaIndennInps1(), 1469);
		
		MalattiaPeriodoConfig periodoSecondo = new MalattiaPeriodoConfig(21, 180);
		periodoSecondo.setRetribuzione(new BigDecimal("1.00"), 1452);
		periodoSecondo.setIndennitaInps(this.getAliquotaIndennInps2(), 1469);
		
		this.setPercIntegrazioneDitta(Consts.BD_UNO); // XXX Verificare per Legno, Arredamento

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
