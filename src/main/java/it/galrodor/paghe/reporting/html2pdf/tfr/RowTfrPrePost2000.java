/*
 * Holds one labelled table line: a code, a description, the amounts pre2000 and post2000, and an
 * optional totale. Every field has a setter, so values given to a constructor can be replaced
 * later.
 */
package it.galrodor.paghe.reporting.html2pdf.tfr;

import it.galrodor.paghe.reporting.html2pdf.components.TwigComponent;

import java.math.BigDecimal;

public class RowTfrPrePost2000 extends TwigComponent {

	/**
	 * Stored as given and never computed from pre2000 and post2000. The four-argument constructor
	 * leaves it null, so readers must allow for a missing total.
	 */
	private BigDecimal totale = null;

	private String codice = null;
	private String descrizione = null;
	private BigDecimal pre2000 = null;
	private BigDecimal post2000 = null;

	public RowTfrPrePost2000(String codice, String descrizione, BigDecimal pre2000, BigDecimal post2000) {
		super();
		this.codice = codice;
		this.descrizione = descrizione;
		this.pre2000 = pre2000;
		this.post2000 = post2000;
	}
	
	public RowTfrPrePost2000(String codice, String descrizione, BigDecimal pre2000, BigDecimal post2000, BigDecimal totale) {
		super();
		this.codice = codice;
		this.descrizione = descrizione;
		this.pre2000 = pre2000;
		this.post2000 = post2000;
		this.totale = totale;
	}

	public String getCodice() {
		return codice;
	}

	public void setCodice(String codice) {
		this.codice = codice;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public BigDecimal getPre2000() {
		return pre2000;
	}

	public void setPre2000(BigDecimal pre2000) {
		this.pre2000 = pre2000;
	}

	public BigDecimal getPost2000() {
		return post2000;
	}

	public void setPost2000(BigDecimal post2000) {
		this.post2000 = post2000;
	}

	public BigDecimal getTotale() {
		return totale;
	}

	public void setTotale(BigDecimal totale) {
		this.totale = totale;
	}

}
