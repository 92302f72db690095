/*
 * Summary row with a settable description and five amounts: due, paid, applied, adjustment and
 * remaining. It has no explicit constructor, so every field starts null and is filled through
 * setters. No relation among the five amounts is computed or checked here.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.reporting.html2pdf.components.TwigComponent;

import java.math.BigDecimal;

public class RowRiepilogo extends TwigComponent {

	/**
	 * Unlike the other description rows in this package, this description is set by setter rather
	 * than by constructor.
	 */
	private String descrizione = null;
	private BigDecimal dovuto = null;
	private BigDecimal pagato = null;
	private BigDecimal applicato = null;
	private BigDecimal conguaglio = null;
	/**
	 * Stored as given and not derived from the other four amounts.
	 */
	private BigDecimal residuo = null;

	public String getDescrizione(){
		return descrizione;
	}

	public void setDescrizione(String descrizione){
		this.descrizione = descrizione;
	}

	public BigDecimal getDovuto() {
		return dovuto;
	}

	public void setDovuto(BigDecimal dovuto) {
		this.dovuto = dovuto;
	}

	public BigDecimal getPagato() {
		return pagato;
	}

	public void setPagato(BigDecimal pagato) {
		this.pagato = pagato;
	}

	public BigDecimal getApplicato() {
		return applicato;
	}

	public void setApplicato(BigDecimal applicato) {
		this.applicato = applicato;
	}

	public BigDecimal getConguaglio() {
		return conguaglio;
	}

	public void setConguaglio(BigDecimal conguaglio) {
		this.conguaglio = conguaglio;
	}

	public BigDecimal getResiduo() {
		return residuo;
	}

	public void setResiduo(BigDecimal residuo) {
		this.residuo = residuo;
	}
}
