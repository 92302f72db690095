/*
 * Lists every PA_TIPOVARIAZIONE row through the shared Cayenne connection and shows each row by
 * its description alone.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaTipovariazione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class PaTipovariazione extends _PaTipovariazione implements IDataObject {
	public static List<PaTipovariazione> getAll() {
		// There is no ORDER BY, so the order is whatever the database returns.
		String query = "SELECT * FROM PA_TIPOVARIAZIONE";
		SQLTemplate selectQuery = new SQLTemplate(PaTipovariazione.class, query);
		List<PaTipovariazione> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	@Override
	public String toString() {
		// A null description makes toString return null.
		String result = this.getDescrizione();
		return result;
	}
}
