package it.galrodor.paghe.reporting.html2pdf.lavoratore.risultanze730;

import java.util.List;

/**
 * One 730 table (IRPEF, addizionali, ...) with its rows in display order.
 */
public class Table730 {

	private String title = null;
	private List<Row730> rows = null;

	/**
	 * Title and rows are stored as passed; the list is shared with the caller, not copied.
	 */
	public Table730(String title, List<Row730> rows) {
		this.title = title;
		this.rows = rows;
	}

	public String getTitle() {
		return title;
	}

	public List<Row730> getRows() {
		return rows;
	}

}
