/*
 * Reads and deletes the EXIPOST row of a Datoretributivo. get returns the first row with the same
 * iddatoretributivo, and delete removes an object and commits at once.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Exipost;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Exipost extends _Exipost {

	/**
	 * Se torna null, il dato_retributivo e' null oppure non e' tra quelli
	 * definiti in EXIPOST
	 * 
	 * @param dato_retrib
	 */
	public static Exipost get(Datoretributivo dato_retrib) {
		Exipost exipost = null;
		if (dato_retrib != null) {
			String query = "SELECT * FROM EXIPOST WHERE IDDATORETRIBUTIVO = "
					+ dato_retrib.getIddatoretributivo();
			SQLTemplate rawSelect = new SQLTemplate(Exipost.class, query);
			List list = CayennePoConnection.performQuery(rawSelect);
			if (list != null && list.size() > 0) {
				exipost = (Exipost) list.get(0);
			}
		}
		return exipost;
	}

	public String toString() {
		String desc = "ExIpost";
		desc += " cod. " + this.getIddatoretributivo();
		return desc;
	}

	/**
	 * exipost must be non-null. canDelete always returns true, so every call deletes and commits.
	 */
	public static void delete(Exipost exipost) {
		if (exipost.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(exipost);
			CayennePoConnection.myCommit(0);
		}
	}

	private boolean canDelete() {
		return true;
	}

}
