/*
 * Loads every row of DR_CAUSALECONGCIGO, ordered by id, as DrCausalecongcigo objects, and labels
 * each row by its description followed by its code in parentheses.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DrCausalecongcigo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DrCausalecongcigo extends _DrCausalecongcigo implements IDataObject{

	@Override
	public String toString() {
		// Displays as description then code, e.g. description X with id A1 gives "X (cod. A1)".
		String result = getDescrizione() + " (cod. " + getIdcausalecongcigo() + ")";
		return result;
	}

	
	/**
	* decodifica cause conguaglio economico CIGO
	*/
	public static List<DrCausalecongcigo> getAll() {
		List<DrCausalecongcigo> list = null;
		String query = "SELECT * FROM DR_CAUSALECONGCIGO ORDER BY IDCAUSALECONGCIGO";
		SQLTemplate selectQuery = new SQLTemplate(DrCausalecongcigo.class, query); 
		list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
}
