/*
 * Loads every row of DR_CAUSALESTATDIVABILE, ordered by id, through a raw SQL template run by
 * CayennePoConnection, and renders each one as "id - description".
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DrCausalestatdivabile;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DrCausalestatdivabile extends _DrCausalestatdivabile implements IDataObject {

	@Override
	public String toString() {
		return getIdcausalestatdivabile() + " - " + getDescrizione();
	}

	public static List<DrCausalestatdivabile> getAll() {
		// No filter is applied, so the whole table is returned on every call.
		String query = "SELECT * FROM " + "DR_CAUSALESTATDIVABILE" + " ORDER BY IDCAUSALESTATDIVABILE";
		SQLTemplate selectQuery = new SQLTemplate(DrCausalestatdivabile.class, query);
		@SuppressWarnings("unchecked")
		List<DrCausalestatdivabile> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

}
