/*
 * Per-worker row, built from a Lavoratore, that carries two independent triples of due, paid and
 * remaining amounts. All six values start null and are only stored and returned. No relation
 * between due, paid and remaining is computed or enforced here, so callers must supply each value.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.reporting.html2pdf.components.RowAnagLavoratore;

import java.math.BigDecimal;

public class RowLavoratoreTrattamentoIntegrativo extends RowAnagLavoratore {

	private BigDecimal dovuto = null;
	private BigDecimal erogato = null;
	private BigDecimal residuo = null;

	/**
	 * Second triple with the same shape as the first. It is kept separately and never combined
	 * with the first one here.
	 */
	private BigDecimal dovuto2 = null;
	private BigDecimal erogato2 = null;
	private BigDecimal residuo2 = null;

	public RowLavoratoreTrattamentoIntegrativo(Lavoratore lavoratore) {
		super(lavoratore);
	}

	public BigDecimal getDovuto() {
		return dovuto;
	}

	public void setDovuto(BigDecimal dovuto) {
		this.dovuto = dovuto;
	}

	public BigDecimal getErogato() {
		return erogato;
	}

	public void setErogato(BigDecimal erogato) {
		this.erogato = erogato;
	}

	public BigDecimal getResiduo() {
		return residuo;
	}

	public void setResiduo(BigDecimal residuo) {
		this.residuo = residuo;
	}

	public BigDecimal getDovuto2() {
		return dovuto2;
	}

	public void setDovuto2(BigDecimal dovuto2) {
		this.dovuto2 = dovuto2;
	}

	public BigDecimal getErogato2() {
		return erogato2;
	}

	public void setErogato2(BigDecimal erogato2) {
		this.erogato2 = erogato2;
	}

	public BigDecimal getResiduo2() {
		return residuo2;
	}

	public void setResiduo2(BigDecimal residuo2) {
		this.residuo2 = residuo2;
	}

}
