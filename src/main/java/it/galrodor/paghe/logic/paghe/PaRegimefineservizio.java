/*
 * Loads every PA_REGIMEFINESERVIZIO row through the shared Cayenne connection and shows each one
 * by its description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaRegimefineservizio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class PaRegimefineservizio extends _PaRegimefineservizio implements IDataObject{
	public static List<PaRegimefineservizio> getAll() {
		// There is no ORDER BY, so the list comes back in whatever order the database returns.
		String query = "SELECT * FROM PA_REGIMEFINESERVIZIO";
		SQLTemplate selectQuery = new SQLTemplate(PaRegimefineservizio.class, query);
		List<PaRegimefineservizio> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	@Override
	public String toString() {
		// Description only, so a null description makes toString return null.
		String result = this.getDescrizione();
		return result;
	}
}
