/*
 * Reads the DmagTerritori2 reference rows, keyed by a two-part code, and builds labels for them.
 * The full list is ordered by CODICE1 and then CODICE2.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DmagTerritori2;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DmagTerritori2 extends _DmagTerritori2 {

	@Override
	public String toString() {
		// The label uses getDescrizionedopo and shows both code parts, separated by a comma,
		// inside the brackets.
		String result = this.getDescrizionedopo() + 
				" (cod. " + this.getCodice1() + ", " + this.getCodice2()  +  ")";
		return result;
	}
	
	
	
	public static List<DmagTerritori2> getAll() {
		String query = "SELECT * FROM Dmag_Territori2 ORDER BY CODICE1, CODICE2";
		SQLTemplate selectQuery = new SQLTemplate(DmagTerritori2.class, query);
		List<DmagTerritori2> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
	
}
