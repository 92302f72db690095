/*
 * Loads the FONDOANTE95_PARTPENS row for a Datoretributivo id with raw SQL on CayennePoConnection.
 * The id can be given directly or taken from a Fondoante95 that shares it. Either way the lookup
 * returns null when nothing matches.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Fondoante95Partpens;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Fondoante95Partpens extends _Fondoante95Partpens {

	@Override
	public String toString() {
		String str = null;
		str = "Fondo ante 95, cessazione dal servizio o della domanda di assegno di invalidità, per dato retributivo " + this.getIddatoretributivo();
		return str;
	}

	public static Fondoante95Partpens get(Fondoante95 fondoante95) {
		Fondoante95Partpens partpens = null;
		if (fondoante95 != null) {
			Integer iddato = fondoante95.getIddatoretributivo();
			// Both records are keyed by the same IDDATORETRIBUTIVO, so the Fondoante95's id is
			// passed on unchanged.
			partpens = get(iddato);
		}
		return partpens;
	}

	public static Fondoante95Partpens get(Integer iddato) {
		Fondoante95Partpens partpens = null;
		// A null iddato is written into the query as the word null. In SQL an equality with NULL
		// matches nothing, so the result is null.
		String query = "SELECT * FROM FONDOANTE95_PARTPENS WHERE IDDATORETRIBUTIVO = " + iddato;
		SQLTemplate rawSelect = new SQLTemplate(Fondoante95Partpens.class, query);
		List list = CayennePoConnection.performQuery(rawSelect);
		if (list != null && list.size() > 0) {
			partpens = (Fondoante95Partpens) list.get(0);
		}
		return partpens;
	}

}
