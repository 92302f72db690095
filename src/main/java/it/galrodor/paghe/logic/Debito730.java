/*
 * Mutable holder for one debt entry: an element id, an amount and a tax year, set and read through
 * plain accessors with no validation.
 */
package it.galrodor.paghe.logic;

import java.math.BigDecimal;

public class Debito730 {

	private Integer idElemento;
	private BigDecimal importo;
	/**
	 * Primitive, so it reads 0 until set, while the two object fields stay null.
	 */
	private int annoImposta;
	
	public void setIdElemento(Integer idElemento) {
		this.idElemento = idElemento;
	}
	
	public void setImporto(BigDecimal importo) {
		this.importo = importo;
	}
	
	public void setAnnoImposta(int annoImposta) {
		this.annoImposta = annoImposta;
	}

	public Integer getIdElemento() {
		return idElemento;
	}

	public BigDecimal getImporto() {
		return importo;
	}

	public int getAnnoImposta() {
		return annoImposta;
	}
	
	
}
