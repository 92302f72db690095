/*
 * Collects description-and-amount rows under an optional title and computes their total for a
 * template table. addRow ignores null rows. getTotaleFormatted always renders the total as money,
 * whatever each row's own cell type.
 */
package it.galrodor.paghe.reporting.html2pdf.components;

import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.paghe.reporting.pdf.Riepilogo;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

public class TableRowsDescValore extends TwigComponent {

	private String title = null;
	
	/**
	 * The default constructor starts with an empty list. The list constructor keeps the caller's
	 * list, so addRow then appends to that same list.
	 */
	private List<RowDescValore> rows = new LinkedList<>();
	
	public TableRowsDescValore() {
	}
	
	public TableRowsDescValore(List<RowDescValore> rows) {
		this.rows = rows;
	}
	
	public String getTitle() {
		return this.title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public List<RowDescValore> getRows() {
		return this.rows;
	}
	
	public void addRow(RowDescValore row) {
		if(row!=null) {
			this.rows.add(row);
		}
	}
	
	/**
	 * Starts from null and adds in each raw value with sumWithNull; with no rows it returns null.
	 */
	public BigDecimal getTotale() {
		BigDecimal tot = null;
		for(RowDescValore row: rows) {
			tot = MathUtils.sumWithNull(new BigDecimal[]{tot, row.getValore()});
		}
		return tot;
	}
	
	public String getTotaleFormatted() {
		return ReportModelMese.formatValue(this.getTotale(), Riepilogo.CellType.MONEY);
	}
				
}
