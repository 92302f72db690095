/*
 * Data object for the Da_Causaleverspens table: toString gives an "id - description" label and
 * getAll loads every row through CayennePoConnection.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DaCausaleverspens;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DaCausaleverspens extends _DaCausaleverspens implements IDataObject {

	@Override
	public String toString(){
		return getIdcausaleverspens() + " - " + getDescrizione() ;
	}

	public static List<DaCausaleverspens> getAll() {
		// Ordering by the id column keeps the list in a stable order for callers that display it.
		String query = "SELECT * FROM Da_Causaleverspens ORDER BY IDCAUSALEVERSPENS";
		SQLTemplate selectQuery = new SQLTemplate(DaCausaleverspens.class, query);
		List<DaCausaleverspens> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

}
