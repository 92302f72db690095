package it.galrodor.paghe.reporting.html2pdf.lavoratore.detrazioni;

import java.util.List;

/**
 * One deductions table ("dovuto", "applicato" or "residuo") with its rows in display order.
 */
public class TableDetrazioni {

	private String title = null;
	private List<RowDetrazioni> rows = null;

	/**
	 * The list is kept as passed, not copied, so later changes by the caller show in the table.
	 */
	public TableDetrazioni(String title, List<RowDetrazioni> rows) {
		this.title = title;
		this.rows = rows;
	}

	public String getTitle() {
		return title;
	}

	public List<RowDetrazioni> getRows() {
		return rows;
	}

}
