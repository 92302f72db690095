/*
 * Reads the TFR choice types from TFR_TIPOSCELTA: getAll lists every row by id, get finds one by
 * its string id through a bound parameter, and isModalitaEsplicita classifies an instance by that
 * same id.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._TfrTiposcelta;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class TfrTiposcelta extends _TfrTiposcelta implements IDataObject {

	@Override
	public String toString() {
		return getIdtiposcelta() + " - " + getDescrizione();
	}

	public static List<TfrTiposcelta> getAll() {
		String query = "SELECT * FROM TFR_TIPOSCELTA ORDER BY IDTIPOSCELTA";
		return CayennePoConnection.performQuery(new SQLTemplate(TfrTiposcelta.class, query));
	}

	public static TfrTiposcelta get(String idtiposcelta) {
		String query = "SELECT * FROM TFR_TIPOSCELTA WHERE IDTIPOSCELTA = #bind($id)";
		SQLTemplate select = new SQLTemplate(TfrTiposcelta.class, query);
		// The map key must match the $id placeholder; a null idtiposcelta is bound as-is.
		select.setParameters(Collections.singletonMap("id", idtiposcelta));
		List<TfrTiposcelta> list = CayennePoConnection.performQuery(select);
		return ListUtils.getFirst(list);
	}

	/**
	 * Explicit choice (T1, T2): the only ones that name the pension schemes.
	 */
	public boolean isModalitaEsplicita() {
		String id = getIdtiposcelta();
		// The constants sit on the left of equals, so a row with a null id gives false instead of
		// throwing.
		return "T1".equals(id) || "T2".equals(id);
	}

}
