/*
 * Cayenne data object for TIPOCONTRIBUZIONECIGS rows. getAll loads every row ordered by key, and
 * toString joins key and description for display.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Tipocontribuzionecigs;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Tipocontribuzionecigs extends _Tipocontribuzionecigs implements IDataObject {

    /**
     * The query text is fixed, so the result is always the full table; its ordering comes from the
     * ORDER BY on the key column.
     */
    public static List<Tipocontribuzionecigs> getAll() {
		String query = "SELECT * FROM TIPOCONTRIBUZIONECIGS ORDER BY IDTIPOCONTRIBUZIONECIGS";
		SQLTemplate selectQuery = new SQLTemplate(Tipocontribuzionecigs.class, query);
		return CayennePoConnection.performQuery(selectQuery);
    }

	@Override
	public String toString() {
		return getIdtipocontribuzionecigs() + " - " + getDescrizione();
	}

}
