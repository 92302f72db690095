/*
 * Per-worker row, built from a Lavoratore, recording a fund label and three contribution amounts:
 * employer, additional employer and worker. All values start null and are set individually after
 * construction.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.reporting.html2pdf.components.RowAnagLavoratore;

import java.math.BigDecimal;

public class RowLavoratoreVersamentoFondoMensile extends RowAnagLavoratore {

	private String fondo = null;
	/**
	 * The three contributions are kept apart and never summed here, so any total has to be built
	 * by the caller.
	 */
	private BigDecimal contributoDatore 			= null;
	private BigDecimal contributoAggiuntivoDatore 	= null;
	private BigDecimal contributoLavoratore 		= null;

	public RowLavoratoreVersamentoFondoMensile(Lavoratore lavoratore) {
		super(lavoratore);
	}

	/**
	 * The getter name has a lowercase f after get, unlike setFondo; lookups by property name must
	 * use this exact spelling.
	 */
	public String getfondo() {
		return fondo;
	}

	public void setFondo(String fondo) {
		this.fondo = fondo;
	}
	
	public BigDecimal getContributoDatore() {
		return contributoDatore;
	}

	public void setContributoDatore(BigDecimal contributoDatore) {
		this.contributoDatore = contributoDatore;
	}

	public BigDecimal getContributoAggiuntivoDatore() {
		return contributoAggiuntivoDatore;
	}

	public void setContributoAggiuntivoDatore(
			BigDecimal contributoAggiuntivoDatore) {
		this.contributoAggiuntivoDatore = contributoAggiuntivoDatore;
	}

	public BigDecimal getContributoLavoratore() {
		return contributoLavoratore;
	}

	public void setContributoLavoratore(BigDecimal contributoLavoratore) {
		this.contributoLavoratore = contributoLavoratore;
	}

}
