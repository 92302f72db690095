package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.auto._InpsClasseanf;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Income band of an ANF table: C1..C12 hold the monthly allowance for 1..12 family members.
 */
public class InpsClasseanf extends _InpsClasseanf implements IDataObject {

	private static final int MAX_COMPONENTI = 12;

	@Override
	public String toString() {
		return getIdclasseanf() + " - da " + getRedditoda() + " a " + getRedditoa();
	}

	/**
	 * The allowance of the band for the number of family members (the last column for 12 or
	 * more); null when either is missing.
	 */
	public static BigDecimal getAssegno(InpsClasseanf classe, Integer componenti) {
		if (classe == null || componenti == null || componenti.intValue() < 1) {
			return null;
		}
		// Family sizes above 12 share the last column. For example, 15 members reads c12.
		int n = Math.min(componenti.intValue(), MAX_COMPONENTI);
		// The property name is built at runtime, so the columns must stay named c1 to c12.
		return (BigDecimal) classe.readProperty("c" + n);
	}

	/**
	 * The bands of the second-level table valid in the given month.
	 */
	public static List<InpsClasseanf> getList(InpsTipoanf2 tipoAnf2, int mese, int anno) {
		Calendar cal = Calendar.getInstance();
		// Clearing drops the current time of day, so the bound date is exactly midnight on day 1.
		cal.clear();
		// Calendar months are zero-based, so a mese of 3 is stored as month index 2.
		cal.set(anno, mese - 1, 1);
		String query = "SELECT * FROM INPS_CLASSEANF WHERE IDINPSTIPOANF2 = #bind($idtipo)" + VALIDO + " ORDER BY REDDITODA";
		Map<String, Object> params = new HashMap<String, Object>();
		// A null tipoAnf2 throws here.
		params.put("idtipo", tipoAnf2.getIdinpstipoanf2());
		params.put("data", cal.getTime());
		return select(query, params);
	}

	private static final String VALIDO = " AND VALIDODAL <= #bind($data) AND (VALIDOAL IS NULL OR VALIDOAL >= #bind($data))";

	/**
	 * The band of the ANF table of anf that holds its family income, valid at the end of the
	 * payslip month; null when the income is missing or no band matches.
	 */
	public static InpsClasseanf auto(Cedolino c, Anf anf) {
		BigDecimal reddito = anf.getRedditofamiliare();
		if (reddito == null) {
			return null;
		}
		// Without a payslip, the position is reached through the subordinate position of anf,
		// which must then be set.
		Posizionelavoratore posLav = (c != null) ? c.getPosizioneLavoratore() : anf.getToPosizionesubordinato().getToPosizionelavoratore();
		Date data = posLav.getCalendarUltimoDelMese().getTime();
		String query = "SELECT * FROM INPS_CLASSEANF WHERE IDINPSTIPOANF = #bind($idtipo)" + VALIDO
				+ " AND REDDITODA <= #bind($reddito) AND (REDDITOA IS NULL OR REDDITOA >= #bind($reddito))"
				+ " ORDER BY VALIDODAL DESC, REDDITODA";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("idtipo", anf.getIdinpstipoanf());
		params.put("data", data);
		params.put("reddito", reddito);
		return ListUtils.getFirst(select(query, params));
	}

	private static List<InpsClasseanf> select(String query, Map<String, Object> params) {
		SQLTemplate select = new SQLTemplate(InpsClasseanf.class, query);
		select.setParameters(params);
		return CayennePoConnection.performQuery(select);
	}

	/**
	 * The year of the family income that counts for the ANF period (July to June) of the
	 * position's month, or of today when posSub is null: the calendar year before the period
	 * starts.
	 */
	public static int getAnnoRifPerRedditoFamiliare(Posizionesubordinato posSub) {
		int anno;
		int mese;
		if (posSub != null) {
			Posizionelavoratore posLav = posSub.getToPosizionelavoratore();
			anno = posLav.getAnnoriferimento().intValue();
			mese = posLav.getMeseriferimento().intValue();
		} else {
			Calendar oggi = Calendar.getInstance();
			anno = oggi.get(Calendar.YEAR);
			mese = oggi.get(Calendar.MONTH) + 1;
		}
		// For example, month 9 of year N gives N-1, while month 3 of year N gives N-2, because
		// that period began the previous July.
		return (mese >= 7) ? anno - 1 : anno - 2;
	}

}
