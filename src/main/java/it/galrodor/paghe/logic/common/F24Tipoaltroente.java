/*
 * Reads F24_TIPOALTROENTE: getAll returns every row, getEnte looks one up by ID, and toString
 * shows the descrizione.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.common.logic.icommon.IF24Tipoaltroente;
import it.galrodor.paghe.logic.common.auto._F24Tipoaltroente;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class F24Tipoaltroente extends _F24Tipoaltroente implements IF24Tipoaltroente {

	@Override
	public String toString() {
		String result = getDescrizione();
		return result;
	}

	
	public static List<F24Tipoaltroente> getAll() {
		String query = "SELECT * FROM F24_TIPOALTROENTE";
		SQLTemplate rawSelect = new SQLTemplate(F24Tipoaltroente.class, query);
		List<F24Tipoaltroente> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}
	
	
	/**
	 * Binds codente as a parameter and compares it with ID exactly, without the upper-casing the
	 * tributo lookups apply; returns the first row, or null when the list is null or empty.
	 */
	public static F24Tipoaltroente getEnte(String codente) {
		F24Tipoaltroente ente = null;		
		String query = "SELECT * FROM F24_TIPOALTROENTE WHERE ID = #bind($codente)";	
		SQLTemplate selectQuery = new SQLTemplate(F24Tipoaltroente.class, query);
		selectQuery.setParameters(Collections.singletonMap("codente", codente));
		List<F24Tipoaltroente> list = CayennePoConnection.performQuery(selectQuery);
		if (list != null && list.size() > 0) {
			ente = list.get(0);
		}
		return ente;
	}
	
	
}
