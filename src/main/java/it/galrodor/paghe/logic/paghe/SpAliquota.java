/*
 * Loads every SP_ALIQUOTA row, ordered by IDALIQUOTA. toString renders each entry as "id -
 * description".
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._SpAliquota;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class SpAliquota extends _SpAliquota implements IDataObject {

	public static List<SpAliquota> getAll() {
		final String query = "SELECT * FROM SP_ALIQUOTA ORDER BY IDALIQUOTA";
		final SQLTemplate selectQuery = new SQLTemplate(SpAliquota.class, query);
		final List<SpAliquota> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
	
	@Override
	public String toString() {
		return getIdaliquota() + " - " + getDescrizione();
	}

}
