/*
 * Lists every PA_TIPOUTILIZZO row through the shared Cayenne connection and shows each row by its
 * description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaTipoutilizzo;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class PaTipoutilizzo extends _PaTipoutilizzo {

	public static List<PaTipoutilizzo> getAll() {
		// Unordered; the database decides the row order.
		String query = "SELECT * FROM PA_TIPOUTILIZZO";
		SQLTemplate selectQuery = new SQLTemplate(PaTipoutilizzo.class, query);
		List<PaTipoutilizzo> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	@Override
	public String toString() {
		// A null description makes toString return null.
		String result = this.getDescrizione();
		return result;
	}

}
