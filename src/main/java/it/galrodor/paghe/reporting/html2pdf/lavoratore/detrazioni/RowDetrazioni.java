/*
 * Holds one row of a detrazioni table for the template: a label fixed at construction, plus nine
 * deduction amounts and a total, each a BigDecimal that stays null until its setter is called. The
 * row does no arithmetic of its own. ModelDetrazioniLavoratore fills every amount and the total,
 * and it reads them back from the last rows of two tables to build the residuo table.
 */
package it.galrodor.paghe.reporting.html2pdf.lavoratore.detrazioni;

import it.galrodor.paghe.reporting.html2pdf.components.TwigComponent;

import java.math.BigDecimal;

public class RowDetrazioni extends TwigComponent {

	/**
	 * The row label, such as a month name, Totale or Residuo; it has no setter, so it cannot
	 * change after construction.
	 */
	private String descrizione = null;
	/**
	 * Null means no value was set, e.g. for a month with no fiscal records; the getters then
	 * return null rather than zero.
	 */
	private BigDecimal redditoLavoroDipendente = null;
	private BigDecimal ulterioreDetrazione = null;
	private BigDecimal familiariCarico = null;
	private BigDecimal coniugeCarico = null;
	private BigDecimal figliCarico = null;
	private BigDecimal famiglieNumerose = null;
	private BigDecimal altriRedditi = null;
	private BigDecimal oneriSostenuti = null;
	private BigDecimal altreDetrazioni = null;
	/**
	 * Stored as given and never checked against the nine amounts, so it can differ from their sum,
	 * as it does in applicato rows.
	 */
	private BigDecimal totale = null;

	/**
	 * Only the label is set here; every amount and the total stay null until their setters are
	 * called.
	 */
	public RowDetrazioni(String descrizione) {
		super();
		this.descrizione = descrizione;
	}

	public String getDescrizione() {
		return descrizione;
	}
	
	public BigDecimal getRedditoLavoroDipendente() {
		return redditoLavoroDipendente;
	}
	public void setRedditoLavoroDipendente(BigDecimal redditoLavoroDipendente) {
		this.redditoLavoroDipendente = redditoLavoroDipendente;
	}

	public BigDecimal getUlterioreDetrazione() {
		return ulterioreDetrazione;
	}
	public void setUlterioreDetrazione(BigDecimal ulterioreDetrazione) {
		this.ulterioreDetrazione = ulterioreDetrazione;
	}

	public BigDecimal getFamiliariCarico() {
		return familiariCarico;
	}
	public void setFamiliariCarico(BigDecimal familiariCarico) {
		this.familiariCarico = familiariCarico;
	}

	public BigDecimal getConiugeCarico() {
		return coniugeCarico;
	}
	public void setConiugeCarico(BigDecimal coniugeCarico) {
		this.coniugeCarico = coniugeCarico;
	}

	public BigDecimal getFigliCarico() {
		return figliCarico;
	}
	public void setFigliCarico(BigDecimal figliCarico) {
		this.figliCarico = figliCarico;
	}

	public BigDecimal getFamiglieNumerose() {
		return famiglieNumerose;
	}
	public void setFamiglieNumerose(BigDecimal famiglieNumerose) {
		this.famiglieNumerose = famiglieNumerose;
	}

	public BigDecimal getAltriRedditi() {
		return altriRedditi;
	}
	public void setAltriRedditi(BigDecimal altriRedditi) {
		this.altriRedditi = altriRedditi;
	}

	public BigDecimal getOneriSostenuti() {
		return oneriSostenuti;
	}
	public void setOneriSostenuti(BigDecimal oneriSostenuti) {
		this.oneriSostenuti = oneriSostenuti;
	}

	public BigDecimal getAltreDetrazioni() {
		return altreDetrazioni;
	}
	public void setAltreDetrazioni(BigDecimal altreDetrazioni) {
		this.altreDetrazioni = altreDetrazioni;
	}

	public BigDecimal getTotale() {
		return totale;
	}
	public void setTotale(BigDecimal totale) {
		this.totale = totale;
	}

}
