/*
 * Lookup entity for the causali that Congcigoadebito rows refer to; getAll loads every one ordered
 * by IDCAUSALE, and toString shows id and description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Congcigocausadd;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Congcigocausadd extends _Congcigocausadd implements IDataObject {

	public static List<Congcigocausadd> getAll() {
		final String query = "SELECT * FROM CONGCIGOCAUSADD ORDER BY IDCAUSALE";
		SQLTemplate selectQuery = new SQLTemplate(Congcigocausadd.class, query);
		List<Congcigocausadd> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
	
	public String toString() {
		// For causale 3 with description Y this gives "3 - Y".
		return this.getIdcausale() + " - " + this.getDescrizione(); 
	}
	
}
