package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.reporting.html2pdf.components.TwigComponent;

import java.math.BigDecimal;

/**
 * One line of a yearly table: a description, one value per month (1 to 12) and the year total.
 * Cells never set stay null.
 */
public class RowAnno extends TwigComponent {

	private String descrizione = null;
	private BigDecimal[] mesi = new BigDecimal[12];
	private BigDecimal totale = null;

	public String getDescrizione() {
		return descrizione;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	/**
	 * The month goes from 1 (January) to 12 (December).
	 */
	public void setMeseValue(BigDecimal value, int mese) {
		// Month 1 lands in slot 0; any month outside 1 to 12 throws
		// ArrayIndexOutOfBoundsException.
		this.mesi[mese - 1] = value;
	}

	public BigDecimal getMeseValue(int mese) {
		return this.mesi[mese - 1];
	}

	/**
	 * Hands out the backing array itself, so writes through it change this row.
	 */
	public BigDecimal[] getMesi() {
		return mesi;
	}

	public BigDecimal getTotale() {
		return totale;
	}

	public void setTotale(BigDecimal totale) {
		this.totale = totale;
	}

}
