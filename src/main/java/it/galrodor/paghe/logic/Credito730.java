/*
 * Plain mutable holder for a 730 credit, made of an element id, an amount and a tax year, with no
 * validation.
 */
package it.galrodor.paghe.logic;

import java.math.BigDecimal;

public class Credito730 {

	private Integer idElemento;
	private BigDecimal importo;
	/**
	 * Primitive, so it reads 0 until setAnnoImposta is called, while idElemento and importo start
	 * as null.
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
		return this.idElemento;
	}

	public BigDecimal getImporto() {
		return this.importo;
	}

	public int getAnnoImposta() {
		return this.annoImposta;
	}
	
}
