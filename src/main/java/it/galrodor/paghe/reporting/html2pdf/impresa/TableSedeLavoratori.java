/*
 * Groups the personal-data rows of one company site into separate employee and para-employee
 * lists. It also builds a labelled heading for the site. The site is fixed at construction, while
 * the lists are set afterwards and may stay null.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.reporting.html2pdf.components.RowAnagLavoratore;

import java.util.List;

public class TableSedeLavoratori {

	private Sedeimpresa sede = null;
	private List<RowAnagLavoratore> rowsSubordinati = null;
	private List<RowAnagLavoratore> rowsParaSubordinati = null;

	public TableSedeLavoratori(Sedeimpresa sede) {
		this.sede = sede;
	}

	public Sedeimpresa getSede(){
		return sede;
	}

	/**
	 * Returns an empty string when the site is null. Otherwise it returns the fixed label followed
	 * by sede.toString().
	 */
	public String getSedeDesc(){

		String str = "";
		if(sede != null){
			str = "SEDE COD. " + sede.toString();
		}

		return str;
	}

	public void setRowsSubordinati(List<RowAnagLavoratore> rowsSubordinati) {
		this.rowsSubordinati = rowsSubordinati;
	}

	public List<RowAnagLavoratore> getRowsSubordinati() {
		return rowsSubordinati;
	}

	public void setRowsParaSubordinati(List<RowAnagLavoratore> rowsParaSubordinati) {
		this.rowsParaSubordinati = rowsParaSubordinati;
	}

	public List<RowAnagLavoratore> getRowsParaSubordinati() {
		return rowsParaSubordinati;
	}



}
