/*
 * Summary row holding only the App and Calc substitute-tax totals, with a derived difference
 * between them. Both totals start null and are set by the caller.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.reporting.html2pdf.components.TwigComponent;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;

public class RowImpostaSostitutivaTfrRiep extends TwigComponent {


	// App
	private BigDecimal impostaSostApp = null;

	// Calc
	private BigDecimal impostaSostCalc = null;
	
	
	public BigDecimal getImpostaSostApp() {
		return impostaSostApp;
	}

	public void setImpostaSostApp(BigDecimal impostaSostApp) {
		this.impostaSostApp = impostaSostApp;
	}

	public BigDecimal getImpostaSostCalc() {
		return impostaSostCalc;
	}

	public void setImpostaSostCalc(BigDecimal impostaSostCalc) {
		this.impostaSostCalc = impostaSostCalc;
	}
	
	/**
	 * Recomputed on every call as Calc minus App through MathUtils.subtractWithNull, so it always
	 * reflects the latest setter values and is never stored. For example, Calc 120.00 and App
	 * 100.00 give 20.00.
	 */
	public BigDecimal getDifferenza(){
		return MathUtils.subtractWithNull(getImpostaSostCalc(), getImpostaSostApp());
	}

}
