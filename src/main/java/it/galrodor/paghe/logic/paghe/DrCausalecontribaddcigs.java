/*
 * Loads every row of DR_CAUSALECONTRIBADDCIGS, ordered by id, as DrCausalecontribaddcigs objects;
 * toString shows the description followed by its code in parentheses.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DrCausalecontribaddcigs;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DrCausalecontribaddcigs extends _DrCausalecontribaddcigs implements IDataObject {

	@Override
	public String toString() {
		// The code comes from getIdcausalecontraddcigs, e.g. description X with id D4 gives "X
		// (cod. D4)".
		String result = getDescrizione() + " (cod. " + getIdcausalecontraddcigs() + ")";
		return result;
	}

	
	/**
	 * causali di conguaglio del Contributo Addizionale CIGS
	 */
	public static List<DrCausalecontribaddcigs> getAll() {
		List<DrCausalecontribaddcigs> list = null;
		String query = "SELECT * FROM DR_CAUSALECONTRIBADDCIGS ORDER BY IDCAUSALECONTRIBADDCIGS";
		SQLTemplate selectQuery = new SQLTemplate(DrCausalecontribaddcigs.class, query); 
		list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
}
