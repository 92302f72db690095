/*
 * Lists every F24_CAUSALEALTROENTE row through one raw SQL query and prints each by its
 * descrizione; it also implements IDataObject.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._F24Causalealtroente;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class F24Causalealtroente extends _F24Causalealtroente implements IDataObject { 

	@Override
	public String toString()
	{
		return getDescrizione();
	}
	
	
	/**
	 * No filter or ORDER BY, so the row order is whatever the database returns.
	 */
	public static List<F24Causalealtroente> getAll() {		
		String query = "SELECT * FROM F24_CAUSALEALTROENTE"; 
		SQLTemplate rawSelect = new SQLTemplate(F24Causalealtroente.class, query);
		List<F24Causalealtroente> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	
	
}
