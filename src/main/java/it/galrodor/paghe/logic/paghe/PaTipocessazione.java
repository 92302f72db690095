/*
 * Lists every PA_TIPOCESSAZIONE row through the shared Cayenne connection and labels each row as
 * its id followed by its description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaTipocessazione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class PaTipocessazione extends _PaTipocessazione implements IDataObject {

	public static List<PaTipocessazione> getAll() {
		// Ordered by IDPATIPOCESSAZIONE, so the list has a stable order.
		String query = "SELECT * FROM PA_TIPOCESSAZIONE ORDER BY IDPATIPOCESSAZIONE";
		SQLTemplate selectQuery = new SQLTemplate(PaTipocessazione.class, query);
		List<PaTipocessazione> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	@Override
	public String toString() {
		// For example, id 2 with description X gives "2 - X".
		return this.getIdpatipocessazione() + " - " + this.getDescrizione();
	}

}
