/*
 * Reads PA_TIPORECUPERO rows through the shared Cayenne connection, either all of them sorted by
 * id or a single row looked up by its code. Each row is labelled as code and description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaTiporecupero;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class PaTiporecupero extends _PaTiporecupero implements IDataObject {

	public final static String COD_35 = "35";

	public static List<PaTiporecupero> getAll() {
		// Sorted by IDTIPORECUPERO, so the list has a stable order.
		String query = "SELECT * FROM PA_TIPORECUPERO ORDER BY IDTIPORECUPERO";
		SQLTemplate selectQuery = new SQLTemplate(PaTiporecupero.class, query);
		List<PaTiporecupero> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	/**
	 * Binds the String code as a parameter and returns the first match through ListUtils.getFirst.
	 * The code is compared exactly as given, for example "35", not a number.
	 */
	public static PaTiporecupero get(String idTipoRecupero) {
		String query = "SELECT * FROM PA_TIPORECUPERO WHERE IDTIPORECUPERO = #bind($idTipoRecupero) ORDER BY IDTIPORECUPERO";
		SQLTemplate selectQuery = new SQLTemplate(PaTiporecupero.class, query);
		selectQuery.setParameters(Collections.singletonMap("idTipoRecupero", idTipoRecupero));
		List<PaTiporecupero> list = CayennePoConnection.performQuery(selectQuery);
		PaTiporecupero tipoRecupero = ListUtils.getFirst(list);
		return tipoRecupero;
	}

	@Override
	public String toString() {
		// For example, code 35 with description X gives "35 - X".
		return this.getIdtiporecupero() + " - " + this.getDescrizione();
	}

}
