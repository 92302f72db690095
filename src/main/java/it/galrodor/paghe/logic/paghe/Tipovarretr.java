/*
 * Maps rows of the TIPOVARRETR table, keyed by a string id. It loads all rows in id order, or one
 * row by id through CayennePoConnection.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Tipovarretr;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Tipovarretr extends _Tipovarretr implements IDataObject {

	@Override
	public String toString(){
		return getIdtipovarretr() + " - " + getDescrizione();
	}

	public static List<Tipovarretr> getAll(){
		final String query = "SELECT * FROM TIPOVARRETR ORDER BY IDTIPOVARRETR";
		final SQLTemplate selectQuery = new SQLTemplate(Tipovarretr.class, query);
		final List<Tipovarretr> list = CayennePoConnection.performQuery(selectQuery);
		return list; 
	}

	public static Tipovarretr get(final String idtipovarretrib) {
		Tipovarretr tipovarretr = null;		
		// The id is bound as the named parameter "id" through setParameters, not concatenated into
		// the query.
		final String query = "SELECT * FROM TIPOVARRETR WHERE IDTIPOVARRETR = #bind($id)";
		final SQLTemplate selectQuery = new SQLTemplate(Tipovarretr.class, query);
		selectQuery.setParameters(Collections.singletonMap("id", idtipovarretrib));
		final List<Tipovarretr> list = CayennePoConnection.performQuery(selectQuery);
		// Only the first row of the result list is kept; what comes back when no row matches
		// depends on ListUtils.getFirst.
		tipovarretr = ListUtils.getFirst(list);
		return tipovarretr;
	}
}
