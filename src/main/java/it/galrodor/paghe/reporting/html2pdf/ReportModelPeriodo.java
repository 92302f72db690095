/*
 * Base for report models tied to a date range: it keeps a TimeInterval next to the company and
 * builds the shared template context that each report starts from. getDefaultContext puts into a
 * fresh map the configured font size, the company, today's date, the period text from
 * getPeriodoStr and a new TwigComponent. formatValue turns raw cell values into display strings
 * according to their cell type. logDiagnostica passes messages on to an optional diagnostics
 * panel.
 */
package it.galrodor.paghe.reporting.html2pdf;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.Config;
import it.galrodor.paghe.reporting.html2pdf.components.TwigComponent;
import it.galrodor.paghe.reporting.pdf.Riepilogo;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.types.Money;
import it.galrodor.types.Percentage;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.ItalianBusinessCalendar;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

public abstract class ReportModelPeriodo extends ReportModel {

	/**
	 * Null until the constructor or setTimeInterval sets it; while it is null, getPeriodoStr
	 * returns its error text instead of a date range.
	 */
	protected TimeInterval timeInterval = null;

	public ReportModelPeriodo(Impresa impresa, TimeInterval ti) {
		this.impresa = impresa;
		this.timeInterval = ti;
	}

	@Override
	protected Map<String, Object> getDefaultContext() {
		String todayDateStr = DateUtils.date2String(DateUtils.getTodayDate());
		String dettElab = getByPagheOpen();
		Map<String, Object> context = new HashMap<String, Object>();
		context.put("font_size", getFontSize());
		context.put("impresa", impresa);
		context.put("today_str", todayDateStr);
		context.put("periodo_str", getPeriodoStr());
		context.put("dettaglio_elaborazione", dettElab);
		context.put("twig_component", new TwigComponent());
		// Joins the report description and the company name, e.g. "Assenteismo" and "Rossi" give
		// "Assenteismo - Rossi". When both are null the key is left out of the map, so the
		// template sees it as undefined rather than empty.
		String dettReport = "";
		if(tipoReport != null){
			dettReport = tipoReport.toString();
		}
		if(impresa != null){
			dettReport += " - " + impresa.getDenominazione();
		}
		if(StringUtils.isNotEmpty(dettReport)){
			context.put("dettaglio_report", dettReport);
		}
		return context;
	}

	private int getFontSize() {
		return Config.getReportFontSize();
	}

	public String getPeriodoStr() {
		String periodo = "ERRORE GRAVE";
		if(this.timeInterval != null){
			periodo = "Dal " + DateUtils.date2String(this.timeInterval.getDateStart()) + " al " + DateUtils.date2String(this.timeInterval.getDateEnd());
		}		
		return periodo;
	}
	
	/**
	 * Returns null for a null value or an unhandled type. Each case casts the value to the class
	 * its type expects, so a mismatched object, such as a Double marked MONEY, throws
	 * ClassCastException. BOOLEAN goes through Conversion.toSiNo.
	 */
	public static String formatValue(Object obj, Riepilogo.CellType type) {
		String result = null;
		if (obj != null) {
			switch (type) {
			case INTEGER:
				result = String.valueOf(obj);
				break;
			case DECIMAL:
				BigDecimal bd = (BigDecimal) obj;
				result = StringUtils.toString(bd);
				break;
			case MONEY:
				bd = (BigDecimal) obj;
				result = Money.formatAsStringDefaultNull(bd);
				break;
			case PERCENTAGE:
				bd = (BigDecimal) obj;
				result = Percentage.formatAsString(bd);
				break;
			case DATE:
				Date data = (Date) obj;
				result = DateUtils.date2String(data);
				break;
			case STRING:
				result = String.valueOf(obj);
				if (result == null || result == "null") {
					result = "";
				}
				break;
			case BOOLEAN:
				Boolean flag = (Boolean) obj;
				if (flag != null) {
					result = Conversion.toSiNo(flag);
				}
				break;
			default:
				break;
			}
		}
		return result;
	}

	public String getMonthName(int monthNumber) {
		String monthName = null;
		// Zero and negative month numbers return null without calling the calendar lookup.
		if (monthNumber > 0) {
			monthName = ItalianBusinessCalendar.month2StringIt(monthNumber);
		}
		return monthName;
	}
	
	public void setPanelDiagnostica(PanelDiagnostica panelDiagnostica) {
		this.panelDiagnostica = panelDiagnostica;
	}

	public PanelDiagnostica getPanelDiagnostica() {
		return panelDiagnostica;
	}

	/**
	 * The message is dropped without error when no panel is attached or the level is null.
	 */
	public void logDiagnostica(Level logLevel, String text) {
		if (panelDiagnostica != null && logLevel != null) {
			panelDiagnostica.writeFromLevel(logLevel, text);
		}
	}
	
	public void setTimeInterval(TimeInterval timeInterval) {
		this.timeInterval = timeInterval;
	}

}
