/*
 * Finds the LAVDOMESTICOINDENNITA row of a given type whose validity window contains a date,
 * optionally narrowed to one level.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Lavdomesticoindennita;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.firebird.FirebirdSQL;

import java.util.Calendar;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Lavdomesticoindennita extends _Lavdomesticoindennita {

	public static Lavdomesticoindennita get(Calendar dal, int idTipoIndenn, String livello) {
		List<Lavdomesticoindennita> list = null;
		if (dal != null) {
			// A row matches when DAL <= dal and AL is either open (null) or >= dal; ORDER BY DAL
			// DESC puts the latest-starting match first, and that is the one returned.
			String query = "SELECT * FROM LAVDOMESTICOINDENNITA WHERE IDTIPOINDENNITA = "
					+ idTipoIndenn
					+ " AND DAL <= '"
					+ FirebirdSQL.cal2StringFirebird(dal)
					+ "' AND (AL IS NULL OR AL >='"
					+ FirebirdSQL.cal2StringFirebird(dal)
					+ "')";
			// A null livello drops the level filter; both sides are lowercased so the match
			// ignores case.
			if(livello != null) {
				// single quotes are doubled to keep the literal well-formed
				query += " AND LOWER(LIVELLO) = '" + livello.toLowerCase().replace("'", "''") + "'";
			}
			query += " ORDER BY DAL DESC";
			SQLTemplate selectQuery = new SQLTemplate(Lavdomesticoindennita.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return ListUtils.getFirst(list);
	}

}
