/*
 * Base container for the bands an absence is split into. It holds the whole absence interval, the
 * part in the month, and money totals that the bands write into. calcRetribDovutaTot sums each
 * band's lost pay into retrib_persa_per_assenza_nel_periodo. The day counts need their intervals
 * to be set before they are called.
 */
package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.paghe.logic.assenze.CalcoloAssenzaInps;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;

import java.util.ArrayList;
import java.util.List;

public abstract class Periodi {

	protected List<Periodo> list = new ArrayList<Periodo>();

	/**
	 * Public so that a carenza band can assign it directly when it builds its element.
	 */
	public Money retrib_carenza_tot = null;
	protected Money retrib_persa_per_assenza_nel_periodo;
	protected TimeInterval ti_assenza_assoluto = null; // Ad esempio tutta la settimana di malattia oppure tutto il congedo genitoriale

	protected TimeInterval ti_assenza_nel_mese = null;
	
	protected abstract CalcoloAssenzaInps getCalcolo();

	public List<Periodo> getPeriodi() {
		return list;
	}

	public TimeInterval getTiAssenzaAssoluto() {
		return ti_assenza_assoluto;
	}

	public int getGgAssoluti() {
		int gg = ti_assenza_assoluto.countDaysBetween();
		return gg;
	}
	
	public int getGgNelMese() {
		int gg = ti_assenza_nel_mese.countDaysBetween();
		return gg;
	}	
	
	/**
	 * Every band is included, even one without a month period; calcImportoRetribPersa then returns
	 * a null amount for it, which the null-aware sum tolerates.
	 */
	public void calcRetribDovutaTot() {
		Money retrib_dovuta_tot = null;
		List<Periodo> periodi = this.getPeriodi();
		if (periodi != null) {
			for (Periodo periodo : periodi) {
				Money retrib_dovuta = periodo.calcImportoRetribPersa().getTot();	
				retrib_dovuta_tot = Money.sumWithNull(new Money[] {retrib_dovuta_tot, retrib_dovuta});
			}	
		}
		retrib_persa_per_assenza_nel_periodo = retrib_dovuta_tot;		
	}

	@Override
	public String toString() {
		String str = "Intervalli in cui è suddiviso il periodo "; 
		if (ti_assenza_nel_mese != null) {
			str += ti_assenza_nel_mese.toString2();
		}		
		return str;
	}	
	
}
