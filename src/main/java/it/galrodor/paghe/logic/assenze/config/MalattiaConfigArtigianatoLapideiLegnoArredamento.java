/*
 * Sickness settings for artisan stone, wood and furniture work: waiting days 1-3, then full pay
 * from day 4 to day 180, with INPS at 0.50 and then DUE_TERZI. fixCarenza sets the given period's
 * pay to zero for operai or equivalent workers when the illness lasts at most seven absolute days.
 */
package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.types.Consts;

import java.math.BigDecimal;

public class MalattiaConfigArtigianatoLapideiLegnoArredamento extends MalattiaConfig {
	
	public final String name = "Artigianato Lapidei Legno e Arredamento";
	
	@Override
	public void fixCarenza(MalattiaPeriodo periodo, int gg_mal_assoluti) {
		// Other workers and longer illnesses keep the period exactly as init built it.
		if (this.isOperaioOEquiparato() && (gg_mal_assoluti <= 7)){ // toCheck: 7 o 4 ???
			periodo.getConfig().setPercRetribuz(Consts.BD_ZERO);
		}
	}
	
	@Override
	protected String getName() {
		return this.name;
	}
	
	@Override
	protected void init() {
		MalattiaPeriodoConfig periodo0 = new MalattiaPeriodoConfig(1, 3);
		periodo0.setCarenze(1468);
		//
		MalattiaPeriodoConfig periodo1 = new MalattiaPeriodoConfig(4, 20);
		periodo1.setRetribuzione(new BigDecimal("1.00"), 1452);
		periodo1.setIndennitaInps(this.getAliquotaIndennInps1(), 1469);
		//
		MalattiaPeriodoConfig periodo2 = new MalattiaPeriodoConfig(21, 180);
		periodo2.setRetribuzione(new BigDecimal("1.00"), 1452);
		periodo2.setIndennitaInps(this.getAliquotaIndennInps2(), 1469);
		//
		this.setPercIntegrazioneDitta(Consts.BD_UNO); // 100%
		//
		periodi.add(periodo0);
		periodi.add(periodo1);
		periodi.add(periodo2);	
		// When hospitalised, init2 applies the reduction here too; for example, band 1 pay of 1.00
		// becomes 1.00 - (0.50 - 0.20) = 0.70.
		super.init2();
	}
	
	@Override
	protected BigDecimal getAliquotaIndennMal1(){
		return new BigDecimal("0.50");
	}

	@Override
	protected BigDecimal getAliquotaIndennMal2(){
		return DUE_TERZI;
	}	
	
	@Override
	protected BigDecimal getAliquotaIndennMal3(){
		return null;
	}

}
