/*
 * Loads all SP_CAUSALERETRSPEC rows, ordered by IDCAUSALERETRSPEC. toString prints each entry as
 * "id - description".
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._SpCausaleretrspec;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class SpCausaleretrspec extends _SpCausaleretrspec implements IDataObject {

	public static List<SpCausaleretrspec> getAll() {
		final String query = "SELECT * FROM SP_CAUSALERETRSPEC ORDER BY IDCAUSALERETRSPEC";
		final SQLTemplate rawSelect = new SQLTemplate(SpCausaleretrspec.class, query);
		return CayennePoConnection.performQuery(rawSelect);
	}
	
	@Override
	public String toString() {
		return getIdcausaleretrspec() + " - " + getDescrizione();
	}

}
