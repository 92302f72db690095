/*
 * Configuration for one band of an absence, given as an inclusive range of days counted from the
 * absence's first day. A band is either a waiting period, switched on by setCarenze with its
 * element id, or a paid band with the percentage and element id given by setRetribuzione. Until
 * those setters run, the ids are 0, carenza is false and the percentage is null.
 */
package it.galrodor.paghe.logic.assenze.config;

import java.math.BigDecimal;

public class PeriodoConfig {
	
	private int gg_dal = 0;
	private int gg_al = 0;
	private boolean carenza = false;
	private int id_elem_carenza = 0;
	private int idelem_retrib = 0;
	private BigDecimal perc_retrib = null;
	
	
	public PeriodoConfig(int gg_dal, int gg_al) {
		this.gg_dal = gg_dal;
		this.gg_al = gg_al;
	}

	public int getDal() {
		return gg_dal;
	}

	public int getAl() {
		return gg_al;
	}
	
	public void setDal(int gg_dal) {
		this.gg_dal = gg_dal;
	}

	public void setAl(int gg_al) {
		this.gg_al = gg_al;
	}
	
	/**
	 * Counts both ends: day 4 to day 20 gives 17. It gives the same result as countDays.
	 */
	public int getMaxGg() { // Lunghezza massima dell'intervallo
		return gg_al - gg_dal + 1;
	}
	
	@Override
	public String toString() {
		String str = "Config periodo dal " + this.gg_dal + "° giorno al " + gg_al + "° giorno"; 
		str += " (" + this.getClass().getSimpleName() + ")";
		return str;
	}
	
	/**
	 * Once set, carenza cannot be turned off by any method here.
	 */
	public void setCarenze(int id_elem_carenza) {
		carenza = true;
		this.id_elem_carenza = id_elem_carenza;
	}

	/**
	 * The percentage is applied as a multiplier of the month amount, so 0.5 pays half.
	 */
	public void setRetribuzione(BigDecimal perc_retrib, int idelem_retrib) {
		this.perc_retrib = perc_retrib;
		this.idelem_retrib = idelem_retrib;
	}
	
	public BigDecimal getPercRetribuz() {
		return perc_retrib;
	}

	public void setPercRetribuz(BigDecimal perc_retrib) {
		this.perc_retrib = perc_retrib;
	}
	
	/**
	 * @return true se il periodo è in carenza
	 */
	public boolean isPeriodoCarenza() {
		return carenza;
	}	
	
	/**
	 * @return l'id dell'elemento di cedolino per la retribuzione
	 */
	public Integer getIdelemRetrib() {
		return idelem_retrib;
	}

	public Integer getIdelemCarenza() {
		return id_elem_carenza;
	}

	public int countDays() {
		return gg_al - gg_dal + 1;
	}

	
}
