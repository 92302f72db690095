/*
 * Sickness settings for hotels, campsites and travel businesses: waiting days 1-3, then 75% pay
 * for days 4-20 and 100% for days 21-180, with INPS at 0.50 and then DUE_TERZI. fixCarenza moves a
 * two- or three-day waiting period by one day when the whole illness lasts at most three days.
 */
package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.main.TimeIntervalPaghe;
import it.galrodor.types.Consts;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;

public class MalattiaConfigAlberghi extends MalattiaConfig {
	
	public final String name = "Aziende Alberghiere, Campeggi e Villaggi Turistici, Imprese di Viaggio e Turismo";
	
	@Override
	public void fixCarenza(MalattiaPeriodo periodo, int gg_mal_assoluti) {
		// Only short illnesses are handled; longer ones keep the period as computed.
		if (gg_mal_assoluti <= 3){
			// Sposto la carenza di un gg (solo se sconfina nel mese successivo)
			// NB: Il controllo sui 3 gg ass non serve... però lo lascio per completezza
			int gg_carenza_ass = MathUtils.min(gg_mal_assoluti, 3);
			if (gg_carenza_ass == 2 || gg_carenza_ass == 3){
				TimeIntervalPaghe ti = periodo.getPeriodoNelMese();
				int gg_carenza_nel_mese = ti.countDaysBetween();
				// Acts only when the part of the period inside this month also spans 2 or 3 days.
				// The shifted interval is wrapped in a new Mese built for the worker's position.
				if (gg_carenza_nel_mese == 2 || gg_carenza_nel_mese == 3){						
					ti = TimeIntervalPaghe.add(ti, 1, false);
					Mese periodoNelMese = Mese.factory(super.getPosizioneSub().getToPosizionelavoratore(), ti);
					periodo.setPeriodoNelMese(periodoNelMese); 				
				}
			}					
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
		periodo1.setRetribuzione(new BigDecimal("0.75"), 1451);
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
		// When hospitalised, init2 turns band 1 pay into 0.75 - (0.50 - 0.20) = 0.45.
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
		// No third band is built here, so init never asks for this null rate.
		return null;
	}
}
