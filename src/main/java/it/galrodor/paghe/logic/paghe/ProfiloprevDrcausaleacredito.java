/*
 * Maintains the pairings between a social-security profile and DR credit causals in
 * ProfiloPrev_DrCausaleACredito. Lookups are raw SQL on the profile id and the quoted causal id,
 * run through CayennePoConnection, while create and delete work on the shared data context and
 * commit with myCommit(0). getOrCreate reuses an existing pairing before creating one, and delete
 * by profile removes each pairing of that profile one row at a time.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._ProfiloprevDrcausaleacredito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class ProfiloprevDrcausaleacredito extends _ProfiloprevDrcausaleacredito {

    /**
     * A null profile or causal returns null without touching the database.
     */
    public static ProfiloprevDrcausaleacredito getOrCreate(Profiloprevidenziale profPrev, DrCausaleacredito causale) {
	ProfiloprevDrcausaleacredito profilo = null;
	if (profPrev != null && causale != null) {
	    profilo = get(profPrev, causale);
	    if (profilo == null) {
		profilo = create(profPrev, causale);
		CayennePoConnection.myCommit(0);
	    }
	}
	return profilo;
    }

    public static ProfiloprevDrcausaleacredito get(Profiloprevidenziale profPrev, DrCausaleacredito causale) {
	ProfiloprevDrcausaleacredito profilo = null;
	if (profPrev != null && causale != null) {
	    // The causal id is written as a quoted literal, so it is compared as text; only the first
	    // matching row is returned.
	    String query = "SELECT * FROM ProfiloPrev_DrCausaleACredito WHERE IdProfilo = " + profPrev.getIdprofilo() + " AND IdCausaleACredito = '" + causale.getIdcausaleacredito() + "'";
	    SQLTemplate rawSelect = new SQLTemplate(ProfiloprevDrcausaleacredito.class, query);
	    List<ProfiloprevDrcausaleacredito> list = CayennePoConnection.performQuery(rawSelect);
	    profilo = ListUtils.getFirst(list);
	}
	return profilo;
    }

    public static ProfiloprevDrcausaleacredito create(Profiloprevidenziale profPrev, DrCausaleacredito causale) {
	ProfiloprevDrcausaleacredito profilo = null;
	if (profPrev != null && causale != null) {
	    // Relationships and raw id columns are both set, since the finders query the raw IdProfilo
	    // and IdCausaleACredito columns.
	    profilo = CayennePoConnection.getDataContext().newObject(ProfiloprevDrcausaleacredito.class);
	    profilo.setToProfiloPrevidenziale(profPrev);
	    profilo.setToDrCausaleACredito(causale);
	    profilo.setIdprofilo(profPrev.getIdprofilo());
	    profilo.setIdcausaleacredito(causale.getIdcausaleacredito());
	    CayennePoConnection.myCommit(0);
	}
	return profilo;
    }

    /**
     * Returns null rather than an empty list for a null profile.
     */
    public static List<ProfiloprevDrcausaleacredito> getList(Profiloprevidenziale profiloPrev) {
	List<ProfiloprevDrcausaleacredito> list = null;
	if (profiloPrev != null) {
	    String query = "SELECT * FROM ProfiloPrev_DrCausaleACredito WHERE IDPROFILO = " + profiloPrev.getIdprofilo();
	    SQLTemplate rawSelect = new SQLTemplate(ProfiloprevDrcausaleacredito.class, query);
	    list = CayennePoConnection.performQuery(rawSelect);
	}
	return list;
    }

    public static void delete(Profiloprevidenziale profPrev) {
	// Each row is deleted on its own with its own commit; a null profile deletes nothing.
	List<ProfiloprevDrcausaleacredito> list = getList(profPrev);
	if (list != null) {
	    for (ProfiloprevDrcausaleacredito profilo : list) {
		delete(profilo);
	    }
	}
    }

    public static void delete(ProfiloprevDrcausaleacredito profilo) {
	if (profilo != null && profilo.canDelete()) {
	    CayennePoConnection.getDataContext().deleteObject(profilo);
	    CayennePoConnection.myCommit(0);
	}
    }

    /**
     * Returns true, so delete removes any non-null entry passed to it.
     */
    private boolean canDelete() {
	return true;
    }

}
