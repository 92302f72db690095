/*
 * Base for report models tied to a month and year. It provides the default template context, the
 * period label, cell formatting and diagnostics logging. A month of 0 marks an annual period,
 * which the factory sets for annual types. The template context reads the company, report type and
 * diagnostics panel held by ReportModel.
 */
package it.galrodor.paghe.reporting.html2pdf;

import it.galrodor.paghe.logic.paghe.Config;
import it.galrodor.paghe.reporting.html2pdf.components.TwigComponent;
import it.galrodor.paghe.reporting.pdf.Riepilogo;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.types.Money;
import it.galrodor.types.Percentage;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.ItalianBusinessCalendar;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

public abstract class ReportModelMese extends ReportModel {

    /**
     * A value of 0 means no specific month, so getPeriodoStr falls back to the year-only label.
     */
    protected int mese = 0;

    protected int anno = 0;

    /**
     * Fresh map on each call, with keys read by the templates: font size from Config, company,
     * today's date, period label, processing detail and a TwigComponent helper. Subclasses can add
     * their own keys.
     */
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
        // Built from the type's text plus " - " and the company name, e.g. "<type> - <name>". With
        // no type but a company, the text starts with " - ". With neither, the key is omitted
        // entirely, so templates must tolerate its absence.
        String dettReport = "";
        if (tipoReport != null) {
            dettReport = tipoReport.toString();
        }
        if (impresa != null) {
            dettReport += " - " + impresa.getDenominazione();
        }
        if (StringUtils.isNotEmpty(dettReport)) {
            context.put("dettaglio_report", dettReport);
        }
        return context;
    }

    private int getFontSize() {
        return Config.getReportFontSize();
    }

    public String getPeriodoStr() {
        // mese 3 with anno 2024 gives the Italian name of month 3 followed by " 2024". mese 0 with
        // anno 2024 gives "Anno 2024". With both at 0 the error label is returned.
        String str = "ERRORE GRAVE";
        if (mese > 0) { // per il mese la variabile anno e' obbligatoria
            str = getMonthName(mese) + " " + anno;
        } else if (anno > 0) {
            str = "Anno " + anno;
        }
        return str;
    }
    

    /**
     * A null value gives null for every type. The cast in each branch means the caller must pass a
     * BigDecimal for DECIMAL, MONEY and PERCENTAGE, a Date for DATE and a Boolean for BOOLEAN, or
     * a ClassCastException follows.
     */
    public static String formatValue(Object obj, Riepilogo.CellType type) {
        String str = null;
        if (obj != null) {
            switch (type) {
            case INTEGER:
                str = String.valueOf(obj);
                break;
            case DECIMAL:
                BigDecimal decimalValue = (BigDecimal) obj;
                str = StringUtils.toString(decimalValue);
                break;
            case MONEY:
                BigDecimal moneyValue = (BigDecimal) obj;
                str = Money.formatAsStringDefaultNull(moneyValue);
                break;
            case PERCENTAGE:
                BigDecimal percentageValue = (BigDecimal) obj;
                str = Percentage.formatAsString(percentageValue);
                break;
            case DATE:
                Date data = (Date) obj;
                str = DateUtils.date2String(data);
                break;
            case STRING:
                str = String.valueOf(obj);
                if (str == null || str == "null") {
                    str = ""; // NON DEVONO ESSERVI VALORI NULLI!
                }
                break;
            case BOOLEAN:
                Boolean b = (Boolean) obj;
                if (b != null) {
                    str = Conversion.toSiNo(b);
                }
                break;
            }
        }
        return str;
    }

    /**
     * Restituisce il nome del mese.
     */
    public String getMonthName(int monthNumber) {
        // A non-positive month returns null; getPeriodoStr calls this only when mese is above 0.
        String monthName = null;
        if (monthNumber > 0) {
            monthName = ItalianBusinessCalendar.month2StringIt(monthNumber);
        }
        return monthName;
    }

    public void setPanelDiagnostica(PanelDiagnostica panelDiagnostica) {
        this.panelDiagnostica = panelDiagnostica;
    }

    public PanelDiagnostica getPanelDiagnostica() {
        return this.panelDiagnostica;
    }

    /**
     * Silently drops the message when no panel is attached or the level is null, so models can log
     * without checking.
     */
    public void logDiagnostica(Level logLevel, String text) {
        if (this.panelDiagnostica != null && logLevel != null) {
            this.panelDiagnostica.writeFromLevel(logLevel, text);
        }
    }

    /**
     * The factory calls this after construction with the already normalised month.
     */
    public void setMese(int mese) {
        this.mese = mese;
    }

    public void setAnno(int anno) {
        this.anno = anno;
    }

}
