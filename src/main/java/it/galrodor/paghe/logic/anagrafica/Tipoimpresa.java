/*
 * Lookup of impresa types, displayed by description. getAll reads every row with raw SQL and no
 * ORDER BY, so the order is whatever the database returns.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Tipoimpresa;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * The persistent class for the TIPOIMPRESA database table.
 * 
 */
public class Tipoimpresa extends _Tipoimpresa {
	private static final long serialVersionUID = 8017667334245956786L;

	public Tipoimpresa() {	
	}
	
	@Override
	public String toString() {
		String result = null;
		result = getDescrizione();
		return result;
	}
	
	public static List<Tipoimpresa> getAll(){
		String query = "SELECT * FROM TIPOIMPRESA";
		SQLTemplate selectQuery = new SQLTemplate(Tipoimpresa.class, query);
		List<Tipoimpresa> doList = CayennePoConnection.performQuery(selectQuery);
		return doList;
	}

	
}
