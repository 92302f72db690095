/*
 * Loads INPS_TIPOANF2 rows, either one by its Short id or the monthly ones that belong to a given
 * InpsTipoanf row. A type chosen from InpsTipoanf therefore narrows the list of its subtypes.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsTipoanf2;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsTipoanf2 extends _InpsTipoanf2 implements IDataObject {

	public String toString() {
		return this.getIdinpstipoanf2() + " - " + this.getDescrizione();
	}

	public static InpsTipoanf2 get(Short idtiponanf2) {
		// The Short is written into the SQL as a plain unquoted number, e.g. 5 gives
		// IDINPSTIPOANF2 = 5; only the first row returned is used.
		String query = "SELECT * FROM INPS_TIPOANF2 WHERE IDINPSTIPOANF2 = " + idtiponanf2;
		SQLTemplate selectQuery = new SQLTemplate(InpsTipoanf2.class, query);
		@SuppressWarnings("unchecked")
		List<InpsTipoanf2> list = (List<InpsTipoanf2>) CayennePoConnection.performQuery(selectQuery);
		return ListUtils.getFirst(list);
	}

	public static List<InpsTipoanf2> getMensili(InpsTipoanf tipo1) {
		String query = "SELECT * FROM INPS_TIPOANF2";
		// 4 = frequenza mensile
		query += " WHERE IDFREQUENZA = " + 4;
		// tipo1 must be non-null; its id is quoted as a string literal in the filter, next to the
		// fixed frequency value.
		query += " AND IDINPSTIPOANF = '" + tipo1.getIdinpstipoanf() + "'";
		SQLTemplate selectQuery = new SQLTemplate(InpsTipoanf2.class, query);
		@SuppressWarnings("unchecked")
		List<InpsTipoanf2> list = (List<InpsTipoanf2>) CayennePoConnection.performQuery(selectQuery);
		return list;
	}


}
