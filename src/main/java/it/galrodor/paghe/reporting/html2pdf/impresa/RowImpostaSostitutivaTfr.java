/*
 * Report row for one worker, built from a Lavoratore through RowAnagLavoratore, carrying the
 * accrued TFR amount and two parallel sets of three values. Each set holds a revaluation index, a
 * gross revaluation and a substitute tax; one set is tagged App and the other Calc. Every value
 * starts null and is filled only through setters after construction, since this class computes
 * none of them. The two index values also have string getters that format them through Percentage
 * for display, so a template can show either the raw number or the formatted text.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.reporting.html2pdf.components.RowAnagLavoratore;
import it.galrodor.types.Percentage;

import java.math.BigDecimal;

public class RowImpostaSostitutivaTfr extends RowAnagLavoratore {

	// Parametri OUTPUT

	private BigDecimal tfrAccantonato = null;

	// App
	private BigDecimal indiceRivalutazApp = null;
	/**
	 * Same three quantities as the Calc group below; callers fill both groups so the two can be
	 * shown side by side.
	 */
	private BigDecimal rivalutazLordaApp = null;
	private BigDecimal impostaSostApp = null;

	// Calc
	private BigDecimal indiceRivalutazCalc 	= null;
	private BigDecimal rivalutazLordaCalc	= null;
	private BigDecimal impostaSostCalc 		= null;

	public RowImpostaSostitutivaTfr(Lavoratore lavoratore) {
		super(lavoratore);
	}

	public BigDecimal getTfrAccantonato() {
		return tfrAccantonato;
	}

	public void setTfrAccantonato(BigDecimal tfrAccantonato) {
		this.tfrAccantonato = tfrAccantonato;
	}

	public BigDecimal getIndiceRivalutazApp() {
		return indiceRivalutazApp;
	}

	public void setIndiceRivalutazApp(BigDecimal indiceRivalutazApp) {
		this.indiceRivalutazApp = indiceRivalutazApp;
	}

	public BigDecimal getRivalutazLordaApp() {
		return rivalutazLordaApp;
	}

	public void setRivalutazLordaApp(BigDecimal rivalutazLordaApp) {
		this.rivalutazLordaApp = rivalutazLordaApp;
	}

	public BigDecimal getImpostaSostApp() {
		return impostaSostApp;
	}

	public void setImpostaSostApp(BigDecimal impostaSostApp) {
		this.impostaSostApp = impostaSostApp;
	}

	public BigDecimal getIndiceRivalutazCalc() {
		return indiceRivalutazCalc;
	}

	public void setIndiceRivalutazCalc(BigDecimal indiceRivalutazCalc) {
		this.indiceRivalutazCalc = indiceRivalutazCalc;
	}

	public BigDecimal getRivalutazLordaCalc() {
		return rivalutazLordaCalc;
	}

	public void setRivalutazLordaCalc(BigDecimal rivalutazLordaCalc) {
		this.rivalutazLordaCalc = rivalutazLordaCalc;
	}

	public BigDecimal getImpostaSostCalc() {
		return impostaSostCalc;
	}

	public void setImpostaSostCalc(BigDecimal impostaSostCalc) {
		this.impostaSostCalc = impostaSostCalc;
	}
	
	/**
	 * Formats on each call from the current App index, passing the fixed argument 4. The Calc
	 * getter below uses the same argument, so both index columns render alike.
	 */
	public String getDescIndiceRivalutazApp(){
		return Percentage.formatAsString(getIndiceRivalutazApp(), 4);
	}
	
	/**
	 * Mirrors getDescIndiceRivalutazApp for the Calc index.
	 */
	public String getDescIndiceRivalutazCalc(){
		return Percentage.formatAsString(getIndiceRivalutazCalc(), 4);
	}

}
