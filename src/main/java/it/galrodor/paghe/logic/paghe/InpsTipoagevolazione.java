/*
 * Loads every INPS_TIPOAGEVOLAZIONE row as a persistent object through CayennePoConnection;
 * toString shows only the description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsTipoagevolazione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsTipoagevolazione extends _InpsTipoagevolazione implements IDataObject {

	public String toString() {
		return this.getDescrizione();
	}

	public static List<InpsTipoagevolazione> getList(){
		// No WHERE or ORDER BY, so all rows come back in whatever order the database returns them.
		String query = "SELECT * FROM INPS_TIPOAGEVOLAZIONE";
		SQLTemplate selectQuery = new SQLTemplate(InpsTipoagevolazione.class, query);
		@SuppressWarnings("unchecked")
		List<InpsTipoagevolazione> list = (List<InpsTipoagevolazione>) CayennePoConnection.performQuery(selectQuery);
		return list;
	}


}
