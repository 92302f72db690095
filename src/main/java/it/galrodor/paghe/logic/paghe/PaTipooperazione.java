/*
 * Lists every PA_TIPOOPERAZIONE row through the shared Cayenne connection and shows each row by
 * its description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaTipooperazione;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class PaTipooperazione extends _PaTipooperazione {
	public static List<PaTipooperazione> getAll() {
		// Unordered; the database decides the row order.
		String query = "SELECT * FROM PA_TIPOOPERAZIONE";
		SQLTemplate selectQuery = new SQLTemplate(PaTipooperazione.class, query);
		List<PaTipooperazione> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	@Override
	public String toString() {
		// A null description makes toString return null.
		String result = this.getDescrizione();
		return result;
	}

}
