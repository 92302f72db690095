/*
 * Loads every row of DR_CAUSALEVERSMAL, the F24 MAL contribution causali, ordered by id, through a
 * raw SQL template run by CayennePoConnection, and renders each one as "id - description".
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DrCausaleversmal;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Causale mod. F24 contributi MAL
 */
public class DrCausaleversmal extends _DrCausaleversmal implements IDataObject {

	@Override
	public String toString() {
		return getIdcausaleversmal() + " - " + getDescrizione();
	}

	public static List<DrCausaleversmal> getAll() {
		// No filter is applied, so the whole table is returned on every call.
		String query = "SELECT * FROM " + "DR_CAUSALEVERSMAL" + " ORDER BY IDCAUSALEVERSMAL";
		SQLTemplate selectQuery = new SQLTemplate(DrCausaleversmal.class, query);
		@SuppressWarnings("unchecked")
		List<DrCausaleversmal> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

}
