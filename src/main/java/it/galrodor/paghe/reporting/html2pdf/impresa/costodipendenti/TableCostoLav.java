package it.galrodor.paghe.reporting.html2pdf.impresa.costodipendenti;

import java.util.List;

/**
 * Titled table of worker costs; the last row is the total row (a row without worker).
 */
public class TableCostoLav {

	private String title = null;
	private List<RowCostoLav> rows = null;

	public TableCostoLav(String title, List<RowCostoLav> rows) {
		this.title = title;
		// Keeps the list as given, so the caller must already have placed the total row last.
		this.rows = rows;
	}

	public String getTitle() {
		return title;
	}

	public List<RowCostoLav> getRows() {
		return rows;
	}

}
