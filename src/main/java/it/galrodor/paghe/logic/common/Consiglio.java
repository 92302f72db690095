/*
 * Loads every CONSIGLIO row as Consiglio objects through one raw SQL query run by
 * CayennePoConnection, with no filter or ordering.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._Consiglio;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Consiglio extends _Consiglio {

    public static List<Consiglio> getAll() {
		String query = "SELECT * FROM CONSIGLIO";
		SQLTemplate rawSelect = new SQLTemplate(Consiglio.class, query);
		List<Consiglio> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}
    	
}
