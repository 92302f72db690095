/*
 * Lookup entity for the causali referenced by Congcigsaltro rows; getAll reads them all ordered by
 * IDCAUSALE, and toString joins id and description for lists.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Congcigsaltcaus;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Congcigsaltcaus extends _Congcigsaltcaus implements IDataObject {

	public static List<Congcigsaltcaus> getAll() {
		final String query = "SELECT * FROM CONGCIGSALTCAUS ORDER BY IDCAUSALE";
		SQLTemplate selectQuery = new SQLTemplate(Congcigsaltcaus.class, query);
		List<Congcigsaltcaus> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
	
	public String toString() {
		// A causale with id 2 and description Z shows as "2 - Z".
		return this.getIdcausale() + " - " + this.getDescrizione(); 
	}

}
