/*
 * Loads and deletes a worker's PA_PROFILOLAVORATORE row through the shared Cayenne connection, and
 * gives it a display label. The lookup is keyed on the worker's own id. Deletion removes the
 * object from the shared data context and commits at once.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.auto._PaProfilolavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class PaProfilolavoratore extends _PaProfilolavoratore {

	@Override
	public String toString() {
		// Shows only the profile id. For example, id 5 gives "Pa profilo (cod. 5) per lavoratore",
		// and a null id prints as "null".
		Integer id = this.getIdprofilo();
		String result = "Pa profilo (cod. " + id + ") per lavoratore";
		return result;
	}

	/**
	 * Matches the worker's id against IDPROFILO, so a worker with id 42 fetches the row whose
	 * IDPROFILO is 42. ListUtils.getFirst then picks the first element of the result list.
	 */
	public static PaProfilolavoratore get(Lavoratore l) {
		PaProfilolavoratore paProf = null;
		Integer idprofilo = l.getIdlavoratore();
		String query = "SELECT PA_PROFILOLAVORATORE.* FROM PA_PROFILOLAVORATORE WHERE PA_PROFILOLAVORATORE.IDPROFILO = " + idprofilo;
		SQLTemplate rawSelect = new SQLTemplate(PaProfilolavoratore.class, query);
		List<PaProfilolavoratore> list = CayennePoConnection.performQuery(rawSelect);
		paProf = ListUtils.getFirst(list);
		return paProf;
	}

	/**
	 * A null argument is ignored. Otherwise deleteObject is followed straight away by myCommit(0),
	 * so the caller needs no separate commit step.
	 */
	public static void delete(PaProfilolavoratore paProf) {
		if (paProf != null && paProf.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(paProf);
			CayennePoConnection.myCommit(0);
		}
	}

	private boolean canDelete() {
		// FIXME: capire quando possibile cancellare il profilo dati retributivi di un lavoratore
		return true;
	}

}
