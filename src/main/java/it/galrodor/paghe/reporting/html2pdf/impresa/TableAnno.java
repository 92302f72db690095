package it.galrodor.paghe.reporting.html2pdf.impresa;

import java.util.List;

/**
 * Titled yearly table; its rows keep the order of the list handed in.
 */
public class TableAnno {

	private String title = null;
	private List<RowAnno> rows = null;

	public TableAnno(String title, List<RowAnno> rows) {
		this.title = title;
		// Keeps the caller's list itself, so later changes to it show in the table.
		this.rows = rows;
	}

	public String getTitle() {
		return title;
	}

	public List<RowAnno> getRows() {
		return rows;
	}

}
