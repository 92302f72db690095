/*
 * Reads funding bodies from DR_ENTEFINANZIATORE through SQL templates run by CayennePoConnection.
 * getAll returns every row ordered by id, and get looks up one body by its string id. Each body
 * renders as "id - description".
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DrEntefinanziatore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Enti finanziatori di contributi ai lavoratori
 */
public class DrEntefinanziatore extends _DrEntefinanziatore implements IDataObject {

	@Override
	public String toString() {
		// Same "id - description" format used by the other lookup tables in this package.
		return getIdentefinanziatore() + " - " + getDescrizione();
	}

	public static List<DrEntefinanziatore> getAll() {
		String query = "SELECT * FROM " + "DR_ENTEFINANZIATORE" + " ORDER BY IDENTEFINANZIATORE";
		SQLTemplate selectQuery = new SQLTemplate(DrEntefinanziatore.class, query);
		@SuppressWarnings("unchecked")
		List<DrEntefinanziatore> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	public static DrEntefinanziatore get(String idEnteFinanziatore) {
		DrEntefinanziatore ente = null;
		if(idEnteFinanziatore != null){	
			// Only this lookup filters by id. It binds the id as a parameter rather than
			// concatenating it, so quotes inside the id cannot alter the statement.
			String query = "SELECT * FROM " + "Dr_EnteFinanziatore" +" WHERE IDENTEFINANZIATORE = #bind($idEnteFinanziatore)";
			SQLTemplate selectQuery = new SQLTemplate(DrEntefinanziatore.class, query);
			selectQuery.setParameters(Collections.singletonMap("idEnteFinanziatore", idEnteFinanziatore));
			@SuppressWarnings("unchecked")
			List<DrEntefinanziatore> list = CayennePoConnection.performQuery(selectQuery);
			// Returns the first match, so a duplicate id would give whichever row the database
			// returns first.
			ente = ListUtils.getFirst(list);
		}							
		return ente;
	}

}
