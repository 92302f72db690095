/*
 * Pairs a TimeInterval, fixed at construction, with an amount that stays null until setImporto is
 * called.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.types.TimeInterval;

import java.math.BigDecimal;

/**
 * Importo per periodo
 *
 */
public class ImportoPeriodo {
	private TimeInterval ti;
	private BigDecimal importo;
	
	public ImportoPeriodo(TimeInterval ti) {
		this.ti = ti;
	}
	
	public void setImporto(BigDecimal importo) {
		this.importo = importo;
	}
	public BigDecimal getImporto() {
		return importo;
	}
	public TimeInterval getTimeInterval() {
		return this.ti;
	}


}
