/*
 * Represents one description-and-amount line of a report table and remembers how its amount is to
 * be formatted.
 */
package it.galrodor.paghe.reporting.html2pdf.components;

import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.paghe.reporting.pdf.Riepilogo;

import java.math.BigDecimal;

public class RowDescValore extends TwigComponent {

	private String descrizione = null;
	
	private BigDecimal valore = null;	
	
	/**
	 * Chooses the formatting used by getValoreFormatted; the two-argument constructor sets MONEY.
	 */
	private Riepilogo.CellType type = null; 
	
	public RowDescValore(String descrizione, BigDecimal valore) {
		this.descrizione = descrizione;
		this.valore = valore;
		type = Riepilogo.CellType.MONEY;
	}

	public RowDescValore(String descrizione, BigDecimal valore, Riepilogo.CellType type) {
		this.descrizione = descrizione;
		this.valore = valore;
		this.type = type;
	}
			
	public String getDescrizione() {
		return descrizione;
	}
	
	public BigDecimal getValore() {
		return valore;
	}
	
	/**
	 * Formats with the stored type. getValore returns the raw amount, which TableRowsDescValore
	 * uses for its total.
	 */
	public String getValoreFormatted() {
		return ReportModelMese.formatValue(this.valore, this.type);
	}	
	
}
