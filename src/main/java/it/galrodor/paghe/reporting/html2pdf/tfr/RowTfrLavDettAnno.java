/*
 * Carries one year's BigDecimal amounts, from quotaTfr to impostaSuAnticipaz, for a worker's
 * detail listing. The constructor fixes the year, which has no setter. Each amount starts null and
 * is set on its own. Nothing is summed or derived here, so code that reads these amounts must
 * handle any left null.
 */
package it.galrodor.paghe.reporting.html2pdf.tfr;

import it.galrodor.paghe.reporting.html2pdf.components.TwigComponent;

import java.math.BigDecimal;

public class RowTfrLavDettAnno extends TwigComponent {
	
	private int anno = 0;
	/**
	 * Amounts default to null, not zero, so an amount that was never set can be told apart from
	 * one set to zero.
	 */
	private BigDecimal quotaTfr = null;
	private BigDecimal oneriSociali = null;
	private BigDecimal anticipi = null;
	private BigDecimal quoteTrasferite = null;
	private BigDecimal rivalutazLorda = null;
	private BigDecimal impostaSuRivalutaz = null;
	private BigDecimal impostaSuAnticipaz = null;

	public RowTfrLavDettAnno(int anno) {
		super();
		this.anno = anno;
	}

	public int getAnno() {
		return anno;
	}

	public BigDecimal getQuotaTfr() {
		return quotaTfr;
	}

	public void setQuotaTfr(BigDecimal quotaTfr) {
		this.quotaTfr = quotaTfr;
	}

	public BigDecimal getOneriSociali() {
		return oneriSociali;
	}

	public void setOneriSociali(BigDecimal oneriSociali) {
		this.oneriSociali = oneriSociali;
	}

	public BigDecimal getAnticipi() {
		return anticipi;
	}

	public void setAnticipi(BigDecimal anticipi) {
		this.anticipi = anticipi;
	}

	public BigDecimal getQuoteTrasferite() {
		return quoteTrasferite;
	}

	public void setQuoteTrasferite(BigDecimal quoteTrasferite) {
		this.quoteTrasferite = quoteTrasferite;
	}

	public BigDecimal getRivalutazLorda() {
		return rivalutazLorda;
	}

	public void setRivalutazLorda(BigDecimal rivalutazLorda) {
		this.rivalutazLorda = rivalutazLorda;
	}

	public BigDecimal getImpostaSuRivalutaz() {
		return impostaSuRivalutaz;
	}

	public void setImpostaSuRivalutaz(BigDecimal impostaSuRivalutaz) {
		this.impostaSuRivalutaz = impostaSuRivalutaz;
	}

	public BigDecimal getImpostaSuAnticipaz() {
		return impostaSuAnticipaz;
	}

	public void setImpostaSuAnticipaz(BigDecimal impostaSuAnticipaz) {
		this.impostaSuAnticipaz = impostaSuAnticipaz;
	}

}
