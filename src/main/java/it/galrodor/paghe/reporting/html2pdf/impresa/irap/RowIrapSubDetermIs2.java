/*
 * Holds one worker's row for an IRAP report component: the worker fixed at construction, plus a
 * period, IRPEF days, an average part-time percentage, an integer base and an IS2 amount, each set
 * separately through setters.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.irap;

import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.reporting.html2pdf.components.TwigComponent;

import java.math.BigDecimal;
import java.util.Date;

public class RowIrapSubDetermIs2 extends TwigComponent {
	
	private Subordinato subordinato;
	private Date dal;	
	private Date al;
	private BigDecimal ggIrpef;
	private BigDecimal percPtMedia;
	private int base;
	private BigDecimal is2;
	
	/**
	 * Every field except the worker starts unset (null or zero) and the worker is assigned last,
	 * so callers must fill the other values through the setters before reading them.
	 */
	public RowIrapSubDetermIs2(Subordinato lavoratore) {
		subordinato = null;
		dal = null;
		al = null;
		ggIrpef = null;		
		percPtMedia = null;
		base = 0;
		is2 = null;
		subordinato = lavoratore;
	}
	
	public Subordinato getSubordinato() {
		return subordinato;
	}

	public Date getDal() {
		return dal;
	}

	public void setDal(Date dal) {
		this.dal = dal;
	}

	public Date getAl() {
		return al;
	}

	public void setAl(Date al) {
		this.al = al;
	}

	public BigDecimal getGgIrpef() {
		return ggIrpef;
	}

	public void setGgIrpef(BigDecimal ggIrpef) {
		this.ggIrpef = ggIrpef;
	}

	public BigDecimal getPercPtMedia() {
		return percPtMedia;
	}

	public void setPercPtMedia(BigDecimal percPtMedia) {
		this.percPtMedia = percPtMedia;
	}

	public int getBase() {
		return base;
	}

	public void setBase(int base) {
		this.base = base;
	}

	public BigDecimal getIs2() {
		return is2;
	}

	public void setIs2(BigDecimal is2) {
		this.is2 = is2;
	}

}
