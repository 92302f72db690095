/*
 * Cayenne data object for TIPOCONTRIBESTERO rows, displayed by description alone, with a single
 * static lookup that loads the whole table.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Tipocontribestero;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Tipocontribestero extends _Tipocontribestero implements IDataObject {

	@Override
	public String toString() {
		return getDescrizione();
	}

    /**
     * Raw SQL goes through the shared connection helper as an SQLTemplate, so rows come back
     * ordered by numeric key, not by description.
     */
    public static List<Tipocontribestero> getAll() {
		String query = "SELECT * FROM TIPOCONTRIBESTERO ORDER BY IDTIPOCONTRIBESTERO";
		SQLTemplate selectQuery = new SQLTemplate(Tipocontribestero.class, query);
		return CayennePoConnection.performQuery(selectQuery);
    }
}
