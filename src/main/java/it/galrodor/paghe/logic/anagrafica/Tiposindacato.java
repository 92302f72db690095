/*
 * Union-type rows: getAll lists all rows in id order, and get looks one up by its string id
 * through a bound parameter. toString returns the description.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Tiposindacato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Tiposindacato extends _Tiposindacato implements IDataObject {

	private static final long serialVersionUID = 1L;

	public static List<Tiposindacato> getAll() {
		String query = "SELECT * FROM TIPOSINDACATO ORDER BY IDTIPOSINDACATO";
		SQLTemplate selectQuery = new SQLTemplate(Tiposindacato.class, query);
		List<Tiposindacato> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
	
	public static Tiposindacato get(String id) {
		Tiposindacato tipo = null;
		// A null id skips the query and yields null.
		if(id != null){
			String query = "SELECT * FROM TIPOSINDACATO WHERE IDTIPOSINDACATO = #bind($id)";
			SQLTemplate rawSelect = new SQLTemplate(Tiposindacato.class, query);
			// The id goes through #bind, so Cayenne passes it as a parameter value rather than as
			// SQL text.
			rawSelect.setParameters(Collections.singletonMap("id", id));
			List list = CayennePoConnection.performQuery(rawSelect);
			// Zero rows, or a null list, leave tipo null, and with several rows only the first one
			// is returned.
			if(list != null && list.size() > 0){
				tipo = (Tiposindacato) list.get(0);
			}
		}
		return tipo;
	}
	
	public String toString() {
		return this.getDescrizione(); 
	}			

}
