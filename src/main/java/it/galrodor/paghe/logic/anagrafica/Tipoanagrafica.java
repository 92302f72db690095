/*
 * Lookup of anagrafica types, with constants for ids 1 to 4 and display by description. getAll
 * reads every row with raw SQL.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Tipoanagrafica;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * The persistent class for the TIPOANAGRAFICA database table.
 * 
 */
public class Tipoanagrafica extends _Tipoanagrafica {

	public static final int PERSONAFISICA = 1;
	public static final int PERSONAGIURIDICA = 2;
	public static final int UTENTE = 3;
	public static final int TITOLAREDATI = 4;

	public String toString() {

		String result = null;
		result = getDescrizione();
		return result;
	}
	
	public static List<Tipoanagrafica> getAll(){
		// Ordering by the id keeps the list in the same numeric order as the constants
		// PERSONAFISICA to TITOLAREDATI.
		String query = "SELECT * FROM TIPOANAGRAFICA ORDER BY IDTIPOANAGRAFICA"; 
		SQLTemplate selectQuery = new SQLTemplate(Tipoanagrafica.class, query);
		List<Tipoanagrafica> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

}
