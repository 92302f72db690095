/*
 * One line of the ISA personnel table: a label plus up to three numeric cells. Each value setter
 * also raises a matching column flag, and nothing lowers it again. A flag therefore records
 * whether its setter was ever called, not whether the value is non-null.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.isa;

import it.galrodor.paghe.reporting.html2pdf.components.TwigComponent;

import java.math.BigDecimal;

public class RowPersonale extends TwigComponent {

	private String descrizione = null;
	private BigDecimal numero = null;
	private BigDecimal numeroGiornateRetribuite = null;
	private BigDecimal percentualeLavoroPrestato = null;

	// Rendo visibili le colonne solo se deve essere valorizzata almeno una cella
	private boolean colNumeroEnabled = false;
	private boolean colNumeroGiornateRetribuiteEnabled = false;
	private boolean colPercentualeLavoroPrestatoEnabled = false;

	public RowPersonale(String descrizione) {
		this.descrizione = descrizione;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public BigDecimal getNumero() {
		return numero;
	}

	/**
	 * Sets the flag even when the value is null, which lets a caller enable the column while
	 * leaving this cell blank.
	 */
	public void setNumero(BigDecimal numero) {
		this.numero = numero;
		colNumeroEnabled = true;
	}

	public BigDecimal getNumeroGiornateRetribuite() {
		return numeroGiornateRetribuite;
	}

	public void setNumeroGiornateRetribuite(BigDecimal numeroGiornateRetribuite) {
		this.numeroGiornateRetribuite = numeroGiornateRetribuite;
		colNumeroGiornateRetribuiteEnabled = true;
	}

	public BigDecimal getPercentualeLavoroPrestato() {
		return percentualeLavoroPrestato;
	}

	public void setPercentualeLavoroPrestato(BigDecimal percentualeLavoroPrestato) {
		this.percentualeLavoroPrestato = percentualeLavoroPrestato;
		colPercentualeLavoroPrestatoEnabled = true;
	}

	/**
	 * The flags have getters only; once a setter has turned one on, no method turns it back off.
	 */
	public boolean isColNumeroEnabled() {
		return colNumeroEnabled;
	}

	public boolean isColNumeroGiornateRetribuiteEnabled() {
		return colNumeroGiornateRetribuiteEnabled;
	}

	public boolean isColPercentualeLavoroPrestatoEnabled() {
		return colPercentualeLavoroPrestatoEnabled;
	}

}
