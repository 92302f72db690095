/*
 * Reads INAIL subgroups, the INAIL_GRUPPO2 rows that belong to one InailGruppo, and labels each
 * one by its own id and description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InailGruppo2;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InailGruppo2 extends _InailGruppo2 implements IDataObject {

	@Override
	public String toString() {
		return this.getIdgruppo2() + " - " +  this.getDescrizione();
	}


	/**
	 * A null group gives null, not an empty list; otherwise the group's IDGRUPPO is placed
	 * straight into the SQL, and the rows are sorted by IDGRUPPO2.
	 */
	public static List<InailGruppo2> getlist(InailGruppo gruppo) {
		List<InailGruppo2> list = null;
		if (gruppo != null) {
			Short idgruppo = gruppo.getIdgruppo();
			String query = "SELECT * FROM INAIL_GRUPPO2 WHERE IDGRUPPO = " + idgruppo + " ORDER BY IDGRUPPO2";
			SQLTemplate rawSelect = new SQLTemplate(InailGruppo2.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}
}
