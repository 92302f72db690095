/*
 * Lists every PA_TIPOPIANOAMMORTAMENTO row through the shared Cayenne connection and shows each
 * row by its description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaTipopianoammortamento;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class PaTipopianoammortamento extends _PaTipopianoammortamento {
	public static List<PaTipopianoammortamento> getAll() {
		// There is no ORDER BY, so the order is whatever the database returns.
		String query = "SELECT * FROM PA_TIPOPIANOAMMORTAMENTO";
		SQLTemplate selectQuery = new SQLTemplate(PaTipopianoammortamento.class, query);
		List<PaTipopianoammortamento> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	@Override
	public String toString() {
		// A null description makes toString return null.
		String result = this.getDescrizione();
		return result;
	}

}
