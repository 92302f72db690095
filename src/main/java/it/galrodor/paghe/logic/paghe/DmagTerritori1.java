/*
 * Reads the DmagTerritori1 reference rows, giving each a display label and returning the full list
 * ordered by CODICE. The list is fetched through raw SQL run on the shared CayennePoConnection.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DmagTerritori1;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DmagTerritori1 extends _DmagTerritori1 {

	@Override
	public String toString() {
		// Label in the form "descrizione (cod. codice)"; a null field prints as "null" through
		// string concatenation.
		String result = this.getDescrizione() + " (cod. " + this.getCodice()  +  ")";
		return result;
	}
	
	
	
	public static List<DmagTerritori1> getAll() {
		String query = "SELECT * FROM Dmag_Territori1 ORDER BY CODICE";
		SQLTemplate selectQuery = new SQLTemplate(DmagTerritori1.class, query);
		List<DmagTerritori1> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
	
}
