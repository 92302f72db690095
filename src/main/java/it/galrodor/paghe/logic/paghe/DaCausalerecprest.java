/*
 * Data object for the Da_Causalerecprest table: toString gives an "id - description" label and
 * getAll loads every row through CayennePoConnection.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DaCausalerecprest;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DaCausalerecprest extends _DaCausalerecprest implements IDataObject {

	@Override
	public String toString(){
		return getIdcausalerecprest() + " - " + getDescrizione() ;
	}

	public static List<DaCausalerecprest> getAll() {
		// Ordering by the id column keeps the list in a stable order for callers that display it.
		String query = "SELECT * FROM Da_Causalerecprest ORDER BY IDCAUSALERECPREST";
		SQLTemplate selectQuery = new SQLTemplate(DaCausalerecprest.class, query);
		List<DaCausalerecprest> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

}
