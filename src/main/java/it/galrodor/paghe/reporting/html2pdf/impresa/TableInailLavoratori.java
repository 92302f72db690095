/*
 * Holds two worker lists, employees and para-employees, and totals their INPS and INAIL taxable
 * amounts across both lists. It also formats a value as money for display. Each list is set by the
 * caller and may stay null.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa;

import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.paghe.reporting.html2pdf.components.RowImponibiliLavoratore;
import it.galrodor.paghe.reporting.pdf.Riepilogo;
import it.galrodor.types.Consts;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

public class TableInailLavoratori {

	private List<RowImponibiliLavoratore> rowsSubordinati = null;
	private List<RowImponibiliLavoratore> rowsParaSubordinati = null;

	public void setRowsSubordinati(List<RowImponibiliLavoratore> rowsSubordinati) {
		this.rowsSubordinati = rowsSubordinati;
	}

	public List<RowImponibiliLavoratore> getRowsSubordinati() {
		return rowsSubordinati;
	}

	public void setRowsParaSubordinati(List<RowImponibiliLavoratore> rowsParaSubordinati) {
		this.rowsParaSubordinati = rowsParaSubordinati;
	}

	public List<RowImponibiliLavoratore> getRowsParaSubordinati() {
		return rowsParaSubordinati;
	}
	
	/**
	 * Starts from Consts.BD_ZERO and skips a list that is null. It adds each row's INPS taxable
	 * amount through MathUtils.sumWithNull, first for employees and then for para-employees. For
	 * example, rows of 1000 and 500 plus one of 300 give 1800. With both lists null or empty the
	 * result is BD_ZERO.
	 */
	public BigDecimal getTotImponibileInps(){
		BigDecimal tot = Consts.BD_ZERO;
		if (rowsSubordinati != null) {
			for (RowImponibiliLavoratore rowLavoratore : rowsSubordinati) {
				BigDecimal imponibile = rowLavoratore.getImponibileInps();
				tot = MathUtils.sumWithNull(tot, imponibile);
			}
		}
		if (rowsParaSubordinati != null) {
			for (RowImponibiliLavoratore rowLavoratore : rowsParaSubordinati) {
				BigDecimal imponibile = rowLavoratore.getImponibileInps();
				tot = MathUtils.sumWithNull(tot, imponibile);
			}
		}
		return tot;
	}
	
	/**
	 * Same traversal as getTotImponibileInps, summing the INAIL taxable amount instead.
	 */
	public BigDecimal getTotImponibileInail(){
		BigDecimal tot = Consts.BD_ZERO;
		if (rowsSubordinati != null) {
			for (RowImponibiliLavoratore rowLavoratore : rowsSubordinati) {
				BigDecimal imponibile = rowLavoratore.getImponibileInail();
				tot = MathUtils.sumWithNull(tot, imponibile);
			}
		}
		if (rowsParaSubordinati != null) {
			for (RowImponibiliLavoratore rowLavoratore : rowsParaSubordinati) {
				BigDecimal imponibile = rowLavoratore.getImponibileInail();
				tot = MathUtils.sumWithNull(tot, imponibile);
			}
		}
		return tot;
	}
	
	/**
	 * Delegates to ReportModelMese.formatValue with the MONEY cell type, so the output matches the
	 * other money cells in the report.
	 */
	public String formatBdToMoney(BigDecimal bd){
		return ReportModelMese.formatValue(bd, Riepilogo.CellType.MONEY);
	}

}
