/*
 * Groups RowTfrPrePost2000 rows for one year, kept in the order they were added. getRows returns
 * the live list, so changes made through it affect the table.
 */
package it.galrodor.paghe.reporting.html2pdf.tfr;

import java.util.ArrayList;
import java.util.List;

public class TableTfrStorico {
	
	private int anno = 0;
	private List<RowTfrPrePost2000> rows = new ArrayList<RowTfrPrePost2000>();

	public void setAnno(int anno) {
		this.anno = anno;
	}
	
	public int getAnno() {
		return anno;
	}

	public void addRow(RowTfrPrePost2000 row) {
		this.rows.add(row);
	}
	
	public List<RowTfrPrePost2000> getRows() {
		return rows;
	}

}
