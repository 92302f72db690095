/*
 * Looks up ExipostRetrib rows by IDDATORETRIBUTIVO, optionally narrowed by IDTIPO, with raw SQL
 * run through the shared CayennePoConnection. It also deletes a row and commits at once. Both
 * lookups return null when the Datoretributivo is null or no row matches.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._ExipostRetrib;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class ExipostRetrib extends _ExipostRetrib {

	public static ExipostRetrib get(Datoretributivo dato_retrib, int idtipo) {
		ExipostRetrib exipostRetrib = null;
		if (dato_retrib != null) {
			// There is no ORDER BY, so when several rows match both ids, the row returned depends
			// on the order the database hands back.
			String query = "SELECT * FROM ExipostRetrib WHERE IDDATORETRIBUTIVO = " + dato_retrib.getIddatoretributivo() + " AND IDTIPO = " + idtipo;
			SQLTemplate rawSelect = new SQLTemplate(ExipostRetrib.class, query);
			List<ExipostRetrib> list = CayennePoConnection.performQuery(rawSelect);
			exipostRetrib = ListUtils.getFirst(list);
			if (list != null && list.size() > 0) {
				exipostRetrib = list.get(0);
			}
		}
		return exipostRetrib;
	}

	public static ExipostRetrib get(Datoretributivo dato_retrib) {
		ExipostRetrib exipostRetrib = null;
		if (dato_retrib != null) {
			// The type is ignored here, so this may return a row of any IDTIPO belonging to the
			// datum.
			String query = "SELECT * FROM ExipostRetrib WHERE IDDATORETRIBUTIVO = " + dato_retrib.getIddatoretributivo();
			SQLTemplate rawSelect = new SQLTemplate(ExipostRetrib.class, query);
			java.util.List list = CayennePoConnection.performQuery(rawSelect);
			if (list != null && list.size() > 0) {
				exipostRetrib = (ExipostRetrib) list.get(0);
			}
		}
		return exipostRetrib;
	}

	@Override
	public String toString() {
		String desc = "ExipostRetrib";
		desc += " cod. " + this.getIddatoretributivo();
		return desc;
	}

	/**
	 * The removal is committed straight away with myCommit(0), and only when canDelete allows it.
	 */
	public static void delete(ExipostRetrib exipostRetrib) {
		if (exipostRetrib.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(exipostRetrib);
			CayennePoConnection.myCommit(0);
		}
	}

	private boolean canDelete() {
		return true;
	}

}
