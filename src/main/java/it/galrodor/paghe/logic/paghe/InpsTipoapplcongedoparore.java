/*
 * Loads the INPS_TIPOAPPLCONGEDOPARORE rows, ordered by IDTIPOAPPLCONGEDOPARORE, as persistent
 * objects whose text form is "id - description".
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsTipoapplcongedoparore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsTipoapplcongedoparore extends _InpsTipoapplcongedoparore implements IDataObject {
	/**
	 * Serialization version id for this class; keep it unchanged as long as serialized instances
	 * must stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	public String toString() {
		return this.getIdtipoapplcongedoparore() + " - " + this.getDescrizione();
	}

	public static List<InpsTipoapplcongedoparore> getAll() {
		String query = "SELECT * FROM INPS_TIPOAPPLCONGEDOPARORE ORDER BY IDTIPOAPPLCONGEDOPARORE";
		SQLTemplate selectQuery = new SQLTemplate(InpsTipoapplcongedoparore.class, query);
		@SuppressWarnings("unchecked")
		List<InpsTipoapplcongedoparore> list = (List<InpsTipoapplcongedoparore>) CayennePoConnection.performQuery(selectQuery);
		return list;
	}

}
