/*
 * Summary row for one qualifica or contribution type, holding a label, a worker count and a ULA
 * value. The count defaults to 0, and the label and ULA default to null until set.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.isa;

import it.galrodor.paghe.reporting.html2pdf.components.TwigComponent;

import java.math.BigDecimal;

public class RowRiepilogoQualifica extends TwigComponent {

	private String descrizione = null;
	/**
	 * A primitive int, so it cannot hold null; any Integer passed in is unboxed first.
	 */
	private int totaleLavoratori = 0;
	private BigDecimal ula = null;

	public String getDescrizione() {
		return descrizione;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public int getTotaleLavoratori() {
		return totaleLavoratori;
	}

	public void setTotaleLavoratori(int totaleLavoratori) {
		this.totaleLavoratori = totaleLavoratori;
	}

	public BigDecimal getUla() {
		return ula;
	}

	public void setUla(BigDecimal ula) {
		this.ula = ula;
	}

}
