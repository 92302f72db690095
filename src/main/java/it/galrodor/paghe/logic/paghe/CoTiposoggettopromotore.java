/*
 * Promoter-type rows from CO_TIPOSOGGETTOPROMOTORE, with an "id - description" label and a static
 * loader that reads the whole table through the shared CayennePoConnection.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CoTiposoggettopromotore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CoTiposoggettopromotore extends _CoTiposoggettopromotore implements IDataObject {
	
	@Override
	public String toString() {
		return this.getIdtiposoggettopromotore() + " - " + this.getDescrizione();
	}
	
	/**
	 * Every row comes back ordered by id, straight from performQuery, with no filtering here.
	 */
	public static List<CoTiposoggettopromotore> getAll() {
		final String query = "SELECT * FROM CO_TIPOSOGGETTOPROMOTORE ORDER BY IDTIPOSOGGETTOPROMOTORE";
		final SQLTemplate selectQuery = new SQLTemplate(CoTiposoggettopromotore.class, query);

		List<CoTiposoggettopromotore> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
	
}
