/*
 * Lists INAIL groups from INAIL_GRUPPO with a raw SQL query and labels each one as its id, then "
 * - ", then its description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InailGruppo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InailGruppo extends _InailGruppo implements IDataObject {

	
	@Override
	public String toString() {
		return this.getIdgruppo() + " - " +  this.getDescrizione();
	}

	/**
	 * Returns all groups sorted by IDGRUPPO; the query has no filter.
	 */
	public static List<InailGruppo> getAll() {
		List<InailGruppo> list = null;
		String query = "SELECT * FROM INAIL_GRUPPO ORDER BY IDGRUPPO";
		SQLTemplate rawSelect = new SQLTemplate(InailGruppo.class, query);
		list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

}
