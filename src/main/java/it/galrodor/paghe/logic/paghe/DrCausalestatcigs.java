/*
 * Loads every CIGS causale row from DR_CAUSALESTATCIGS, ordered by id, through a raw SQL template
 * run by CayennePoConnection, and renders each one as "id - description".
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DrCausalestatcigs;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Codici causale per gli importi dovuti a titolo di CIGS
 */
public class DrCausalestatcigs extends _DrCausalestatcigs implements IDataObject {

	@Override
	public String toString() {
		return getIdcausalestatcigs() + " - " + getDescrizione();
	}

	public static List<DrCausalestatcigs> getAll() {
		// The ORDER BY on the id keeps the list order stable for callers that display or pick from
		// it.
		String query = "SELECT * FROM " + "DR_CAUSALESTATCIGS" + " ORDER BY IDCAUSALESTATCIGS";
		SQLTemplate selectQuery = new SQLTemplate(DrCausalestatcigs.class, query);
		@SuppressWarnings("unchecked")
		List<DrCausalestatcigs> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

}
