/*
 * Lists every PA_TIPOIMPIEGO row through the shared Cayenne connection and shows each row by its
 * description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaTipoimpiego;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class PaTipoimpiego extends _PaTipoimpiego implements IDataObject {
	public static List<PaTipoimpiego> getAll() {
		// Unordered; the database decides the row order.
		String query = "SELECT * FROM PA_TIPOIMPIEGO";
		SQLTemplate selectQuery = new SQLTemplate(PaTipoimpiego.class, query);
		List<PaTipoimpiego> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	@Override
	public String toString() {
		// A null description makes toString return null.
		String result = this.getDescrizione();
		return result;
	}
}
