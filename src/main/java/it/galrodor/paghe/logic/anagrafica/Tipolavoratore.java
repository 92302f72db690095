/*
 * Lookup of worker types: ID_SUBORDINATO (1) and ID_PARASUBORDINATO (2) name the known ids. getAll
 * returns every row ordered by id, and toString shows the description.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Tipolavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * The persistent class for the TIPOLAVORATORE database table.
 * 
 */
public class Tipolavoratore extends _Tipolavoratore {
	
	public static final int ID_SUBORDINATO = 1;
	public static final int ID_PARASUBORDINATO = 2;	
	

	public  Tipolavoratore() {
		super();	
	}
	
	@Override
	public String toString() {
		return getDescrizione();
	}
	
	public static List<Tipolavoratore> getAll(){
		String query = "SELECT * FROM TIPOLAVORATORE ORDER BY IDTIPOLAVORATORE";   
		SQLTemplate selectQuery = new SQLTemplate(Tipolavoratore.class, query); 
		List<Tipolavoratore> doList = CayennePoConnection.performQuery(selectQuery);
		return doList;
	}

}
