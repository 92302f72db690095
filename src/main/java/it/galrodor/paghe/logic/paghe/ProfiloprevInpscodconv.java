/*
 * Maintains the pairings between a social-security profile and INPS convention codes in
 * ProfiloPrev_InpsCodConv. Lookups are raw SQL on the profile id and the quoted code id through
 * CayennePoConnection, and getOrCreate reuses a found pairing before creating one. Every create or
 * delete commits through myCommit(0), and delete by profile removes each pairing one row at a
 * time.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._ProfiloprevInpscodconv;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class ProfiloprevInpscodconv extends _ProfiloprevInpscodconv {

    /**
     * A null profile or code returns null without touching the database.
     */
    public static ProfiloprevInpscodconv getOrCreate(Profiloprevidenziale profPrev, InpsCodconv codconv) {
	ProfiloprevInpscodconv profilo = null;
	if (profPrev != null && codconv != null) {
	    profilo = get(profPrev, codconv);
	    if (profilo == null) {
		profilo = create(profPrev, codconv);
		CayennePoConnection.myCommit(0);
	    }
	}
	return profilo;
    }

    public static ProfiloprevInpscodconv get(Profiloprevidenziale profPrev, InpsCodconv codconv) {
	ProfiloprevInpscodconv profilo = null;
	if (profPrev != null && codconv != null) {
	    // IdCodConv is compared as a quoted text literal; only the first matching row is returned.
	    String query = "SELECT * FROM ProfiloPrev_InpsCodConv WHERE IdProfilo = " + profPrev.getIdprofilo() + " AND IdCodConv = '" + codconv.getIdcodconv() + "'";
	    SQLTemplate rawSelect = new SQLTemplate(ProfiloprevInpscodconv.class, query);
	    List<ProfiloprevInpscodconv> list = CayennePoConnection.performQuery(rawSelect);
	    profilo = ListUtils.getFirst(list);
	}
	return profilo;
    }

    public static ProfiloprevInpscodconv create(Profiloprevidenziale profPrev, InpsCodconv codconv) {
	ProfiloprevInpscodconv profilo = null;
	if (profPrev != null && codconv != null) {
	    // Relationships and raw id columns are both set, since the finders filter on the raw
	    // IdProfilo and IdCodConv columns.
	    profilo = CayennePoConnection.getDataContext().newObject(ProfiloprevInpscodconv.class);
	    profilo.setToProfiloPrevidenziale(profPrev);
	    profilo.setToInpsCodConv(codconv);
	    profilo.setIdcodconv(codconv.getIdcodconv());
	    profilo.setIdprofilo(profPrev.getIdprofilo());
	    CayennePoConnection.myCommit(0);
	}
	return profilo;
    }

    /**
     * Returns null rather than an empty list for a null profile.
     */
    public static List<ProfiloprevInpscodconv> getList(Profiloprevidenziale profiloPrev) {
	List<ProfiloprevInpscodconv> list = null;
	if (profiloPrev != null) {
	    String query = "SELECT * FROM ProfiloPrev_InpsCodConv WHERE IDPROFILO = " + profiloPrev.getIdprofilo();
	    SQLTemplate rawSelect = new SQLTemplate(ProfiloprevInpscodconv.class, query);
	    list = CayennePoConnection.performQuery(rawSelect);
	}
	return list;
    }

    public static void delete(Profiloprevidenziale profPrev) {
	// Each row is deleted with its own commit; a null profile deletes nothing.
	List<ProfiloprevInpscodconv> list = getList(profPrev);
	if (list != null) {
	    for (ProfiloprevInpscodconv profilo : list) {
		delete(profilo);
	    }
	}
    }

    public static void delete(ProfiloprevInpscodconv profilo) {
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
