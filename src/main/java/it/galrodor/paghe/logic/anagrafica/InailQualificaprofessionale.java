/*
 * Loads every INAIL_QUALIFICAPROFESSIONALE row as a Cayenne object through a raw SQL template,
 * ordered by its id column. Each object is displayed by its description alone.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._InailQualificaprofessionale;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InailQualificaprofessionale extends _InailQualificaprofessionale {

	@Override
	public String toString() {
		return getDescrizione();
	}
	
	public static List<InailQualificaprofessionale> getAll(){ 

        final String query = "SELECT * FROM INAIL_QUALIFICAPROFESSIONALE ORDER BY IDINAILQUALIFICAPRO";
	    // Cayenne maps each returned row to this class because the class is the template's root.
	    final SQLTemplate selectQuery = new SQLTemplate(InailQualificaprofessionale.class, query);
	    List<InailQualificaprofessionale> doList = CayennePoConnection.performQuery(selectQuery);
	    return doList;
	}
	
}
