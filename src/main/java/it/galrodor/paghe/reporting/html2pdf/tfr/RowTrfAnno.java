package it.galrodor.paghe.reporting.html2pdf.tfr;

import it.galrodor.paghe.reporting.html2pdf.components.RowDescValore;

import java.math.BigDecimal;

/**
 * One line of the company's yearly TFR summary: a description and an amount, formatted as money.
 */
public class RowTrfAnno extends RowDescValore {

	/**
	 * Both values go to RowDescValore unchanged; this type adds no behaviour of its own.
	 */
	public RowTrfAnno(String descrizione, BigDecimal valore) {
		super(descrizione, valore);
	}

}
