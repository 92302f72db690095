/*
 * Data object for the Da_Causalerecpens table: toString gives an "id - description" label and
 * getAll loads every row through CayennePoConnection.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DaCausalerecpens;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DaCausalerecpens extends _DaCausalerecpens implements IDataObject {

	@Override
	public String toString(){
		return getIdcausalerecpens() + " - " + getDescrizione() ;
	}

	public static List<DaCausalerecpens> getAll() {
		// Ordering by the id column keeps the list in a stable order for callers that display it.
		String query = "SELECT * FROM Da_Causalerecpens ORDER BY IDCAUSALERECPENS";
		SQLTemplate selectQuery = new SQLTemplate(DaCausalerecpens.class, query);
		List<DaCausalerecpens> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

}
