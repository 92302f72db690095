/*
 * Holds one description and amount pair for a row component. Both values are fixed at construction
 * and only read afterwards, since there are no setters.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.reporting.html2pdf.components.TwigComponent;

import java.math.BigDecimal;

public class RowDescrizioneImporto extends TwigComponent {

	private String descrizione = null;
	private BigDecimal importo = null;

	/**
	 * Stores both arguments as given, null included.
	 */
	public RowDescrizioneImporto(String descrizione, BigDecimal importo) {
		this.descrizione = descrizione;
		this.importo = importo;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public BigDecimal getImporto() {
		return importo;
	}
}
