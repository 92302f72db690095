/*
 * Loads all Da_Trattquotalav rows as entities ordered by IDTRATTQUOTALAV through a raw SQL query
 * on the shared Cayenne connection. toString renders each row as its id, a dash and its
 * description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DaTrattquotalav;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DaTrattquotalav extends _DaTrattquotalav implements IDataObject {
	@Override
	public String toString() {
		return getIdtrattquotalav() + " - " + getDescrizione();
	}

	public static List<DaTrattquotalav> getAll() {
		List<DaTrattquotalav> list = null;
		String query = "SELECT * FROM Da_Trattquotalav ORDER BY IDTRATTQUOTALAV"; 
		SQLTemplate selectQuery = new SQLTemplate(DaTrattquotalav.class, query);			
		list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
}
