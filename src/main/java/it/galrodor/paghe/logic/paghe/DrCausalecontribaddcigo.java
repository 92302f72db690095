/*
 * Loads every row of DR_CAUSALECONTRIBADDCIGO, ordered by id, as DrCausalecontribaddcigo objects;
 * toString shows the description followed by its code in parentheses.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DrCausalecontribaddcigo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DrCausalecontribaddcigo extends _DrCausalecontribaddcigo implements IDataObject {

	@Override
	public String toString() {
		// Displays as description then code, e.g. description X with id C3 gives "X (cod. C3)".
		String result = getDescrizione() + " (cod. " + getIdcausalecontribaddcigo() + ")";
		return result;
	}

	
	/**
	 * decodifica cause conguaglio Contributo Addizionale CIGO
	 */
	public static List<DrCausalecontribaddcigo> getAll() {
		List<DrCausalecontribaddcigo> list = null;
		String query = "SELECT * FROM DR_CAUSALECONTRIBADDCIGO ORDER BY IDCAUSALECONTRIBADDCIGO";
		SQLTemplate selectQuery = new SQLTemplate(DrCausalecontribaddcigo.class, query); 
		list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

}
