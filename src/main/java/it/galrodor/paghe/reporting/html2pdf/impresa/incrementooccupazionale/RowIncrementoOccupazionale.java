/*
 * Acts as a plain per-month bean that the template reads through getters. It holds the month and
 * year, five worker counts (total, part-time, full-time, permanent and fixed-term), and three
 * decimal figures: quota, average and increment. getMeseNome turns the numeric month into its
 * Italian name for display.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.incrementooccupazionale;

import it.galrodor.paghe.reporting.html2pdf.components.TwigComponent;
import it.galrodor.util.date.ItalianBusinessCalendar;

import java.math.BigDecimal;

public class RowIncrementoOccupazionale extends TwigComponent {

	/**
	 * Zero means not set. ModelIncrementoOccupazionale assigns mese and anno from each Month
	 * before the row is added.
	 */
	private int mese = 0;
	private int anno = 0;
	/**
	 * The decimal results stay null until set, unlike the int counts, which default to 0. A
	 * template can therefore tell a missing figure apart from a value of zero.
	 */
	private BigDecimal quotaOccupati = null;
	private BigDecimal mediaOccupati = null;
	private BigDecimal incremento = null;
	/**
	 * The calculator fills this total and the four breakdown counts separately. The row does not
	 * check that they are consistent with one another.
	 */
	private int lavoratoriOccupati = 0;
	private int lavoratoriOccupatiPt = 0; // part-time
	private int lavoratoriOccupatiFt = 0; // full-time
	private int lavoratoriOccupatiTempoIndet = 0;
	private int lavoratoriOccupatiTempoDet = 0;

	public int getMese() {
		return mese;
	}
	
	public void setMese(int mese) {
		this.mese = mese;
	}
	
	public int getAnno() {
		return anno;
	}

	public void setAnno(int anno) {
		this.anno = anno;
	}

	public BigDecimal getQuotaOccupati() {
		return quotaOccupati;
	}
	
	public void setQuotaOccupati(BigDecimal quotaOccupati) {
		this.quotaOccupati = quotaOccupati;
	}
	
	public BigDecimal getMediaOccupati() {
		return mediaOccupati;
	}
	
	public void setMediaOccupati(BigDecimal mediaOccupati) {
		this.mediaOccupati = mediaOccupati;
	}
	
	public BigDecimal getIncremento() {
		return incremento;
	}
	
	public void setIncremento(BigDecimal incremento) {
		this.incremento = incremento;
	}
	
	public int getLavoratoriOccupati() {
		return lavoratoriOccupati;
	}

	public void setLavoratoriOccupati(int lavoratoriOccupati) {
		this.lavoratoriOccupati = lavoratoriOccupati;
	}

	public int getLavoratoriOccupatiPt() {
		return lavoratoriOccupatiPt;
	}

	public void setLavoratoriOccupatiPt(int lavoratoriOccupatiPt) {
		this.lavoratoriOccupatiPt = lavoratoriOccupatiPt;
	}

	public int getLavoratoriOccupatiFt() {
		return lavoratoriOccupatiFt;
	}

	public void setLavoratoriOccupatiFt(int lavoratoriOccupatiFt) {
		this.lavoratoriOccupatiFt = lavoratoriOccupatiFt;
	}

	public int getLavoratoriOccupatiTempoIndet() {
		return lavoratoriOccupatiTempoIndet;
	}

	public void setLavoratoriOccupatiTempoIndet(int lavoratoriOccupatiTempoIndet) {
		this.lavoratoriOccupatiTempoIndet = lavoratoriOccupatiTempoIndet;
	}

	public int getLavoratoriOccupatiTempoDet() {
		return lavoratoriOccupatiTempoDet;
	}

	public void setLavoratoriOccupatiTempoDet(int lavoratoriOccupatiTempoDet) {
		this.lavoratoriOccupatiTempoDet = lavoratoriOccupatiTempoDet;
	}

	
	/**
	 * Passes mese unchanged to ItalianBusinessCalendar.month2StringIt, so the month name depends
	 * on the numbering convention that method expects.
	 */
	public String getMeseNome(){
		return ItalianBusinessCalendar.month2StringIt(mese);
	}

}
