/*
 * Reads the CO_TIPOCESSAZIONE lookup table as a whole or by id. Entries are shown as "id -
 * description".
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CoTipocessazione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CoTipocessazione extends _CoTipocessazione implements IDataObject {

	@Override
	public String toString() {
		return getIdtipocessazione() + " - " + getDescrizione();
	}
	
	/**
	 * Returns every row ordered by IDTIPOCESSAZIONE.
	 */
	public static List<CoTipocessazione> getAll() {
		String query = "SELECT * FROM CO_TIPOCESSAZIONE ORDER BY IDTIPOCESSAZIONE";
		SQLTemplate selectQuery = new SQLTemplate(CoTipocessazione.class, query);
		List<CoTipocessazione> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
	
	/**
	 * A null or empty id returns null without a query. Otherwise the id is bound as a parameter
	 * and the first matching row, or null, is returned.
	 */
	public static CoTipocessazione get(String idcotipocessazione) {
		
		CoTipocessazione coTipocessazione = null;
		
		if (StringUtils.isNotEmpty(idcotipocessazione)) {
			String query = "SELECT * FROM CO_TIPOCESSAZIONE WHERE IDTIPOCESSAZIONE = #bind($id)";
			SQLTemplate selectQuery = new SQLTemplate(CoTipocessazione.class, query);
			selectQuery.setParameters(Collections.singletonMap("id", idcotipocessazione));
			@SuppressWarnings("unchecked")
			List<CoTipocessazione> list = CayennePoConnection.performQuery(selectQuery);
			coTipocessazione = ListUtils.getFirst(list);
		}
		
		return coTipocessazione;
	}

	
}
