/*
 * Reads INPS_TIPOCESSAZIONE rows, either all of them ordered by id or one by a bound id, and
 * classifies a row by its id code. An id containing "3" means suspension, and exactly "1B" means
 * resignation. getDefault loads the row for code "9" (ALTRE_MOTIVAZIONI).
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsTipocessazione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsTipocessazione extends _InpsTipocessazione implements IDataObject {

	public static final String SOSPENSIONE = "3";
	public static final String DIMISSIONI = "1B";
	public static final String ALTRE_MOTIVAZIONI = "9";
	public static final String DEFAULT = ALTRE_MOTIVAZIONI;
	public static final String UNOH = "1H";
	public static final String QUATTRO = "4";
	public static final String UNOG = "1G";
	public static final String UNOM = "1M";
	public static final String UNON = "1N";



	public String toString() {
		return this.getIdinpstipocessazione() + " - " + this.getDescrizione();
	}

	public static List<InpsTipocessazione> getAll() {
		String query = "SELECT * FROM INPS_TIPOCESSAZIONE ORDER BY IDINPSTIPOCESSAZIONE";
		SQLTemplate selectQuery = new SQLTemplate(InpsTipocessazione.class, query);
		@SuppressWarnings("unchecked")
		List<InpsTipocessazione> list = (List<InpsTipocessazione>) CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	public boolean isSospeso() {
		// Substring test, so any id containing the character 3 counts as suspended, e.g. "3" gives
		// true and "1B" false; the id must be non-null.
		return this.getIdinpstipocessazione().indexOf(SOSPENSIONE) > -1;
	}

	public boolean isDimesso(){
		// Exact match against "1B", so "1H", "1G" and the other 1x codes are not treated as
		// resignations.
		return this.getIdinpstipocessazione().equals(DIMISSIONI);
	}

	public static InpsTipocessazione get(String id) {
		String query = "SELECT * FROM INPS_TIPOCESSAZIONE WHERE IDINPSTIPOCESSAZIONE = #bind($id)";
		SQLTemplate selectQuery = new SQLTemplate(InpsTipocessazione.class, query);
		selectQuery.setParameters(Collections.singletonMap("id", id));
		@SuppressWarnings("unchecked")
		List<InpsTipocessazione> list = (List<InpsTipocessazione>) CayennePoConnection.performQuery(selectQuery);
		return ListUtils.getFirst(list);
	}

	public static InpsTipocessazione getDefault() {
		// The default is the "9" row fetched through get, so the result depends on that row being
		// present in the table.
		return get(InpsTipocessazione.DEFAULT);
	}


}
