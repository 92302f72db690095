/*
 * Data object for the Da_Causaleacredito table. It adds a display label and two static queries,
 * one loading every row and one loading a single row by id, both run through CayennePoConnection
 * as raw SQL templates mapped back to this class.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DaCausaleacredito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DaCausaleacredito extends _DaCausaleacredito implements IDataObject {

	@Override
	public String toString(){
		// The label joins id and description, so id "A1" with description "Desc" prints "A1 -
		// Desc", and a null part prints as "null".
		return getIdcausaleacredito() + " - " + getDescrizione() ;
	}

	public static List<DaCausaleacredito> getAll() {
		// Rows are ordered by the id column, so callers listing them always see the same sequence.
		String query = "SELECT * FROM Da_Causaleacredito ORDER BY IDCAUSALEACREDITO";
		SQLTemplate selectQuery = new SQLTemplate(DaCausaleacredito.class, query);
		List<DaCausaleacredito> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	public static DaCausaleacredito get(String idCausale) {
		DaCausaleacredito causaleACredito = null;
		// The id goes in through #bind rather than being pasted into the SQL, and the first
		// matching row is taken with ListUtils.getFirst.
		String query = "SELECT * FROM Da_CausaleACredito WHERE IdCausaleACredito = #bind($idCausale)";
		SQLTemplate selectQuery = new SQLTemplate(DaCausaleacredito.class, query);
		selectQuery.setParameters(Collections.singletonMap("idCausale", idCausale));
		List<DaCausaleacredito> list = CayennePoConnection.performQuery(selectQuery);
		causaleACredito = ListUtils.getFirst(list);
		return causaleACredito;
	}

}
