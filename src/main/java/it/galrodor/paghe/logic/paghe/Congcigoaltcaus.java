/*
 * Lookup entity for the causali used by Congcigoaltro, loaded all at once ordered by IDCAUSALE and
 * shown as id and description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Congcigoaltcaus;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Congcigoaltcaus extends _Congcigoaltcaus implements IDataObject {

	public static List<Congcigoaltcaus> getAll() {
		final String query = "SELECT * FROM CONGCIGOALTCAUS ORDER BY IDCAUSALE";
		SQLTemplate selectQuery = new SQLTemplate(Congcigoaltcaus.class, query);
		List<Congcigoaltcaus> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
	
	public String toString() {
		// For example, causale 7 with description X prints as "7 - X".
		return this.getIdcausale() + " - " + this.getDescrizione(); 
	}

}
