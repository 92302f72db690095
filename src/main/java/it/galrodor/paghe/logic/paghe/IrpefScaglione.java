/*
 * Holds national IRPEF income brackets and works out which set applies to a tax year. getScaglioni
 * tries looser and looser queries until one returns rows. toString shows a single bracket with its
 * year, bounds, rate and id.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._IrpefScaglione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.types.Money;
import it.galrodor.types.Percentage;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.sql.firebird.FirebirdSQL;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class IrpefScaglione extends _IrpefScaglione {

	@Override
	public String toString() {
		String result = "";

		BigDecimal aliquota = getAliquota();
		Integer anno = getAnno();
		BigDecimal redditoDa = getRedditoda();
		BigDecimal redditoA = getRedditoa();
		Short idscaglione = getIdscaglione();
		
		result += "Finanziaria " + anno;
		result += " fascia da " + Money.formatAsStringDefaultNull(redditoDa);
		result += " a " + Money.formatAsStringDefaultNull(redditoA);
		result += " aliquota " + Percentage.formatAsString(aliquota);
		result += " (cod: " + idscaglione + ")";
		
		return result;
	}

	/**
	 * Tries brackets whose validity covers the whole year, then rows whose ANNO equals the year,
	 * then rows of the highest ANNO in the table. If all are empty it shows a warning and throws
	 * RuntimeException, so the list returned is never empty.
	 */
	public static List<IrpefScaglione> getScaglioni(Integer _anno_imposta) {

		Date d = DateUtils.getFirstDayOfTheYearDate(_anno_imposta);
		String strDate = FirebirdSQL.date2StringFirebird(d);
		
		Date d2 = DateUtils.getLastDayOfTheYearDate(_anno_imposta);
		String strDate2 = FirebirdSQL.date2StringFirebird(d2);
		
		// VALIDODAL must fall on or before the year's first day, and VALIDOAL on or after its last
		// day or be null, so a bracket that ends mid-year is not chosen here.
		String query = "SELECT * FROM IRPEF_SCAGLIONE WHERE VALIDODAL <= '" + strDate + "' AND (VALIDOAL >= '" + strDate2 + "' OR VALIDOAL IS NULL) ORDER BY ANNO, REDDITODA";
		SQLTemplate selectQuery = new SQLTemplate(IrpefScaglione.class, query);
		List<IrpefScaglione> list = CayennePoConnection.performQuery(selectQuery);
		if (list == null || list.size() == 0) {
			String query2 = "SELECT * FROM IRPEF_SCAGLIONE WHERE ANNO = " + _anno_imposta +  " ORDER BY ANNO, REDDITODA";
			SQLTemplate selectQuery2 = new SQLTemplate(IrpefScaglione.class, query2);
			list = CayennePoConnection.performQuery(selectQuery2);
		}
		if (list == null || list.size() == 0) {
			String subquery = "SELECT MAX(ANNO) FROM IRPEF_SCAGLIONE";
			String query2 = "SELECT * FROM IRPEF_SCAGLIONE WHERE ANNO = (" + subquery + ") ORDER BY ANNO, REDDITODA";
			SQLTemplate selectQuery2 = new SQLTemplate(IrpefScaglione.class, query2);
			list = CayennePoConnection.performQuery(selectQuery2);
		}
		if (list == null || list.size() == 0) {
			Global.showWarning("Attenzione: scaglioni Irpef assenti per l'anno " + _anno_imposta);
			throw new RuntimeException("Scaglioni Irpef assenti per l'anno " + _anno_imposta);
		}
		return list;
	}
}
