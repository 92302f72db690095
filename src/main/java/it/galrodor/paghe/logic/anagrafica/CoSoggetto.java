/*
 * Subject entity whose getAll runs a raw SQLTemplate through CayennePoConnection and returns only
 * rows with a positive id, in id order.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._CoSoggetto;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CoSoggetto  extends _CoSoggetto  implements IDataObject {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString(){
		// Shows the id before the description; for example, id 7 with description "X" prints "7 -
		// X".
		return String.valueOf(getIdcosoggetto()) + " - " + this.getDescrizione();
	}
	
	public static List<CoSoggetto> getAll() {
		String query = "SELECT * FROM CO_SOGGETTO WHERE IDCOSOGGETTO > 0 ORDER BY IDCOSOGGETTO"; // Prendo da 1 (certe righe nel db hanno id = -1!)
		SQLTemplate selectQuery = new SQLTemplate(CoSoggetto.class, query);
		List<CoSoggetto> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

}
