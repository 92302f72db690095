/*
 * Holds the INAIL settings of one absence day range and classifies the range. A positive
 * percentage marks it as indemnified, and retribution element id 1603 marks it as the first day.
 */
package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.types.Consts;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;

public class InfortunioPeriodoConfig extends PeriodoConfig{
		
	private BigDecimal perc_indennita_inail;
	private int idelemc_indennita_inail;
	
	public InfortunioPeriodoConfig(int gg_dal, int gg_al) {
		super(gg_dal, gg_al);
	}
	
	public void setIndennitaInail(BigDecimal perc_indennita_inail, int idelemc_indennita_inail){
		this.perc_indennita_inail = perc_indennita_inail;
		this.idelemc_indennita_inail = idelemc_indennita_inail;
	}
	
	/** Ritorna la percentuale di Indennità Inail
	 * @return
	 */
	public BigDecimal getPercIndennitaInail(){
		return this.perc_indennita_inail;
	}	

	/** E' un periodo indennizzato?
	 * @return
	 */
	public boolean isPeriodoIndennizzato() {
		// A null, zero or negative percentage counts as not indemnified, which is what
		// setNoIndennitaInail produces.
		if (MathUtils.isPositive(this.perc_indennita_inail)){
			return true;
		}else{
			return false;
		}
	}
	
	/** E' il primo giorno di infortunio?
	 * 
	 * @return
	 */
	public boolean isPrimoGiorno(){
		// The first day is recognized solely by its retribution element id.
		if (this.getIdelemRetrib().intValue() == 1603){
			return true;
		}else{
			return false;
		}
	}

	public void setNoIndennitaInail() {
		this.setIndennitaInail(Consts.BD_ZERO, 0);
	}

	public Integer getIdElemIndennitaInail() {
		return this.idelemc_indennita_inail;
	}

	public Integer getIdelemCarenzaCe() {
		return 7539;
	}



	
}
