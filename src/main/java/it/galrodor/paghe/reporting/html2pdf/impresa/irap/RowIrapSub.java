/*
 * Holds one worker's row of the IRAP table. The worker is fixed at construction, and each column
 * has a setter filled by the report models. The IS2 and IS3 columns are used by the 2021 model,
 * and IS4 and IS5 by the 2023 model. There is no IS6, IS8 or IS10 column, because those lines
 * exist only in the summary.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.irap;

import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.reporting.html2pdf.components.TwigComponent;

import java.math.BigDecimal;

public class RowIrapSub extends TwigComponent {

	/**
	 * There is no setter, so the worker cannot be changed after construction.
	 */
	private Subordinato subordinato = null;
	private String qualifica3 = null;
	private BigDecimal giorniIrpef = null;
	private BigDecimal costo = null;
	private BigDecimal is1 = null;
	private BigDecimal is2 = null;
	private BigDecimal is3 = null;
	private BigDecimal is4 = null;
	private BigDecimal is5 = null;
	/**
	 * Under both models, this field holds a value only if the other IS7/IS9 field is null.
	 */
	private BigDecimal is7 = null;
	private BigDecimal is9 = null;
		
	/**
	 * In both models, this total leaves out IS9.
	 */
	private BigDecimal totaleDeduzioni = null;

	public RowIrapSub(Subordinato subordinato){
		this.subordinato = subordinato;
	}
	
	public Subordinato getSubordinato() {
		return subordinato;
	}

	public String getQualifica3() {
		return qualifica3;
	}

	public void setQualifica3(String qualifica3) {
		this.qualifica3 = qualifica3;
	}

	public BigDecimal getGiorniIrpef() {
		return giorniIrpef;
	}

	public void setGiorniIrpef(BigDecimal ggIrpef) {
		this.giorniIrpef = ggIrpef;
	}

	public BigDecimal getCosto() {
		return costo;
	}

	public void setCosto(BigDecimal costo) {
		this.costo = costo;
	}

	public BigDecimal getIs1() {
		return is1;
	}

	public void setIs1(BigDecimal is1) {
		this.is1 = is1;
	}

	public BigDecimal getIs2() {
		return is2;
	}

	public void setIs2(BigDecimal is2) {
		this.is2 = is2;
	}

	public BigDecimal getIs3() {
		return is3;
	}

	public void setIs3(BigDecimal importo) {
		this.is3 = importo;
	}
	
	public BigDecimal getIs4() {
		return is4;
	}

	public void setIs4(BigDecimal importo) {
		this.is4 = importo;
	}
	
	public BigDecimal getIs5() {
		return is5;
	}

	public void setIs5(BigDecimal importo) {
		this.is5 = importo;
	}
		
	public BigDecimal getIs7() {
		return is7;
	}
	
	public void setIs7(BigDecimal importo) {
		this.is7 = importo;
	}
	
	public BigDecimal getIs9() {
		return is9;
	}
	
	public void setIs9(BigDecimal importo) {
		this.is9 = importo;
	}
	
	public BigDecimal getTotaleDeduzioni() {
		return totaleDeduzioni;
	}
	
	public void setTotaleDeduzioni(BigDecimal importo) {
		this.totaleDeduzioni = importo;
	}

	
}
