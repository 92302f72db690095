/*
 * Report row for one worker's detail line. It adds to the inherited personal data the yearly IRPEF
 * days, paid days, ordinary work days, useful INPS weeks and part-time percentage. Every value
 * starts null and stays null until its setter runs, so any value never set reaches the template as
 * null.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.isa;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.reporting.html2pdf.components.RowAnagLavoratore;

import java.math.BigDecimal;

public class RowIsaLavoratore extends RowAnagLavoratore {

	private BigDecimal giorniIrpef = null;
	private BigDecimal giorniRetribuiti = null;
	private BigDecimal giorniLavoroOrdinario = null;
	private BigDecimal settimaneUtili = null;
	private BigDecimal percentualePartTime = null;

	public RowIsaLavoratore(Lavoratore lavoratore) {
		super(lavoratore);
	}

	/**
	 * The accessor pair is spelled getGiorniIpref and setGiorniIpref while the field is
	 * giorniIrpef; callers use the accessor spelling, as ModelRiepilogoIsa does.
	 */
	public BigDecimal getGiorniIpref() {
		return giorniIrpef;
	}

	public void setGiorniIpref(BigDecimal giorniIrpef) {
		this.giorniIrpef = giorniIrpef;
	}

	public BigDecimal getGiorniRetribuiti() {
		return giorniRetribuiti;
	}

	public void setGiorniRetribuiti(BigDecimal giorniRetribuiti) {
		this.giorniRetribuiti = giorniRetribuiti;
	}

	public BigDecimal getGiorniLavoroOrdinario() {
		return giorniLavoroOrdinario;
	}

	public void setGiorniLavoroOrdinario(BigDecimal giorniLavoroOrdinario) {
		this.giorniLavoroOrdinario = giorniLavoroOrdinario;
	}

	public BigDecimal getSettimaneUtili() {
		return settimaneUtili;
	}

	public void setSettimaneUtili(BigDecimal settimaneUtili) {
		this.settimaneUtili = settimaneUtili;
	}

	public BigDecimal getPercentualePartTime() {
		return percentualePartTime;
	}

	public void setPercentualePartTime(BigDecimal percentualePartTime) {
		this.percentualePartTime = percentualePartTime;
	}

}
