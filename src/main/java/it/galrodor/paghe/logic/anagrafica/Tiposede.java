/*
 * Site-type rows: getAll lists them by description, and get fetches one by numeric id. getCantiere
 * and getFondo are shortcuts that pass ID_CANTIERE (10) and ID_FONDO (20) to get, and toString
 * returns the description.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Tiposede;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

@SuppressWarnings("serial")
public class Tiposede extends _Tiposede implements IDataObject {
	
	/**
	 * The ID_ fields are public and not final, so any code can reassign them, and getCantiere and
	 * getFondo read their values at call time.
	 */
	public static int ID_SEDE_PRINCIPALE = 1;
	public static int ID_SEDE_OPERATIVA = 2;
	public static int ID_SEDE_PRODUTTIVA = 3;
	public static int ID_SEDE_PRODUTTIVA_E_OPERATIVA = 4;
	public static int ID_CANTIERE = 10;
	public static int ID_FONDO = 20;

	public static List<Tiposede> getAll() {
		String query = "SELECT * FROM TIPOSEDE ORDER BY DESCRIZIONE";
		SQLTemplate selectQuery = new SQLTemplate(Tiposede.class, query);
		List<Tiposede> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
	
	public static Tiposede get(int id) {
		// The int id is concatenated into the SQL text, so for id 10 the query ends with WHERE
		// IDTIPOSEDE = 10, and ListUtils.getFirst reduces the result list to one object.
		String query = "SELECT * FROM TIPOSEDE WHERE IDTIPOSEDE = " + id;
		SQLTemplate rawSelect = new SQLTemplate(Tiposede.class, query);
		List<Tiposede> list = CayennePoConnection.performQuery(rawSelect);
		return ListUtils.getFirst(list);
	}
	
	public static Tiposede getCantiere() {
		return get(ID_CANTIERE);
	}
	
	public static Tiposede getFondo() {
		return get(ID_FONDO);
	}
	
	public String toString() {
		return this.getDescrizione();
	}

}
