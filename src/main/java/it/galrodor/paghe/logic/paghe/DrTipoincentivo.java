/*
 * Maps incentive-type rows from DR_TIPOINCENTIVO and works out how many months of a given year
 * fall inside a type's validity range. getAll and get run raw SQL through CayennePoConnection and
 * return mapped objects. The instance getMesiValiditaInAnno reads validodal and validoal and hands
 * them to the static overload, which starts from 12 and subtracts the months cut off at each end
 * of the year.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DrTipoincentivo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Date;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DrTipoincentivo extends _DrTipoincentivo implements IDataObject {

	public static final String IOLA = "IOLA";
	public static final String ILAV = "ILAV";
	public static final String IOLC = "IOLC";
	public static final String ILAC = "ILAC";
	public static final String IREC = "IREC";
	public static final String IRST = "IRST";
	public static final String ACAS = "ACAS";

	public String toString() {
		return this.getIdtipoincentivo() + " - " + this.getDescrizione();
	}

	public static List<DrTipoincentivo> getAll() {
	      String query = "SELECT * FROM DR_TIPOINCENTIVO ORDER BY IDTIPOINCENTIVO";
	      SQLTemplate selectQuery = new SQLTemplate(
	            DrTipoincentivo.class, query);
	      List<DrTipoincentivo> list = CayennePoConnection.performQuery(selectQuery);
	      return list; 
	}

	public static DrTipoincentivo get(String idTipoIncentivo) {
		DrTipoincentivo tipo = null;
		if(idTipoIncentivo != null) {
			// Single quotes in the id are doubled so an id containing an apostrophe stays inside
			// the SQL literal. A null id skips the query and yields null.
			String query = "SELECT * FROM Dr_Tipoincentivo WHERE IDTIPOINCENTIVO = '" + idTipoIncentivo.replace("'", "''") + "'";
			SQLTemplate selectQuery = new SQLTemplate(DrTipoincentivo.class, query);
			List<DrTipoincentivo> list = CayennePoConnection.performQuery(selectQuery);
			tipo =  ListUtils.getFirst(list);
		}
		return tipo;
	}
	
	public int getMesiValiditaInAnno(Integer anno) {
		Date validoDal = this.getValidodal();
		Date validoAl = this.getValidoal();
		return getMesiValiditaInAnno(anno, validoDal, validoAl);
	}

	/**
	 * A null bound leaves that end of the year whole, so with both bounds null the result is 12. A
	 * bound counts only when its year equals anno. anno must be non-null whenever a bound is set,
	 * because the comparison unboxes it. Example: if getElapsedMonths reports 3 from January 1 to
	 * validoDal and 2 from validoAl to December 31, both in anno, the result is 12 - 3 - 2 = 7.
	 */
	public static int getMesiValiditaInAnno(Integer anno, Date validoDal,
			Date validoAl) {
		int mesi = 12;
		if(validoDal != null) {
			int annoDal = DateUtils.getAnno(validoDal);
			if(anno == annoDal) {
				Date firstDayOfTheYear = DateUtils.getFirstDayOfTheYear(anno).getTime();
				int elapsedMonths = DateUtils.getElapsedMonths(firstDayOfTheYear, validoDal);
				mesi -= elapsedMonths;
			}
		}
		if(validoAl != null) {
			int annoAl = DateUtils.getAnno(validoAl);
			if(anno == annoAl) {
				Date lastDayOfTheYear = DateUtils.getLastDayOfTheYear(anno).getTime();
				int elapsedMonths = DateUtils.getElapsedMonths(validoAl, lastDayOfTheYear);
				mesi -= elapsedMonths;
			}
		}
		return mesi;
	}
}
