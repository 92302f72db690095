/*
 * Loads every row of DR_CAUSALEVERSMAT, the MAT contributions shown on F24, ordered by id, through
 * a raw SQL template run by CayennePoConnection, and renders each one as "id - description".
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DrCausaleversmat;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Contributi MAT da esporre su mod. F24
 */
public class DrCausaleversmat extends _DrCausaleversmat implements IDataObject {

	@Override
	public String toString() {
		return getIdcausaleversmat() + " - " + getDescrizione();
	}

	public static List<DrCausaleversmat> getAll() {
		// No filter is applied, so the whole table is returned on every call.
		String query = "SELECT * FROM " + "DR_CAUSALEVERSMAT" + " ORDER BY IDCAUSALEVERSMAT";
		SQLTemplate selectQuery = new SQLTemplate(DrCausaleversmat.class, query);
		@SuppressWarnings("unchecked")
		List<DrCausaleversmat> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

}
