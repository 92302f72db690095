/*
 * Persistent questura record shown by its descrizione, with getAll loading every row through
 * CayennePoConnection.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Questura;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Questura extends _Questura implements IDataObject {
	
	private static final long serialVersionUID = 1L;
	
	/*
	 * override
	 */
	
	public String toString(){
		return this.getDescrizione();
	}

	public static List<Questura> getAll(){
		// ORDER BY 1 sorts on the first column of QUESTURA, whatever its name.
		final String query = "SELECT * FROM QUESTURA ORDER BY 1";
		final SQLTemplate selectQuery = new SQLTemplate(Questura.class, query);
		@SuppressWarnings("unchecked")
		final List<Questura> list = CayennePoConnection.performQuery(selectQuery);  
		return list;
	}
}
