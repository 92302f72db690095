/*
 * Lists all Enpals_Tiporetribuzione rows through one raw SQL query, with no order given, and
 * prints each row by its descrizione.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._EnpalsTiporetribuzione;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class EnpalsTiporetribuzione extends _EnpalsTiporetribuzione {

	/**
	 * The table name is written in mixed case here, unlike the upper-case names in the other
	 * queries.
	 */
	public static List<EnpalsTiporetribuzione> getAll() {
		String query = "SELECT * FROM Enpals_Tiporetribuzione";
		SQLTemplate rawSelect = new SQLTemplate(EnpalsTiporetribuzione.class, query);
		List<EnpalsTiporetribuzione> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	@Override
	public String toString()
	{
		return getDescrizione();
	}
}
