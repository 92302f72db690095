/*
 * Loads every SP_TIPOEXTRACONTRIB row and shows each one by its description alone. The query has
 * no ORDER BY, so rows come back in whatever order the database returns them.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._SpTipoextracontrib;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class SpTipoextracontrib extends _SpTipoextracontrib implements IDataObject {

	public static List<SpTipoextracontrib> getAll(){
		String query = "SELECT * FROM SP_TIPOEXTRACONTRIB";
		SQLTemplate selectQuery   = new SQLTemplate(SpTipoextracontrib.class, query);
		// The whole table is fetched again on each call.
		List<SpTipoextracontrib> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	public String toString(){
		return  this.getDescrizione();
	}
}
