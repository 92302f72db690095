/*
 * Looks up monthly ISTAT_FOI index rows and tells whether a given month is loaded. The static
 * lookups query by a month number from 1 to 12 and a year, and each returns the first row or null.
 * The Calendar overloads convert the zero-based Calendar.MONTH first.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._IstatFoi;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.MeseAnno;
import it.galrodor.util.lang.ListUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class IstatFoi extends _IstatFoi {

	@Override
	public String toString() {
		Integer mese = getMese();
		Integer anno = getAnno();
		BigDecimal indice = getIndice();
		String text = "Indice Istat Foi " + DateUtils.monthToString(mese) + " " + anno + ": " + indice;
		return text;
	}

	/**
	 * True only when a row exists for December of anno.
	 */
	public static boolean isDisponibileIstatDicembre(int anno) {
		IstatFoi istat = IstatFoi.get(12, anno);
		if (istat != null) {
			return true;
		}
		return false;
	}

	public static boolean isDisponibileIstatPerQuestoMese(Calendar cal) {
		// Calendar.MONTH counts from zero, so adding 1 gives the 1–12 value stored in MESE.
		int mese = (cal.get(Calendar.MONTH) + 1);
		int anno = cal.get(Calendar.YEAR);
		IstatFoi istat = IstatFoi.get(mese, anno);
		if (istat != null) {
			return true;

		}
		return false;
	}

	public static IstatFoi get(int mese, int anno) {
		IstatFoi foi = null;
		String query = "SELECT * FROM ISTAT_FOI WHERE ANNO = " + anno + " AND MESE = " + mese;
		SQLTemplate selectQuery = new SQLTemplate(IstatFoi.class, query);
		List<IstatFoi> list = CayennePoConnection.performQuery(selectQuery);
		foi = ListUtils.getFirst(list);
		return foi;
	}

	public static IstatFoi get(Calendar cal) {
		int mese = (cal.get(Calendar.MONTH) + 1);
		int anno = cal.get(Calendar.YEAR);
		IstatFoi foi = IstatFoi.get(mese, anno);
		return foi;
	}

	/**
	 * meseAnno must be non-null; its mese and anno fields are passed straight to get.
	 */
	public static IstatFoi get(MeseAnno meseAnno) {
		return IstatFoi.get(meseAnno.mese, meseAnno.anno);
	}
	
	public MeseAnno getMeseAnno() {
		Integer mese = this.getMese();
		Integer anno = this.getAnno();
		return new MeseAnno(mese, anno);
	}

	/**
	 * Returns the latest row not later than the calendar's month. For a March calendar with no
	 * March row it returns February of that year or an earlier month; it returns null when nothing
	 * that early exists.
	 */
	public static IstatFoi getLastFor(Calendar cal) {
		int mese = (cal.get(Calendar.MONTH) + 1);
		int anno = cal.get(Calendar.YEAR);
		IstatFoi foi = null;
		String query = "SELECT * FROM ISTAT_FOI WHERE ANNO < " + anno + " OR (ANNO = " + anno + " AND MESE <= " + mese + " ) ORDER BY ANNO DESC, MESE DESC";
		SQLTemplate selectQuery = new SQLTemplate(IstatFoi.class, query);
		List<IstatFoi> list = CayennePoConnection.performQuery(selectQuery);
		foi = ListUtils.getFirst(list);
		return foi;
	}

}
