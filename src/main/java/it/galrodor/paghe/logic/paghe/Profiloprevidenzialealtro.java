/*
 * Manages the Profiloprevidenzialealtro rows keyed by the worker profile's IDPROFILO: lookup by id
 * or through a subordinate's worker, create-if-missing, and deletion. No dependent link rows are
 * handled, so deleting removes only the profile rows themselves, and each deletion commits on its
 * own. delete(Lavoratore) selects every row with the worker's IDPROFILO and passes the list to
 * deleteList, which merges each row's DbResults into one.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.auto._Profiloprevidenzialealtro;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Profiloprevidenzialealtro extends _Profiloprevidenzialealtro {

	@Override
	public String toString() {
		Integer id = getIdprofilo();
		String str = "Profilo previdenziale altro ente (cod: " + id + ")";
		return str;
	}

	/**
	 * Deletes every row with the worker's IDPROFILO, not just the first one get would return. A
	 * null worker gives an empty DbResults.
	 */
	public static DbResults delete(final Lavoratore l) {
		DbResults results = new DbResults();
		if (l != null) {
			final String query = "SELECT * FROM PROFILOPREVIDENZIALEALTRO WHERE IDPROFILO = " + l.getIdprofilo();
			final SQLTemplate rawSelect = new SQLTemplate(Profiloprevidenzialealtro.class, query);
			List list = CayennePoConnection.performQuery(rawSelect);
			results = Profiloprevidenzialealtro.deleteList(list);
		}
		return results;
	}

	/**
	 * A null list gives an empty result. The raw list is cast element by element, so it must hold
	 * only Profiloprevidenzialealtro objects. Each row is committed separately, so rows deleted
	 * earlier stay deleted even if a later one fails.
	 */
	private static DbResults deleteList(List list) {
		DbResults results = new DbResults();
		if (list != null) {
			final Iterator iter = list.iterator();
			while (iter.hasNext()) {
				final Profiloprevidenzialealtro p = (Profiloprevidenzialealtro) iter.next();
				DbResults r = Profiloprevidenzialealtro.delete(p);
				results.add(r);
			}
		}
		return results;
	}

	/**
	 * Marks the profile deleted and commits only when canDelete's result is ok. A null profile
	 * returns an empty DbResults.
	 */
	public static DbResults delete(Profiloprevidenzialealtro profilo) {
		DbResults results = new DbResults();
		if (profilo != null) {
			DbResults r = profilo.canDelete();
			if (r.isOk()) {
				CayennePoConnection.getDataContext().deleteObject(profilo);
				results.add(CayennePoConnection.myCommit(0));
			}
		}
		return results;
	}

	/**
	 * Returns a new DbResults with nothing added. This is the only gate delete checks.
	 */
	private DbResults canDelete() {
		DbResults results = new DbResults();
		return results;
	}

	/**
	 * Returns the first row for pk, or null when pk is null or nothing matches.
	 */
	public static Profiloprevidenzialealtro get(final Integer pk) {
		Profiloprevidenzialealtro profilo = null;
		if (pk != null) {
			final String query = "SELECT * FROM PROFILOPREVIDENZIALEALTRO WHERE IDPROFILO = " + pk;
			final SQLTemplate rawSelect = new SQLTemplate(Profiloprevidenzialealtro.class, query);
			final List list = CayennePoConnection.performQuery(rawSelect);
			if (list != null && list.size() > 0) {
				profilo = (Profiloprevidenzialealtro) list.get(0);
			}
		}
		return profilo;
	}

	/**
	 * Ottiene (se presente) oppure crea il profilo previdenziale altro ente
	 * collegato al profilo lavoratore ricevuto in ingresso
	 *
	 * @param profilo_lav
	 *            il profilo lavoratore associato al profilo previdenziale altro
	 *            ente
	 * @return il profilo previdenziale altro ente associato
	 */
	public static Profiloprevidenzialealtro getOrCreate(Profilolavoratore profilo_lav) {
        Profiloprevidenzialealtro profilo = null;
        if (profilo_lav != null) {
            // The lookup uses the same IDPROFILO that create assigns, so repeated calls reuse one
            // row instead of creating several.
            profilo = Profiloprevidenzialealtro.get(profilo_lav.getIdprofilo());
            if (profilo == null) {
                profilo = Profiloprevidenzialealtro.create(profilo_lav);
                CayennePoConnection.myCommit(0);
            }
        }
        return profilo;
    }

    /**
     * Only the key copied from the worker profile is set before the commit, and a null worker
     * profile returns null.
     */
    private static Profiloprevidenzialealtro create(Profilolavoratore profilo_lav) {
        Profiloprevidenzialealtro profilo = null;
        if (profilo_lav != null) {
            profilo = CayennePoConnection.getDataContext().newObject(Profiloprevidenzialealtro.class);
            profilo.setIdprofilo(profilo_lav.getIdprofilo());
            CayennePoConnection.myCommit(0);
        }
        return profilo;
    }

    /**
     * Restituisce il primo profilo previdenziale altro ente del lavoratore
     * associato al subordinato.
     *
     * @param subordinato
     * @return
     */
    public static Profiloprevidenzialealtro get(Subordinato subordinato) {
        Profiloprevidenzialealtro profilo = null;
        // Neither subordinato nor its Lavoratore is checked, so both must be non-null. The query
        // is the same one get(Integer) runs, reached through the subordinate.
        Lavoratore lav = subordinato.getToLavoratore();
        String query = "SELECT * FROM PROFILOPREVIDENZIALEALTRO WHERE IDPROFILO = " + lav.getIdprofilo();
        SQLTemplate rawSelect = new SQLTemplate(Profiloprevidenzialealtro.class, query);
        List<Profiloprevidenzialealtro> list = CayennePoConnection.performQuery(rawSelect);
        profilo = ListUtils.getFirst(list);
        return profilo;
    }

}
