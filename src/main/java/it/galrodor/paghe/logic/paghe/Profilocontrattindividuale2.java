/*
 * Removes the PROFILOCONTRATTINDIVIDUALE2 rows of a worker: the worker overload selects them by
 * profile id and passes each to the row overload, which deletes and commits per row when canDelete
 * allows.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.auto._Profilocontrattindividuale2;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Profilocontrattindividuale2 extends _Profilocontrattindividuale2 {

	public static void delete(Profilocontrattindividuale2 profilo) {
		if (profilo != null) {
			if (profilo.canDelete()) {
				CayennePoConnection.getDataContext().deleteObject(profilo);
				CayennePoConnection.myCommit(0);
			}
		}
	}

	/**
	 * Always true, so any non-null row is removed.
	 */
	private boolean canDelete() {
		return true;
	}

	/**
	 * A null worker or no matching rows means nothing is deleted or committed.
	 */
	public static void delete(Lavoratore l) {
		if (l != null) {
			String query = "SELECT * FROM PROFILOCONTRATTINDIVIDUALE2 WHERE IDPROFILO = "
					+ l.getIdprofilo();
			SQLTemplate rawSelect = new SQLTemplate(
					Profilocontrattindividuale2.class, query);
			List<Profilocontrattindividuale2> list = CayennePoConnection
					.performQuery(rawSelect);
			deleteList(list);
		}
	}

	private static void deleteList(List<Profilocontrattindividuale2> list) {
		if (list != null) {
			Iterator<Profilocontrattindividuale2> iter = list.iterator();
			while (iter.hasNext()) {
				Profilocontrattindividuale2 p = iter.next();
				delete(p);
			}
		}
	}
}
