/*
 * Offers five finders over PA_TIPOGESTIONE. Each returns a fixed subset of rows chosen by
 * hard-coded IDTIPOGESTIONE values and sorted by that id. Each finder builds its own SQL template
 * and runs it on the shared Cayenne connection. The subsets do not overlap, and id 10 and every id
 * above 11 fall in none of them. toString labels a row as id and description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaTipogestione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class PaTipogestione extends _PaTipogestione implements IDataObject {
	public static List<PaTipogestione> getAllCredito() {
		// Filters on the single id 9, so the ORDER BY only matters if several rows share that id.
		String query = "SELECT * FROM PA_TIPOGESTIONE WHERE IDTIPOGESTIONE = 9 ORDER BY IDTIPOGESTIONE";
		SQLTemplate selectQuery = new SQLTemplate(PaTipogestione.class, query);
		return CayennePoConnection.performQuery(selectQuery);
	}

	public static List<PaTipogestione> getAllEnpdep() {
		// Filters on the single id 8.
		String query = "SELECT * FROM PA_TIPOGESTIONE WHERE IDTIPOGESTIONE = 8 ORDER BY IDTIPOGESTIONE";
		SQLTemplate selectQuery = new SQLTemplate(PaTipogestione.class, query);
		return CayennePoConnection.performQuery(selectQuery);
	}

	public static List<PaTipogestione> getAllPrevidenza() {
		// Ids 6 and 7, with 6 first.
		String query = "SELECT * FROM PA_TIPOGESTIONE WHERE IDTIPOGESTIONE IN (6, 7) ORDER BY IDTIPOGESTIONE";
		SQLTemplate selectQuery = new SQLTemplate(PaTipogestione.class, query);
		return CayennePoConnection.performQuery(selectQuery);
	}

	public static List<PaTipogestione> getAllPensionistica() {
		// Ids 1 through 5, in ascending order.
		String query = "SELECT * FROM PA_TIPOGESTIONE WHERE IDTIPOGESTIONE IN (1, 2, 3, 4, 5) ORDER BY IDTIPOGESTIONE";
		SQLTemplate selectQuery = new SQLTemplate(PaTipogestione.class, query);
		return CayennePoConnection.performQuery(selectQuery);
	}

	public static List<PaTipogestione> getAllEnam() {
		// Filters on the single id 11.
		String query = "SELECT * FROM PA_TIPOGESTIONE WHERE IDTIPOGESTIONE = 11 ORDER BY IDTIPOGESTIONE";
		SQLTemplate selectQuery = new SQLTemplate(PaTipogestione.class, query);
		return CayennePoConnection.performQuery(selectQuery);
	}

	@Override
	public String toString() {
		// For example, id 7 with description X gives "7 - X".
		return this.getIdtipogestione() + " - " + this.getDescrizione();
	}
}
