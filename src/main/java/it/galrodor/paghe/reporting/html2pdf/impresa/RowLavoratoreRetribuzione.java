/*
 * Per-worker row, built from a Lavoratore, that adds a single amount. The amount stays null until
 * setImporto is called.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.reporting.html2pdf.components.RowAnagLavoratore;

import java.math.BigDecimal;

public class RowLavoratoreRetribuzione extends RowAnagLavoratore {

	private BigDecimal importo = null;

	public RowLavoratoreRetribuzione(Lavoratore lavoratore) {
		super(lavoratore);
	}

	public BigDecimal getImporto() {
		return importo;
	}

	public void setImporto(BigDecimal importo) {
		this.importo = importo;
	}


}
