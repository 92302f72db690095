/*
 * Street-prefix rows: getAll lists them alphabetically by description, and getDefault finds the
 * row whose description equals DEFAULT. toString returns the description.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Toponimo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Toponimo extends _Toponimo implements IDataObject {

	private static final long serialVersionUID = 1L;

	/**
	 * getDefault matches this text exactly against the DESCRIZIONE column.
	 */
	private static final String DEFAULT = "Via";
	
	public String toString() {
		return this.getDescrizione(); 
	}

	public static List<Toponimo> getAll() {
		String query = "SELECT * FROM TOPONIMO ORDER BY DESCRIZIONE";
		SQLTemplate selectQuery = new SQLTemplate(
				Toponimo.class, query);
		List<Toponimo> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	public static Toponimo getDefault() {
		Toponimo toponimo = null;
		String query = "SELECT * FROM TOPONIMO WHERE DESCRIZIONE = '"+DEFAULT+"'";
		SQLTemplate selectQuery = new SQLTemplate(Toponimo.class, query);
		List<Toponimo> list = CayennePoConnection.performQuery(selectQuery);
		// getDefault returns null when the list is null or empty, and when several rows share the
		// description, the first returned row wins.
		if(list != null){
			if(list.size() > 0){
				toponimo = list.get(0);
			}
		}
		return toponimo;
	}

}
