/*
 * Links a social-security profile to additional INPS rates, one row per profile and rate in
 * PROFILOPREV_ALIQUOTAADD, read through raw SQL selects run by CayennePoConnection. The static
 * finders build their WHERE clause from the profile id and one or more rate ids. getOrCreate
 * reuses a row found by get before creating one, and every write goes through the shared data
 * context followed by myCommit(0). The instance getters read the linked rate for display text,
 * employer or employee totals and validity dates, so the rate relationship must be resolvable
 * whenever they are used.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._ProfiloprevAliquotaadd;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Percentage;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.SqlUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class ProfiloprevAliquotaadd extends _ProfiloprevAliquotaadd implements IDataObject {

    @Override
    public String toString() {
	// Delegates to the linked rate, so a missing rate relationship makes this throw a
	// NullPointerException.
	return this.getToInpsAliquotaaddiz().toString();
    }

    /**
     * Returns null, not an empty list, when profPrev is null; otherwise every row with the
     * profile's id.
     */
    public static List<ProfiloprevAliquotaadd> getAll(Profiloprevidenziale profPrev) {
	List<ProfiloprevAliquotaadd> list = null;
	if (profPrev != null) {
	    String query = "SELECT * FROM PROFILOPREV_ALIQUOTAADD";
	    query = query + " WHERE IDPROFILO = " + profPrev.getIdprofilo();
	    SQLTemplate rawSelect = new SQLTemplate(ProfiloprevAliquotaadd.class, query);
	    list = CayennePoConnection.performQuery(rawSelect);
	}
	return list;
    }

    /**
     * Looks up the pairing of one profile and one rate; with either argument null no query runs
     * and null is returned, and if several rows match only the first is used.
     */
    public static ProfiloprevAliquotaadd get(Profiloprevidenziale profPrev, InpsAliquotaaddiz aliquota) {
	ProfiloprevAliquotaadd profAliq = null;
	if (profPrev != null && aliquota != null) {
	    String query = "SELECT * FROM PROFILOPREV_ALIQUOTAADD";
	    query = query + " WHERE IDPROFILO = " + profPrev.getIdprofilo();
	    query = query + " AND IDALIQUOTAADDIZ = " + aliquota.getIdaliquotaaddiz();
	    SQLTemplate rawSelect = new SQLTemplate(ProfiloprevAliquotaadd.class, query);
	    List<ProfiloprevAliquotaadd> list = CayennePoConnection.performQuery(rawSelect);
	    profAliq = ListUtils.getFirst(list);
	}
	return profAliq;
    }

    /**
     * Matches the profile against all rates from InpsAliquotaaddiz.getAllDecontrib and keeps the
     * first hit, so the result is null when the profile holds none of them.
     */
    public static ProfiloprevAliquotaadd getDecontrib(Profiloprevidenziale profPrev) {
	return get(profPrev, InpsAliquotaaddiz.getAllDecontrib());
    }

    /**
     * Same lookup as getDecontrib, over the rates from InpsAliquotaaddiz.getAllNaspi.
     */
    public static ProfiloprevAliquotaadd getNaspi(Profiloprevidenziale profPrev) {
	return get(profPrev, InpsAliquotaaddiz.getAllNaspi());
    }

    // Returns the first profile entry matching any of the given rates
    private static ProfiloprevAliquotaadd get(Profiloprevidenziale profPrev, List<InpsAliquotaaddiz> aliquotaList) {
	ProfiloprevAliquotaadd profAliq = null;
	if (profPrev != null && ListUtils.isNotEmpty(aliquotaList)) {
	    // Each id is narrowed with shortValue and turned to text, then joined by
	    // SqlUtils.list2CsvQuoted into the IN clause; a null or empty rate list skips the query
	    // and returns null.
	    List<String> idLlistAliq = new ArrayList<String>();
	    for (InpsAliquotaaddiz aliquota : aliquotaList) {
		idLlistAliq.add(Conversion.integerToString(aliquota.getIdaliquotaaddiz().shortValue()));
	    }
	    String query = "SELECT * FROM PROFILOPREV_ALIQUOTAADD";
	    query = query + " WHERE IDPROFILO = " + profPrev.getIdprofilo();
	    query = query + " AND IDALIQUOTAADDIZ IN (" + SqlUtils.list2CsvQuoted(idLlistAliq) + ")";
	    SQLTemplate rawSelect = new SQLTemplate(ProfiloprevAliquotaadd.class, query);
	    List<ProfiloprevAliquotaadd> list = CayennePoConnection.performQuery(rawSelect);
	    profAliq = ListUtils.getFirst(list);
	}
	return profAliq;
    }

    private static ProfiloprevAliquotaadd create(Profiloprevidenziale profPrev, InpsAliquotaaddiz aliquota) {
	ProfiloprevAliquotaadd profAliq = null;
	if (profPrev != null && aliquota != null) {
	    // Both the relationship objects and the raw id columns are filled, since the SQL finders
	    // filter on the raw IDPROFILO and IDALIQUOTAADDIZ columns.
	    profAliq = CayennePoConnection.getDataContext().newObject(ProfiloprevAliquotaadd.class);
	    profAliq.setToProfiloprevidenziale(profPrev);
	    profAliq.setIdprofilo(profPrev.getIdprofilo());
	    profAliq.setToInpsAliquotaaddiz(aliquota);
	    profAliq.setIdaliquotaaddiz(aliquota.getIdaliquotaaddiz());
	    CayennePoConnection.myCommit(0);
	}
	return profAliq;
    }

    /**
     * An existing pairing is returned as is, so repeated calls for the same profile and rate yield
     * one row; create commits a new row itself.
     */
    public static ProfiloprevAliquotaadd getOrCreate(Profiloprevidenziale profPrev, InpsAliquotaaddiz aliquota) {
	ProfiloprevAliquotaadd profAliq = get(profPrev, aliquota);
	if (profAliq == null) {
	    profAliq = create(profPrev, aliquota);
	}
	return profAliq;
    }

    public static void delete(ProfiloprevAliquotaadd profAliq) {
	if (profAliq != null) {
	    CayennePoConnection.getDataContext().deleteObject(profAliq);
	    CayennePoConnection.myCommit(0);
	}
    }

    public static void deleteAll(Profiloprevidenziale profPrev) {
	// Each entry goes through delete, which commits per row; a null profile or no rows deletes
	// nothing.
	List<ProfiloprevAliquotaadd> profAliqList = getAll(profPrev);
	if (ListUtils.isNotEmpty(profAliqList)) {
	    for (ProfiloprevAliquotaadd profAliq : profAliqList) {
		delete(profAliq);
	    }
	}
    }

    // idCarico: 1 = employer share, 2 = employee share
    public static BigDecimal getValoreTot(Profiloprevidenziale profPrev, int idCarico) {
	// tot starts null, so a profile with no entries, or an idCarico other than 1 or 2, returns
	// null rather than zero.
	BigDecimal tot = null;
	List<ProfiloprevAliquotaadd> profAliqList = getAll(profPrev);
	if (ListUtils.isNotEmpty(profAliqList)) {
	    for (ProfiloprevAliquotaadd profAliq : profAliqList) {
		// A rate counts only when its carico flag matches idCarico: for entries flagged employer,
		// employee, employer with idCarico 1, the first and third values go to
		// MathUtils.sumWithNull.
		InpsAliquotaaddiz aliquota = profAliq.getToInpsAliquotaaddiz();
		if (idCarico == 1 && aliquota.isCaricoDatore()) {
		    tot = MathUtils.sumWithNull(tot, aliquota.getValore());
		} else if (idCarico == 2 && aliquota.isCaricoLavoratore()) {
		    tot = MathUtils.sumWithNull(tot, aliquota.getValore());
		}
	    }
	}
	return tot;
    }

    public String getStrValore() {
	// The absolute value is taken, so a negative rate is shown by its magnitude, formatted through
	// Percentage with 2 decimals.
	BigDecimal valore = MathUtils.abs(this.getToInpsAliquotaaddiz().getValore());
	return Percentage.formatAsString(valore, 2);
    }

    public String getStrDal() {
	// Empty string, not null, when neither the entry nor its rate has a start date.
	String str = "";
	Date dal = getValidoDal();
	if (dal != null) {
	    str = DateUtils.date2String(dal);
	}
	return str;
    }

    public String getStrAl() {
	// Empty string, not null, when neither the entry nor its rate has an end date.
	String str = "";
	Date dal = getValidoAl();
	if (dal != null) {
	    str = DateUtils.date2String(dal);
	}
	return str;
    }

    // Falls back to the rate's own validity when the profile has none
    public Date getValidoDal() {
	Date dal = this.getDal();
	if (dal == null) {
	    dal = this.getToInpsAliquotaaddiz().getValidodal();
	}
	return dal;
    }

    public Date getValidoAl() {
	// The entry's own end date wins; only when it is null is the rate's validoal used.
	Date dal = this.getAl();
	if (dal == null) {
	    dal = this.getToInpsAliquotaaddiz().getValidoal();
	}
	return dal;
    }

}
