/*
 * Base class for template row components. Its formatting helpers each pass the value to
 * ReportModelMese.formatValue with a fixed cell type, so every component formats numbers, dates
 * and booleans the same way.
 */
package it.galrodor.paghe.reporting.html2pdf.components;

import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;
import it.galrodor.paghe.reporting.pdf.Riepilogo;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Date;

public class TwigComponent {
	
	public String formatBdToInt(BigDecimal bd) {
		// Converted to an int with MathUtils.truncToInt before INTEGER formatting, so the
		// formatter receives an int rather than the BigDecimal.
		int truncValue = MathUtils.truncToInt(bd);
		return ReportModelMese.formatValue(truncValue, Riepilogo.CellType.INTEGER);
	}

	public String formatBdToMoney(BigDecimal bd) {
		return ReportModelMese.formatValue(bd, Riepilogo.CellType.MONEY);
	}
	
	public String formatBdToPercentage(BigDecimal bd) {
		return ReportModelMese.formatValue(bd, Riepilogo.CellType.PERCENTAGE);
	}	
	
	public String formatBdToDecimal(BigDecimal bd) {
		return ReportModelMese.formatValue(bd, Riepilogo.CellType.DECIMAL);
	}	
	
	public String formatDate(Date date) {
		return ReportModelMese.formatValue(date, Riepilogo.CellType.DATE);
	}

	public String formatBooleanToSiNo(Boolean b) {
		return ReportModelMese.formatValue(b, Riepilogo.CellType.BOOLEAN);
	}	
	
}
