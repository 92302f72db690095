/*
 * Holds one line of the employee cost report: the four cost components for a worker, or the
 * summary totals when the worker is null. Every component may be null, and getTotale combines them
 * into the row's overall cost.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.costodipendenti;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.reporting.html2pdf.components.RowAnagLavoratore;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;

public class RowCostoLav extends RowAnagLavoratore {
	
	/**
	 * The fields stay null until a setter assigns a value. ModelCostoDipendenti passes the map
	 * values through as they are, so a cost the worker does not have remains null here.
	 */
	private BigDecimal retribuzioneLorda = null;
	private BigDecimal contributiDatore = null;
	private BigDecimal tfrAccantonato = null;
	private BigDecimal feriePermessi = null;

	public RowCostoLav(Lavoratore lavoratore) {
		super(lavoratore);
	}
	
	public void setRetribuzioneLorda(BigDecimal retribuzioneLorda) {
		this.retribuzioneLorda = retribuzioneLorda;
	}
	
	public BigDecimal getRetribuzioneLorda(){
		return retribuzioneLorda;
	}
	
	public void setContributiDatore(	BigDecimal contributiDatore) {
		this.contributiDatore = contributiDatore;
	}
	
	public BigDecimal getContributiDatore(){
		return contributiDatore;
	}
	
	public void setTfrAccantonato(BigDecimal tfrAccantonato) {
		this.tfrAccantonato = tfrAccantonato;
	}
	
	public BigDecimal getTfrAccantonato(){
		return tfrAccantonato;
	}

	public void setFeriePermessi(BigDecimal feriePermessi){
		this.feriePermessi = feriePermessi;
	}

	public BigDecimal getFeriePermessi(){
		return feriePermessi;
	}

	/**
	 * Adds all four components through MathUtils.sumWithNull, so a null component does not stop
	 * the row from producing a total.
	 */
	public BigDecimal getTotale() {
		return MathUtils.sumWithNull(retribuzioneLorda, contributiDatore, tfrAccantonato, feriePermessi);
	}
	
}
