/*
 * Keeps one Lavdivabile row per IDDATORETRIBUTIVO. get finds the row, create registers a new
 * object in the shared data context, and getOrCreate and delete commit their change through
 * CayennePoConnection.myCommit.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Lavdivabile;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Lavdivabile extends _Lavdivabile {

	@Override
	public String toString() {
		String text = "Lav. disabile";
		text += " cod. " + getIddatoretributivo();
		return text;
	}

	/**
	 * Returns null for a null dato; otherwise it returns the existing row, or a new one that is
	 * committed at once.
	 */
	public static Lavdivabile getOrCreate(Datoretributivo dato) {
		Lavdivabile lavdivabile = null;
		if (dato != null) {
			lavdivabile = Lavdivabile.get(dato);
			if (lavdivabile == null) {
				lavdivabile = Lavdivabile.create(dato);
				CayennePoConnection.myCommit(0);
			}
		}
		return lavdivabile;
	}

	public static void delete(Lavdivabile lavdivabile) {
		if (lavdivabile != null && lavdivabile.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(lavdivabile);
			CayennePoConnection.myCommit(0);
		}
	}

	private boolean canDelete() {
		return true;
	}

	/**
	 * dato must be non-null. The object is only registered in the context, so callers other than
	 * getOrCreate must commit it themselves.
	 */
	public static Lavdivabile create(Datoretributivo dato) {
		Lavdivabile ld = null;
		ld = CayennePoConnection.getDataContext().newObject(Lavdivabile.class);
		ld.setIddatoretributivo(dato.getIddatoretributivo());
		return ld;
	}

	/**
	 * When several rows share the id, the first one returned is used.
	 */
	public static Lavdivabile get(Datoretributivo dato) {
		Lavdivabile ld = null;
		if (dato!= null) {
			Integer iddato = dato.getIddatoretributivo();
			String query = "SELECT * FROM Lavdivabile WHERE IDDATORETRIBUTIVO = " + iddato;
			SQLTemplate selectQuery = new SQLTemplate(Lavdivabile.class, query);
			List<Lavdivabile> list = CayennePoConnection.performQuery(selectQuery);
			if (list != null && list.size() > 0) {
				ld = list.get(0);
			}
		}
		return ld;
	}

}
