/*
 * Reads the SP_AGEVOLAZIONE table as a whole, ordered by IDAGEVOLAZIONE. toString shows each entry
 * as "id - description", for example "7 - text".
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._SpAgevolazione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class SpAgevolazione extends _SpAgevolazione implements IDataObject {
    
	public static List<SpAgevolazione> getAll() {
		final String query = "SELECT * FROM SP_AGEVOLAZIONE ORDER BY IDAGEVOLAZIONE";
		final SQLTemplate selectQuery = new SQLTemplate(SpAgevolazione.class, query);
		final List<SpAgevolazione> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	@Override
	public String toString() {
		return getIdagevolazione() + " - " + getDescrizione();
	}
}
