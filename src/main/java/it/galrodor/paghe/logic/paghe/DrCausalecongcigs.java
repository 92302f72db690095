/*
 * Loads every row of DR_CAUSALECONGCIGS, ordered by id, as DrCausalecongcigs objects; toString
 * shows the description with its code in parentheses.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DrCausalecongcigs;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DrCausalecongcigs extends _DrCausalecongcigs implements IDataObject {

	@Override
	public String toString() {
    	// Displays as description then code, e.g. description X with id B2 gives "X (cod. B2)".
    	String result = getDescrizione() + " (cod. " + getIdcausalecongcigs() + ")";
		return result;
	}
	
	/**
	* causali di conguaglio CIGS
	*/
	public static List<DrCausalecongcigs> getAll() {
		List<DrCausalecongcigs> list = null;
    	String query = "SELECT * FROM DR_CAUSALECONGCIGS ORDER BY IDCAUSALECONGCIGS";
		SQLTemplate selectQuery = new SQLTemplate(DrCausalecongcigs.class, query);
		list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
		
}
