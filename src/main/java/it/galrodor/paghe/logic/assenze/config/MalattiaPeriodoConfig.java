/*
 * Band settings for sickness: adds an optional INPS indemnity percentage and element id to the day
 * range, and treats any band ending on day 180 or later as the last band, which init extends to
 * the end of the absence.
 */
package it.galrodor.paghe.logic.assenze.config;

import java.math.BigDecimal;

public class MalattiaPeriodoConfig extends PeriodoConfig {

	private BigDecimal perc_indennita_inps = null; // Se valorizzato viene calcolata anche l'indennità inps
	private int idelemc_indennita_inps = 0;

	public MalattiaPeriodoConfig(int gg_dal, int gg_al) {
		super(gg_dal, gg_al);
	}

	public void setIndennitaInps(BigDecimal perc_indennita_inps, int idelemc_indennita_inps) {
		this.perc_indennita_inps = perc_indennita_inps;
		this.idelemc_indennita_inps = idelemc_indennita_inps;
	}
	
	public BigDecimal getPercIndennitaInps() {
		return perc_indennita_inps;
	}
	
	public boolean isUltimafascia() {
		int al = this.getAl();
		return (al >= 180);
	}

}
