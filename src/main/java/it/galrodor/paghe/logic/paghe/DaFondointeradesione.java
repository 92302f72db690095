/*
 * Data object for the Da_Fondointeradesione table: toString gives an "id - description" label and
 * getAll loads every row through CayennePoConnection.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DaFondointeradesione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DaFondointeradesione extends _DaFondointeradesione implements IDataObject {

	@Override
	public String toString(){
		return getIdfondointeradesione() + " - " + getDescrizione() ;
	}

	public static List<DaFondointeradesione> getAll() {
		// Ordering by the id column keeps the list in a stable order for callers that display it.
		String query = "SELECT * FROM Da_Fondointeradesione ORDER BY IDFONDOINTERADESIONE";
		SQLTemplate selectQuery = new SQLTemplate(DaFondointeradesione.class, query);
		List<DaFondointeradesione> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

}
