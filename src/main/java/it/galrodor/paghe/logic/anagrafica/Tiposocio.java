/*
 * Member-type rows: getAll reads all rows through a raw SQL template, sorted by description, and
 * toString returns that description.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Tiposocio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Tiposocio extends _Tiposocio implements IDataObject {

	private static final long serialVersionUID = 1L;

	public String toString() {
		String result = getDescrizione();
		return result;
	}

	public static List<Tiposocio> getAll() {
	    List<Tiposocio> doList = null;
	    // Rows are ordered by DESCRIZIONE, not by id, so a row's place in the list does not follow
	    // its id.
	    String query = "SELECT * FROM TIPOSOCIO ORDER BY DESCRIZIONE";
	    SQLTemplate selectQuery = new SQLTemplate(Tiposocio.class, query);
	    doList = CayennePoConnection.performQuery(selectQuery);
	    return doList;
	}

}
