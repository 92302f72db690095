/*
 * Cayenne entity for HELP rows, shown as "description (cod. id)". Its get method loads a single
 * row by numeric id.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._Help;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Help extends _Help {

	@Override
	public String toString() {
		String txt = getDescrizione() + " (cod. " + getIdhelp() + ")";
		return txt;
	}

	@SuppressWarnings("unchecked")
	public static Help get(int id){
		Help help = null;
		// The int id is appended as a bare number, for example IDHELP = 12.
		String query = "SELECT * FROM HELP WHERE IDHELP = " + id;
		SQLTemplate selectQuery = new SQLTemplate(Help.class, query);
		List<?> list = CayennePoConnection.performQuery(selectQuery);
		// A null or empty result leaves help null; otherwise the first row is returned.
		if (list != null && list.size() > 0){
			help = (Help) list.get(0);
		}
		return help;
	}

}
