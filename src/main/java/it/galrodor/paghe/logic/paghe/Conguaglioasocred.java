/*
 * Looks up the Conguaglioasocred rows of a Denunciaaziendale with raw SQL built from the
 * declaration's id. It can fetch all of them, or the first one that matches an approval number.
 * Both lookups return null when the declaration is null.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Conguaglioasocred;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Conguaglioasocred extends _Conguaglioasocred {

	public Conguaglioasocred() {
		super();
	}

	/**
	 * A null numapprov becomes the text null through String.valueOf, so it matches only a stored
	 * value spelled that way. When several rows match, only the first one is returned.
	 */
	public static Conguaglioasocred get(Denunciaaziendale da, String numapprov) {
		Conguaglioasocred congaso_cred = null;
		if (da != null) {
			// single quotes are doubled so the value stays inside the SQL literal
			String query = "SELECT * FROM Conguaglioasocred WHERE NumApprovazione = '"
					+ String.valueOf(numapprov).replace("'", "''") + "' AND IdDenunciaAziendale = "
					+ da.getIddenunciaaziendale();
			SQLTemplate rawSelect = new SQLTemplate(Conguaglioasocred.class, query);
			List<Conguaglioasocred> list = CayennePoConnection.performQuery(rawSelect);
			if (list != null && list.size() > 0) {
				congaso_cred = list.get(0);
			}
		}
		return congaso_cred;
	}

	public static List<Conguaglioasocred> getList(Denunciaaziendale da) {
		List<Conguaglioasocred> list = null;
		if (da != null) {
			String query = "SELECT * FROM Conguaglioasocred WHERE IdDenunciaAziendale = "
					+ da.getIddenunciaaziendale();
			SQLTemplate rawSelect = new SQLTemplate(Conguaglioasocred.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}
}
