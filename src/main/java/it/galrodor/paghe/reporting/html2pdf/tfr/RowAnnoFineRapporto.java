/*
 * Holds the figures for one year: a year number, ten RowAnno rows and eight BigDecimal totals,
 * each with its own getter and setter pair. Nothing is computed or checked here. Each setter
 * stores the reference it receives and each getter returns it unchanged, so the caller must fill
 * in values before anything reads them. Every field starts as null, and the year as 0, until it is
 * set.
 */
package it.galrodor.paghe.reporting.html2pdf.tfr;

import it.galrodor.paghe.reporting.html2pdf.components.TwigComponent;
import it.galrodor.paghe.reporting.html2pdf.impresa.RowAnno;

import java.math.BigDecimal;

public class RowAnnoFineRapporto extends TwigComponent {
	
	/**
	 * Year the row refers to; 0 means setAnno has not been called yet.
	 */
	private int anno = 0;
	/**
	 * Several RowAnno fields below are reached through accessors named in full rather than after
	 * the short field name. This one is read and written by getRowRetribuzioneTfr and
	 * setRowRetribuzioneTfr, and rowCoeffRiv is reached through getRowCoefficienteRivalutazione.
	 */
	private RowAnno rowRetribTfr = null;
	private RowAnno rowTfrMaturato = null;
	private RowAnno rowTrattPens = null;
	private RowAnno rowAnticTrf = null;
	private RowAnno rowCoeffRiv = null;
	private RowAnno rowRivalAnno = null;
	private RowAnno rowImpSost = null;
	private RowAnno rowImponibilePrev = null;
	private RowAnno rowOneriSociali = null;
	private RowAnno rowAccantNetto = null;
	/**
	 * The totals have no initializer, which for a field gives the same null default as the
	 * explicit one on the RowAnno fields.
	 */
	private BigDecimal totAccantonamentoLoro;
	private BigDecimal coeffRivalutaz;
	private BigDecimal totRivalutaz;
	private BigDecimal totQuoteTrasferite;
	private BigDecimal totImpostSostPagataInBusta;
	private BigDecimal totImpostSostPagataRivalutaz;
	/**
	 * Exposed as getTotOneri and setTotOneri rather than under the field's own name, so search for
	 * those names when tracing this value.
	 */
	private BigDecimal oneriSociali;
	private BigDecimal cuPunto810;

	
	public int getAnno() {
		return anno;
	}

	public void setAnno(int anno) {
		this.anno = anno;
	}

	public RowAnno getRowRetribuzioneTfr() {
		return rowRetribTfr;
	}

	public void setRowRetribuzioneTfr(RowAnno rowTfr) {
		this.rowRetribTfr = rowTfr;
	}

	public RowAnno getRowTfrMaturato() {
		return rowTfrMaturato;
	}

	public void setRowTfrMaturato(RowAnno rowTfrMaturato) {
		this.rowTfrMaturato = rowTfrMaturato;
	}

	public RowAnno getRowTrattenutaFondoPensione() {
		return rowTrattPens;
	}

	public void setRowTrattenutaFondoPensione(RowAnno rowTrattPens) {
		this.rowTrattPens = rowTrattPens;
	}

	public RowAnno getRowAnticipazioniTfr() {
		return rowAnticTrf;
	}

	public void setRowAnticipazioniTfr(RowAnno rowAnticTrf) {
		this.rowAnticTrf = rowAnticTrf;
	}

	public RowAnno getRowCoefficienteRivalutazione() {
		return rowCoeffRiv;
	}

	public void setRowCoefficienteRivalutazione(RowAnno rowCoeffRiv) {
		this.rowCoeffRiv = rowCoeffRiv;
	}

	public RowAnno getRowRivalutazioneAnno() {
		return rowRivalAnno;
	}

	/**
	 * Stores the argument as rowRivalAnno. The parameter's name does not change which row is held
	 * or returned by getRowRivalutazioneAnno.
	 */
	public void setRowRivalutazioneAnno(RowAnno rowRivalAnnoPrec) {
		this.rowRivalAnno = rowRivalAnnoPrec;
	}
	
	public RowAnno getRowImpostaSostitutiva() {
		return rowImpSost;
	}
	
	public void setRowImpostaSostitutiva(RowAnno rowImpSost) {
		this.rowImpSost = rowImpSost;
	}
	
	public RowAnno getRowOneriSociali() {
		return rowOneriSociali;
	}
	
	public void setRowOneriSociali(RowAnno rowOneriSociali) {
		this.rowOneriSociali = rowOneriSociali;
	}
	
	public RowAnno getRowImponibilePrev() {
		return rowImponibilePrev;
	}
	
	public void setRowImponibilePrev(RowAnno rowImponibilePrev) {
		this.rowImponibilePrev = rowImponibilePrev;
	}
	
	public RowAnno getRowAccantonamentoNetto() {
		return rowAccantNetto;
	}
	
	public void setRowAccantonamentoNetto(RowAnno rowAccantNetto) {
		this.rowAccantNetto = rowAccantNetto;
	}

	public void setTotAccantonamentoLoro(BigDecimal bd) {
		this.totAccantonamentoLoro = bd;
	}
	
	public BigDecimal getTotAccantonamentoLoro() {
		return totAccantonamentoLoro;
	}
	
	public void setCoeffRivalutaz(BigDecimal bd) {
		this.coeffRivalutaz = bd;
	}
	
	public BigDecimal getCoeffRivalutaz() {
		return coeffRivalutaz;
	}
	
	public void setTotRivalutaz(BigDecimal bd) {
		this.totRivalutaz = bd;
	}
	
	public BigDecimal getTotRivalutaz() {
		return totRivalutaz;
	}
	
	public void setTotQuoteTrasferite(BigDecimal bd) {
		this.totQuoteTrasferite = bd;
	}
	
	public BigDecimal getTotQuoteTrasferite() {
		return totQuoteTrasferite;
	}
	
	public void setTotImpostSostPagataInBusta(BigDecimal bd) {
		this.totImpostSostPagataInBusta = bd;
	}
	
	public BigDecimal getTotImpostSostPagataInBusta() {
		return totImpostSostPagataInBusta;
	}

	/**
	 * Writes totImpostSostPagataRivalutaz, the field that getTotImpostSostPagataPerRivalutaz reads
	 * back. The setter spells the middle word differently from the getter, so search both forms
	 * when tracing this value.
	 */
	public void setTotImpostSostPagaPerRivalutaz(BigDecimal bd) {
		this.totImpostSostPagataRivalutaz = bd;
	}
	
	public BigDecimal getTotImpostSostPagataPerRivalutaz() {
		return totImpostSostPagataRivalutaz;
	}
	
	public void setCuPunto810(BigDecimal bd) {
		cuPunto810 = bd;
	}
	
	public BigDecimal getCuPunto810() {
		return cuPunto810;
	}

	public void setTotOneri(BigDecimal bd) {
		this.oneriSociali = bd;
	}
	
	public BigDecimal getTotOneri() {
		return oneriSociali;
	}
	

}
