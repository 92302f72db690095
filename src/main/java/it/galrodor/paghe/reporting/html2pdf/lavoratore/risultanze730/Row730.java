/*
 * Holds one line of a 730 table: a label, the amount due (dovuto) and the amount paid (erogato),
 * each of which may be null. The remaining amount is not stored; getResiduo derives it from the
 * two values.
 */
package it.galrodor.paghe.reporting.html2pdf.lavoratore.risultanze730;

import it.galrodor.paghe.reporting.html2pdf.components.TwigComponent;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;

public class Row730 extends TwigComponent {

	// ** @formatter:off */

	private String descrizione = null;
	private BigDecimal dovuto = null;
	private BigDecimal erogato = null;

	public Row730(String descrizione) {
		this.descrizione = descrizione;		
	}

	public String getDescrizione() {
		return descrizione;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public BigDecimal getDovuto() {
		return dovuto;
	}

	public void setDovuto(BigDecimal dovuto) {
		this.dovuto = dovuto;
	}

	public BigDecimal getErogato() {
		return erogato;
	}

	public void setErogato(BigDecimal erogato) {
		this.erogato = erogato;
	}

	/**
	 * Computed on every read from dovuto and erogato through subtractWithNull, so it reflects any
	 * later setter call.
	 */
	public BigDecimal getResiduo() {
		return MathUtils.subtractWithNull(dovuto, erogato);
	}
	
	// ** @formatter:on */

}
