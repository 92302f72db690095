/*
 * Lists every PA_TIPOMAGGIORAZIONE row through the shared Cayenne connection and shows each row by
 * its description alone.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaTipomaggiorazione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class PaTipomaggiorazione extends _PaTipomaggiorazione implements IDataObject {

	public static List<PaTipomaggiorazione> getAll() {
		// There is no ORDER BY, so the order is whatever the database returns.
		String query = "SELECT * FROM PA_TIPOMAGGIORAZIONE";
		SQLTemplate selectQuery = new SQLTemplate(PaTipomaggiorazione.class, query);
		List<PaTipomaggiorazione> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	@Override
	public String toString() {
		// A null description makes toString return null.
		String result = this.getDescrizione();
		return result;
	}

}
