/*
 * Loads every row of DR_BENEFICIODIVABILEREGIONE, ordered by id, as DrBeneficiodivabileregione
 * objects. This class offers no single-row lookup, so callers choose a row from the returned list.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DrBeneficiodivabileregione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DrBeneficiodivabileregione extends _DrBeneficiodivabileregione implements IDataObject {

	
	@Override
	public String toString() {
		// Displays as "id - description", e.g. id 2 with description X gives "2 - X".
		return this.getIdbeneficiodivabilereg() + " - " + getDescrizione();
	}
	
	/**
	 * Elenco dei casi in cui il bonus è dovuto
	 */
	public static List<DrBeneficiodivabileregione> getAll(){
		List<DrBeneficiodivabileregione> list = null;

		String query = "SELECT * FROM DR_BENEFICIODIVABILEREGIONE ORDER BY IDBENEFICIODIVABILEREG";
		SQLTemplate selectQuery = new SQLTemplate(DrBeneficiodivabileregione.class, query); 
		// The class is the template root, so each returned row becomes a
		// DrBeneficiodivabileregione.
		list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

}
