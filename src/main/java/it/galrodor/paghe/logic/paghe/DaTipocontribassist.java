/*
 * Lists every Da_Tipocontribassist row as entities sorted by IDTIPOCONTRIBASSIST, using a raw SQL
 * query on the shared Cayenne connection. toString shows the id and the description joined by a
 * dash.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DaTipocontribassist;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DaTipocontribassist extends _DaTipocontribassist implements IDataObject {
	@Override
	public String toString() {
		return getIdtipocontribassist() + " - " + getDescrizione();
	}
	public static List<DaTipocontribassist> getAll() {		
		String query = "SELECT * FROM Da_Tipocontribassist ORDER BY IDTIPOCONTRIBASSIST"; 
		SQLTemplate selectQuery = new SQLTemplate(DaTipocontribassist.class, query);
		List<DaTipocontribassist> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
}
