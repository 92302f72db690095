/*
 * Holds one row of the IRAP summary table: a label and an amount, plus, for IS4, the research
 * staff deduction shown on its own.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.irap;

import it.galrodor.paghe.reporting.html2pdf.components.TwigComponent;

import java.math.BigDecimal;

public class RowIrapRiepilogo extends TwigComponent {

	private String descrizione = null;
	private BigDecimal deduzione = null;
	/**
	 * Set only on the IS4 row; on every other row it stays null.
	 */
	private BigDecimal deduzionePersonaleRicercaSviluppo = null;

	public RowIrapRiepilogo(String descrizione) {
		this.descrizione = descrizione;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public BigDecimal getDeduzione() {
		return deduzione;
	}

	public void setDeduzione(BigDecimal deduzione) {
		this.deduzione = deduzione;
	}

	public BigDecimal getDeduzionePersonaleRicercaSviluppo() {
		return deduzionePersonaleRicercaSviluppo;
	}

	public void setDeduzionePersonaleRicercaSviluppo(BigDecimal deduzionePersonaleRicercaSviluppo) {
		this.deduzionePersonaleRicercaSviluppo = deduzionePersonaleRicercaSviluppo;
	}
	
}
