/*
 * Lists every PA_TIPOISCRFONDOPREVCOMPL row through the shared Cayenne connection and shows each
 * row by its description alone.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaTipoiscrfondoprevcompl;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class PaTipoiscrfondoprevcompl extends _PaTipoiscrfondoprevcompl implements IDataObject{

	public static List<PaTipoiscrfondoprevcompl> getAll() {
		// There is no ORDER BY, so the order is whatever the database returns.
		String query = "SELECT * FROM PA_TIPOISCRFONDOPREVCOMPL";
		SQLTemplate selectQuery = new SQLTemplate(PaTipoiscrfondoprevcompl.class, query);
		List<PaTipoiscrfondoprevcompl> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	@Override
	public String toString() {
		// A null description makes toString return null.
		String result = this.getDescrizione();
		return result;
	}
}
