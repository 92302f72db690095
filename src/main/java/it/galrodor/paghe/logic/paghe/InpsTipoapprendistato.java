/*
 * Loads INPS_TIPOAPPRENDISTATO rows as persistent objects, shown as "id - description". getAll
 * returns every row ordered by id, and get returns a single row by its string id.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsTipoapprendistato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsTipoapprendistato extends _InpsTipoapprendistato implements IDataObject {

	public String toString() {
		return this.getIdinpstipoapprendistato() + " - " + this.getDescrizione();
	}

	public static List<InpsTipoapprendistato> getAll() {
		String query = "SELECT * FROM INPS_TIPOAPPRENDISTATO ORDER BY IDINPSTIPOAPPRENDISTATO";
		SQLTemplate selectQuery = new SQLTemplate(InpsTipoapprendistato.class, query);
		@SuppressWarnings("unchecked")
		List<InpsTipoapprendistato> list = (List<InpsTipoapprendistato>) CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	/**
	 * A null id skips the query and returns null. Otherwise the id goes in as a bound parameter,
	 * and the first matching row, taken through ListUtils.getFirst, is the result.
	 */
	public static InpsTipoapprendistato get(String id){
		InpsTipoapprendistato tipo = null;
		if(id != null){
			String query = "SELECT * FROM INPS_TIPOAPPRENDISTATO WHERE IDINPSTIPOAPPRENDISTATO = #bind($id)";
			SQLTemplate selectQuery = new SQLTemplate(InpsTipoapprendistato.class, query);
			selectQuery.setParameters(Collections.singletonMap("id", id));
			@SuppressWarnings("unchecked")
			List<InpsTipoapprendistato> list = (List<InpsTipoapprendistato>) CayennePoConnection.performQuery(selectQuery);
			tipo = ListUtils.getFirst(list);
		}
		return tipo;
	}

}
