/*
 * Adds to the worker row built by RowAnagLavoratore a list of per-year RowTfrLavDettAnno entries
 * and a single BigDecimal amount, both stored and returned as given.
 */
package it.galrodor.paghe.reporting.html2pdf.tfr;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.reporting.html2pdf.components.RowAnagLavoratore;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

public class RowTfrLavDett extends RowAnagLavoratore {
	
	/**
	 * Starts as an empty list, so getRowsAnno returns null only if setRowsAnno was given null. The
	 * setter keeps the caller's list itself, so later changes to that list show here.
	 */
	private List<RowTfrLavDettAnno> rowsAnno = new LinkedList<RowTfrLavDettAnno>();
	private BigDecimal tfrAccInAziendaRivalMaturato = null;

	public RowTfrLavDett(Lavoratore lavoratore) {
		super(lavoratore);
	}

	public void setRowsAnno(List<RowTfrLavDettAnno> rowsAnno) {
		this.rowsAnno = rowsAnno;
	}

	public List<RowTfrLavDettAnno> getRowsAnno() {
		return rowsAnno;
	}
	
	public BigDecimal getTfrAccInAziendaRivalMaturato() {
		return tfrAccInAziendaRivalMaturato;
	}

	public void setTfrAccInAziendaRivalMaturato(BigDecimal tfrAccInAziendaRivalMaturato) {
		this.tfrAccInAziendaRivalMaturato = tfrAccInAziendaRivalMaturato;
	}

}
