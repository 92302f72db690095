/*
 * Destination-type entries for the 5x1000 choice, shown as "id - description", for example "3 - "
 * followed by the text.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._AeTipodestinazione5m;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class AeTipodestinazione5m extends _AeTipodestinazione5m implements IDataObject {

	@Override
	public String toString() {
		return(this.getIdaetipodestinazione() + " - " + this.getDescrizione());
	}

	public static List<AeTipodestinazione5m> getAll() {
		// Only ids greater than zero are returned, in ascending id order, so any row with id 0 or
		// below never appears in the list.
		String query = "SELECT * FROM AE_TIPODESTINAZIONE5M WHERE IDAETIPODESTINAZIONE > 0 ORDER BY IDAETIPODESTINAZIONE";
		SQLTemplate rawSelect = new SQLTemplate(AeTipodestinazione5m.class, query);
		return CayennePoConnection.performQuery(rawSelect);
	}
	
	
}
