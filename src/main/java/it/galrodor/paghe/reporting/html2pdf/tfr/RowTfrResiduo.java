/*
 * Holds the figures for one tax year's residual amount. These are previous-year amounts
 * (tfrAnticipiAnniPrec, tfrAnticipiAnniPrec2, tfrTassazAnniPrec), tfrAccantonatoAl3112, the
 * matching current-year amounts, and tfrLordoResiduo. Each value is stored and returned as given,
 * with no sums between them, so keeping them consistent is up to the code that fills them. The one
 * derived value is the label that get3112AnnoPrec builds from annoImposta.
 */
package it.galrodor.paghe.reporting.html2pdf.tfr;

import it.galrodor.paghe.reporting.html2pdf.components.TwigComponent;

import java.math.BigDecimal;

public class RowTfrResiduo extends TwigComponent {

	/**
	 * Read by get3112AnnoPrec; it stays 0 until setAnnoImposta is called.
	 */
	private int annoImposta = 0;
	/**
	 * Previous-year and current-year advances each come as two separate amounts, a plain one and
	 * one with the 2 suffix. They are kept apart and never combined here.
	 */
	private BigDecimal tfrAnticipiAnniPrec = null;
	private BigDecimal tfrAnticipiAnniPrec2 = null;
	private BigDecimal tfrTassazAnniPrec = null;
	private BigDecimal tfrAccantonatoAl3112 = null;
	private BigDecimal tfrAccantonamentoAnnoCorr = null;
	private BigDecimal tfrAnticipiAnnoCorr = null;
	private BigDecimal tfrAnticipiAnnoCorr2 = null;
	private BigDecimal tfrTassazAnnoCorr = null;
	private BigDecimal tfrLordoResiduo = null;

	/**
	 * Builds the label from the year before annoImposta, joined as a plain integer with no
	 * padding. If annoImposta was left at 0, the result is 31/12/-1, so set the year before
	 * reading this.
	 */
	public String get3112AnnoPrec() {
		int annoPrec = annoImposta - 1;
		return "31/12/" + annoPrec;
	}

	public int getAnnoImposta() {
		return annoImposta;
	}

	public void setAnnoImposta(int annoImposta) {
		this.annoImposta = annoImposta;
	}

	public BigDecimal getTfrAnticipiAnniPrec() {
		return tfrAnticipiAnniPrec;
	}

	public void setTfrAnticipiAnniPrec(BigDecimal tfrAnticipiAnniPrec) {
		this.tfrAnticipiAnniPrec = tfrAnticipiAnniPrec;
	}

	public BigDecimal getTfrAnticipiAnniPrec2() {
		return tfrAnticipiAnniPrec2;
	}

	public void setTfrAnticipiAnniPrec2(BigDecimal tfrAnticipiAnniPrec2) {
		this.tfrAnticipiAnniPrec2 = tfrAnticipiAnniPrec2;
	}

	public BigDecimal getTfrTassazAnniPrec() {
		return tfrTassazAnniPrec;
	}

	public void setTfrTassazAnniPrec(BigDecimal tfrTassazAnniPrec) {
		this.tfrTassazAnniPrec = tfrTassazAnniPrec;
	}

	public BigDecimal getTfrAccantonatoAl3112() {
		return tfrAccantonatoAl3112;
	}

	public void setTfrAccantonatoAl3112(BigDecimal tfrAccantonatoAl3112) {
		this.tfrAccantonatoAl3112 = tfrAccantonatoAl3112;
	}

	public BigDecimal getTfrAccantonamentoAnnoCorr() {
		return tfrAccantonamentoAnnoCorr;
	}

	public void setTfrAccantonamentoAnnoCorr(BigDecimal tfrAccantonamentoAnnoCorr) {
		this.tfrAccantonamentoAnnoCorr = tfrAccantonamentoAnnoCorr;
	}

	public BigDecimal getTfrAnticipiAnnoCorr() {
		return tfrAnticipiAnnoCorr;
	}

	public void setTfrAnticipiAnnoCorr(BigDecimal tfrAnticipiAnnoCorr) {
		this.tfrAnticipiAnnoCorr = tfrAnticipiAnnoCorr;
	}

	public BigDecimal getTfrAnticipiAnnoCorr2() {
		return tfrAnticipiAnnoCorr2;
	}

	public void setTfrAnticipiAnnoCorr2(BigDecimal tfrAnticipiAnnoCorr2) {
		this.tfrAnticipiAnnoCorr2 = tfrAnticipiAnnoCorr2;
	}

	public BigDecimal getTfrTassazAnnoCorr() {
		return tfrTassazAnnoCorr;
	}

	public void setTfrTassazAnnoCorr(BigDecimal tfrTassazAnnoCorr) {
		this.tfrTassazAnnoCorr = tfrTassazAnnoCorr;
	}

	public BigDecimal getTfrLordoResiduo() {
		return tfrLordoResiduo;
	}

	public void setTfrLordoResiduo(BigDecimal tfrLordoResiduo) {
		this.tfrLordoResiduo = tfrLordoResiduo;
	}

}
