/*
 * Pairs one company site with its list of worker pay rows. The site comes from the constructor and
 * the rows are set afterwards.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;

import java.util.List;

public class TableSedeRetribuzioni {

	private Sedeimpresa sede = null;
	private List<RowLavoratoreRetribuzione> rows = null;

	public TableSedeRetribuzioni(Sedeimpresa sede) {
		this.sede = sede;
	}

	public Sedeimpresa getSede(){
		return sede;
	}

	/**
	 * Calls sede.toString() with no null check, so this needs a non-null site from the
	 * constructor.
	 */
	public String getSedeDesc(){
		return "SEDE COD. " + sede.toString();
	}


	public void setRows(List<RowLavoratoreRetribuzione> rows) {
		this.rows = rows;
	}

	public List<RowLavoratoreRetribuzione> getRows() {
		return rows;
	}

}
