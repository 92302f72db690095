/*
 * Natural-person type rows are read whole with getAll through a raw SQL template in id order, and
 * toString returns the description, so each instance shows as its text in lists.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Tipopersonafisica;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Tipopersonafisica extends _Tipopersonafisica {

	private static final long serialVersionUID = 2788180289708233079L;

	public String toString() {
		return this.getDescrizione(); 
	}
	
	public static List<Tipopersonafisica> getAll() {
	    List<Tipopersonafisica> doList = null;
	    // There is no WHERE clause, so every row is returned, including any with id 0 or below.
	    String query = "SELECT * FROM TIPOPERSONAFISICA ORDER BY IDTIPOPERSONAFISICA";
	    SQLTemplate selectQuery = new SQLTemplate(Tipopersonafisica.class, query);
	    doList = CayennePoConnection.performQuery(selectQuery);
	    return doList;
	}

}
