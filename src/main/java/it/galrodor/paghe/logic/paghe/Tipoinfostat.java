/*
 * Cayenne data object for TIPOINFOSTAT rows, displayed by description. getAll returns every row
 * ordered by key as a raw, untyped List.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Tipoinfostat;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Tipi di informazioni statistiche.
 */
public class Tipoinfostat extends _Tipoinfostat {

	@Override
	public String toString() {
		return getDescrizione();
	}

    public static List getAll() {
		String query = "SELECT * FROM TIPOINFOSTAT ORDER BY IDTIPOINFOSTAT";
		SQLTemplate selectQuery = new SQLTemplate(Tipoinfostat.class, query);
		return CayennePoConnection.performQuery(selectQuery);
    }
	
}
