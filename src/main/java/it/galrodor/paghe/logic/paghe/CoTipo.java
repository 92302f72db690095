/*
 * Loads CO_TIPO entities; their text form is the description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CoTipo;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CoTipo extends _CoTipo {

	@Override
	public String toString() {
		return this.getDescrizione();
	}
	
	public static List<CoTipo> getAll() {
		// The rows come ordered by the USERNAME column rather than by id.
		String query = "SELECT * FROM CO_TIPO ORDER BY USERNAME";
		SQLTemplate selectQuery = new SQLTemplate(CoTipo.class, query);
		List<CoTipo> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

}
