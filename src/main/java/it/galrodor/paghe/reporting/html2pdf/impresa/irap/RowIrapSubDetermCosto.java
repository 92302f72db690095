/*
 * Holds one worker's breakdown of labour cost into four parts: gross pay, employer contributions,
 * TFR set aside, and holidays and leave. getTotale sums the four parts on each call, so the total
 * is never stored and cannot drift from them.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.irap;

import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.reporting.html2pdf.components.TwigComponent;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;

public class RowIrapSubDetermCosto extends TwigComponent {

	private Subordinato subordinato = null;
	/**
	 * Marks rows whose cost data is incomplete; it is false until set. The getter is named
	 * getIsDatiIncompleti, not isDatiIncompleti.
	 */
	private boolean isDatiIncompleti = false;
	private BigDecimal retribuzioneLorda = null;
	private BigDecimal contributiDatore = null;
	private BigDecimal tfrAccantonato = null;
	private BigDecimal feriePermessi = null;

	public RowIrapSubDetermCosto(Subordinato lavoratore){
		this.subordinato = lavoratore;
	}

	public Subordinato getSubordinato() {
		return subordinato;
	}

	public boolean getIsDatiIncompleti() {
		return isDatiIncompleti;
	}
	
	public void setIsDatiIncompleti(boolean isDatiIncompleti) {
		this.isDatiIncompleti = isDatiIncompleti;
	}

	public BigDecimal getRetribuzioneLorda() {
		return retribuzioneLorda;
	}

	public void setRetribuzioneLorda(BigDecimal retribuzioneLorda) {
		this.retribuzioneLorda = retribuzioneLorda;
	}

	public BigDecimal getContributiDatore() {
		return contributiDatore;
	}

	public void setContributiDatore(BigDecimal contributiDatore) {
		this.contributiDatore = contributiDatore;
	}

	public BigDecimal getTfrAccantonato() {
		return tfrAccantonato;
	}

	public void setTfrAccantonato(BigDecimal tfrAccantonato) {
		this.tfrAccantonato = tfrAccantonato;
	}

	public BigDecimal getFeriePermessi() {
		return feriePermessi;
	}

	public void setFeriePermessi(BigDecimal feriePermessi) {
		this.feriePermessi = feriePermessi;
	}

	/**
	 * Example: parts of 20,000, 6,000, 1,500 and 800 give a total of 28,300.
	 */
	public BigDecimal getTotale(){		
		return MathUtils.sumWithNull(retribuzioneLorda, contributiDatore, tfrAccantonato, feriePermessi);
	}

	
}
